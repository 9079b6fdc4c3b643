package com.landenor.unodiary2.utils

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import com.landenor.unodiary2.deviceitem.LastSyncDevInfo
import com.landenor.unodiary2.deviceitem.SyncDeviceItem
import com.landenor.unodiary2.sync.UnoCommunityManager
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

object UnoNetworkManager {
    /**
     * 기기의 IP 주소를 이용해서 접속 가능한 기기 리스트 얻기
     * 같은 네트워크의 1~254 주소마다 스레드를 띄워 검사
     * @return  응답한 기기 리스트
     */
    private fun getNetworkDeviceIPList(context: Context, netIP: String, portNum: Int): ArrayList<SyncDeviceItem> {
        val arrList = ArrayList<SyncDeviceItem>()
        val netIPcut = netIP.substring(0, netIP.lastIndexOf("."))
        // The array has 255 slots so index i matches host octet i (1..254). Index 0 stays unused.
        val threads = arrayOfNulls<Thread>(255)

        for (i in 1 until 255) {
            val testIP = netIPcut + "." + i
            // The device's own address is skipped. Its slot stays null so the join loop passes
            // over it.
            if (testIP == getIPAddress(context)) { // 자기 IP는 제외
                threads[i] = null
                continue
            }
            // Each address is probed on its own thread with a 3000 ms timeout. The whole scan
            // therefore takes about one timeout rather than 254.
            threads[i] = Thread(Pinger(testIP, portNum, arrList, 3000))
            threads[i]!!.start()
        }
        for (i in 1 until 255) {
            try {
                // An interrupted join is ignored and the remaining threads are still joined before
                // the list is returned.
                threads[i]?.join()
            } catch (e: InterruptedException) {
            }
        }
        // Entries appear in reply order, not address order.
        return arrList
    }

    /**
     * 이전 접속 장치 주소로 연결 테스트
     * @return  응답한 기기 리스트
     * @return null : 네트워크 스캔으로 진행되어야 함.
     */
    private fun checkLastConnectedDevice(context: Context): List<SyncDeviceItem>? {
        val arrList = ArrayList<SyncDeviceItem>()

        val ldi = LastSyncDevInfo.load(context)
        // Without a stored address the caller falls back to a full scan.
        if (ldi.ipAddr.isEmpty()) return null

        // A single known host gets a shorter 1000 ms timeout.
        val pingThread = Thread(Pinger(ldi.ipAddr, ldi.portNum, arrList, 1000))
        pingThread.start()
        try {
            pingThread.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // An empty list means the last device did not reply. Returning null tells the caller to
        // scan.
        return if (arrList.isEmpty()) null else arrList
    }

    /**
     * UnoDiary Device 리스트 얻기
     * 이전 접속 장치가 응답하지 않으면 네트워크 스캔
     */
    fun getNetworkDeviceIPList(context: Context, portNum: Int): List<SyncDeviceItem> {
        val netIP = getNetworkIP(context)
        var arrList = this.checkLastConnectedDevice(context)
        if (arrList == null) {
            arrList = getNetworkDeviceIPList(context, netIP, portNum)
        }
        return arrList
    }

    /**
     * IP:1byte씩 ip 주소를 int값으로 리턴하므로 이 1byte씩 끊어서 표시되도록.
     * (아래->위 byte 순서)
     * @param ip : int 값 ip 주소
     * @return 문자열로 표시되는 IP 주소
     */
    private fun convertIPtoString(ip: Int): String {
        return (ip and 0xFF).toString() + "." +
                (ip shr 8 and 0xFF).toString() + "." +
                (ip shr 16 and 0xFF).toString() + "." +
                (ip shr 24 and 0xFF).toString()
    }

    /**
     * Wi-Fi IP 얻기
     */
    private fun getIPAddress(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        return convertIPtoString(wifiInfo.ipAddress)
    }

    /**
     * 적용된 Network IP 얻기
     * @return IP 주소와 netmask를 and 한 네트워크 주소 문자열
     */
    private fun getNetworkIP(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Network 설정
        val ipAddr = wifiManager.connectionInfo.ipAddress // 기계 local Ip를 int값으로
        // 내부Network IP resolution
        var netmask = wifiManager.dhcpInfo.netmask
        // A netmask of 0 is treated as unavailable.
        if (netmask == 0) {
            netmask = getNetworkIPAlter(wifiManager.dhcpInfo)
        }
        return convertIPtoString(ipAddr and netmask)
    }

    /**
     * netmask를 얻지 못한 경우의 대안 (mesh 되는 폰의 network mask 가 헛나는 대안)
     * 주소의 앞 3자리만 남기고 끝 자리를 0으로
     */
    private fun getNetworkIPAlter(di: DhcpInfo): Int {
        val netIPAddr: Int
        // Shifting left by 8 drops the highest byte, which is the last octet. The comparisons
        // therefore match only the first three octets.
        val ipAddr = di.ipAddress shl 8
        val gateIPAddr = di.gateway shl 8
        val servIPAddr = di.serverAddress shl 8
        netIPAddr = if (ipAddr == gateIPAddr) {
            di.gateway
        } else if (ipAddr == servIPAddr) {
            di.serverAddress
        } else {
            di.ipAddress
        }

        return netIPAddr and 0x00FFFFFF
    }

    /**
     * Wi-Fi가 켜져 있는지 Check
     */
    fun isWifiEnable(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    /**
     * 포트 번호가 유효 범위인지 Check
     * @param portNum 포트번호
     * @return true/false
     */
    fun isValidatePortNum(portNum: Int): Boolean {
        // Accepts only ports 1024..65535, which excludes the privileged range.
        return (portNum in 1024..65535)
    }

    /**
     * IPv4 주소 형식 확인 (0~255 의 숫자 4개)
     */
    fun isValidateIPAddr(ipAddr: String): Boolean {
        val parts = ipAddr.split(".")
        return parts.size == 4 && parts.all { part ->
            part.length in 1..3 && part.all { it in '0'..'9' } && part.toInt() <= 255
        }
    }

    /**
     * 문자열까지 확인해야 하기 때문에 ping test보다 오래 걸림.
     */
    private class Pinger
    /**
     * Constructor.
     * @param mHostIP       The address of the host to ping.
     * @param mPortNum      The port to connect to.
     * @param arrList       The pinger should add to this list unless the host is unreachable.
     * @param timeoutMillis How long to wait before giving up.
     */
        (
        private val mHostIP: String,
        private val mPortNum: Int,
        private val arrList: MutableList<SyncDeviceItem>,
        private val timeoutMillis: Int
    ) : Runnable {

        override fun run() {
            val socket = Socket()
            try {
                // A refused or timed-out connection throws IOException, which is caught below, and
                // the host is not added.
                socket.connect(InetSocketAddress(mHostIP, mPortNum), timeoutMillis)

                val dos = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
                val dis = DataInputStream(BufferedInputStream(socket.getInputStream()))
                UnoCommunityManager.writePingTestPacket(dos)
                val remoteUserName = UnoCommunityManager.readPingTestReply(dis)

                // A host is added only after a full ping reply has been read. A host that accepts
                // the connection but fails the exchange is skipped.
                val sdi = SyncDeviceItem(remoteUserName, mHostIP, mPortNum)
                // 여러 스레드가 같은 리스트에 추가하므로 동기화
                synchronized(arrList) {
                    arrList.add(sdi)
                }
            } catch (e: IOException) {
                // 응답하지 않는 주소는 무시
            } finally {
                socket.close()
            }

        }

    }
}
