package com.landenor.unodiary2.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.landenor.unodiary2.G
import java.io.File
import java.util.LinkedList
import java.util.Queue

object MyFileController {

    /**
     * 해당 파일의 확장자를 제외한 파일명 반환
     */
    fun getFileNameNoExt(fileNm: String): String {
        return if (!fileNm.contains(".")) fileNm else fileNm.substring(0, fileNm.lastIndexOf('.'))
    }

    /**
     * 파일경로에서 파일명의 확장자 반환
     *
     * @param path 파일이름을 포함하고 있는 경로
     * @return 파일의 확장자
     */
    fun getExtFromPath(path: String): String {
        return getLastSegment(path, '.') ?: ""
    }

    /**
     * 파일경로에서 파일명(확장자 포함) 반환
     *
     * @param path 파일이름을 포함하고 있는 경로
     * @return 파일의 이름(확장자 포함)
     */
    fun getFileNameFromPath(path: String): String? {
        return getLastSegment(path, '/')
    }

    /**
     * 파일경로에서 파일명을 제외한 경로 반환
     *
     * @param path 파일이름을 포함하고 있는 경로
     * @return 해당 파일이 있는 디렉터리의 경로
     */
    fun getPathNoFileNm(path: String): String {
        val separatorIndex = path.lastIndexOf('/')
        return path.substring(0, if (separatorIndex != -1) separatorIndex else path.length)
    }

    private fun getLastSegment(text: String, ch: Char): String? {
        val separatorIndex = text.lastIndexOf(ch)
        if (separatorIndex != -1) return text.substring(separatorIndex + 1)
        return null
    }

    /**
     * 주어진 URI로 부터 파일이름을 추출한다.
     *
     * @param context 컨텍스트 객체
     * @param uri 파일을 가리키는 URI 객체
     * @param bestEffort URI로 부터 파일이름 추출을 끝까지 시도할지 여부 <br>
     *                  - true : 만약 contentResolver로 부터 추출할 수 없다면 path를 이용한 방법으로 추출 시도<br>
     *                  - false : 만약 contentResolver로 부터 추출할 수 없다면 그냥 null을 반환<br>
     *
     * @return 추출된 파일이름
     */
    @Throws(SecurityException::class)
    fun getFileNameFromUri(context: Context, uri: Uri, bestEffort: Boolean): String? {

        var fileName: String? = null

        if (uri.toString().contains("content://")) {
            context.contentResolver.query(uri, null, null, null, null).use { cursor ->
                if (cursor?.moveToFirst() == true) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (columnIndex != -1) {
                        fileName = cursor.getString(columnIndex)
                    }
                }
            }
        }

        if (fileName == null && bestEffort) {
            fileName = uri.path
            if (fileName != null) {
                val cut = fileName.lastIndexOf('/')
                if (cut != -1) {
                    fileName = fileName.substring(cut + 1)
                }
            }
        }

