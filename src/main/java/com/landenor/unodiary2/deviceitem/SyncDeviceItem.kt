/*
 * Serializable value holding a sync device's name, IP address and port.
 */
package com.landenor.unodiary2.deviceitem

import java.io.Serializable

data class SyncDeviceItem(
        val name: String = "",
        val ipAddr: String = "",
        val portNum: Int = 0
) : Serializable
