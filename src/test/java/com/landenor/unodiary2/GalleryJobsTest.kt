/*
 * Tests the gallery and the slide show on diaries planted directly with DiaryDAO, with PNG files
 * in each key's AttachedImages folder, and opens the gallery from the main screen's drawer. Before
 * each test, the MediaPlayer shadow learns the bundled bgm01.mp3 asset and records every created
 * player, so tests can tell whether music started and how it ended. The slide show test pauses the
 * choreographer and moves the main looper's clock by hand, so image changes and bar hiding happen
 * at chosen virtual times.
 */
package com.landenor.unodiary2

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The gallery (J20) and the slide show (J21), from the drawer's gallery item, on diaries whose
 * images lie where the write screen leaves them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryJobsTest {
    /**
     * Taken once, when the test instance is built.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every MediaPlayer created, in creation order, filled by the create listener set in setUp.
     */
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun setUp() {
        // The player's data source is the asset's descriptor: key it by its offset in the package.
        DataSource.setFileDescriptorTransform { _, offset -> "asset@$offset" }
        context.assets.openFd("bgm01.mp3").use {
            // Registers media info for the asset, with a 600 000 ms duration and no preparation
            // delay, so the shadow player has info for this data source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.fileDescriptor, it.startOffset, it.length),
                ShadowMediaPlayer.MediaInfo(600_000, 0))
        }
        // Adds each player to players as it is created.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    private fun diaryWithImages(date: String, vararg colors: Int) {
        // Title and body carry the key, e.g. "t20240101", so a read screen can be matched to its
        // diary.
        DiaryDAO(context).forceInsertDiaryItem(UnoDiaryItem().apply {
            dataDiaryDate = date; title = "t$date"; diaryBody = "b$date"; lastModifyDtm = "2024010100000000"; wrDevName = "dev"
        })
        val dir = File(context.filesDir, "AttachedImages/$date").apply { mkdirs() }
        colors.forEachIndexed { i, c ->
            val bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(c) }
            // Names come from position i + 1, so for 20240101 RED is 01_img.png and GREEN is
            // 02_img.png.
            File(dir, "%02d_img.png".format(i + 1)).outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Launches the app, writes the diaries, and opens the gallery from the drawer. */
    private fun openGallery(withImages: Boolean): GalleryActivity {
        val main = AppHost.launch().get()
        // The diaries are planted after launch and before the drawer item is chosen, so the
        // gallery finds them when it opens.
        if (withImages) {
            diaryWithImages("20240101", Color.RED, Color.GREEN)
            diaryWithImages("20240102", Color.BLUE)
        }
        // The drawer's gallery item starts GalleryActivity, which is built here from the recorded
        // intent.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_gallery, 0)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        AppHost.settle()
        return gallery
    }

    /**
     * Top-left pixel of a bitmap drawable, or null for any other drawable or none.
     */
    private fun colorOf(view: ImageView) = (view.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)

    @Test
    fun galleryShowsEveryImageEnlargesAndOpensItsDiaryReadOnly() {
        val gallery = openGallery(withImages = true)
        // The expected order BLUE, GREEN, RED is date and file order reversed: 20240102's blue
        // first, then 20240101's 02 green and 01 red.
        val grid = gallery.findViewById<RecyclerView>(R.id.grid_view)
        // newest diary first
        assertEquals(listOf(Color.BLUE, Color.GREEN, Color.RED),
            (0 until grid.childCount).map { colorOf(grid.getChildAt(it).findViewById(R.id.img_picture)) })

        // Tapping the first cell shows its image enlarged.
        grid.getChildAt(0).performClick()
        AppHost.settle()
        val large = gallery.findViewById<ImageView>(R.id.img_content)
        assertEquals(View.VISIBLE, large.visibility)
        assertEquals(Color.BLUE, colorOf(large))
        // The first image has no left button.
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.btn_left).visibility)
        gallery.findViewById<View>(R.id.btn_right).performClick()
        AppHost.settle()
        assertEquals(Color.GREEN, colorOf(large))
        assertEquals(View.VISIBLE, gallery.findViewById<View>(R.id.btn_left).visibility)
        // Back closes the enlarged view and returns to the grid, without leaving the gallery.
        gallery.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
        assertEquals(View.VISIBLE, grid.visibility)

        // The third cell is 20240101's red image; a long press offers a list whose first entry
        // reads that diary.
        grid.getChildAt(2).performLongClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(gallery.getString(R.string.label_read_diary), menu.listView.adapter.getItem(0))
        shadowOf(menu.listView).performItemClick(0)
        val read = shadowOf(gallery).nextStartedActivity
        assertEquals(ReadDiaryActivity::class.java.name, read.component!!.className)
        val diary = Robolectric.buildActivity(ReadDiaryActivity::class.java, read).setup().get()
        AppHost.settle()
        assertTrue(AppHost.texts(diary.window.decorView).containsAll(listOf("t20240101", "b20240101")))
        // read-only: no modify or delete
        val items = diary.findViewById<Toolbar>(R.id.toolbar).menu
        // Both the modify and the delete item must be hidden.
        assertFalse(items.findItem(R.id.action_modify).isVisible || items.findItem(R.id.action_delete).isVisible)
    }

    @Test
    fun galleryWithoutImagesSaysSo() {
        val gallery = openGallery(withImages = false)
        // Without images, the slide show button is hidden and a message shows instead.
        assertEquals(View.VISIBLE, gallery.findViewById<View>(R.id.txt_no_images).visibility)
        assertEquals(View.GONE, gallery.findViewById<View>(R.id.fab).visibility)
        assertTrue(AppHost.texts(gallery.window.decorView).contains(gallery.getString(R.string.lbl_no_images)))
    }

    @Test
    fun slideShowStepsThroughEveryImageWithMusicThenFinishes() {
        val gallery = openGallery(withImages = true)
        // The slide show is built from the gallery's intent but set up only after frames are
        // paused.
        gallery.findViewById<View>(R.id.fab).performClick()
        val controller = Robolectric.buildActivity(SlideShowActivity::class.java, shadowOf(gallery).nextStartedActivity)
        // frames advance the clock only when the test does
        ShadowChoreographer.setPaused(true)
        val show = controller.setup().get()
        val image = show.findViewById<ImageView>(R.id.img_content)
        val looper = shadowOf(Looper.getMainLooper())
        // a drawn image holds the next message back until a frame passes: let frames and Glide's threads run
        fun after(ms: Long) {
            // Each call moves the virtual clock by ms plus 20 frames of 16 ms, i.e. 320 ms more;
            // the real sleeps give Glide's threads time but do not move the clock.
            looper.idleFor(Duration.ofMillis(ms))
            repeat(20) { looper.idleFor(Duration.ofMillis(16)); Thread.sleep(50) }
        }

        // Clock at 420 ms: the single player is playing, and the first image is shown.
        after(100)
        assertTrue(players.single().isPlaying)
        // oldest first, one image every 6 s
        assertEquals(Color.RED, colorOf(image))
        // Clock at 5740 ms, still under 6 s, so the image is still red.
        after(5000)
        assertEquals(Color.RED, colorOf(image))
        // Clock at 7060 ms, past 6 s, so the image is green.
        after(1000)
        assertEquals(Color.GREEN, colorOf(image))
        // Clock at 13380 ms, past 12 s, so the image is blue.
        after(6000)
        assertEquals(Color.BLUE, colorOf(image))

        // a tap shows the bars, which hide again on their own
        image.performClick()
        // After the tap, the fullscreen flag is cleared and the bars show.
        assertEquals(0, show.findViewById<View>(R.id.fullscreen_content).systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
        // Three seconds later, at 16700 ms, the flag is set again.
        after(3000)
        assertTrue(show.findViewById<View>(R.id.fullscreen_content).systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)

        // Clock at 20020 ms, past 18 s: the last image's time is over, and the finished dialog
        // shows.
        after(3000)
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(done.isShowing)
        assertEquals(show.getString(R.string.msg_slide_show_finished), done.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle()
        assertTrue(show.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(show).resultCode)
        // Pausing the activity must leave the player in the END state.
        controller.pause()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.single()).state)
    }

    @Test
    fun musicPlaysOnlyWhenNothingElsePlaysAndTheRingerIsNormal() {
        // Resets AppHost before this test builds the slide show directly, without launching the
        // app.
        AppHost.reset()
        val audio = context.getSystemService(AudioManager::class.java)
        // An empty image list, as only the music decision is checked here.
        val intent = Intent(context, SlideShowActivity::class.java).putStringArrayListExtra("image_path_list", arrayListOf())
        fun playsWith(ringer: Int, musicActive: Boolean): Boolean {
            audio.ringerMode = ringer
            shadowOf(audio).setIsMusicActive(musicActive)
            players.clear()
            // Runs the whole lifecycle, so each case's activity is torn down before the next case
            // starts.
            Robolectric.buildActivity(SlideShowActivity::class.java, intent).setup().pause().stop().destroy()
            // A created player counts as music having started.
            return players.isNotEmpty()
        }
        // Only a normal ringer with no other music playing creates a player.
        assertTrue(playsWith(AudioManager.RINGER_MODE_NORMAL, false))
        assertFalse(playsWith(AudioManager.RINGER_MODE_NORMAL, true))
        assertFalse(playsWith(AudioManager.RINGER_MODE_SILENT, false))
        assertFalse(playsWith(AudioManager.RINGER_MODE_VIBRATE, false))
    }
}
