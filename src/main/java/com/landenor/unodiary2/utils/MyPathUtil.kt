package com.landenor.unodiary2.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Uri 로부터 파일 경로 얻기
 */
object MyPathUtil {

    /**
     * The file-system path of a file:// Uri or of a content:// Uri that the media store knows,
     * otherwise null.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index != -1 && it.moveToFirst()) it.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The path of a temporary copy of the Uri's content in the cache directory, or null when it
     * cannot be read. The caller deletes the copy.
     */
    fun getPathFailProof(context: Context, uri: Uri): String? {
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val tmpFile = File.createTempFile("path_", ".tmp", context.cacheDir)
            input.use { inp -> tmpFile.outputStream().use { inp.copyTo(it) } }
            tmpFile.absolutePath
        } catch (e: Exception) {
            MyUtils.writeException(e)
            null
        }
    }
}
