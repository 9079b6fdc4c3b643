/*
 * Drives the main screen through the jobs that run when it opens and from its drawer: app lock
 * with PIN or fingerprint, the summary cards, the version check against a local JSON server, the
 * one-time what's-new notice, the back-to-exit dialog, drawer navigation and the remove-ads
 * purchase. Each test sets shared preferences or shadowed system services first, then launches
 * through AppHost. Lock screens and started screens are not run for real: the test pulls the
 * started intent off the main screen, builds that activity itself and hands its result back to the
 * main screen. Time moves only when a helper idles the main looper or calls AppHost.settle.
 */
package com.landenor.unodiary2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.biometrics.BiometricPrompt
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.locker.AppLockType
import com.landenor.unodiary2.locker.CodeLocker
import com.landenor.unodiary2.utils.MyDateUtil
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.UnoAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.JsonFileServer
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

/** Issue 7: the jobs that run at start and from the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class StartupJobsTest {
    /**
     * Read on each use, so it always refers to the application of the test that is running.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Opens the launcher activity through AppHost and returns the started activity.
     */
    private fun launch(): Activity = AppHost.launch().get()

    /** A Wi-Fi connection, as the device reports it. */
    private fun online() {
        // The shadowed ConnectivityManager reports these capabilities for whatever network it
        // calls active, so any online check the app makes through it sees Wi-Fi.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Moves the main looper's clock ahead by ms, running any posted work that comes due, then
     * settles whatever that work queued.
     */
    private fun later(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppHost.settle()
    }

    /** The lock screen that the main screen started, built from its intent. */
    private fun <T : Activity> lockScreen(main: Activity, cls: Class<T>): Pair<Intent, T> {
        // Takes the intent off the main screen's started-activity queue, so the next call sees the
        // activity started after it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // setup() runs create, start and resume on the built screen, so it is live before keys or
        // prompts are used.
        return intent to Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Passes a finished lock screen's result code and data back to the main screen, as the system
     * would on return. It asserts the screen is finishing first, so it fails if the lock screen
     * never finished.
     */
    private fun returnResult(main: Activity, intent: Intent, screen: Activity) {
        assertTrue(screen.isFinishing)
        val shadow = shadowOf(screen)
        shadowOf(main).receiveResult(intent, shadow.resultCode, shadow.resultIntent)
        AppHost.settle()
    }

    /**
     * Presses keys by their labels: every clickable TextView under the window, keyed by its text.
     * A later view with the same text replaces an earlier one, and a digit with no key fails on
     * the !! at once.
     */
    private fun keypad(screen: Activity, digits: String) {
        val keys = mutableMapOf<String, View>()
        fun walk(v: View) {
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            else if (v is TextView && v.hasOnClickListeners()) keys[v.text.toString()] = v
        }
        walk(screen.window.decorView)
        digits.forEach { keys[it.toString()]!!.performClick() }
        AppHost.settle(2)
    }

    /**
     * Title of the latest dialog if it is still showing, or null when there is none, it is hidden,
     * or it has no android.R.id.title view.
     */
    private fun sweetTitle() = (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.title))?.text?.toString()

    @Test
    fun pinUnlockReturnsToMainScreen() {
        // The launch below finds a PIN lock stored, so the main screen starts AppLockActivity
        // before anything else.
        setPin("1357")
        val main = launch()
        val (intent, lock) = lockScreen(main, AppLockActivity::class.java)
        keypad(lock, "1357")
        returnResult(main, intent, lock)
        assertFalse(main.isFinishing)
        // RESULT_OK is what keeps the main screen open after returnResult.
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
    }

    @Test
    fun wrongPinKeepsTheLockAndBackClosesTheApp() {
        setPin("1357")
        val main = launch()
        val (intent, lock) = lockScreen(main, AppLockActivity::class.java)
        // Last digit differs from the stored 1357, so the hash does not match and the lock stays.
        keypad(lock, "1358")
        assertEquals(lock.getString(R.string.msg_passwd_not_correct),
            lock.findViewById<TextView>(R.id.txt_sub_text).text.toString())
        assertFalse(lock.isFinishing)
        val firstDot = lock.findViewById<View>(R.id.img_view_char1)
        // 0.87 is the filled dot after the fourth digit. After one second the dots are back at
        // 0.2, meaning the wrong entry was cleared.
        assertEquals(0.87f, firstDot.alpha)
        later(1000)
        assertEquals(0.2f, firstDot.alpha)
        // Back from the lock screen finishes it. Its result, once passed on, closes the main
        // screen too.
        lock.onBackPressedDispatcher.onBackPressed()
        returnResult(main, intent, lock)
        assertTrue(main.isFinishing)
    }

    /**
     * Stores a PIN lock the same way the settings screen does. The type written is always PIN_L4,
     * whatever the length, so callers pass four digits.
     */
    private fun setPin(pin: String) {
        // as SettingsActivity stores the PIN that AppLockActivity returns: the type's ordinal and the hash
        val locker = CodeLocker(pin.length, object : CodeLocker.CodeInputListener {
            override fun onCodeModified(inputCode: String?) {}
            override fun onCodeFullFilled(inputCode: String?) {}
        })
        // Feeding each digit to a CodeLocker builds hashString, the same value the lock screen
        // compares against.
        pin.forEach { locker.addCode(it.toString()) }
        prefs.edit().putInt("pkey_app_lock_type", AppLockType.PIN_L4.ordinal)
            .putString(context.getString(R.string.pref_name_app_lock_passwd), locker.hashString).commit()
    }

    @Test
    fun fingerprintUnlockReturnsToMainScreen() {
        prefs.edit().putInt("pkey_app_lock_type", AppLockType.FINGER_PRINT.ordinal).commit()
        val main = launch()
        val (intent, lock) = lockScreen(main, FingerprintLockActivity::class.java)
        // Half a second of looper time, after which the lock screen has a biometric prompt up.
        later(500)
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt())
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppHost.settle()
        returnResult(main, intent, lock)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        assertFalse(main.isFinishing)
    }

    @Test
    fun fingerprintErrorClosesTheApp() {
        prefs.edit().putInt("pkey_app_lock_type", AppLockType.FINGER_PRINT.ordinal).commit()
        val main = launch()
        val (intent, lock) = lockScreen(main, FingerprintLockActivity::class.java)
        later(500)
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts")
        AppHost.settle()
        // The error text given to the prompt is shown to the user as a toast.
        assertEquals("Too many attempts", ShadowToast.getTextOfLatestToast())
        returnResult(main, intent, lock)
        assertTrue(main.isFinishing)
    }

    @Test
    fun summaryShowsDiariesSyncAndSizeAndRefreshes() {
        // Clears app data, so the only diary and sync record are the ones inserted here.
        AppHost.reset()
        val dao = DiaryDAO(context)
        // Three days back from today. For example, on the 10th the diary is dated the 7th and the
        // card reads "3 days ago".
        val cal = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3) }
        val threeDaysAgo = SimpleDateFormat("yyyyMMdd", Locale.US).format(cal.time)
        dao.forceInsertDiaryItem(UnoDiaryItem().apply { dataDiaryDate = threeDaysAgo; diaryBody = "b"; lastModifyDtm = MyDateUtil.getCurrentTime() })
        dao.saveSyncInfo("pc-1", MyDateUtil.getCurrentTime())
        // A 3 MB file (3 × 1024 × 1024 bytes) in the attached-images folder for that date. The
        // data-in-use card must report it as "3 MB".
        File(context.filesDir, "AttachedImages/$threeDaysAgo").apply { mkdirs() }.resolve("01_a.jpg").writeBytes(ByteArray(3 * 1024 * 1024))
        val main = launch()
        val texts = AppHost.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.contains("Last diary: 3 days ago"))
        assertTrue(texts.contains("1 diaries in the last 30 days"))
        assertTrue(texts.any { it.startsWith("Last sync: ") && it.endsWith("ago") })
        assertTrue(texts.contains("Data in use: 3 MB"))

        // Opening the write screen and then returning RESULT_OK is what makes the main screen
        // recount its summary. The diary for today is inserted in between, so it must appear after
        // the return.
        main.findViewById<View>(R.id.card_write_diary).performClick()
        val write = shadowOf(main).nextStartedActivity
        dao.forceInsertDiaryItem(UnoDiaryItem().apply { dataDiaryDate = MyDateUtil.getCurrentDate(); diaryBody = "b"; lastModifyDtm = MyDateUtil.getCurrentTime() })
        shadowOf(main).receiveResult(write, Activity.RESULT_OK, null)
        AppHost.settle()
        val after = AppHost.texts(main.window.decorView)
        assertTrue(after.toString(), after.contains(main.getString(R.string.write_today_diary)))
        // Two diaries now: the one from three days ago and today's, and the write card switches to
        // its "written today" text.
        assertTrue(after.contains("2 diaries in the last 30 days"))
    }

    /** Serves the version JSON on the stand-in server while the app starts. */
    private fun launchWithVersionServer(json: String): Activity {
        online()
        val file = File.createTempFile("version", ".json").apply { writeText(json); deleteOnExit() }
        // The server answers only the one path mapped here. The temp file is removed when the JVM
        // exits.
        val server = JsonFileServer.start(18080, mapOf("/unodiary2/version.json" to file))
        try {
            val main = launch()
            AppHost.settle(40)
            return main
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun newerVersionShowsUpdateDialog() {
        val main = launchWithVersionServer("""{"version":"1.22.0","minimum_usable_version":"1.0.0",
            "update_message":"","show_new_feature":true,"new_feature":"Diary search"}""")
        assertEquals(main.getString(R.string.label_new_ver_released), sweetTitle())
        assertEquals("Diary search", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.trim())
        // The fetched version is stored as the latest known version even before the user answers
        // the dialog.
        assertEquals("1.22.0", prefs.getString(main.getString(R.string.pref_name_latest_version), null))
        assertFalse(main.isFinishing)
        // The positive button opens the app's store page and closes the app.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        assertEquals("market://details?id=com.landenor.unodiary2", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun versionsWithOtherPartCountsCompareEachPart() {
        // "1.21" is older than the installed 1.21.4: no dialog, and the installed version is kept as the latest.
        val main = launchWithVersionServer("""{"version":"1.21","minimum_usable_version":"1.0",
            "update_message":"","show_new_feature":true,"new_feature":"x"}""")
        // No dialog, and the installed 1.21.4 stays stored as the latest, so a two-part remote
        // version is compared part by part and not as text.
        assertNull(sweetTitle())
        assertEquals("1.21.4", prefs.getString(main.getString(R.string.pref_name_latest_version), null))
        ShadowDialog.reset()
        launchWithVersionServer("""{"version":"1.21.4.1","minimum_usable_version":"1.0.0",
            "update_message":"","show_new_feature":true,"new_feature":"x"}""")
        // The new launch's dialog comes from the server and not from the earlier launch, because
        // ShadowDialog.reset cleared the earlier one.
        assertEquals(main.getString(R.string.label_new_ver_released), sweetTitle())
    }

    @Test
    fun versionBelowMinimumForcesUpdateAndUnreachableServerShowsNothing() {
        val main = launchWithVersionServer("""{"version":"1.30.0","minimum_usable_version":"1.30.0",
            "update_message":"This version can no longer sync.","show_new_feature":true,"new_feature":"x"}""")
        // Minimum 1.30.0 is above the installed version, so the forced-update dialog appears
        // instead of the new-version one.
        assertEquals(main.getString(R.string.label_app_update), sweetTitle())
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2))
        assertTrue(main.isFinishing)

        // The first server was stopped when launchWithVersionServer returned, so this launch is
        // online with nothing answering. It must show no dialog and keep the app open.
        ShadowDialog.reset()
        online()
        val again = launch()
        AppHost.settle(40)
        assertNull(sweetTitle())
        assertFalse(again.isFinishing)
    }

    @Test
    fun whatsNewShowsOnceAfterUpgrade() {
        // A stored app version older than the installed one triggers the what's-new dialog on
        // launch.
        prefs.edit().putString(context.getString(R.string.pref_name_saved_app_version), "1.20.0").commit()
        launch()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(context.getString(R.string.msg_new_feature10),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.settle(2)
        // Confirming stores 10 as the feature notice already seen.
        assertEquals(10, MySettings.getLocalNewFeatureViewVersion(context))

        ShadowDialog.reset()
        // The same old stored version is written again, so only the stored view version 10 keeps
        // the notice from showing a second time.
        prefs.edit().putString(context.getString(R.string.pref_name_saved_app_version), "1.20.0").commit()
        launch()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun backOpensExitDialogAfterClosingTheDrawer() {
        online()
        val main = launch() as MainActivity
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, the first back press only closes it.
        main.onBackPressedDispatcher.onBackPressed()
        // the screen's frames run the drawer's closing slide
        val frame = Canvas(Bitmap.createBitmap(main.window.decorView.width, main.window.decorView.height, Bitmap.Config.ARGB_8888))
        // The drawer's close animation advances only when frames are drawn, so 40 frames of 16 ms
        // (640 ms in all) are drawn into an off-screen bitmap.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); main.window.decorView.draw(frame) }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        // The second back press, with the drawer closed, opens the exit dialog.
        main.onBackPressedDispatcher.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        AppHost.tap(exit.findViewById(R.id.btn_cancel))
        assertFalse(exit.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressedDispatcher.onBackPressed()
        // The exit button is tapped on the dialog object found first. The press after cancel shows
        // that same dialog again.
        AppHost.tap(exit.findViewById(R.id.btn_exit))
        assertTrue(main.isFinishing)
    }

    @Test
    fun drawerItemsOpenTheirScreensAndDebugGoesBackWithUp() {
        val main = launch()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // mapOf keeps insertion order, so opened lists the screens in this order and its last
        // entry is DebugActivity.
        val opened = mapOf(R.id.nav_settings to SettingsActivity::class.java, R.id.nav_gallery to GalleryActivity::class.java,
            R.id.nav_information to InformationActivity::class.java, R.id.nav_help to HelpActivity::class.java,
            R.id.nav_debug to DebugActivity::class.java).map { (id, cls) ->
            assertTrue(menu.performIdentifierAction(id, 0))
            // Each menu action must have started exactly the mapped activity, and the started
            // screen must survive setup without finishing.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(cls.name, intent.component!!.className)
            Robolectric.buildActivity(cls, intent).setup().get().also { assertFalse(it.isFinishing) }
        }
        val debug = opened.last() as DebugActivity
        assertEquals(debug.getString(R.string.nav_debug), debug.supportActionBar!!.title)
        assertTrue(debug.findViewById<View>(R.id.toolbar).isShown)
        // The toolbar's Up item finishes the debug screen.
        shadowOf(debug).clickMenuItem(android.R.id.home)
        assertTrue(debug.isFinishing)
    }

    @Test
    fun removeAdsPurchaseAnsweredUnpaidKeepsAds() {
        online()
        val main = launch()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        menu.performIdentifierAction(R.id.nav_remove_ads, 0)
        assertEquals(main.getString(R.string.action_remove_ads), sweetTitle())
        // Confirming the purchase dialog. In this run the purchase comes back unpaid, so no
        // purchase-done dialog follows.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        AppHost.settle()
        assertNull(sweetTitle()) // no msg_buy_done
        assertFalse(UnoAdManager.isPurchasedUser(main))
        // The default here is true, so this passes only if the app stored false for the premium
        // flag.
        assertFalse(prefs.getBoolean(main.getString(R.string.pref_name_is_premium), true))
        assertNotNull(menu.findItem(R.id.nav_remove_ads))
        // a free user still gets the exit dialog with its ad
        (main as MainActivity).onBackPressedDispatcher.onBackPressed()
        // The free user's exit dialog contains a visible ad view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.adView).isShown)
    }
}
