/*
 * Holds what this device sends to start a sync: the protocol version, a fixed Android device type,
 * the device model and the stored UUID, which is force-unwrapped.
 */
package com.landenor.unodiary2.sync.message

import android.content.Context
import android.os.Build

import com.landenor.unodiary2.enums.Devices
import com.landenor.unodiary2.sync.UnoCommunityManager
import com.landenor.unodiary2.utils.MySettings

class SyncRequestInfoSend(context: Context) {

    // 동기화 시작 요청
    val syncVersion : Int = UnoCommunityManager.SYNC_PROTOCOL_VERSION
    val deviceType : Devices = Devices.Android
    val deviceName : String = Build.MODEL
    val deviceUUID : String = MySettings.getUUID(context)!!

}
