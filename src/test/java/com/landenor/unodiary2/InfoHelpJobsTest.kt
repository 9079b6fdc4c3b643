package com.landenor.unodiary2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.startup.AppInitializer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.landenor.unodiary2.utils.MySettings
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.JsonFileServer
import java.io.File

/**
 * Issue 14: the information screen (J38) and the help list (J39), opened from the drawer.
 * The help list comes from the JSON file server stand-in (stubs/server) on 127.0.0.1:18080.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InfoHelpJobsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private var server: com.sun.net.httpserver.HttpServer? = null
    private val store = "market://details?id=com.landenor.unodiary2"

    @After
    fun stopServer() {
        server?.stop(0)
    }

    /** Serves [json] as the help list. */
    private fun serveHelp(json: String) {
        val file = File.createTempFile("help", ".json").apply { writeText(json); deleteOnExit() }
        server = JsonFileServer.start(18080, mapOf("/unodiary2/help.json" to file))
    }

    /** Launches the app, taps a drawer item and opens the activity that it starts. */
    private fun openFromDrawer(itemId: Int): Activity {
        // androidx.startup remembers its initializers per process; a new start runs them again.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val main = AppHost.launch().get()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
        val intent = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        AppHost.settle()
        return activity
    }

    /** Taps the shown text [text], or the clickable row that holds it. */
    private fun tap(activity: Activity, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = find(activity.window.decorView)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppHost.settle(2)
    }

    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun informationShowsVersionsAndHandsContactIntentsToAndroid() {
        MySettings.setLatestVersion(context, "1.22.0")
        val info = openFromDrawer(R.id.nav_information)
        val current = G.getCurrentVersion(info)
        val texts = AppHost.texts(info.window.decorView)
        assertTrue(texts.containsAll(listOf(current, info.getString(R.string.label_new_ver_released), "1.22.0")))

        tap(info, info.getString(R.string.lbl_version))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle(1)
        assertEquals(store, started(info).dataString)

        tap(info, info.getString(R.string.lbl_mail_to))
        val mail = started(info)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertArrayEquals(arrayOf("support@diary.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("[Uno Diary Android]", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("App version: $current"))

        tap(info, info.getString(R.string.lbl_recommend))
        val chooser = started(info)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.landenor.unodiary2", share.getStringExtra(Intent.EXTRA_TEXT))

        tap(info, info.getString(R.string.lbl_write_review))
        assertEquals(store, started(info).dataString)

        tap(info, info.getString(R.string.lbl_open_source))
        val license = info.findViewById<TextView>(R.id.tv_license)
        assertEquals(View.VISIBLE, license.visibility)
        assertTrue(license.text.startsWith(info.assets.open("license.txt").bufferedReader().readLine()))
        tap(info, info.getString(R.string.lbl_thanks_to))
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.tv_thanks_to).visibility)
        AppHost.screenshot(info, "information")
    }

    @Test
    fun informationWithoutNewerVersionOrAppsToHandOver() {
        // Nothing stored yet: the latest version is the default, older than the current one.
        val info = openFromDrawer(R.id.nav_information)
        assertFalse(AppHost.texts(info.window.decorView).contains(info.getString(R.string.label_new_ver_released)))
        tap(info, info.getString(R.string.lbl_version))
        assertNull(ShadowDialog.getLatestDialog())

        // No mail or store app on the device: an alert says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap(info, info.getString(R.string.lbl_mail_to))
        assertEquals(info.getString(R.string.no_email_app), (ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)).text.trim())
        tap(info, info.getString(R.string.lbl_write_review))
        assertEquals(info.getString(R.string.msg_no_googleplay_app), (ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)).text.trim())
    }

    @Test
    fun helpListsTitlesAndOpensTheTappedOne() {
        serveHelp("""{"list_help_item":[{"title":"Writing a diary","url":"https://help.example/write"},
            {"title":"Backup","url":"https://help.example/backup"}]}""")
        val help = openFromDrawer(R.id.nav_help)
        val list = help.findViewById<RecyclerView>(R.id.help_list)
        assertEquals(listOf("Writing a diary", "Backup"), AppHost.texts(list))
        AppHost.screenshot(help, "help")

        list.getChildAt(1).performClick()
        val web = started(help)
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://help.example/backup", web.dataString)
    }

    @Test
    fun helpOfflineOrFailedLoadShowsWhy() {
        // Offline: no transport that counts.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val offline = openFromDrawer(R.id.nav_help)
        assertEquals(offline.getString(R.string.label_internet_disconnected), offline.findViewById<TextView>(R.id.txt_error_title).text)
        assertEquals(View.GONE, offline.findViewById<View>(R.id.btn_go_to_web).visibility)

        // Online, and the server answers with an empty list.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        serveHelp("""{"list_help_item":[]}""")
        val empty = openFromDrawer(R.id.nav_help)
        assertEquals(empty.getString(R.string.label_server_error), empty.findViewById<TextView>(R.id.txt_error_title).text)
        server?.stop(0)
        server = null

        // Online, and no server answers: the web button opens the blog.
        val failed = openFromDrawer(R.id.nav_help)
        assertEquals(failed.getString(R.string.label_server_error), failed.findViewById<TextView>(R.id.txt_error_title).text)
        val web = failed.findViewById<View>(R.id.btn_go_to_web)
        assertEquals(View.VISIBLE, web.visibility)
        web.performClick()
        assertEquals("https://blog.example/category/Uno%20Diary", started(failed).dataString)
    }
}
