/*
 * Copies an image given by a URI into app storage, re-encodes it with Bitmap compression, and
 * returns the new file's path. Both public copy methods get a target directory from
 * MyFileController and pass it to copyImageToLocal. That method keeps only the last path segment
 * of the source name and picks a compress format from the extension, or else from the URI's MIME
 * type. It empties the directory before writing. The list method runs the per-diary copy and
 * removes a diary's image directory when its copy fails.
 */
package com.landenor.unodiary2.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import com.landenor.unodiary2.R
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

object UnoAttImgHandler {
    /**
     * 앱 내부 저장소로 이미지 복사
     */
    @Throws(IOException::class, SecurityException::class)
    fun copyAttachedImageToLocal(context: Context, diaryDate: String?, imgUri: Uri, bestEffort: Boolean): String {
        // A null diaryDate, or a null directory from prepareAttachedImagesStorage, ends in a
        // NullPointerException from the !! operators.
        return copyImageToLocal(context, MyFileController.prepareAttachedImagesStorage(context, diaryDate!!)!!, imgUri, bestEffort)
    }

    /**
     * 기본 배경 이미지 여러장 지원하면서 더이상 사용 안함
     */
    @Deprecated("기본 배경 이미지 여러장 지원하면서 더이상 사용 안함")
    @Throws(IOException::class, SecurityException::class)
    fun copyDefBackImageToLocal(context: Context, imgUri: Uri, bestEffort: Boolean): String {
        return copyImageToLocal(context, MyFileController.prepareDefBackImageStorage(context)!!, imgUri, bestEffort)
    }

    /**
     * 목록의 외부 첨부 이미지를 내부 저장소로 옮겨놓기 (실패 시 해당 일기의 이미지 폴더 삭제)
     */
    fun copyAttachedImageToLocalByList(context: Context, listUdi: List<UnoDiaryItem>) {
        for (udi in listUdi) {
            val diaryDate = udi.dataDiaryDate
            val attImgUri = udi.attImageUri

            // Only external images are copied: a null or empty URI, or one that
            // MyImageHandler.isLocalImage accepts, is skipped. These copies run with bestEffort
            // set to false.
            if (attImgUri != null && attImgUri.isNotEmpty() && !MyImageHandler.isLocalImage(attImgUri)) {
                try {
                    copyAttachedImageToLocal(context, diaryDate, Uri.parse(attImgUri), false)
                } catch (e: IOException) {
                    // A failed copy removes that diary's image folder, so no partial result is
                    // left behind, and the loop goes on to the next item.
                    val diaryImgDir = MyFileController.getAttachedImageStorage(context, diaryDate)
                    if (diaryImgDir.exists())
                        MyFileController.removeDirectory(diaryImgDir)
                } catch (e: SecurityException) {
                    val diaryImgDir = MyFileController.getAttachedImageStorage(context, diaryDate)
                    if (diaryImgDir.exists())
                        MyFileController.removeDirectory(diaryImgDir)
                }
            }
        }
    }

    /**
     * 앱 내부 저장소로 이미지 복사/압축 후 File 경로 리턴
     */
    @Throws(IOException::class, SecurityException::class)
    private fun copyImageToLocal(context: Context, targetDir: File, imgUri: Uri, bestEffort: Boolean): String {
        val fileName = toLocalFileName(context, MyFileController.getFileNameFromUri(context, imgUri, bestEffort)
            ?: throw FileNotFoundException(context.getString(R.string.msg_err_file_not_found)))

        // 확장자로 저장 format 결정
        var format: Bitmap.CompressFormat
        // For example, "IMG_1.png" gives "png". A name with no extension falls back to the content
        // resolver's MIME type, and image/jpeg maps to "jpg".
        val ext = MyFileController.getExtFromPath(fileName)
        if (ext.isNotEmpty()) {
            format = MyImageHandler.getImageFormatFromExt(ext)
        } else {
            val mtm = MimeTypeMap.getSingleton()
            val mimeType = context.contentResolver.getType(imgUri)
            val extFromMime = mtm.getExtensionFromMimeType(mimeType)
            format = MyImageHandler.getImageFormatFromExt(extFromMime)
        }

        // The directory is emptied before the copy is tried, so a later compress failure still
        // leaves it emptied.
        MyFileController.emptyDirectory(targetDir, true)
        val file = File(targetDir, fileName)
        // 압축 복사
        if (!MyImageHandler.copyImageFromUriToLocalStorage(context, imgUri, file, format)) { // 압축 복사 수행
            throw IOException(context.getString(R.string.msg_err_compress_fail))
        }
        return file.path // 파일 경로를 String 으로
    }

    /**
     * 경로 구분자를 제외한 마지막 파일명만 사용
     */
    @Throws(FileNotFoundException::class)
    private fun toLocalFileName(context: Context, name: String): String {
        // For example, "a/b/photo.jpg" becomes "photo.jpg". "dir/" yields an empty name, and "."
        // or ".." would name a directory, so all three throw FileNotFoundException.
        val baseName = name.substringAfterLast('/')
        if (baseName.isEmpty() || baseName == "." || baseName == "..") {
            throw FileNotFoundException(context.getString(R.string.msg_err_file_not_found))
        }
        return baseName
    }
}
