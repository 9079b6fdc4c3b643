/*
 * Builds one shared AdMob AdRequest on first demand and stores the premium-purchase flag in
 * default shared preferences. The flag's key is the string resource pref_name_is_premium, so the
 * setter and the getter always use the same key.
 */
package com.landenor.unodiary2.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.landenor.unodiary2.R

object UnoAdManager {
    /**
     * Stays null until prepareAdmobAD runs; after that, every caller receives the same instance.
     */
    private var adRequest: AdRequest? = null

    fun prepareAdmobAD() {
        // The request configuration is set only once, before the first request is built; later
        // calls see a non-null request and do nothing.
        if (adRequest == null) {
            val testDeviceIds = listOf("3C978B8311196CF80D3E42C628179641", "3C18591C069A5646E3E4CEBA41F8B944")
            val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
            MobileAds.setRequestConfiguration(configuration)

            adRequest = AdRequest.Builder().build()
        }
    }

    /**
     * Builds the request on demand, so callers need not call prepareAdmobAD first.
     */
    fun getAdRequest(): AdRequest {
        if (adRequest == null) {
            prepareAdmobAD()
        }
        return adRequest!!
    }

    fun isAdPrepared(): Boolean {
        return (adRequest != null)
    }

    fun setIsPurchasedUser(context: Context, value: Boolean){
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(context.getString(R.string.pref_name_is_premium), value)
        editor.apply()
    }


    /**
     * Returns false when the flag has never been written.
     */
    fun isPurchasedUser(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean(context.getString(R.string.pref_name_is_premium), false)
    }

    fun getInterstitialAdId(context: Context, resId: Int): String {
        return context.getString(resId)
    }

}
