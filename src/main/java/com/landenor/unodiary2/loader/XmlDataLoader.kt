/*
 * Reads a diary backup XML, either from an extracted file or from a content URI, into the diary
 * database. The source is opened twice. getXmlMetaData reads only the root's VERSION and
 * DEVICE_TYPE attributes so that bad or newer files are rejected. A second stream then goes to
 * parseFromXMLVersion1, which walks pull-parser events, fills one UnoDiaryItem per DIARY_ITEM
 * through setDataByTag, filters each item through addToList by the conflict option, and writes all
 * accepted items in one DAO call at the end. For ZIP sources it also records the accepted dates in
 * listAddedDiaryDate, which ZipDataLoader reads afterwards.
 */
package com.landenor.unodiary2.loader

import android.content.Context
import android.net.Uri
import com.landenor.unodiary2.G
import com.landenor.unodiary2.R
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.ConflictOptions
import com.landenor.unodiary2.enums.Devices
import com.landenor.unodiary2.enums.Emotions
import com.landenor.unodiary2.enums.Weather
import com.landenor.unodiary2.utils.UnoAttImgHandler
import java.io.File
import java.io.FileInputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class XmlDataLoader(private val context: Context) : DataLoader() {

    /**
     * Root attributes of the file; device is the writing device and is passed on for converting
     * diary bodies.
     */
    private class XmlMetaData {
        var version: Int = 0
        var device: Devices = Devices.Android
    }

    /***
     * XMLからバージョン情報を取得する
     */
    private fun getXmlMetaData(xmlFile: File?, xmlUri: Uri?):  XmlMetaData? {
        // Exactly one of xmlFile and xmlUri is expected; if both are null, the !! throws.
        val inputStream =
            if (xmlFile != null) FileInputStream(xmlFile) else context.contentResolver.openInputStream(xmlUri!!)
        val xmlPullParser = XmlPullParserFactory.newInstance().newPullParser()
        var metaData: XmlMetaData? = null

        inputStream.use {
            xmlPullParser.setInput(inputStream, null)

            // ドキュメント開始の次の要素がrootタグかどうかを確認する
            if (xmlPullParser.eventType == XmlPullParser.START_DOCUMENT
                && xmlPullParser.next() == XmlPullParser.START_TAG) {
                // Returns null when the event after START_DOCUMENT is not a start tag, and
                // loadData treats that as an invalid file; a root with a different name throws
                // here instead.
                val rootElement = xmlPullParser.name
                if (rootElement != XmlFields.NODE_NM_ROOT)
                    throw RuntimeException(context.getString(R.string.msg_invalid_xml_file))
                else {
                    metaData = XmlMetaData()
                    val verStr = xmlPullParser.getAttributeValue(null, XmlFields.ATTR_NM_VERSION)
                    // A missing VERSION attribute makes parseInt throw NumberFormatException
                    // rather than yield 0; a literal 0 passes here and is rejected by loadData.
                    metaData.version = Integer.parseInt(verStr)
                    val deviceType = xmlPullParser.getAttributeValue(null, XmlFields.ATTR_NM_DEVICE_TYPE)
                    // DEVICE_TYPE is an ordinal into Devices, so "0" maps to the first constant
                    // and an index past the last throws ArrayIndexOutOfBoundsException;
                    // XmlDataUnloader writes Devices.Android.ordinal here.
                    metaData.device = Devices.values()[Integer.parseInt(deviceType)]
                }
            }
        }

        return metaData
    }

    /***
     * XMLを読み込む
     * @param xmlFile ZIPから展開したXMLファイル（nullの場合はxmlUriから読み込む）
     * @param xmlUri 読み込むXMLのURI
     * @return 日記読み込み結果を返す
     */
    fun loadData(xmlFile: File?, xmlUri: Uri?): DataLoadResult? {
        val meta = getXmlMetaData(xmlFile, xmlUri)
        // An unreadable root or version 0 counts as invalid, and anything above XML_LOADER_VERSION
        // (2) counts as incompatible, so newer files are refused before any diary is touched.
        if (meta == null || meta.version == 0)
            throw RuntimeException(context.getString(R.string.msg_invalid_xml_file))
        if (meta.version > XmlFields.XML_LOADER_VERSION)
            throw RuntimeException(context.getString(R.string.msg_xml_version_imcompatible))

        // fromZip decides whether images are copied per item after parsing and whether accepted
        // dates go into listAddedDiaryDate.
        val fromZip = xmlFile != null
        val inputStream =
            if (fromZip) FileInputStream(xmlFile) else context.contentResolver.openInputStream(xmlUri!!)
        val xmlPullParser = XmlPullParserFactory.newInstance().newPullParser()

        // The fresh parser starts at START_DOCUMENT, which parseFromXMLVersion1 relies on because
        // it reads eventType before its first next().
        xmlPullParser.setInput(inputStream, null)

        // バージョン1・2は同じ処理でパースする
        return inputStream.use {
            if (meta.version == 1 || meta.version == XmlFields.XML_LOADER_VERSION)
                // mLoadOpt must be set, for example through setLoadProperty, before this call, or
                // the !! throws.
                parseFromXMLVersion1(context, xmlPullParser, meta.device, mLoadOpt!!, fromZip, listAddedDiaryDate)
            else
                null
        }
    }

    override fun loadData(): DataLoadResult? {
        // Direct XML import path: it reads the URI held in mFileUri, so fromZip is false and no
        // dates are recorded.
        return loadData(null, mFileUri!!)
    }

    // ZIP内のXMLからインポートした日記の日付
    val listAddedDiaryDate = ArrayList<String>()

    companion object {
        /***
         * Version1のパース処理
         */
        private fun parseFromXMLVersion1(context: Context, xmlPullParser: XmlPullParser,
                                         deviceType: Devices, opt: ConflictOptions,
                                         fromZip: Boolean,
                                         listDiaryDate: ArrayList<String>?) : DataLoadResult {
            // curNode is the tag whose text is expected next and udi is the item being built; both
            // persist across loop iterations.
            var eventType = xmlPullParser.eventType
            var curNode: String? = null
            var udi: UnoDiaryItem? = null

            val dao = DiaryDAO(context)
            val udiList = mutableListOf<UnoDiaryItem>()
            var failedCount = 0

            // ドキュメントの終了までタグをチェックする
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // タグの始まりの場合、タグ名を記憶する。「DIARY_ITEM」の場合はインスタンス生成
                    curNode = xmlPullParser.name
                    if (curNode == XmlFields.NODE_NM_DIARY_ITEM)
                        // The title starts empty because an empty element such as <TITLE/> yields
                        // no TEXT event, so setDataByTag would never assign it.
                        udi = UnoDiaryItem().apply {
                            title = ""
                        }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // タグの終わりの場合、「DIARY_ITEM」であればインポート処理へ
                    if (xmlPullParser.name == XmlFields.NODE_NM_DIARY_ITEM) {
                        // Items that fail validation count as failed; items dropped by the
                        // conflict option or for having a password are skipped and counted
                        // nowhere.
                        if (!addToList(udiList, udi, opt, dao)) failedCount++
                    }
                    // Clearing curNode keeps whitespace between a closing tag and the next opening
                    // tag from being written into the field just closed.
                    curNode = null
                } else if (eventType == XmlPullParser.TEXT) {
                    // デバイスタイプに依存する値（日記の内容）はデバイスの値に置き換え
                    val dataValue = xmlPullParser.text?.trim()
                    // Text directly inside DIARY_ITEM, such as indentation before the first child,
                    // arrives with curNode DIARY_ITEM; no branch in setDataByTag matches it, so it
                    // is ignored.
                    if (udi != null && curNode != null) {
                        setDataByTag(udi, curNode, dataValue, deviceType)
                    }
                }

                eventType = xmlPullParser.next()
            }

            // Images are handled here only for direct XML imports; ZIP imports restore them from
            // the archive in ZipDataLoader.
            if (!fromZip) {
                UnoAttImgHandler.copyAttachedImageToLocalByList(context, udiList)
            }
            // ZIPから読み込んだ日記の日付を記録
            if (fromZip && listDiaryDate != null) {
                for (item in udiList) {
                    listDiaryDate.add(item.dataDiaryDate)
                }
            }
            // The database write happens only after the whole document is parsed, so an exception
            // from a malformed value earlier leaves the database untouched.
            dao.deleteAndInsertDiaryRange(udiList)

            return DataLoadResult().apply {
                // Counts items accepted for writing, not items read: 5 items with 1 invalid and 1
                // skipped as existing give mSuccess 3 and mFailed 1.
                mSuccess = udiList.size
                mFailed = failedCount
            }
        }

        /***
         * タグに応じてUnoDiaryItemのフィールドに値を設定する
         * @param udi 日記アイテム
         * @param tag XMLタグ名
         * @param data XMLタグ内のデータ
         * @param deviceType デバイスタイプ
         */
        private fun setDataByTag(udi:UnoDiaryItem, tag: String, data: String?, deviceType: Devices) {
            // Tags are matched by name, so element order inside DIARY_ITEM does not matter and
            // unknown tags are ignored.
            val realData = data ?: ""
            when (tag) {
                XmlFields.NODE_NM_WR_DEV_NM -> udi.wrDevName = realData
                XmlFields.NODE_NM_IMG_URI -> udi.attImageUri = realData
                // Numeric fields are enum ordinals; a blank or whitespace-only value trims to "",
                // parseInt throws, and the whole load aborts.
                XmlFields.NODE_NM_EMOTION -> udi.emotion = Emotions.values()[Integer.parseInt(realData)]
                // Only the exact text "1" sets the password flag; "0", "" and any other value
                // clear it.
                XmlFields.NODE_NM_USE_PW_YN -> udi.usePasswd = (realData != "") && (realData == "1")
                XmlFields.NODE_NM_TITLE -> udi.title = realData
                XmlFields.NODE_NM_DIARY_BODY -> udi.diaryBody = G.replaceNewLineChar(realData, deviceType)
                XmlFields.NODE_NM_DIARY_DT -> udi.dataDiaryDate = realData
                XmlFields.NODE_NM_CHK_STRING -> udi.checkString = realData
                XmlFields.NODE_NM_LS_MOD_DTM -> udi.lastModifyDtm = realData
                XmlFields.NODE_NM_WR_DEV_TYPE -> udi.wrDevType = Devices.values()[Integer.parseInt(realData)]
                XmlFields.NODE_NM_WEATHER -> udi.weather = Weather.values()[Integer.parseInt(realData)]
            }
        }

        /***
         * 競合オプションに応じて、新しい日記を取り込み対象のリストに追加する
         * @param udiList 取り込む日記を格納するリスト
         * @param udi 新しい日記
         * @return 日記データが不正な場合はfalse
         */
        private fun addToList(udiList: MutableList<UnoDiaryItem>,
                              udi: UnoDiaryItem?,
                              options: ConflictOptions,
                              dao: DiaryDAO) : Boolean {
            // A null item or a password-protected one returns true, so it is neither imported nor
            // counted as failed.
            if (udi != null && !udi.usePasswd) {
                if (!checkDataValidation(udi)) return false
                if (options == ConflictOptions.Skip) {
                    // Skip keeps any diary already stored for that date.
                    if (!dao.isDiaryExist(udi.dataDiaryDate)) udiList.add(udi)
                } else if (options == ConflictOptions.Latest) {
                    val existedDiary = dao.selectDiaryByDate(udi.dataDiaryDate, false)
                    if (existedDiary == null)
                        udiList.add(udi)
                    else if (udi.lastModifyDtm > existedDiary.lastModifyDtm) {
                        udiList.add(udi)
                    }
                } else if (options == ConflictOptions.Overwrite) {
                    // Overwrite accepts every valid item regardless of what is stored.
                    udiList.add(udi)
                }
            }
            return true
        }

        /***
         * 日記データの最低限のチェック
         * 日記日付・日記内容・更新日が揃っているかどうかチェック
         */
        private fun checkDataValidation(udi:UnoDiaryItem): Boolean {
            // These are length minimums, not format checks: any 8-character date and 16-character
            // timestamp pass, while a 7-character date fails.
            return(udi.dataDiaryDate.length >=  8
                    && udi.diaryBody != null && udi.diaryBody != ""
                    && udi.lastModifyDtm.length >= 16)
        }
    }
}