        return fileName
    }

    /**
     * 이미지 붙힐때 쓰이는 저장소를 준비한다.(디렉터리를 생성한다)
     *
     * @param diaryDate 일기의 날짜이며 이미지파일들을 저장하는 디렉터리 이름으로 명명된다.
     * @return 준비된 디렉터리를 가리키는 File객체, 디렉터리 생성에 실패했을경우 null을 반환한다.
     */
    fun prepareAttachedImagesStorage(context: Context, diaryDate: String): File? {
        val attachedImageStorage = File(context.filesDir, G.ATTACHED_IMAGES_DIR)
        return createDirectory(attachedImageStorage, diaryDate)
    }

    /**
     * 파일시스템 상에 존재하는 저장소를 가져온다.(존재여부는 확신할 수 없다.)
     *
     * @param diaryDate 일기의 날짜이며 이미지파일들을 저장하는 디렉터리 이름으로 명명된다.
     * @return 준비된 디렉터리를 가리키는 File객체(디렉터리 존재 여부는 확신할 수 없음!!)
     */
    fun getAttachedImageStorage(context: Context, diaryDate: String?): File {
        val root = File(context.filesDir, G.ATTACHED_IMAGES_DIR)
        return File(root, diaryDate)
    }

    /**
     * 이미지 그림판 기능에서 사용할 기본 그림 파일을 저장하는 저장소를 준비한다.(디렉터리를 생성한다)
     *
     * @return 준비된 디렉터리를 가리키는 File객체, 디렉터리 생성에 실패했을경우 null을 반환한다.
     */
    fun prepareDefBackImageStorage(context: Context): File? {
        return createDirectory(context.filesDir, G.DEF_BACK_IMAGES_DIR)
    }

    /**
     * 해당 디렉터리를 완전히 비운다. 즉 디렉터리 내부의 파일들을 모두 삭제한다.
     *
     * @param targetDir 대상 디렉터리
     * @param ignoreDelResult true일 경우 파일 삭제에 실패하더라도 무시하고 다음 파일의 삭제를 계속한다.
     *                        false일 경우 파일 삭제에 실패하면 즉시 false를 반환한다.
     *                        단, 디렉터리로부터 파일 목록을 얻어오지 못한 경우에는 true를 반환한다.
     *
     * @return 삭제에 실패한 파일이 없거나 실패를 무시했다면 true, 아니면 false를 반환한다.
     */
    fun emptyDirectory(targetDir: File?, ignoreDelResult: Boolean): Boolean {
        if (targetDir == null || !targetDir.exists()) return true
        val files = targetDir.listFiles() ?: return true
        for (f in files) {
            val delResult = f.delete()
            if (!delResult && !ignoreDelResult) return false
        }
        return true
    }

    /**
     * 디렉터리를 삭제한다.
     *
     * @param targetDir 대상 디렉터리
     * @return 정상적으로 모두 삭제했다면 true, 아니면 false를 반환한다.
     */
    fun removeDirectory(targetDir: File?): Boolean {
        if (targetDir == null || !targetDir.exists()) return true
        return emptyDirectory(targetDir, true) && targetDir.delete()
    }

    /**
     * 해당 파일의 파일명(확장자 포함)을 업데이트한다.
     */
    fun renameFile(orgnFilePath: String, destFilePath: String?): Boolean {
        val orgnFile = File(orgnFilePath)
        val destFile = File(destFilePath)
        if (!orgnFile.exists()) throw IllegalArgumentException("존재하지 않는 파일입니다: $orgnFilePath")
        if (orgnFile.isDirectory) throw IllegalArgumentException("잘못된 파일입니다: $orgnFilePath")
        return orgnFile.renameTo(destFile)
    }

    /**
     * 해당 디렉터리 내부에 존재하는 파일(sub디렉터리 포함)들의 개수를 반환한다.
     */
    fun getFileCount(dir: File): Int {
        if (!dir.exists() || !dir.isDirectory) return 0
        val files = dir.listFiles()
        return files?.size ?: 0
    }

    /**
     * 이미지의 Relative path를 반환한다.
     *
     * @param context context객체
     * @param imgPath 이미지 저장 디렉터리 기준 상대 경로(Relative Path)를 알고자 하는 이미지 파일의 절대경로
     *                즉, files/AttachedImages 이하의 경로이다.
     * @return 이미지의 Relative path
     */
    fun getImageRelativePath(context: Context, imgPath: String): String {
        val prefixLength =
            File(context.filesDir, G.ATTACHED_IMAGES_DIR).absolutePath.length + 1 // +1 == '/'
        if (imgPath.length < prefixLength) {
            throw IllegalArgumentException("잘못된 이미지 경로입니다: $imgPath")
        }
        return imgPath.substring(prefixLength)
    }

    /**
     * 해당디렉터리 사용하는 전체 용량을 바이트단위로 반환
     */
    fun getDirectorySize(dir: File): Long {
        if (!dir.exists()) return 0
        else if (!dir.isDirectory) return dir.length()

        var dirSize = 0L
        val queue: Queue<File> = LinkedList()
        queue.offer(dir)

        while (queue.isNotEmpty()) {
            val tmpDir = queue.poll() ?: continue
            if (!tmpDir.exists()) continue
            val tmpDirFiles = tmpDir.listFiles()
            if (tmpDirFiles.isNullOrEmpty()) continue
            for (f in tmpDirFiles) {
                dirSize += f.length()
                if (f.isDirectory) queue.offer(f)
            }
        }

        return dirSize
    }


    //<editor-fold desc="private methods">

    /**
     * 주어진 parentDir에 주어진 subDir하위 디렉터리를 생성한다.
     *
     * 단, parentDir에 해당하는 디렉터리가 존재하지 않는 경우 상위 디렉터리까지 함께 생성한다.
     *
     * @return 이미 존재하는 디렉터리이거나 새로 생성했으면 해당 디렉터리에 대한 File객체를 반환함
     *         디렉터리생성에 실패했을경우 null을 반환한다.
     */

    private fun createDirectory(parentDir: File, subDir: String): File? {
        val targetStorage = File(parentDir, subDir)
        if (!targetStorage.run {
                exists() || mkdirs()
            }) {
            return null
        }

        return targetStorage
    }

    //</editor-fold desc="private methods">
}
