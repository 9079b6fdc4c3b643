/*
 * Writes the diaries between mStartDate and mEndDate into a temporary XML file in the cache
 * directory, in the format XmlDataLoader reads. The root carries Android as DEVICE_TYPE and
 * XML_LOADER_VERSION as VERSION. writeElements emits one DIARY_ITEM per diary without a password,
 * and attachElement writes each field as its own child element. The returned UnloadResult holds
 * the written count and the file, which ZipDataUnloader packs and then deletes.
 */
package com.landenor.unodiary2.loader

import android.content.Context
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.Devices
import java.io.File
import java.io.FileOutputStream
import org.kxml2.io.KXmlSerializer
import org.xmlpull.v1.XmlSerializer

class XmlDataUnloader : DataUnloader() {

    private fun unloadData(context: Context, outFile: File): Int {
        val dao = DiaryDAO(context)
        // mStartDate and mEndDate must be set before calling, or the !! throws.
        var diaryList = dao.selectDiaryByDateRange(mStartDate!!, mEndDate!!)
        // With no diaries in range no file is opened, so resultFile names a path that may not
        // exist; callers check unloadCount first.
        if (diaryList.isEmpty()) return 0

        val fos = FileOutputStream(outFile)
        val xmlSerializer = KXmlSerializer()
        var diaryCount: Int

        xmlSerializer.let {
            it.setOutput(fos, "UTF-8")
            it.startDocument(null,true)
            it.startTag(null, XmlFields.NODE_NM_ROOT)
            it.attribute(null, XmlFields.ATTR_NM_DEVICE_TYPE, Devices.Android.ordinal.toString())
            it.attribute(null, XmlFields.ATTR_NM_VERSION, XmlFields.XML_LOADER_VERSION.toString())
            // The count excludes password-protected diaries, so it can be 0 even when diaryList is
            // not empty; the file then holds an empty root element.
            diaryCount = writeElements(xmlSerializer, diaryList)
            it.endTag(null, XmlFields.NODE_NM_ROOT)
            it.endDocument()
        }

        fos.close()

        return diaryCount
    }

    override fun unloadData(context: Context): UnloadResult {
        // Uses the file name constant declared in ZipDataLoader.
        val outFile = File(context.cacheDir, ZipDataLoader.XML_FILE_NAME)
        val totalCount = unloadData(context, outFile)

        return UnloadResult()
            .also {
                it.unloadCount = totalCount
                it.resultFile = outFile
            }
    }

    companion object {
        /***
         * タグの書き込み
         */
        private fun writeElements(xs: XmlSerializer, dataList: ArrayList<UnoDiaryItem>): Int {
            var cnt = 0

            for (dat in dataList) {
                if (!dat.usePasswd) {
                    xs.startTag(null, XmlFields.NODE_NM_DIARY_ITEM)

                    val emotion = dat.emotion.ordinal.toString()
                    val weather = dat.weather.ordinal.toString()
                    val wrDevType = dat.wrDevType.ordinal.toString()
                    // An empty check string is written as a single space; the loader trims it back
                    // to "".
                    val checkStr = if (dat.checkString == "") " " else dat.checkString

                    // IMG_URI is not written, though the loader accepts it; the order of these
                    // elements is free because the loader matches them by tag name.
                    attachElement(xs, XmlFields.NODE_NM_DIARY_DT, dat.dataDiaryDate)
                    attachElement(xs, XmlFields.NODE_NM_TITLE, dat.title)
                    attachElement(xs, XmlFields.NODE_NM_EMOTION, emotion)
                    attachElement(xs, XmlFields.NODE_NM_DIARY_BODY, dat.diaryBody)
                    attachElement(xs, XmlFields.NODE_NM_LS_MOD_DTM, dat.lastModifyDtm)
                    attachElement(xs, XmlFields.NODE_NM_WR_DEV_TYPE, wrDevType)
                    attachElement(xs, XmlFields.NODE_NM_WR_DEV_NM, dat.wrDevName)
                    attachElement(xs, XmlFields.NODE_NM_USE_PW_YN, if (dat.usePasswd) "1" else "0")
                    attachElement(xs, XmlFields.NODE_NM_CHK_STRING, checkStr)
                    attachElement(xs, XmlFields.NODE_NM_WEATHER, weather)

                    xs.endTag(null, XmlFields.NODE_NM_DIARY_ITEM)

                    cnt++
                }
            }

            return cnt
        }

        /***
         * 要素の挿入
         * @param xmlSerializer インスタンス
         * @param tagName 項目名
         * @param value 値
         */
        private fun attachElement(xmlSerializer: XmlSerializer, tagName: String, value: String?) {
            // Each field becomes a child element with text content rather than an attribute of
            // DIARY_ITEM.
            xmlSerializer.let {
                it.startTag(null, tagName)
                it.text(value)
                it.endTag(null, tagName)
            }
        }
    }
}
