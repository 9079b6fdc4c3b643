/*
 * Restores a ZIP backup. It checks the archive, extracts its XML into the cache directory and
 * imports it through XmlDataLoader in ZIP mode. It then clears and restores the attached images
 * for every imported date from the archive. Image errors are reported in mImgError on the returned
 * result.
 */
package com.landenor.unodiary2.loader

import android.content.Context
import android.net.Uri
import com.landenor.unodiary2.G
import com.landenor.unodiary2.enums.ImportFileType
import com.landenor.unodiary2.loader.zip.UnoImageUnzipper
import com.landenor.unodiary2.loader.zip.ZipUtils
import com.landenor.unodiary2.utils.MyFileController
import java.io.File
import java.io.IOException

/**
 * ZIP形式からXMLとデータベースへ画像を復元する
 * 最初にバックアップしたXMLをリストアするメソッドを呼び出すロジック
 */
class ZipDataLoader(private val context: Context) : DataLoader() {

    override fun loadData(): DataLoadResult? {
        val result: DataLoadResult

        if (!ZipUtils.isValidZipFile(context, mFileUri)) {
            // An invalid archive throws IOException with no message before anything is extracted.
            throw IOException()
        }

        val outDir = context.cacheDir
        val xmlFile = ZipUtils.unzipXmlFile(context, outDir, mFileUri)

        val xmlLoader = createLoader(context, ImportFileType.Xml) as XmlDataLoader
        val uri = Uri.fromFile(xmlFile)
        // Passes the conflict option on; loadData(xmlFile, null) reads mLoadOpt and throws if it
        // is unset.
        xmlLoader.setLoadProperty(uri, mLoadOpt)
        result = xmlLoader.loadData(xmlFile, null)!!

        // ここでいったん、ZIPから読み込んだ日記の添付画像を削除（上書きするため）
        val listDiaryDate = xmlLoader.listAddedDiaryDate
        // Only dates the import actually accepted are cleared, so diaries skipped by the conflict
        // option keep their current images.
        for (diaryDate in listDiaryDate) {
            val imgDir = MyFileController.getAttachedImageStorage(context, diaryDate)
            MyFileController.removeDirectory(imgDir)
        }

        val attachedImagesDir = File(context.filesDir, G.ATTACHED_IMAGES_DIR)
        // UnoImageUnzipper receives the same date list as well as the target directory.
        result.mImgError = UnoImageUnzipper(context, listDiaryDate).unzip(attachedImagesDir, mFileUri)

        // 一時ファイルを削除
        if (xmlFile!!.exists()) xmlFile.delete()

        return result
    }

    companion object {
        const val XML_FILE_NAME = "UNO_DIARY_DATA.xml"
    }
}
