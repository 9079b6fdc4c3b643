package com.landenor.unodiary2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start: the launcher activity opens on a new install and shows its summary cards.
 * `mvn -B test -Dtest=StartTest` prints the screen's texts and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun launcherOpensMainScreenWithSummary() {
        val activity = AppHost.launch().get()
        val texts = AppHost.texts(activity.window.decorView)
        println("Screen texts:\n  " + texts.joinToString("\n  "))
        println("Screenshot: " + AppHost.screenshot(activity, "start").absolutePath)
        assertEquals(MainActivity::class.java, activity.javaClass)
        assertTrue(texts.contains(activity.getString(R.string.no_write_today_diary)))
    }
}
