/*
 * Drives the diary screens from start to finish under Robolectric. Each test launches the app
 * through AppHost and clicks the main screen's cards. It rebuilds every started activity from its
 * recorded intent, then hands results back with receiveResult so the caller receives them as
 * Android would. Picked images come from PickerProvider, which serves files written to the cache's
 * picked folder and counts open descriptors in openFiles. Checks go through the visible texts,
 * through DiaryDAO rows and through each diary key's AttachedImages folder. Helpers run in a fixed
 * order: open a screen, fill it, save, then return its result.
 */
package com.landenor.unodiary2

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.OpenableColumns
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.dialog.ImageShowDialog
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.BkImageDisplayType
import com.landenor.unodiary2.enums.Emotions
import com.landenor.unodiary2.enums.Weather
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.worker.UnoDiarySaveWorker
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The diary jobs, run as a user runs them from the main screen: write (date picker, emotion and
 * weather dialogs), attach images, read, view images, modify, delete and details.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiaryJobsTest {
    /**
     * A getter, so each use reads the application of the running test rather than one captured
     * when the test instance was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a new DiaryDAO on every access; tests use it only to read or plant rows beside the
     * screens.
     */
    private val dao get() = DiaryDAO(context)
    /**
     * Sorted file names saved under a diary key, or null when the key's folder does not exist,
     * since File.list gives null for a missing directory; tests use the null to see that a moved
     * or deleted diary left no folder.
     */
    private fun images(date: String) = File(context.filesDir, "AttachedImages/$date").list()?.sorted()

    /** Serves picked images as the system picker's documents do: content Uris with a display name. */
    class PickerProvider : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, "picked/" + uri.lastPathSegment)
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        // Answers every query with one row, ignoring projection and selection: the Uri's last
        // segment as display name and the file's length as size, which is 0 for a missing file.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
                addRow(arrayOf(uri.lastPathSegment, file(uri).length()))
            }
        // Opens the file read-only and raises openFiles; the close listener, posted through a
        // main-looper Handler, lowers it again, so the count returns to zero only after the looper
        // has run once each descriptor is closed.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri),
            ParcelFileDescriptor.MODE_READ_ONLY, Handler(Looper.getMainLooper())) { openFiles-- }.also { openFiles++ }
        // Writes are not served: insert gives no Uri, and update and delete report zero rows.
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Writes a one-colour PNG of width by 30 pixels, making parent folders first; png(f,
     * Color.GREEN, 80) gives an 80 by 30 image whose every pixel decodes as green.
     */
    private fun png(file: File, color: Int, width: Int = 40) {
        file.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Small real PNG files (one colour each) behind content Uris of the picker provider. */
    private fun pickable(vararg names: Pair<String, Int>): List<Uri> {
        // Registers the provider under PICKER before any Uri is built, so resolver calls for those
        // Uris reach it; in a test that never calls this, picked Uris have no provider behind
        // them.
        Robolectric.setupContentProvider(PickerProvider::class.java, PICKER)
        return names.map { (name, color) ->
            png(File(context.cacheDir, "picked/$name"), color)
            Uri.parse("content://$PICKER/$name")
        }
    }

    /** Follows the activity that `from` started, as Android starts it. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): Pair<Intent, T> {
        // Takes an activity started for a result if there is one, else a plain start; it fails
        // unless the component is the expected class, then builds and sets up that class from the
        // same intent so its extras arrive unchanged.
        val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Hands the result of an activity started for a result back to the launcher of its caller. */
    private fun returnTo(caller: Activity, intent: Intent, callee: Activity) {
        // Passes the callee's recorded result code and intent to the caller against the same
        // request intent; it must run after the callee has finished, or there is no result to
        // pass.
        shadowOf(caller).receiveResult(intent, shadowOf(callee).resultCode, shadowOf(callee).resultIntent)
        AppHost.settle(2)
    }

    /**
     * Checks done up to rounds times with AppHost.settle(2) between checks and returns at the
     * first true; if it is still false after the last round, one more check fails with "timed
     * out". With the default, done runs at most 301 times.
     */
    private fun until(rounds: Int = 300, done: () -> Boolean) {
        repeat(rounds) { if (done()) return; AppHost.settle(2) }
        assertTrue("timed out", done())
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()
    /**
     * Trimmed message of the most recent dialog; it throws if that dialog has no
     * android.R.id.message view.
     */
    private fun alertText() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.trim().toString()

    private fun openWrite(main: Activity): Pair<Intent, WriteDiaryActivity> {
        // The write card starts WriteDiaryActivity; follow checks the class and builds it from
        // that intent.
        click(main, R.id.card_write_diary)
        return follow(main, WriteDiaryActivity::class.java)
    }

    /** Picks a date in the write screen's DatePickerDialog (month 1..12). */
    private fun pickDate(write: WriteDiaryActivity, year: Int, month: Int, day: Int) {
        AppHost.tap(write.findViewById(R.id.img_btn_date))
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so the one-based month is lowered by one:
        // pickDate(write, 2024, 5, 17) calls updateDate(2024, 4, 17) for May 17, 2024.
        picker.updateDate(year, month - 1, day)
        // The positive button confirms the chosen date, as a user would.
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        AppHost.settle(1)
    }

    /** Opens the dialog of the write screen's button and clicks one of its buttons. */
    private fun choose(write: WriteDiaryActivity, button: Int, choice: Int) {
        click(write, button)
        AppHost.settle(1)
        // Takes the newest DialogFragment, the one the click has just opened.
        val dialog = write.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        dialog.requireDialog().findViewById<View>(choice).performClick()
        AppHost.settle(1)
    }

    /** Hands the picked Uris to the write screen's picker launcher, as GetMultipleContents reads them. */
    private fun pick(write: WriteDiaryActivity, uris: List<Uri>) {
        // The attach item must start an ACTION_GET_CONTENT request for a result, which the action
        // assertion checks.
        write.onOptionsItemSelected(RoboMenuItem(R.id.action_img_attch))
        val request = shadowOf(write).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        // GetMultipleContents reads several picks from ClipData, so the first Uri seeds it and the
        // rest are added as items in order; uris must hold at least one Uri, since uris[0] is read
        // unconditionally.
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        // The result goes back against the same request with RESULT_OK, so the screen's registered
        // launcher receives it.
        shadowOf(write).receiveResult(request, Activity.RESULT_OK, Intent().apply { clipData = clip })
        AppHost.settle(1)
    }

    private fun save(write: WriteDiaryActivity) {
        write.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // A save ends in one of two ways: success finishes the screen and failure shows a
        // SweetAlertDialog; waiting for either returns on a failure at once instead of running
        // until the timeout.
        until { write.isFinishing || ShadowDialog.getLatestDialog() is SweetAlertDialog }
    }

    /** Writes a diary from the main screen's write card; returns the saved item. */
    private fun writeDiary(main: Activity, title: String, body: String, date: Triple<Int, Int, Int>, uris: List<Uri> = listOf()): UnoDiaryItem {
        val (intent, write) = openWrite(main)
        write.findViewById<EditText>(R.id.edit_title).setText(title)
        write.findViewById<EditText>(R.id.edit_body).setText(body)
        pickDate(write, date.first, date.second, date.third)
        if (uris.isNotEmpty()) pick(write, uris)
        save(write)
        // Only a successful save leaves RESULT_OK, so a failed save stops this helper here.
        assertEquals(Activity.RESULT_OK, shadowOf(write).resultCode)
        returnTo(main, intent, write)
        // The item is read back from the result intent, so its key includes any slot letter added
        // on save, e.g. "20240517a" for a day's second diary.
        return UnoDiaryItem.getFromIntent(shadowOf(write).resultIntent)!!
    }

    /** Opens the diary with the title from the main screen's read card and the diary list. */
    private fun openRead(main: Activity, title: String): Pair<Intent, ReadDiaryActivity> {
        click(main, R.id.card_read_diary)
        val list = follow(main, DiaryListActivity::class.java).second
        AppHost.settle(2)
        // The list's first fragment view is taken as the RecyclerView of diary rows.
        val rows = list.supportFragmentManager.fragments.first().view as RecyclerView
        // Every row must already be laid out, since findViewHolderForAdapterPosition gives null
        // for an unbound position and the !! then fails; of the rows whose texts contain the
        // title, the last one is opened.
        val row = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .last { title in AppHost.texts(it) }
        row.performClick()
        // The read screen is built from the list's intent and settled before use.
        return follow(list, ReadDiaryActivity::class.java).also { AppHost.settle() }
    }

    @Test
    fun writeNewDiary() {
        val main = AppHost.launch().get()
        val (intent, write) = openWrite(main)
        write.findViewById<EditText>(R.id.edit_title).setText("Picnic")
        write.findViewById<EditText>(R.id.edit_body).setText("A day by the lake.")
        // This date shows as "Friday, May 17, 2024" and becomes the key "20240517" on save.
        pickDate(write, 2024, 5, 17)
        choose(write, R.id.img_btn_emotion, R.id.btn_emo_love)
        choose(write, R.id.img_btn_weather, R.id.btn_weather_rain)
        assertTrue("Friday, May 17, 2024" in AppHost.texts(write.window.decorView))
        // The write screen shows the false variant of each icon; the read screen test expects the
        // true variant.
        assertEquals(Emotions.LOVE.getDrawableResId(false),
            shadowOf(write.findViewById<ImageView>(R.id.img_btn_emotion).drawable).createdFromResId)
        assertEquals(Weather.RAIN.getDrawableResID(false),
            shadowOf(write.findViewById<ImageView>(R.id.img_btn_weather).drawable).createdFromResId)
        save(write)

        assertEquals(write.getString(R.string.msg_save_done), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(write).resultCode)
        // The first diary of a day takes the bare yyyyMMdd key, with no slot letter.
        assertEquals("20240517", UnoDiaryItem.getFromIntent(shadowOf(write).resultIntent)!!.dataDiaryDate)
        // With false, the live row is looked up; the delete and modify tests pass true to reach
        // rows marked deleted.
        val row = dao.selectDiaryByDate("20240517", false)!!
        assertEquals(listOf("Picnic", "A day by the lake.", Emotions.LOVE, Weather.RAIN, false),
            listOf(row.title, row.diaryBody, row.emotion, row.weather, row.isDeleted))
        // Once the result is returned, the main screen shows the new diary's date.
        returnTo(main, intent, write)
        assertTrue(AppHost.texts(main.window.decorView).any { "May 17, 2024" in it })
    }

    /** Two saves queued before either runs: each work saves its own diary. */
    @Test
    fun savesQueuedTogetherKeepTheirOwnDiaries() {
        val main = AppHost.launch().get() as MainActivity
        val saved = mutableListOf<String>()
        for ((date, title) in listOf("20240510" to "First", "20240511" to "Second")) {
            // lastModifyDtm is the date followed by eight digits, e.g. "2024051010000000";
            // diaryDetails reads characters 8 to 13 of this form as a time, here 10:00:00.
            val udi = UnoDiaryItem().apply { dataDiaryDate = date; this.title = title; diaryBody = title; lastModifyDtm = "${date}10000000" }
            // Both runs are started in the loop before the test waits at all; the callback records
            // the key of each successful save, and the assertion below catches any key stored
            // under the other item's title.
            UnoDiarySaveWorker.run(context, main, true, date, udi, listOf()) { ok, u, _ -> if (ok) saved += u.dataDiaryDate }
        }
        // Waits for both callbacks, in whatever order they come.
        until { saved.size == 2 }
        assertEquals(listOf("First", "Second"), listOf("20240510", "20240511").map { dao.selectDiaryByDate(it, false)?.title })
    }

    @Test
    fun writeRules() {
        val main = AppHost.launch().get()
        // An empty body is refused and nothing is stored.
        val write = openWrite(main).second
        write.findViewById<EditText>(R.id.edit_title).setText("Only a title")
        // Only the title was filled in, so the body is empty at this save.
        write.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        AppHost.settle()
        assertEquals(write.getString(R.string.msg_input_cntn), ShadowToast.getTextOfLatestToast())
        assertFalse(write.isFinishing)
        assertTrue(dao.selectDiary().isEmpty())
        // Back with unsaved text warns first; leaving then closes without saving.
        write.onBackPressedDispatcher.onBackPressed()
        assertFalse(write.isFinishing)
        assertEquals(write.getString(R.string.msg_exit_without_save), alertText())
        // button1 is the dialog's positive button, here the choice to leave without saving.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        assertTrue(write.isFinishing)
        assertTrue(dao.selectDiary().isEmpty())
        // An untouched screen closes at once.
        val untouched = openWrite(main).second
        untouched.onBackPressedDispatcher.onBackPressed()
        assertTrue(untouched.isFinishing)
        // Turned while saving: the screen made anew takes the save's result, closes its dialog and returns.
        click(main, R.id.card_write_diary)
        // Built by hand instead of through follow, so the controller is kept for recreate below.
        val ctl = Robolectric.buildActivity(WriteDiaryActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup()
        ctl.get().findViewById<EditText>(R.id.edit_body).setText("Turned")
        // The save is started but not awaited, so it is still running when the activity is
        // recreated.
        ctl.get().onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        // recreate destroys the activity and builds a new one from the same intent; the new
        // instance must take up the running save's result.
        val turned = ctl.recreate().get()
        until { turned.isFinishing }
        // The dialog that the first instance opened must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Turned", UnoDiaryItem.getFromIntent(shadowOf(turned).resultIntent)!!.diaryBody)
    }

    @Test
    fun sameDayDiariesGetSlotKeysUntilTheDayIsFull() {
        val main = AppHost.launch().get()
        val may17 = Triple(2024, 5, 17)
        assertEquals("20240517", writeDiary(main, "First", "one", may17).dataDiaryDate)
        // The second diary of the same day gets the slot letter a.
        assertEquals("20240517a", writeDiary(main, "Second", "two", may17).dataDiaryDate)
        assertEquals(2, dao.getDiaryCount("20240517"))
        // Fill the remaining slots of the day; the next diary fails with the day's message.
        for (slot in "bcdefghijklmnopqrstuvwxy") dao.forceInsertDiaryItem(UnoDiaryItem().apply {
            // forceInsertDiaryItem stores the rows directly, without the write screen, so they
            // carry only a key, a body and a time.
            dataDiaryDate = "20240517$slot"; diaryBody = "x"; lastModifyDtm = "2024051700000000"
        })
        val write = openWrite(main).second
        write.findViewById<EditText>(R.id.edit_body).setText("one too many")
        pickDate(write, 2024, 5, 17)
        // save returns on the failure dialog, since the screen stays open.
        save(write)
        assertFalse(write.isFinishing)
        assertEquals(write.getString(R.string.label_fail_to_save),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.title).text.toString())
        // The failure message names the full date of the day.
        assertTrue("May 17, 2024" in alertText())
        // Still 26 rows: the refused diary stored nothing.
        assertEquals(26, dao.getDiaryCount("20240517"))
    }

    @Test
    fun attachImages() {
        val main = AppHost.launch().get()
        val (_, write) = openWrite(main)
        write.findViewById<EditText>(R.id.edit_body).setText("Boats")
        pickDate(write, 2024, 5, 17)
        pick(write, pickable("lake.png" to Color.BLUE, "boat.png" to Color.RED, "dock.png" to Color.GREEN))
        val list = write.findViewById<RecyclerView>(R.id.att_image_list)
        assertEquals(View.VISIBLE, list.visibility)
        // One list row for each picked Uri.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, write.findViewById<View>(R.id.img_view_background).visibility)
        // Tapping the first image opens it; its remove button takes it out of the list.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.img_attached).performClick()
        AppHost.settle(2)
        // Tapping the first picture, lake.png, opens it as the only ImageShowDialog.
        val shown = write.supportFragmentManager.fragments.filterIsInstance<ImageShowDialog>().single()
        shown.requireDialog().findViewById<View>(R.id.btn_remove_image).performClick()
        AppHost.settle(1)
        // Removing lake leaves boat and dock, so the list drops from 3 to 2.
        assertEquals(2, list.adapter!!.itemCount)
        save(write)

        // The remaining images are copied, renamed in list order, and decode to their colours.
        assertEquals(listOf("00_boat.png", "01_dock.png"), images("20240517"))
        // The dock copy is decoded at pixel (5, 5), inside the 40 by 30 image; green there shows
        // the copy holds the real image data.
        val copied = android.graphics.BitmapFactory.decodeFile(File(context.filesDir, "AttachedImages/20240517/01_dock.png").path)
        assertEquals(Color.GREEN, copied.getPixel(5, 5))
    }

    @Test
    fun attachGifAndUnreadableImage() {
        val main = AppHost.launch().get()
        // A GIF is copied byte for byte, and the picked file is closed again.
        openFiles = 0
        // openFiles was zeroed just above because the companion count outlives a single test. The
        // Base64 text is decoded into the bytes saved as dot.gif, and the copy is compared with
        // exactly these bytes.
        val gif = Base64.decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", Base64.DEFAULT)
        // Mixes a provider-written PNG with a GIF Uri whose file is written on the next line;
        // pickable also registers the provider that both Uris need.
        val uris = pickable("lake.png" to Color.BLUE) + Uri.parse("content://$PICKER/dot.gif")
        File(context.cacheDir, "picked/dot.gif").writeBytes(gif)
        writeDiary(main, "Dots", "A dot.", Triple(2024, 5, 17), uris)
        // The GIF keeps its .gif name and takes position 01 after the PNG.
        assertEquals(listOf("00_lake.png", "01_dot.gif"), images("20240517"))
        assertTrue(gif.contentEquals(File(context.filesDir, "AttachedImages/20240517/01_dot.gif").readBytes()))
        // Every descriptor that openFile gave out was closed, and its close listener has run.
        assertEquals(0, openFiles)
        // A picked file that is no image is reported, and the diary stays open.
        File(context.cacheDir, "picked/broken.png").writeText("not an image")
        val write = openWrite(main).second
        write.findViewById<EditText>(R.id.edit_body).setText("Broken")
        pickDate(write, 2024, 5, 18)
        // broken.png holds plain text under a .png name and is served by the provider registered
        // earlier in this test.
        pick(write, listOf(Uri.parse("content://$PICKER/broken.png")))
        save(write)
        // The failure dialog shows this exact message.
        assertEquals("decodeFileDescriptor fail", alertText())
        assertFalse(write.isFinishing)
    }

    @Test
    fun imageLimitWarns() {
        val main = AppHost.launch().get()
        val write = openWrite(main).second
        // 101 Uris with no files behind them and no provider registered in this test, so only the
        // count and the warning are checked.
        pick(write, (1..101).map { Uri.parse("content://$PICKER/p$it.png") })
        // The warning is formatted with the limit 100, and only the first 100 Uris are kept.
        assertEquals(write.getString(R.string.msg_max_img_limit, 100), alertText())
        assertEquals(100, write.findViewById<RecyclerView>(R.id.att_image_list).adapter!!.itemCount)
        // At the limit the picker is not opened again.
        ShadowDialog.reset()
        // After the recorded dialogs are cleared, alertText below can only read a dialog opened by
        // this selection.
        write.onOptionsItemSelected(RoboMenuItem(R.id.action_img_attch))
        // null means no picker request was started.
        assertNull(shadowOf(write).nextStartedActivityForResult)
        assertEquals(write.getString(R.string.msg_max_img_limit, 100), alertText())
    }

    @Test
    fun readDiaryWithImages() {
        val main = AppHost.launch().get()
        val uris = pickable("lake.png" to Color.BLUE, "boat.png" to Color.RED)
        writeDiary(main, "Picnic", "A day by the lake.", Triple(2024, 5, 17), uris)
        val read = openRead(main, "Picnic").second
        val texts = AppHost.texts(read.window.decorView)
        // "1/2" is the indicator for the first of two pages.
        assertTrue(texts.containsAll(listOf("Picnic", "Friday, May 17, 2024", "A day by the lake.", "1/2")))
        val pager = read.findViewById<ViewPager>(R.id.view_pager_img)
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(2, pager.adapter!!.count)
        // Moving to the second page makes the indicator "2/2": the position plus one, over the
        // page count.
        pager.currentItem = 1
        AppHost.settle(1)
        assertEquals("2/2", read.findViewById<TextView>(R.id.txt_pager_indicator).text.toString())
    }

    @Test
    fun readDiaryBackgroundFromSettings() {
        val main = AppHost.launch().get()
        // The Pair is used directly: first is the intent for returnTo, second is the screen.
        val write = openWrite(main)
        choose(write.second, R.id.img_btn_emotion, R.id.btn_emo_happy)
        choose(write.second, R.id.img_btn_weather, R.id.btn_weather_snow)
        write.second.findViewById<EditText>(R.id.edit_title).setText("Plain")
        write.second.findViewById<EditText>(R.id.edit_body).setText("No pictures today.")
        save(write.second)
        returnTo(main, write.first, write.second)

        // Automatic: a seasonal picture; the pager and its indicator are hidden; both icons show.
        var read = openRead(main, "Plain").second
        val background = read.findViewById<ImageView>(R.id.img_view_attached)
        assertEquals(View.VISIBLE, background.visibility)
        assertNotNull(background.drawable)
        assertEquals(View.GONE, read.findViewById<View>(R.id.view_pager_img).visibility)
        assertEquals(View.INVISIBLE, read.findViewById<View>(R.id.txt_pager_indicator).visibility)
        // The read screen shows the true variant of each icon, where the write screen used the
        // false one.
        assertEquals(Emotions.HAPPY.getDrawableResId(true),
            shadowOf(read.findViewById<ImageView>(R.id.iv_emotion).drawable).createdFromResId)
        assertEquals(Weather.SNOW.getDrawableResID(true),
            shadowOf(read.findViewById<ImageView>(R.id.iv_weather).drawable).createdFromResId)

        // A user image: that picture is shown.
        val userImage = File(context.filesDir, "DefBackImages/mine.png").also { png(it, Color.GREEN, 80) }
        MySettings.setBKImageDspType(context, BkImageDisplayType.UserImage)
        MySettings.setUserBKImagePathList(context, listOf(userImage.path))
        read = openRead(main, "Plain").second
        val drawn = read.findViewById<ImageView>(R.id.img_view_attached).drawable as BitmapDrawable
        // Samples the centre pixel of the drawn bitmap; green shows that the user's file was
        // drawn.
        assertEquals(Color.GREEN, drawn.bitmap.getPixel(drawn.bitmap.width / 2, drawn.bitmap.height / 2))

        // User images chosen but none left: back to automatic pictures.
        MySettings.setUserBKImagePathList(context, listOf())
        // The type stays UserImage while its list is now empty.
        read = openRead(main, "Plain").second
        assertNotNull(read.findViewById<ImageView>(R.id.img_view_attached).drawable)
        // Opening the read screen with no user image left stores Auto as the type again.
        assertEquals(BkImageDisplayType.Auto, MySettings.getBKImageDspType(context))
    }

    @Test
    fun viewImages() {
        val main = AppHost.launch().get()
        val uris = pickable("a.png" to Color.BLUE, "b.png" to Color.RED, "c.png" to Color.GREEN)
        writeDiary(main, "Trip", "Three photos.", Triple(2024, 5, 17), uris)
        val read = openRead(main, "Trip").second
        val pager = read.findViewById<ViewPager>(R.id.view_pager_img)
        // Jumps to the second page without animation.
        pager.setCurrentItem(1, false)
        // ViewPager keeps neighbouring pages as children too; after settling, the page on screen
        // is the child whose left edge equals the pager's scrollX, and its image is tapped.
        AppHost.settle(1)
        (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == pager.scrollX }
            .findViewById<View>(R.id.img_view).performClick()

        val (intent, viewer) = follow(read, ImageViewerActivity::class.java)
        AppHost.settle()
        // The tapped page's index travels as the select_position extra.
        assertEquals(1, intent.getIntExtra("select_position", -1))
        val vp = viewer.findViewById<ViewPager2>(R.id.viewpager)
        val thumbs = viewer.findViewById<RecyclerView>(R.id.list_thumbs).adapter as ThumbNailAdapter
        // In order: the pager is at page 1, with three pages and three thumbnails, and thumbnail 1
        // is marked current.
        assertEquals(listOf(1, 3, 3, 1), listOf(vp.currentItem, vp.adapter!!.itemCount, thumbs.itemCount, thumbs.currentPos))
        // Swiping moves to another image and its thumbnail.
        vp.setCurrentItem(2, false)
        AppHost.settle(1)
        // The thumbnail strip follows the pager to position 2.
        assertEquals(2, thumbs.currentPos)
        // Tapping a thumbnail shows its image.
        val strip = viewer.findViewById<RecyclerView>(R.id.list_thumbs)
        strip.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The thumbnail click moves the pager at once, before any settle.
        assertEquals(0, vp.currentItem)
        vp.setCurrentItem(2, false)
        AppHost.settle(1)

        // A double tap zooms in: no swiping while zoomed; another double tap zooms out.
        val page = ((vp.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2) as ImageViewerAdapter.ImageViewHolder).dataBinding.imageView
        // The page is the image view of position 2, taken from ViewPager2's inner RecyclerView.
        // Two taps land at point (60, 60): down at 0 ms, up at 30 ms, down at 100 ms and up at 130
        // ms after t, all with t as their down time.
        fun doubleTap() {
            val t = SystemClock.uptimeMillis()
            listOf(0L to MotionEvent.ACTION_DOWN, 30L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 130L to MotionEvent.ACTION_UP)
                .forEach { (d, action) -> page.dispatchTouchEvent(MotionEvent.obtain(t, t + d, action, 60f, 60f, 0)) }
            AppHost.settle(1)
        }
        doubleTap()
        assertTrue(page.isZoomed)
        // While zoomed, the pager's user input is off; the second double tap turns it back on.
        assertFalse(vp.isUserInputEnabled)
        doubleTap()
        assertFalse(page.isZoomed)
        assertTrue(vp.isUserInputEnabled)
    }

    @Test
    fun modifyDiary() {
        val main = AppHost.launch().get()
        writeDiary(main, "Picnic", "A day by the lake.", Triple(2024, 5, 17), pickable("lake.png" to Color.BLUE))
        val read = openRead(main, "Picnic").second
        // The modify item starts the write screen filled with this diary.
        read.onOptionsItemSelected(RoboMenuItem(R.id.action_modify))
        // Declared with var, so the second round below can reuse the names.
        var (intent, write) = follow(read, WriteDiaryActivity::class.java)
        assertTrue(AppHost.texts(write.window.decorView).containsAll(listOf("Picnic", "A day by the lake.", "Friday, May 17, 2024")))
        write.findViewById<EditText>(R.id.edit_body).setText("A day by the sea.")
        save(write)
        // The result goes back to the read screen, which then shows the new body.
        returnTo(read, intent, write)
        assertEquals("A day by the sea.", dao.selectDiaryByDate("20240517", false)!!.diaryBody)
        assertTrue("A day by the sea." in AppHost.texts(read.window.decorView))

        // A changed date moves the row and its images to the new day.
        read.onOptionsItemSelected(RoboMenuItem(R.id.action_modify))
        follow(read, WriteDiaryActivity::class.java).let { intent = it.first; write = it.second }
        // Moving the diary to June 2 changes its key to "20240602".
        pickDate(write, 2024, 6, 2)
        save(write)
        returnTo(read, intent, write)
        // The old key remains only as a row marked deleted.
        assertTrue(dao.selectDiaryByDate("20240517", true)!!.isDeleted)
        assertEquals("A day by the sea.", dao.selectDiaryByDate("20240602", false)!!.diaryBody)
        // The old image folder is gone; its file now sits under the new key with the same name.
        assertNull(images("20240517"))
        assertEquals(listOf("00_lake.png"), images("20240602"))
        assertTrue("Sunday, June 2, 2024" in AppHost.texts(read.window.decorView))
        // The read screen now pages the one moved image.
        assertEquals(1, read.findViewById<ViewPager>(R.id.view_pager_img).adapter!!.count)
    }

    @Test
    fun deleteDiary() {
        val main = AppHost.launch().get()
        writeDiary(main, "Picnic", "A day by the lake.", Triple(2024, 5, 17), pickable("lake.png" to Color.BLUE))
        val (intent, read) = openRead(main, "Picnic")
        read.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        assertEquals(read.getString(R.string.msg_delete_confirm), alertText())
        assertFalse(read.isFinishing)
        // The positive button confirms the deletion.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))

        assertEquals(read.getString(R.string.msg_delete_done), ShadowToast.getTextOfLatestToast())
        assertTrue(read.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(read).resultCode)
        assertTrue(UnoDiaryItem.getFromIntent(shadowOf(read).resultIntent)!!.isDeleted)
        // The row remains, marked deleted, while the queries below leave it out of counts, lists
        // and the last date.
        assertTrue(dao.selectDiaryByDate("20240517", true)!!.isDeleted)
        assertNull(images("20240517"))
        assertTrue(dao.selectDiary().isEmpty())
        // The range spans all of 2024, so a count of 0 means no live diary that year.
        assertEquals(0, dao.getDiaryCountWithinTerm("20240101", "20241231"))
        assertNull(dao.getLastDiaryDate())
        click(main, R.id.card_read_diary)
        val list = follow(main, DiaryListActivity::class.java).second
        AppHost.settle(2)
        // The diary list no longer shows the title.
        assertFalse("Picnic" in AppHost.texts(list.window.decorView))
    }

    @Test
    fun diaryDetails() {
        val main = AppHost.launch().get()
        val saved = writeDiary(main, "Picnic", "A day by the lake.", Triple(2024, 5, 17))
        val read = openRead(main, "Picnic").second
        read.onOptionsItemSelected(RoboMenuItem(R.id.action_details))
        val dtm = saved.lastModifyDtm
        // lastModifyDtm holds yyyyMMdd followed by the time, and characters 8 to 13 become
        // HH:mm:ss, e.g. "2024051714302500" gives "14:30:25".
        val time = "${dtm.substring(8, 10)}:${dtm.substring(10, 12)}:${dtm.substring(12, 14)}"
        val text = alertText()
        // The details also name the writing device as "Android (" plus Build.MODEL; the full text
        // serves as the failure message.
        assertTrue(text, time in text && "Android (${android.os.Build.MODEL})" in text)
    }

    companion object {
        /**
         * Authority that the provider is registered under and that every picked Uri uses.
         */
        const val PICKER = "com.landenor.unodiary2.test.picker"
        /**
         * Count of descriptors PickerProvider has opened and not yet closed; it lives in the
         * companion, so the provider instance and the test share it.
         */
        var openFiles = 0
    }
}
