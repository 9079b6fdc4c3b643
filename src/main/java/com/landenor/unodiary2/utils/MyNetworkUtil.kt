package com.landenor.unodiary2.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object MyNetworkUtil {

    /**
     * 인터넷이 연결되지 않은 상태면 true, 연결된 상태면 false 반환.
     */
    fun isNotConnectedNetwork(context: Context): Boolean {

        return !(isConnectedNetwork(context))
    }

    /**
     * 인터넷이 연결된 상태면 true, 연결되지 않은 상태면 false 반환.
     */
    fun isConnectedNetwork(context: Context): Boolean {

        // A failed cast to ConnectivityManager yields null, and the elvis below then reports not
        // connected.
        val cm = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        return cm?.let {

            val network = it.activeNetwork
            val networkCapabilities = it.getNetworkCapabilities(network)

            // Only Wi-Fi, cellular and Ethernet transports count as connected. Any other
            // transport, or missing capabilities, gives false.
            when {

                //wifi로 연결되었는지
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> true

                //셀룰러로 연결되었는지
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> true

                //이더넷으로 연결되었는지
                networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> true

                else -> false
            }
        } ?: false
    }
}
