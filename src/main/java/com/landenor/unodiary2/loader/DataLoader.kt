/*
 * Base for import loaders: a caller gets a concrete loader for the file type from createLoader,
 * stores the source Uri and conflict option with setLoadProperty, then calls loadData, which
 * returns the load counts. loadData may throw the declared I/O and XML parsing exceptions.
 */
package com.landenor.unodiary2.loader

import android.content.Context
import android.net.Uri
import com.landenor.unodiary2.enums.ConflictOptions
import com.landenor.unodiary2.enums.ImportFileType
import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import org.xml.sax.SAXException
import org.xmlpull.v1.XmlPullParserException

// 抽象クラス
abstract class DataLoader
{
    // 取り込むファイル
    var mFileUri: Uri? = null
    // 取り込みオプション
    var mLoadOpt: ConflictOptions? = null

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class, XmlPullParserException::class)
    abstract fun loadData(): DataLoadResult?

    fun setLoadProperty(targetUri: Uri, loadOpt: ConflictOptions?) {
        mFileUri = targetUri
        mLoadOpt = loadOpt
    }

    companion object {
        // 生成クラス
        fun createLoader(context: Context, type: ImportFileType): DataLoader
        {
            val loader: DataLoader
            // Each branch assigns loader, and the return compiles only because this when covers
            // every ImportFileType case, so a new case needs a branch here.
            when (type) {
                // zip形式のデータファイル
                ImportFileType.Zip -> {
                    loader = ZipDataLoader(context)
                }
                // xml形式のデータファイル
                ImportFileType.Xml -> {
                    loader = XmlDataLoader(context)
                }
            }
            return loader
        }
    }
}
