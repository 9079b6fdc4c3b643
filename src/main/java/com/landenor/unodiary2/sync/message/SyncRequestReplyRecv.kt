/*
 * Receives the peer's reply to a sync start request; all fields start unset or false.
 */
package com.landenor.unodiary2.sync.message

import com.landenor.unodiary2.enums.Devices

class SyncRequestReplyRecv {

    // 동기화 시작 - 응답
    var mAcceptYn : Boolean = false
    var mDeviceType : Devices? = null
    var mPCUUID: String? = null
    var mLastSyncDtm : String? = null

}
