/*
 * Saves a diary entry and its attached images on a WorkManager background thread, then reports the
 * outcome to a listener. run splits the image paths into local files and content URIs, keeping
 * each one's position in the full list. It parks them with the diary in a shared in-memory map
 * under the work request id, enqueues the request and watches its state. doWork takes its job from
 * that map and picks a storage date when the diary is new or its date changed. It then clears
 * unused or stale image files, copies content images in, moves and renumbers local files, and
 * upserts the diary.
 */
package com.landenor.unodiary2.worker

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.orhanobut.logger.Logger
import com.landenor.unodiary2.R
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.utils.MyDateUtil
import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.MyImageHandler
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.UnoNewAttImgHandler
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/*
일기 저장과 첨부 이미지 파일 작업은 WorkManager 에서 해주도록 한다.
 */

class UnoDiarySaveWorker(private val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    /**
     * run keeps each save under its work request id and doWork takes its own, so a second run call
     * leaves work still queued alone; work whose process ended before it ran finds none and fails.
     */
    companion object {
        /**
         * A concurrent map is needed because run writes entries on the caller's thread while
         * doWork removes them on the worker's background thread.
         */
        private val mSaveJobs = ConcurrentHashMap<UUID, SaveJob>()

        /**
         * Returns the request id at once. Only SUCCEEDED and FAILED states reach the callback, so
         * a cancelled or still running job produces no call, and the observer lives only as long
         * as lifecycleOwner.
         */
        fun run(appContext: Context, lifecycleOwner: LifecycleOwner,
                isNewDiary: Boolean, originDiaryDate: String, udi: UnoDiaryItem, listImagePath: List<String>,
                callback: UnoDiarySaveListener): UUID {
            val mLocalImageList = arrayListOf<OrderedPath>()
            val mContentImageList = arrayListOf<OrderedUri>()

            // i counts every path, not only those of one kind, so each image keeps its place in
            // the whole list: [local, content, local] gives local orders 0 and 2 and content order
            // 1.
            var i = 0
            for (pathString in listImagePath) {
                if (MyImageHandler.isLocalImage(pathString)) mLocalImageList.add(OrderedPath(i, pathString))
                else mContentImageList.add(OrderedUri(i, Uri.parse(pathString)))
                i ++
            }

            // Only the flag travels through Data, which holds primitives and strings; the diary
            // object and image lists go through mSaveJobs instead.
            val inputData = Data.Builder()
                .putBoolean("is_new_diary", isNewDiary)
                .build()

            val saveRequest = OneTimeWorkRequest.Builder(UnoDiarySaveWorker::class.java)
                .setInputData(inputData)
                .build()
            // The job is stored before enqueue so that doWork, which may start right away on
            // another thread, finds it.
            mSaveJobs[saveRequest.id] = SaveJob(originDiaryDate, udi, mLocalImageList, mContentImageList)

            val workManager = WorkManager.getInstance(appContext)
            workManager.enqueue(saveRequest)

            try {
                val workInfoLiveData = workManager.getWorkInfoByIdLiveData(saveRequest.id)
                workInfoLiveData.observe(lifecycleOwner, androidx.lifecycle.Observer { workInfo ->
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        Logger.v("UnoDiarySaveWorker, WorkManager job succeeded")
                        // udi is handed back because doWork may have replaced its dataDiaryDate.
                        callback.onSaveResult(true, udi, null)
                    } else if (workInfo.state == WorkInfo.State.FAILED) {
                        Logger.v("UnoDiarySaveWorker, WorkManager job FAILED!")
                        // error_message is set only by doWork's failures that build output data; a
                        // plain Result.failure() gives a null message here.
                        callback.onSaveResult(false, udi, workInfo.outputData.getString("error_message"))
                    }
                })
            } catch (e: Exception) {
                // A failure while registering the observer is reported as a failed save, but the
                // request already enqueued is not cancelled.
                MyUtils.writeException(e)
                callback.onSaveResult(false, udi, e.localizedMessage)
            }
            return saveRequest.id
        }
    }

    fun interface UnoDiarySaveListener {
        fun onSaveResult(isSuccess: Boolean, udi: UnoDiaryItem, errorMessage: String?)
    }

    override fun doWork(): Result {
        // Removing the entry consumes the job, so a given request can use it only once; with no
        // entry the work fails without a message.
        val (originDiaryDate, mUdi, mLocalImageList, mContentImageList) = mSaveJobs.remove(id) ?: return Result.failure()
        val isNewDiary: Boolean = inputData.getBoolean("is_new_diary", true)
        val daoDiary = DiaryDAO(appContext)
        // Compared before dataDiaryDate may be reassigned below, so this records whether the
        // caller changed the diary's date.
        val isSameDiaryDate: Boolean = originDiaryDate == mUdi.dataDiaryDate
        // 첨부 이미지가 하나도 없는지 여부
        val hasNoAttachedImage = mLocalImageList.isEmpty() && mContentImageList.isEmpty()

        if (isNewDiary || ! isSameDiaryDate) {
            // A new or re-dated diary gets a fresh storage date from the DAO based on its display
            // date; a null ends the work with a formatted message before any file is touched.
            val nextDiaryDate = daoDiary.getNextDiaryDataDate(mUdi.displayDiaryDate)
            if (nextDiaryDate == null) {
                val err = appContext.getString(R.string.msg_exceed_max_diary_count, mUdi.getDiaryDateFmt("FULL"))
                val out = Data.Builder().putString("error_message", err).build()
                return Result.failure(out)
            }

            mUdi.dataDiaryDate = nextDiaryDate
        }
        // Taken after the possible reassignment, so fileDir is the final date's image folder that
        // local files are moved into below.
        val fileDir = MyFileController.getAttachedImageStorage(appContext, mUdi.dataDiaryDate)

        // 사용하지 않는 첨부 이미지들 제거
        if (! isNewDiary) {
            // Deletes files in the original date's folder that no longer appear in the local list,
            // i.e. images the user removed.
            cleansingGarbage(appContext, originDiaryDate, mLocalImageList)
        }

        // 날짜가 바뀌었거나, 첨부 이미지가 하나도 없을 때
        if (! isSameDiaryDate || hasNoAttachedImage) {
            // With a changed date this clears whatever already sits in the new date's folder; with
            // no images it empties the folder left after cleansing.
            val findAtchFileDir = MyFileController.getAttachedImageStorage(appContext, mUdi.dataDiaryDate)
            if (findAtchFileDir.exists()) {
                // 이미지 존재하면, 모두 제거.
                MyFileController.removeDirectory(findAtchFileDir)
            }
        }

        // 날짜가 바뀌었고 첨부 이미지가 있을 때, 새 날짜의 첨부 이미지 저장소를 준비한다.
        if (! isSameDiaryDate && ! hasNoAttachedImage) {
            MyFileController.prepareAttachedImagesStorage(appContext, mUdi.dataDiaryDate)
        }

        // [본문 삽입 이미지] 를 첨부 이미지 폴더로 복사
        if (! mContentImageList.isEmpty()) {
            for (item in mContentImageList) {
                try {
                    // Each content image is copied into the final date's folder and then renamed
                    // with its list position as prefix; any IOException ends the whole work with
                    // its message.
                    val newFileName = UnoNewAttImgHandler.copyAttachedImageToLocal(appContext, mUdi.dataDiaryDate, item.mImgUri)
                    val finalPath = OrderedPath.convertOrderedName(newFileName, item.mOrder)
                    MyFileController.renameFile(newFileName, finalPath)
                } catch (e: IOException) {
                    MyUtils.writeException(e)
                    val out = Data.Builder().putString("error_message", e.localizedMessage).build()
                    return Result.failure(out)
                }

            }
        }

        // 모든 내부 저장소 파일들은 최종 Date 디렉토리 하부로 이동
        if (! mLocalImageList.isEmpty()) {
            for (item in mLocalImageList) {
                // 파일 이동하고, mImgPath 경로 재지정
                // 파일이 기존 날짜 디렉토리 하부에 있다면, 이곳으로 Move 해야 한다.
                val orgnDiaryDateString: String = extractDiaryDate(item.mImgPath)

                if (orgnDiaryDateString != mUdi.dataDiaryDate) {
                    // 디렉토리 이동
                    val orgnPath = item.mImgPath
                    val newPath = File(fileDir, MyFileController.getFileNameFromPath(orgnPath)).path
                    // If the move fails, continue skips renumbering for that file, so it stays
                    // under its old name and folder.
                    if (MyFileController.renameFile(orgnPath, newPath)) {
                        item.mImgPath = newPath
                    } else continue
                }

                // 순번 다를 때만 rename 해야 한다.
                if (! item.isCorrectOrder) {
                    val finalPath = OrderedPath.convertOrderedName(item.mImgPath, item.mOrder)
                    MyFileController.renameFile(item.mImgPath, finalPath)
                }
            }
        }

        // 날짜가 변경되었으면, 기존 이미지 디렉토리를 제거한다. -> 이미지가 있을 때만 해당됨.
        // 기존 일기는 삭제 상태로 바꾼다.
        if (! isSameDiaryDate && ! isNewDiary) {
            // Runs after local files were moved out, so removing the old folder drops only
            // leftovers; the old row is then marked deleted with the current time.
            val orgnFileDir = MyFileController.getAttachedImageStorage(appContext, originDiaryDate)
            if (orgnFileDir.exists()) {
                MyFileController.removeDirectory(orgnFileDir)
            }
            daoDiary.changeToDeleted(originDiaryDate, MyDateUtil.getCurrentTime())
        }

        // upsert
        // The saved date lets a screen made anew while the work ran find the saved diary.
        return if (daoDiary.forceInsertDiaryItem(mUdi)) Result.success(Data.Builder().putString("diary_date", mUdi.dataDiaryDate).build())
        else Result.failure()
    }

    /**
     * 첨부 이미지 저장소에서 mLocalImageList 에 없는 파일들을 삭제한다.
     */
    private fun cleansingGarbage(context: Context, yyyymmdd: String, mLocalImageList: MutableList<OrderedPath>) {
        // A file is kept only when some listed local path contains its absolute path; everything
        // else in the folder is deleted.
        val fileDir = MyFileController.getAttachedImageStorage(context, yyyymmdd)
        if (fileDir.exists() && fileDir.isDirectory) {
            val array = fileDir.listFiles()
            for (f in array) {
                val fullPathInDir = f.absolutePath

                if (! mLocalImageList.isContains(fullPathInDir)) {
                    f.delete()
                }
            }
        }
    }

    private fun MutableList<OrderedPath>.isContains(path: String): Boolean {
        for (item in this) {
            if (item.mImgPath.contains(path)) return true
        }
        return false
    }

    private fun extractDiaryDate(fullPath: String): String {
        // Returns the text between the last two slashes: "/x/D/03_a.jpg" gives "D".
        val lastSlashIndex = fullPath.lastIndexOf("/")
        val dateIndex = fullPath.lastIndexOf("/", lastSlashIndex - 1)
        return fullPath.substring(dateIndex + 1, lastSlashIndex)
    }

    /**
     * A data class so that doWork can destructure the job in one line.
     */
    private data class SaveJob(val originDiaryDate: String, val mUdi: UnoDiaryItem,
                               val mLocalImageList: MutableList<OrderedPath>, val mContentImageList: MutableList<OrderedUri>)

    private class OrderedUri(var mOrder: Int, var mImgUri: Uri)

    private class OrderedPath(var mOrder: Int, var mImgPath: String) {

        val isCorrectOrder: Boolean
            get() {
                val orgnOrder = extractOrderingNum(this.mImgPath)

                // 순번이 일치할 때는 rename 이 필요없다.
                return this.mOrder == orgnOrder
            }

        companion object {

            /**
             * Reads the order prefix only for names of the form two digits then underscore:
             * "07_a.jpg" gives 7, while "7_a.jpg", "ab_c" or names under three characters give -1.
             */
            private fun extractOrderingNum(filePath: String): Int {
                val fileName = MyFileController.getFileNameFromPath(filePath)!!

                if (fileName.length < 3) {
                    return -1
                }

                if (fileName[2] != '_') return -1

                if (fileName[0] in '0'..'9' && fileName[1] in '0'..'9') {
                    return try {
                        fileName.substring(0, 2).toInt()
                    } catch (e: NumberFormatException) {
                        -1
                    }
                }

                return -1
            }

            /**
             * Builds the new path in the same directory. A name without an order prefix gets the
             * zero-padded order and an underscore prepended ("a.jpg" with 3 becomes the padded 3 +
             * "_a.jpg"). An existing prefix is swapped for the new one. Orders outside 0 to 99
             * throw IllegalArgumentException.
             */
            fun convertOrderedName(orgnFilePath: String, newOrder: Int): String {

                val orgnOrder = extractOrderingNum(orgnFilePath)
                val orgnFileDirectory = MyFileController.getPathNoFileNm(orgnFilePath)
                val orgnFileName = MyFileController.getFileNameFromPath(orgnFilePath)

                require(!(newOrder < 0 || newOrder > 99)) { "newOrder 값은 0 ~ 99 사이의 값만 가능합니다." }

                // orgnOrder 가 결정되지 않을 때, 순번을 'newOrder' 와 언더바(_) 를 앞 부분에 덧붙여야 한다.
                return if (orgnOrder == -1) {
                    "$orgnFileDirectory/${MyUtils.getZeroPadded(newOrder)}_$orgnFileName"
                } else {
                    // 기존 순번 두 자리를 새 순번으로 교체한다.
                    val newOrderStr = MyUtils.getZeroPadded(newOrder)
                    // substring(2) keeps the underscore, so "12_a.jpg" with order 5 becomes the
                    // padded 5 followed by "_a.jpg".
                    val nameFromUnderscore = orgnFileName!!.substring(2)
                    "$orgnFileDirectory/$newOrderStr$nameFromUnderscore"
                }
            }
        }
    }
}
