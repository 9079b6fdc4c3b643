/*
 * Exercises the backup path end to end under Robolectric. Diaries are written through the DAO,
 * DataUnloadWorker exports a date range as a zip or text file into a folder picked through the
 * storage access framework, and DataLoadWorker reads the zip back. A small content provider plays
 * the picked folder and maps document ids to files in a cache directory. Work runs on
 * WorkManager's single-thread executor, while waitFor pumps the main looper until the worker's
 * callback, posted there, reports.
 */
package com.landenor.unodiary2.loader

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.dao.DiaryDB
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.ConflictOptions
import com.landenor.unodiary2.enums.ExportFileType
import com.landenor.unodiary2.enums.ImportFileType
import com.landenor.unodiary2.enums.Weather
import com.landenor.unodiary2.utils.MyFileController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.Executors

/** Export through DataUnloadWorker into a SAF folder, import back through DataLoadWorker. */
@RunWith(RobolectricTestRunner::class)
class DataExportImportTest {
    private val context = RuntimeEnvironment.getApplication()
    private val folder = File(context.cacheDir, "picked").apply { mkdirs() }
    private lateinit var dao: DiaryDAO
    /**
     * Held at RESUMED for the whole test, so it never reports a stopped or destroyed lifecycle to
     * what the workers' run methods attach to it.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /** The folder the user picks (a documents tree), backed by a plain directory. */
    class FolderProvider : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
            val parent = extras!!.getParcelable(DocumentsContract.EXTRA_URI, Uri::class.java)!!
            val name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)!!
            return Bundle().apply {
                putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, name))
            }
        }
        /**
         * The document id is taken as a file name inside the picked directory. The mode string,
         * such as "w", is turned into ParcelFileDescriptor flags, and write modes create the file.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
            File(File(context!!.cacheDir, "picked"), DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        // Registers the provider under the authority that every tree uri below uses.
        Robolectric.setupContentProvider(FolderProvider::class.java, "test.folder")
        // WorkManager.initialize throws when an instance already exists, so the static singletons
        // left by a previous test are cleared by reflection first.
        listOf("sDelegatedInstance", "sDefaultInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        // A single background thread runs the workers, while callbacks posted to the main looper
        // run only when waitFor idles it.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        DiaryDB.getInstance(context).truncateDiaryTable()
        dao = DiaryDAO(context)
    }

    /**
     * Weather is set so the tests can check that it survives the round trip.
     */
    private fun put(date: String, body: String, dtm: String) = dao.forceInsertDiaryItem(UnoDiaryItem().apply {
        dataDiaryDate = date; title = "title $date"; diaryBody = body; lastModifyDtm = dtm
        wrDevName = "dev"; weather = Weather.SNOW
    })

    private fun export(type: ExportFileType): Pair<Int, File?> {
        // Clearing the folder lets singleOrNull return just this export's file, or null when
        // nothing was written.
        folder.listFiles()!!.forEach { it.delete() }
        // The value -1 marks that the callback has not come yet. The callback fails the test with
        // the worker's error text when it reports failure.
        var count = -1
        val unloader = DataUnloader.createUnloader(type).apply {
            setDateRange("20240101", "20240131")
            setOutDirUri(DocumentsContract.buildTreeDocumentUri("test.folder", "root"))
        }
        DataUnloadWorker.run(context, owner, unloader) { ok, n, err -> assertTrue(err, ok); count = n }
        waitFor { count != -1 }
        return count to folder.listFiles()!!.singleOrNull()
    }

    private fun import(zip: File, opt: ConflictOptions): DataLoadResult {
        var result: DataLoadResult? = null
        val loader = DataLoader.createLoader(context, ImportFileType.Zip)
        // The zip is addressed as a document inside the same tree the export wrote to.
        loader.setLoadProperty(DocumentsContract.buildDocumentUriUsingTree(
            DocumentsContract.buildTreeDocumentUri("test.folder", "root"), zip.name), opt)
        DataLoadWorker.run(context, owner, loader) { ok, r, err -> assertTrue(err, ok); result = r }
        waitFor { result != null }
        return result!!
    }

    private fun waitFor(done: () -> Boolean) {
        // Tries at most 500 rounds of idling the main looper and sleeping 10 ms, about five
        // seconds of sleep, before the test fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("the worker did not report")
    }

    /**
     * Returns null for a missing or soft-deleted diary, since deleted rows are not requested.
     */
    private fun body(date: String) = dao.selectDiaryByDate(date, false)?.diaryBody

    @Test
    fun zipExportReadBackUnderEachConflictOption() {
        put("20240101", "a1", "2024010200000000")
        put("20240102a", "b1", "2024010200000000")
        put("20240103", "c1", "2024010200000000")
        // This date lies outside 20240101 to 20240131, so only three diaries are exported.
        put("20240201", "out of range", "2024010200000000")
        // An attached image for the suffixed key checks that attachments travel in the zip and
        // come back to the same path.
        val image = File(MyFileController.prepareAttachedImagesStorage(context, "20240102a"), "01_x.jpg")
        image.writeText("img")

        val (count, zip) = export(ExportFileType.Zip)
        assertEquals(3, count)
        assertTrue(zip!!.name.matches(Regex("uno_diary_backup_.*\\.zip")))

        // Skip keeps what exists, Latest takes the newer one, Overwrite takes the file's.
        val expected = mapOf(
            ConflictOptions.Skip to listOf("a2", "b1", "c0", 1),
            ConflictOptions.Latest to listOf("a2", "b1", "c1", 2),
            ConflictOptions.Overwrite to listOf("a1", "b1", "c1", 3))
        // Each pass resets the local side before importing: 20240101 is newer than the export (a2
        // at 2024010300000000), 20240102a is soft-deleted with its image gone, and 20240103 is
        // older (c0 at 2024010100000000). So Latest keeps a2 but takes c1, while Skip keeps both
        // local bodies. The deleted diary is restored under every option, which gives the success
        // counts 1, 2 and 3.
        for ((opt, want) in expected) {
            put("20240101", "a2", "2024010300000000")
            dao.changeToDeleted("20240102a", "2024010300000000")
            MyFileController.removeDirectory(image.parentFile)
            put("20240103", "c0", "2024010100000000")

            val result = import(zip, opt)
            assertEquals(opt.name, want, listOf(body("20240101"), body("20240102a"), body("20240103"), result.mSuccess))
            assertEquals(Weather.SNOW, dao.selectDiaryByDate("20240102a", false)!!.weather)
            assertEquals(listOf(image.path), DiaryDAO.getAttachedImgPathList(context, "20240102a"))
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun zipImportShrinksALargePhotoAndTurnsItByItsExif() {
        put("20240101", "a1", "2024010200000000")
        val photo = File(MyFileController.prepareAttachedImagesStorage(context, "20240101"), "00_p.jpg")
        // Needs the native graphics mode set on this test, so the JPEG holds real pixels. The
        // landscape 1400 by 700 photo gets EXIF orientation 6, which marks it as turned a quarter
        // turn clockwise.
        photo.outputStream().use { Bitmap.createBitmap(1400, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(photo).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6") }.saveAttributes()
        val zip = export(ExportFileType.Zip).second!!
        // Both the row and the image directory are removed, so the import has to recreate the
        // photo file.
        DiaryDB.getInstance(context).truncateDiaryTable()
        MyFileController.removeDirectory(photo.parentFile)

        assertEquals(1, import(zip, ConflictOptions.Skip).mSuccess)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(photo.path, size)
        // Traced: turned upright, the photo is 700 by 1400. Scaling the long side to 1280 gives
        // 700 × 1280 / 1400 = 640, so the imported file is 640 by 1280.
        assertEquals(640 to 1280, size.outWidth to size.outHeight)
    }

    @Test
    fun txtExportWritesTheDiariesOfTheRange() {
        // With no diaries, the export reports 0 and leaves the folder empty.
        assertEquals(0 to null, export(ExportFileType.Txt))

        put("20240110", "second\nlines", "2024011000000000")
        put("20240105", "first", "2024010500000000")
        put("20240301", "out of range", "2024030100000000")
        // This password-protected diary is in range, yet its body must not appear in the text.
        dao.forceInsertDiaryItem(UnoDiaryItem().apply {
            dataDiaryDate = "20240106"; diaryBody = "secret"; lastModifyDtm = "2024010600000000"; usePasswd = true
        })

        val (count, txt) = export(ExportFileType.Txt)
        assertEquals(2, count)
        assertTrue(txt!!.name.matches(Regex("uno_diary_backup_.*\\.txt")))
        val text = txt.readText()
        // "first" (20240105) is written before the 20240110 body although it was inserted later,
        // so the text follows date order. The line break inside a body is kept.
        assertTrue(text, text.indexOf("first") in 0 until text.indexOf("second\nlines"))
        assertTrue(text.contains("title 20240110"))
        assertTrue(!text.contains("secret") && !text.contains("out of range"))
    }
}
