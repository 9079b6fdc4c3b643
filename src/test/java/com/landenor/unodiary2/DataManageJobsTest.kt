/*
 * Robolectric tests of the data card's export, import and wipe jobs, started from the main screen.
 * A documents provider registered under AUTHORITY serves the folder in the cache, and pick answers
 * the screen's picker request with a Uri in it. The jobs report through an alert dialog, which
 * alert polls for while settling the main looper. Each test starts from a cleared database through
 * AppHost.reset and launch.
 */
package com.landenor.unodiary2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.loader.DataExportImportTest
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.utils.MyDateUtil
import com.landenor.unodiary2.utils.MyFileController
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** The data card's jobs (J16-J19), run through MainActivity and DataManageActivity. */
@RunWith(RobolectricTestRunner::class)
class DataManageJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The picked folder: exports land here, and imports read the files placed here.
     */
    private val folder = File(context.cacheDir, "picked").apply { mkdirs() }
    /**
     * Tree Uri of the folder's root. Import Uris are built under it from a file name.
     */
    private val tree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root")
    private lateinit var main: Activity
    /**
     * A new DAO on every access, always on the current application.
     */
    private val dao get() = DiaryDAO(context)

    @Before
    fun setUp() {
        // the system picker's side: a documents tree backed by [folder]
        Robolectric.setupContentProvider(DataExportImportTest.FolderProvider::class.java, AUTHORITY)
        AppHost.reset()
    }

    /**
     * dtm is the diary's last modify time, which the import options compare.
     */
    private fun put(date: String, body: String, dtm: String) = dao.forceInsertDiaryItem(UnoDiaryItem().apply {
        dataDiaryDate = date; title = "title $date"; diaryBody = body; lastModifyDtm = dtm; wrDevName = "dev"
    })

    /**
     * The image file inside the attached-image directory that prepareAttachedImagesStorage returns
     * for the date.
     */
    private fun image(date: String) = File(MyFileController.prepareAttachedImagesStorage(context, date), "01_x.jpg")

    /** Starts the app, taps the main screen's data card and opens the screen it starts. */
    private fun openDataManage(): Pair<DataManageActivity, Intent> {
        main = AppHost.launch().get()
        // Drops intents recorded during launch, so the next one is the data card's.
        shadowOf(main).clearNextStartedActivities()
        main.findViewById<View>(R.id.card_data_management).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The intent is returned too, so a test can send the screen's result back to the main
        // screen.
        return Robolectric.buildActivity(DataManageActivity::class.java, intent).setup().get() to intent
    }

    /**
     * performClick returns true only when a click listener ran.
     */
    private fun click(activity: Activity, id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    /** Hands the picker's answer to the launcher that started it, as Android does. */
    private fun pick(activity: Activity, action: String, uri: Uri) {
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(action, request.action)
        // RESULT_OK with the Uri as data is what the picker would return.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Waits for the alert that the job's worker shows, and gives its title and content. */
    private fun alert(): Pair<String, String> {
        // Up to 200 rounds of about 50 ms each, giving a worker thread time to post its alert.
        repeat(200) {
            AppHost.settle(1)
            val dlg = ShadowDialog.getLatestDialog()
            val title = dlg?.findViewById<TextView>(android.R.id.title)
            // The screen's own option dialogs have no title view, so only the job's alert passes
            // this check.
            if (dlg != null && dlg.isShowing && title != null) {
                // Dismissed so a later call does not see the same alert again as showing.
                dlg.dismiss()
                return title.text.toString() to dlg.findViewById<TextView>(android.R.id.message).text.trim().toString()
            }
        }
        throw AssertionError("no alert")
    }

    /** Takes all dates in the range dialog, exports to the picked folder and gives the alert. */
    private fun exportAll(activity: DataManageActivity): Pair<String, String> {
        click(activity, R.id.layout_select_export_date)
        AppHost.settle(1)
        val dlg = ShadowDialog.getLatestDialog() as AlertDialog
        // The all-dates box widens the range to every diary.
        dlg.findViewById<CheckBox>(R.id.chk_unload_all)!!.performClick()
        dlg.getButton(Dialog.BUTTON_POSITIVE).performClick()
        AppHost.settle(1)
        click(activity, R.id.btn_export)
        pick(activity, Intent.ACTION_OPEN_DOCUMENT_TREE, tree)
        return alert()
    }

    /**
     * Formats a string resource with its arguments, for example the done count with 3.
     */
    private fun text(id: Int, vararg args: Any) = context.getString(id).format(*args)

    @Test
    fun exportZipOfTheChosenRange() {
        put("20240101", "a", "2024010100000000")
        put("20240102a", "b", "2024010200000000")
        put("20240103", "c", "2024010300000000")
        image("20240102a").writeText("img")
        val (activity, _) = openDataManage()
        click(activity, R.id.panel_export)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sub_panel_export).visibility)

        // The range starts as today, which has no diary: a warning, and nothing is written.
        click(activity, R.id.btn_export)
        pick(activity, Intent.ACTION_OPEN_DOCUMENT_TREE, tree)
        assertEquals(text(R.string.msg_no_diary_to_export), alert().second)
        assertEquals(0, folder.listFiles()!!.size)

        assertEquals(text(R.string.msg_export_done_cnt, 3), exportAll(activity).second)
        val zip = folder.listFiles()!!.single()
        assertTrue(zip.name, zip.name.matches(Regex("uno_diary_backup_.*\\.zip")))
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        // Only the diary that has an image adds an entry, under its date key.
        assertEquals(setOf("UNO_DIARY_DATA.xml", "20240102a/01_x.jpg"), names.toSet())
    }

    @Test
    fun exportTxtOfTheChosenRange() {
        put("20240105", "first", "2024010500000000")
        put("20240110", "second", "2024011000000000")
        val (activity, _) = openDataManage()
        click(activity, R.id.panel_export)
        click(activity, R.id.layout_export_file_type)
        // Choosing txt updates the file type label below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.unload_type_txt).performClick()
        assertEquals(text(R.string.label_unload_opt1_2), activity.findViewById<TextView>(R.id.txt_unload_file_type).text)

        assertEquals(text(R.string.msg_export_done_cnt, 2), exportAll(activity).second)
        val txt = folder.listFiles()!!.single()
        assertTrue(txt.name, txt.name.endsWith(".txt"))
        assertTrue(txt.readText().contains("second"))
    }

    @Test
    fun importBackupUnderEachConflictOption() {
        put("20240101", "a1", "2024010200000000")
        put("20240102", "b1", "2024010200000000")
        // This modify time has fewer digits than the others, and it is counted as one data error
        // under every option.
        put("20240103", "short modify time", "20240103")
        image("20240102").writeText("img")
        val (activity, _) = openDataManage()
        // Exports everything into the folder to make the backup that each round imports.
        exportAll(activity)
        val backup = DocumentsContract.buildDocumentUriUsingTree(tree, folder.listFiles()!!.single().name)

        // One item of the option dialog a time: a newer local diary, and another removed with its image.
        click(activity, R.id.panel_import)
        val labels = listOf(R.string.label_load_opt_1, R.string.label_load_opt_2, R.string.label_load_opt_3)
        // Body of the first diary expected after each option: the first two keep the newer local
        // a2, the third takes a1 from the backup.
        val want = listOf("a2", "a2", "a1")
        for (item in 0..2) {
            // Each round first restores the same conflict: a local diary newer than the backup's,
            // and another diary marked deleted with its image folder removed.
            put("20240101", "a2", "2024010300000000")
            dao.changeToDeleted("20240102", "2024010300000000")
            MyFileController.removeDirectory(image("20240102").parentFile)
            click(activity, R.id.layout_import_option)
            val options = ShadowDialog.getLatestDialog() as AlertDialog
            // Picking an item closes the dialog and shows that option's label.
            shadowOf(options.listView).performItemClick(item)
            assertEquals(text(labels[item]), activity.findViewById<TextView>(R.id.txt_load_opt_sub).text)

            click(activity, R.id.btn_import)
            pick(activity, Intent.ACTION_OPEN_DOCUMENT, backup)
            val (title, message) = alert()
            assertEquals(text(R.string.msg_import_done), title)
            // The import counts are 1, 1 and 2. The third option also takes the first diary from
            // the backup.
            assertEquals(text(R.string.msg_import_done_cnt, listOf(1, 1, 2)[item]) + text(R.string.msg_data_error_cnt, 1), message)
            assertEquals(want[item], dao.selectDiaryByDate("20240101", false).diaryBody)
            assertEquals("b1", dao.selectDiaryByDate("20240102", false).diaryBody)
            // Under every option the removed diary returns with its body and its image.
            assertTrue(image("20240102").exists())
        }
    }

    @Test
    fun importRejectsWhatIsNotABackup() {
        val (activity, _) = openDataManage()
        click(activity, R.id.panel_import)
        File(folder, "notes.txt").writeText("x")
        click(activity, R.id.btn_import)
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, DocumentsContract.buildDocumentUriUsingTree(tree, "notes.txt"))
        // A plain text file is refused as not loadable.
        assertEquals(text(R.string.msg_not_loadable_file), alert().second)

        // A zip with one unrelated entry is opened but fails to import.
        ZipOutputStream(File(folder, "other.zip").outputStream()).use { it.putNextEntry(java.util.zip.ZipEntry("a.txt")) }
        click(activity, R.id.btn_import)
        pick(activity, Intent.ACTION_OPEN_DOCUMENT, DocumentsContract.buildDocumentUriUsingTree(tree, "other.zip"))
        assertEquals(text(R.string.msg_fail_to_import), alert().first)
        // A null first date shows that neither attempt added any diary.
        assertEquals(null, dao.firstDiaryDate)
    }

    @Test
    fun wipeAllDataAndReturnToAnEmptySummary() {
        val today = MyDateUtil.getCurrentDate()
        put(today, "a", today + "00000000")
        dao.saveSyncInfo("pc", today + "00000000")
        image(today).writeText("img")
        val (activity, intent) = openDataManage()
        // Before the wipe, the main screen reports today's diary as written.
        assertEquals(text(R.string.write_today_diary), main.findViewById<TextView>(R.id.write_btn_sub_text1).text)
        click(activity, R.id.panel_data_init)
        val button = activity.findViewById<View>(R.id.btn_init_data)
        // The wipe button stays disabled until the diary-data box is checked.
        assertFalse(button.isEnabled)
        click(activity, R.id.chk_del_diary_data)
        assertTrue(button.isEnabled)

        click(activity, R.id.btn_init_data)
        val confirm = ShadowDialog.getLatestDialog()
        assertEquals(text(R.string.msg_data_truncate_confirm), confirm.findViewById<TextView>(android.R.id.title).text)
        confirm.findViewById<View>(android.R.id.button1).performClick()
        AppHost.settle()
        // Advancing the looper clock by a second runs work the wipe posts with a delay.
        shadowOf(activity.mainLooper).idleFor(Duration.ofSeconds(1))
        assertEquals(text(R.string.msg_all_data_removed), alert().second)
        assertEquals(null, dao.firstDiaryDate)
        assertEquals(null, dao.lastSyncDate)
        // Diaries, sync info and the attached-image folders are all gone.
        assertEquals(0, File(context.filesDir, "AttachedImages").listFiles()!!.size)

        activity.onBackPressedDispatcher.onBackPressed()
        // Back sets RESULT_OK, which the main screen treats as a request to refresh its summary.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        shadowOf(main).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        AppHost.settle()
        assertEquals(text(R.string.no_write_today_diary), main.findViewById<TextView>(R.id.write_btn_sub_text1).text)
        assertEquals(text(R.string.no_wrote_diary), main.findViewById<TextView>(R.id.read_btn_sub_text).text)
    }

    companion object {
        /**
         * Authority under which the picked-folder provider is registered and the tree Uri is
         * built.
         */
        const val AUTHORITY = "test.picked"
    }
}
