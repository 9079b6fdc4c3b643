package com.landenor.unodiary2

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.landenor.unodiary2.dao.DiaryDB
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The host's part of starting the app, as Android does it: the manifest's content providers are
 * created, then its launcher activity is launched and its start-up runs.
 */
object AppHost {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * A new install: Robolectric gives each test a new application and files, but singletons
     * from an earlier test (the diary database helper, WorkManager) would outlive it.
     */
    fun reset() {
        DiaryDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Creates each provider that the manifest declares (WorkManager's start-up among them). */
    fun createProviders() {
        reset()
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        context.packageManager.getPackageInfo(context.packageName, flags).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /** Launches the manifest's launcher activity and lets its start-up run. */
    fun launch(): ActivityController<out Activity> {
        createProviders()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val name = context.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, main).setup()
        settle()
        return controller
    }

    /** Runs what the main thread has queued, and what background threads hand back to it. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Taps [view] where it shows: a touch at its centre, given to its window as the screen gives it. */
    fun tap(view: View) {
        ShadowLooper.idleMainLooper()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    /** The texts of the shown text views, in screen order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Draws the activity's window into a PNG under target/. */
    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
