/*
 * Copies an image given by a URI into the diary's attachment directory or the default background
 * directory and returns the saved file's path. GIF files are copied byte for byte through a
 * read-only file descriptor, since Bitmap.CompressFormat has no GIF format. Other images go
 * through MyImageHandler's compress copy, with a format chosen from the extension or the URI's
 * MIME type. Unlike UnoAttImgHandler, existing files are kept, and a new file whose name is
 * already taken gets a numbered name.
 */
package com.landenor.unodiary2.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import com.landenor.unodiary2.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object UnoNewAttImgHandler {
    /**
     * 앱 내부 저장소로 이미지 복사
     */
    @Throws(IOException::class, SecurityException::class)
    fun copyAttachedImageToLocal(context: Context, diaryDate: String?, imgUri: Uri): String {
        // A null diaryDate, or a null directory from prepareAttachedImagesStorage, ends in a
        // NullPointerException from the !! operators.
        return copyImageToLocal(context, MyFileController.prepareAttachedImagesStorage(context, diaryDate!!)!!, imgUri)
    }

    /**
     * 기본 배경 이미지 저장소로 이미지 복사
     */
    @Throws(IOException::class, SecurityException::class)
    fun copyDefBackImageToLocal(context: Context, imgUri: Uri): String {
        return copyImageToLocal(context, MyFileController.prepareDefBackImageStorage(context)!!, imgUri)
    }

    /**
     * 앱 내부 저장소로 이미지 복사/압축 후 File 경로 리턴 (gif는 그대로 복사)
     */
    @Throws(IOException::class, SecurityException::class)
    private fun copyImageToLocal(context: Context, targetDir: File, imgUri: Uri): String {
        // bestEffort is always true here. A null name from getFileNameFromUri throws
        // NullPointerException rather than a file-not-found error.
        val fileName = toLocalFileName(context, MyFileController.getFileNameFromUri(context, imgUri, true)!!)

        // 확장자로 저장 format 결정
        var format: Bitmap.CompressFormat

        val ext = MyFileController.getExtFromPath(fileName)
        // The gif check ignores case, so "ANIM.GIF" also takes the raw-copy path and skips
        // compression.
        if (ext.equals("gif", ignoreCase = true)) {
            val newFileName = getNoDupFileName(targetDir, fileName)
            val localFile = File(targetDir, newFileName)
            copyImageToLocal(context, imgUri, localFile)
            return localFile.path
        }

        // Without an extension, the MIME type reported by the content resolver decides the format;
        // for example, image/png maps to "png".
        if (ext.isNotEmpty()) {
            format = MyImageHandler.getImageFormatFromExt(ext)
        } else {
            val mtm = MimeTypeMap.getSingleton()
            val contentResolver = context.contentResolver
            val mimeType = contentResolver.getType(imgUri)
            val extFromMime = mtm.getExtensionFromMimeType(mimeType)
            format = MyImageHandler.getImageFormatFromExt(extFromMime)
        }

        val newFileName = getNoDupFileName(targetDir, fileName)
        val file = File(targetDir, newFileName)

        // 압축 복사
        if (!MyImageHandler.copyImageFromUriToLocalStorage(context, imgUri, file, format)) { // 압축 복사 수행
            throw IOException(context.getString(R.string.msg_err_compress_fail))
        }
        return file.path // 파일 경로를 String 으로
    }

    /**
     * 경로 구분자를 제외한 마지막 파일명만 사용
     */
    @Throws(IOException::class)
    private fun toLocalFileName(context: Context, name: String): String {
        val baseName = name.substringAfterLast('/')
        if (baseName.isEmpty() || baseName == "." || baseName == "..") {
            throw IOException(context.getString(R.string.msg_err_file_not_found))
        }
        return baseName
    }

    /**
     * 중복 없는 파일명 얻기
     */
    private fun getNoDupFileName(targetDir: File, orgnFileNm: String): String {
        // Example: with "photo.jpg" and "photo (1).jpg" present, the loop tries "photo (1).jpg"
        // and then returns "photo (2).jpg". Suffixes run from 1 to 99 at most. After the 99th try
        // the loop stops and returns that name, whether or not a file with that name exists.
        var destFileName = orgnFileNm
        var destFile = File(targetDir, destFileName)
        var count = 1

        val fileNameNoExt = MyFileController.getFileNameNoExt(orgnFileNm)
        val fileExt = MyFileController.getExtFromPath(orgnFileNm)

        while (destFile.exists()) {
            destFileName = String.format(Locale.getDefault(), "%1\$s (%2\$d).%3\$s", fileNameNoExt, count, fileExt)
            destFile = File(targetDir, destFileName)
            count++
            if (count == 100) break // 99개까지만
        }
        return destFileName
    }

    /**
     * Copies raw bytes from the URI to destFullPath with no decoding. The source is opened
     * read-only through a file descriptor, so document-provider URIs can be read.
     */
    @Throws(IOException::class)
    private fun copyImageToLocal(context: Context, imgUri: Uri, destFullPath: File) {
        // DOCUMENT PROVIDER 를 열기 위해 OpenFileDescriptor 이용 (mode:"r"=read only)
        val pfd = context.contentResolver.openFileDescriptor(imgUri, "r")

        if (pfd == null) {
            throw IOException("openFileDescriptor fail")
        }

        val fd = pfd.fileDescriptor
        val inputChannel = FileInputStream(fd).channel
        val outputChannel = FileOutputStream(destFullPath).channel

        try {
            // transferFrom starts writing at offset 0 of the new file and asks for the whole input
            // size in a single call.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size())
        } finally {
            // Both channels and the descriptor are closed even when the transfer throws.
            inputChannel.close()
            outputChannel.close()
            pfd.close()
        }
    }
}
