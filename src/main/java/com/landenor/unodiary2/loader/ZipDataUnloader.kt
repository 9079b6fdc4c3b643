/*
 * Builds a backup archive. It first exports the diaries to a temporary XML file via
 * XmlDataUnloader, then adds the attached image folders whose names fall in the date range. These
 * are zipped into a new timestamped file inside the document tree at outDirUri. The temporary XML
 * is deleted afterwards, and only the diary count is returned.
 */
package com.landenor.unodiary2.loader

import android.content.Context
import android.content.Intent
import androidx.documentfile.provider.DocumentFile
import com.landenor.unodiary2.G
import com.landenor.unodiary2.enums.ExportFileType
import com.landenor.unodiary2.loader.zip.ZipUtils
import com.landenor.unodiary2.utils.MyDateUtil
import java.io.File

class ZipDataUnloader : DataUnloader() {

    override fun unloadData(context: Context): UnloadResult {
        val entryList = ArrayList<File>()
        // 一時ファイルとしてXMLファイルをエクスポート
        val xmlFileUnloader = createUnloader(ExportFileType.Xml) as XmlDataUnloader
        xmlFileUnloader.setDateRange(mStartDate, mEndDate)
        val result = xmlFileUnloader.unloadData(context)

        // When nothing was exported, no archive is created and the returned result keeps its
        // default count.
        if (result.unloadCount == 0 || result.resultFile == null) {
            return UnloadResult()
        }

        entryList.add(result.resultFile!!)

        // Zipのアーカイブ対象に指定日付間にある添付画像をアーカイブリストに追加
        val imgDateDirs = File(context.filesDir, G.ATTACHED_IMAGES_DIR).listFiles()
        imgDateDirs?.let {
            for (dateDir in it) {
                // Folder names must start with an 8-character date comparable to mStartDate and
                // mEndDate. The check is inclusive and lexicographic, and names shorter than 8
                // characters throw.
                val dirDate = dateDir.name.substring(0, 8)
                if (dirDate.compareTo(mStartDate!!) >= 0 && dirDate.compareTo(mEndDate!!) <= 0) {
                    entryList.add(dateDir)
                }
            }
        }

        val zipFileName = "uno_diary_backup_${MyDateUtil.getFormattedCurrentDateTime("yyyy-MM-dd_HHmmss")}.zip"
        // outDirUri must be set before calling; the archive is created through DocumentFile
        // because the target is a document tree URI rather than a file path.
        val zipFile = DocumentFile.fromTreeUri(context, outDirUri!!)
            ?.createFile("application/zip", zipFileName)

        ZipUtils.zip(context.contentResolver, entryList, zipFile)

        // Asks the media scanner to index the new archive.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, zipFile?.uri))

        result.resultFile?.delete()

        // The result carries no file, because the archive lives in the document tree and the
        // temporary XML was just deleted.
        return UnloadResult().also { it.unloadCount = result.unloadCount }
    }
}
