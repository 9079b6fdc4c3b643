/*
 * Base for export writers: createUnloader picks a concrete unloader by ExportFileType, the caller
 * sets the date range and output directory, and unloadData returns the record count and the file
 * it produced, or null. outDirUri changes only through setOutDirUri, while the date fields stay
 * publicly writable.
 */
package com.landenor.unodiary2.loader

import android.content.Context
import android.net.Uri
import com.landenor.unodiary2.enums.ExportFileType
import java.io.File
import java.io.IOException

// 抽象クラス
abstract class DataUnloader
{
    // 抜き出す開始日
    var mStartDate: String? = null
    // 抜き出す終了日
    var mEndDate: String? = null
    // 書き出し先のディレクトリ(Uri指定)
    var outDirUri: Uri? = null
        private set

    fun setOutDirUri(uri: Uri?) {
        outDirUri = uri
    }

    // 結果クラス
    class UnloadResult
    {
        // データ数
        var unloadCount: Int = 0
        // 抜き出したファイル
        var resultFile: File? = null
    }

    // Either bound may be null, and the strings are stored exactly as passed, with no check of
    // their format here.
    fun setDateRange(start: String?, end: String?)
    {
        mStartDate = start
        mEndDate = end
    }

    @Throws(IOException::class)
    abstract fun unloadData(context: Context): UnloadResult?

    companion object {
        // 生成クラス
        fun createUnloader(type: ExportFileType): DataUnloader {

            val unloader: DataUnloader
            when (type) {
                ExportFileType.Txt -> { // テキスト
                    unloader = TxtDataUnloader()
                }
                ExportFileType.Xml -> { // XML
                    unloader = XmlDataUnloader()
                }
                ExportFileType.Zip -> { // ZIP
                    unloader = ZipDataUnloader()
                }
            }
            return unloader
        }
    }
}
