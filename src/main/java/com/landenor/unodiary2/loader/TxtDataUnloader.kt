package com.landenor.unodiary2.loader

import android.content.Context
import android.content.Intent
import androidx.documentfile.provider.DocumentFile
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.utils.MyDateUtil

/**
 * Writes the diaries in the date range, oldest first, as plain text into the chosen folder.
 * Like the XML export, password diaries are left out.
 */
class TxtDataUnloader : DataUnloader() {

    override fun unloadData(context: Context): UnloadResult {
        val diaryList = DiaryDAO(context).selectDiaryByDateRange(mStartDate!!, mEndDate!!)
            .filter { !it.usePasswd }.reversed()
        // When nothing is exported, no file is created and the count stays 0.
        if (diaryList.isEmpty()) return UnloadResult()

        val txtFileName = "uno_diary_backup_${MyDateUtil.getFormattedCurrentDateTime("yyyy-MM-dd_HHmmss")}.txt"
        val txtFile = DocumentFile.fromTreeUri(context, outDirUri!!)
            ?.createFile("text/plain", txtFileName)

        txtFile?.uri?.let { uri ->
            context.contentResolver.openOutputStream(uri)?.bufferedWriter()?.use { w ->
                for (udi in diaryList) {
                    w.write(udi.getDiaryDateFmt("FULL"))
                    if (!udi.title.isNullOrEmpty()) w.write("  ${udi.title}")
                    w.write("\n\n${udi.diaryBody ?: ""}\n\n----------\n\n")
                }
            }
        }

        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, txtFile?.uri))

        return UnloadResult().also { it.unloadCount = diaryList.size }
    }
}
