/*
 * Runs the sync jobs end to end: the main screen's sync card opens SyncActivity, its button scans
 * the device's /24 Wi-Fi range for a PC, and SyncWorker, run by WorkManager, merges diaries and
 * images with SyncPcServer listening on loopback. Each test describes the PC's side as files in
 * pcDir and the phone's side as DiaryDAO rows and image files, then checks both sides after the
 * notification with id 101 appears. setUpDevice has to run after launch and before the sync card
 * is pressed, because it sets the shadowed Wi-Fi state and the port preference the scan uses. The
 * server started in launchWithPc is kept in pc and stopped after each test.
 */
package com.landenor.unodiary2

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.workDataOf
import com.google.gson.Gson
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.deviceitem.LastSyncDevInfo
import com.landenor.unodiary2.deviceitem.SyncDeviceItem
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.sync.ProgressUpdateCallback
import com.landenor.unodiary2.sync.SyncWorker
import com.landenor.unodiary2.sync.UnoCommunityManager
import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.MySettings
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import server.SyncPcServer
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Properties
import kotlin.concurrent.thread

/**
 * The sync jobs (J13, J14) from the main screen's sync card, against the PC stand-in
 * (stubs/server/SyncPcServer) on 127.0.0.1. The device's Wi-Fi address is 127.0.0.2, so the
 * app's /24 scan touches only 127.0.0.x.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyncJobsTest {
    /**
     * Gives each test a fresh temporary directory that is deleted after it.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the folder is created only inside a test, once the TemporaryFolder rule has run.
     */
    private val pcDir by lazy { tmp.newFolder("pc") }
    private var pc: SyncPcServer? = null
    /**
     * Only usable after launchWithPc has started the server, and fails otherwise.
     */
    private val port get() = pc!!.port()

    @After
    fun stopPc() {
        pc?.stop()
    }

    @Test
    fun syncFromMainCardMergesBothSidesAndShowsLastSync() {
        val main = launchWithPc()
        // Merge cases. On 20240101 the phone's edit (…0110…) is later than the PC's (…0100…), so
        // the phone's diary wins. On 20240102 the PC's is dated the 3rd against the phone's 2nd,
        // so the PC's wins. 20240105 exists only on the PC.
        phoneDiary("20240101", "phone A", "2024010110000000", Color.RED)
        phoneDiary("20240102", "phone B", "2024010210000000", null)
        pcDiary("20240101", "pc A", "2024010100000000", null)
        pcDiary("20240102", "pc B", "2024010300000000", Color.GREEN)
        pcDiary("20240105", "pc C", "2024010500000000", Color.BLUE)

        val sync = openSyncScreen(main)
        sync.get().findViewById<View>(R.id.fab).performClick()
        AppHost.settle()
        // This test did not tick "don't show again", so after the first notice inside
        // openSyncScreen comes the auto-search notice.
        clickOk(ShadowDialog.getLatestDialog() as AlertDialog) // the auto-search notice
        val confirm = awaitDialog { it is SweetAlertDialog } // the scan found the PC
        assertEquals(String.format(context.getString(R.string.msg_sync_confirm), "Test PC", "127.0.0.1"),
            confirm.findViewById<TextView>(android.R.id.message).text.toString().trim())
        confirm.findViewById<View>(android.R.id.button1).performClick()
        awaitSyncDone()

        val dao = DiaryDAO(context)
        assertEquals("phone A", dao.selectDiaryByDate("20240101", false).title)
        assertEquals("pc B", dao.selectDiaryByDate("20240102", false).title)
        assertEquals("pc C", dao.selectDiaryByDate("20240105", false).title)
        // Images travel with the winning diary: 20240102 now has the PC's image, and the phone's
        // 20240101 image was sent to the PC.
        assertEquals(listOf("20240102_img.png"), imageNames("20240102"))
        assertEquals(listOf("20240105_img.png"), imageNames("20240105"))
        assertEquals("phone A", pcProps("20240101").getProperty("TITLE"))
        assertEquals("pc B", pcProps("20240102").getProperty("TITLE"))
        assertTrue(File(pcDir, "images/20240101/20240101_img.png").isFile)

        // A foreground job: WorkManager started its foreground service with the worker's notification.
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(SystemForegroundService::class.java.name, service.component!!.className)
        val nm = context.getSystemService(NotificationManager::class.java)
        // 100 is the worker's foreground notification, on the sync channel. 101 carries the
        // completion title.
        assertEquals("diary_sync_channel", shadowOf(nm).getNotification(100).channelId)
        val done = shadowOf(nm).getNotification(101)
        assertEquals(context.getString(R.string.sync_complete), shadowOf(done).contentTitle)
        val texts = AppHost.texts(sync.get().window.decorView)
        println("Sync screen texts: $texts")
        assertTrue(texts.toString(), texts.containsAll(listOf("Test PC", "127.0.0.1 (${port})")))
        assertFalse(texts.contains(context.getString(R.string.no_sync_record)))

        // Back to the main screen: its sync card shows the new last sync.
        val never = String.format(context.getString(R.string.last_sync_info), context.getString(R.string.no_sync_record))
        // Before returning, the main card still shows the "no sync record" text. Only the activity
        // result refreshes it.
        assertEquals(never, main.findViewById<TextView>(R.id.sync_btn_sub_text).text.toString())
        returnToMain(main, sync)
        // Settles up to 20 more rounds while the card still shows the old text, because its
        // refresh may be queued on the main looper.
        repeat(20) { if (main.findViewById<TextView>(R.id.sync_btn_sub_text).text.toString() == never) AppHost.settle() }
        println("Sync card: " + main.findViewById<TextView>(R.id.sync_btn_sub_text).text)
        assertNotEquals(never, main.findViewById<TextView>(R.id.sync_btn_sub_text).text.toString())
    }

    @Test
    fun confirmSwitchOffIsStoredAndLastDeviceSyncsWithoutConfirm() {
        val main = launchWithPc()
        // The last synced device points at the running PC under an old name, so the sync button
        // can use it directly.
        LastSyncDevInfo.save(context, SyncDeviceItem("Old name", "127.0.0.1", port))
        pcDiary("20240301", "pc D", "2024030100000000", null)
        skipNotices()

        var sync = openSyncScreen(main)
        val switch = sync.get().findViewById<SwitchCompat>(R.id.switch_confirm_sync_dev)
        assertTrue(switch.isChecked)
        // Clicking the switch turns confirmation off, and the setting is written to preferences at
        // once.
        switch.performClick()
        assertFalse(MySettings.getConfirmSyncDevice(context))
        sync.pause().stop().destroy()
        // A new SyncActivity without the old intent must read the switch state back from
        // preferences.
        sync = Robolectric.buildActivity(SyncActivity::class.java).setup()
        assertFalse(sync.get().findViewById<SwitchCompat>(R.id.switch_confirm_sync_dev).isChecked)

        sync.get().findViewById<View>(R.id.fab).performClick()
        awaitSyncDone()
        // With confirmation off and a last device stored, the sync runs without the confirm
        // dialog. Afterwards the stored device name becomes the one the PC reports.
        assertFalse(ShadowDialog.getShownDialogs().any { it is SweetAlertDialog })
        assertEquals("pc D", DiaryDAO(context).selectDiaryByDate("20240301", false).title)
        assertEquals("Test PC", LastSyncDevInfo.load(context).name)
    }

    @Test
    fun noWifiWarnsAndNoPcShowsNoDevice() {
        val main = launch()
        // Binding port 0 and closing it at once yields a loopback port with nothing listening, so
        // the scan finds no PC.
        val freePort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        setUpDevice(wifi = true, port = freePort)
        skipNotices()
        val sync = openSyncScreen(main)
        val wifiOff = context.getString(R.string.msg_wifi_must_enable)

        // Nothing listens on 127.0.0.x: the scan ends with no device.
        sync.get().findViewById<View>(R.id.fab).performClick()
        val none = awaitDialog { it is AlertDialog }
        assertEquals(context.getString(R.string.msg_no_sync_device),
            none.findViewById<TextView>(android.R.id.message).text.toString())
        none.dismiss()

        // With Wi-Fi off, both the sync screen's button and the main card show the Wi-Fi warning
        // instead of scanning or opening the sync screen.
        wifi().setWifiEnabled(false)
        sync.get().findViewById<View>(R.id.fab).performClick()
        assertEquals(wifiOff, latestSweetMessage())
        returnToMain(main, sync)
        main.findViewById<View>(R.id.card_sync).performClick()
        AppHost.settle()
        assertEquals(wifiOff, latestSweetMessage())
        // returnToMain already took the earlier intent, so null here means the card started no
        // activity.
        assertEquals(null, shadowOf(main).peekNextStartedActivity())
    }

    /** A PC that refuses the request: its notice stays, the sync fails and the PC is not kept as last synced. */
    @Test
    fun refusedSyncFailsAndKeepsNoLastDevice() {
        // This port is unused, because the worker below gets the refuser's own port inside its
        // device item.
        launch().also { setUpDevice(wifi = true, port = 49161) }
        val refuser = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // Reads one request (two bytes, then two blocks each preceded by an int length) and
        // answers with fixed bytes. The assertions below show the worker reading that answer as a
        // refusal.
        thread { refuser.accept().use { s ->
            DataInputStream(s.getInputStream()).apply { readByte(); readByte(); skipBytes(readInt()); skipBytes(readInt()) }
            DataOutputStream(s.getOutputStream()).apply { writeByte(0); writeInt(0); writeByte(3); writeInt(0); flush() }
        } }
        val item = SyncDeviceItem("Refusing PC", "127.0.0.1", refuser.localPort)
        // Runs SyncWorker directly with the device passed as JSON under "sync_device_item",
        // bypassing the scan and dialogs.
        val request = OneTimeWorkRequest.Builder(SyncWorker::class.java).setInputData(workDataOf("sync_device_item" to Gson().toJson(item))).build()
        val work = WorkManager.getInstance(context).apply { enqueue(request) }
        // Polls the work state up to 400 times, settling between checks.
        repeat(400) { if (!work.getWorkInfoById(request.id).get().state.isFinished) AppHost.settle(2) }
        refuser.close()
        assertEquals(WorkInfo.State.FAILED, work.getWorkInfoById(request.id).get().state)
        val nm = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertEquals(context.getString(R.string.msg_sync_connect_refuse), shadowOf(nm.getNotification(101)).contentText)
        // A failed sync leaves no device name stored as the last synced PC.
        assertEquals("", LastSyncDevInfo.load(context).name)
    }

    /** Images come in per diary date; the progress moves one step for each requested date. */
    @Test
    fun readImagesCountsRequestedDatesAndRejectsPathsOutsideTheDate() {
        AppHost.reset()
        var progress = 0
        val callback = object : ProgressUpdateCallback {
            override fun onUpdateProgress(amount: Int) { progress += amount }
        }
        // Three images for two of the three requested dates: nothing for 20240102.
        val stream = imageStream(listOf("20240101/a.png", "20240103/b.png", "20240103/c.png"))
        val got = UnoCommunityManager.readImages(context, stream, arrayListOf("20240101", "20240102", "20240103"), callback)
        assertEquals(listOf("20240101", "20240103"), got)
        // Progress counts requested dates, so it reaches 3 even though 20240102 got no image. The
        // returned list holds only the dates that received images.
        assertEquals(3, progress)
        assertEquals(listOf("b.png", "c.png"), imageNames("20240103"))

        try {
            // A name that climbs out of its date folder must end the read with an IOException
            // before any file lands in filesDir.
            UnoCommunityManager.readImages(context, imageStream(listOf("20240101/../../x.png")), arrayListOf("20240101"), callback)
            fail("a path outside the date's folder was written")
        } catch (e: IOException) {
            assertFalse(File(context.filesDir, "x.png").exists())
        }
    }

    private fun launch(): MainActivity = AppHost.launch().get() as MainActivity

    /** The PC stand-in started on 127.0.0.1, then the app, on Wi-Fi with the PC's port set. */
    private fun launchWithPc(): MainActivity {
        // Port 0 lets the server take any free port, read back through the port property.
        pc = SyncPcServer.start(0, "Test PC", pcDir)
        return launch().also { setUpDevice(wifi = true, port = port) }
    }

    private fun wifi() = context.getSystemService(WifiManager::class.java)

    /** Wi-Fi on or off, the device at 127.0.0.2 in 127.0.0.0/24, and the app's sync port. */
    private fun setUpDevice(wifi: Boolean, port: Int) {
        val ip = InetAddress.getByName("127.0.0.2")
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setInetAddress(ip) }
        shadowOf(wifi()).setConnectionInfo(info)
        shadowOf(wifi()).setDhcpInfo(DhcpInfo().apply { ipAddress = info.ipAddress; netmask = 0x00FFFFFF })
        wifi().setWifiEnabled(wifi)
        // Notification permission is granted, so the worker's notifications are posted and the
        // checks on ids 100 and 101 can see them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The port is stored as a string preference and is the port the app connects to on each
        // scanned address.
        prefs().edit().putString(context.getString(R.string.pref_name_port_num), port.toString()).commit()
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(context)

    /** "Don't show again" ticked on both sync notices earlier. */
    private fun skipNotices() {
        prefs().edit().putBoolean(context.getString(R.string.pref_name_nomore_sync_info_msg), true)
            .putBoolean(context.getString(R.string.pref_name_nomore_auto_sync_info_msg), true).commit()
    }

    /** The main screen's sync card, its notice if shown, then the started SyncActivity. */
    private fun openSyncScreen(main: MainActivity): ActivityController<SyncActivity> {
        // If the sync notice was not turned off, the card first shows it, and the sync screen
        // starts only after OK.
        main.findViewById<View>(R.id.card_sync).performClick()
        AppHost.settle()
        if (!prefs().getBoolean(context.getString(R.string.pref_name_nomore_sync_info_msg), false)) {
            clickOk(ShadowDialog.getLatestDialog() as AlertDialog)
        }
        // Peeks without removing, so returnToMain can still take this intent with
        // nextStartedActivity.
        val intent = shadowOf(main).peekNextStartedActivity()
        assertEquals(SyncActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SyncActivity::class.java, intent).setup()
    }

    private fun returnToMain(main: MainActivity, sync: ActivityController<SyncActivity>) {
        // Back from the sync screen sets RESULT_OK, which the main screen then receives for its
        // pending intent.
        sync.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(sync.get()).resultCode)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, null)
        AppHost.settle()
    }

    private fun clickOk(dialog: AlertDialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.settle()
    }

    private fun latestSweetMessage(): String {
        // Fails with a cast error if the latest dialog is not a SweetAlertDialog. It dismisses the
        // dialog after reading its message.
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        return dialog.findViewById<TextView>(android.R.id.message).text.toString().trim().also { dialog.dismiss() }
    }

    /**
     * Settles up to 200 times, two rounds each, until the latest dialog is showing and matches.
     * Otherwise it fails.
     */
    private fun awaitDialog(match: (Dialog) -> Boolean): Dialog {
        repeat(200) {
            AppHost.settle(2)
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && match(it) }?.let { return it }
        }
        throw AssertionError("no dialog")
    }

    /** Waits for the worker's last notification (id 101), then lets the screens update. */
    private fun awaitSyncDone() {
        val nm = shadowOf(context.getSystemService(NotificationManager::class.java))
        repeat(400) {
            // Returns after one more settle so screens can react to the finished sync.
            if (nm.getNotification(101) != null) return AppHost.settle()
            AppHost.settle(2)
        }
        throw AssertionError("the sync did not finish")
    }

    private fun png(color: Int): ByteArray {
        // A 4×4 PNG filled with one colour, so images from each side can be told apart.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    private fun phoneDiary(date: String, title: String, mod: String, image: Int?) {
        DiaryDAO(context).forceInsertDiaryItem(UnoDiaryItem().apply {
            dataDiaryDate = date; this.title = title; diaryBody = "$title body"; lastModifyDtm = mod; wrDevName = "phone"
        })
        // The phone's image goes into the folder the app prepares for that date, named
        // <date>_img.png like the PC's images.
        if (image != null) File(MyFileController.prepareAttachedImagesStorage(context, date), "${date}_img.png").writeBytes(png(image))
    }

    /** A diary in the stand-in's folder, in its format (one properties file, images per date). */
    private fun pcDiary(date: String, title: String, mod: String, image: Int?) {
        val p = Properties()
        // Every key the properties file carries, with the title and last-modified time varying per
        // diary.
        listOf("DIARY_DT" to date, "TITLE" to title, "EMOTION" to "0", "DIARY_BODY" to "$title body", "WR_DEV_TYPE" to "3",
            "WR_DEV_NM" to "pc", "USE_PASSWD_YN" to "0", "CHK_STRING" to "", "DEL_YN" to "0", "LS_MOD_DTM" to mod, "WEATHER" to "0")
            .forEach { p.setProperty(it.first, it.second) }
        File(pcDir, "diaries/$date.properties").writer().use { p.store(it, null) }
        if (image != null) File(pcDir, "images/$date").apply { mkdirs() }.resolve("${date}_img.png").writeBytes(png(image))
    }

    private fun pcProps(date: String) =
        Properties().apply { File(pcDir, "diaries/$date.properties").reader().use { load(it) } }

    private fun imageNames(date: String) =
        DiaryDAO.getAttachedImgPathList(context, date).map { File(it).name }

    /** The image part of the sync stream, as the other side sends it. */
    private fun imageStream(paths: List<String>): DataInputStream {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).apply {
            writeInt(paths.size)
            for (path in paths) {
                val name = path.toByteArray()
                writeInt(name.size); write(name)
                val data = png(Color.YELLOW)
                writeInt(data.size); write(data)
            }
        }
        return DataInputStream(bytes.toByteArray().inputStream())
    }
}
