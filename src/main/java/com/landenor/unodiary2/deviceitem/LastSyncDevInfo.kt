/*
 * Remembers the last sync device in the default shared preferences, keeping name, IP address and
 * port as three strings under resource keys. load rebuilds a SyncDeviceItem from them.
 */
package com.landenor.unodiary2.deviceitem

import android.content.Context

import androidx.preference.PreferenceManager

import com.landenor.unodiary2.R

object LastSyncDevInfo {
    fun save(context: Context, sdi: SyncDeviceItem) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = prefs.edit()
        editor.putString(context.getString(R.string.pref_name_last_sync_pcname), sdi.name)
        editor.putString(context.getString(R.string.pref_name_last_sync_pcip), sdi.ipAddr)
        editor.putString(context.getString(R.string.pref_name_last_sync_portnum), sdi.portNum.toString())
        editor.apply()
    }

    fun load(context: Context): SyncDeviceItem {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val pcName = prefs.getString(context.getString(R.string.pref_name_last_sync_pcname), "")
        val pcIp = prefs.getString(context.getString(R.string.pref_name_last_sync_pcip), "")
        // save writes the port with toString, so toInt reads it back. If nothing was saved, the
        // result has an empty name and IP and port 0.
        val portNum = prefs.getString(context.getString(R.string.pref_name_last_sync_portnum), "0")
        return SyncDeviceItem(pcName ?: "", pcIp ?: "", (portNum ?: "0").toInt())
    }
}
