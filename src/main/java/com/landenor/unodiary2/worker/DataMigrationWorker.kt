/*
 * Copies each diary entry's non-local attached image into local storage, showing a horizontal
 * progress dialog. onPreExecute runs on the UI thread: it queries the DAO, filters the targets,
 * and sets the dialog maximum to the target count. doInBackground copies the images one by one,
 * publishing a 1-based progress value. onPostExecute dismisses the dialog and reports the result
 * and the last progress value to the listener. The listener must be set before execute, because
 * onPostExecute dereferences it.
 */
package com.landenor.unodiary2.worker

import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import com.landenor.unodiary2.R
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.utils.MyImageHandler
import com.landenor.unodiary2.utils.UnoAttImgHandler
import java.io.IOException
import java.lang.ref.WeakReference

class DataMigrationWorker(_context: Context) : AsyncTask<Void, Int, Boolean>() {

    /**
     * Holds the Context weakly. If it has been collected, no dialog is built and doInBackground
     * returns false.
     */
    private val contextRef : WeakReference<Context> = WeakReference(_context)
    private val dao: DiaryDAO = DiaryDAO(_context)
    private var mProgressDlg: ProgressDialog? = null
    private var mListener: AsyncTaskCompleteListener? = null
    /**
     * Filled in onPreExecute and only read afterwards by the background loop.
     */
    private var mListDiary : List<UnoDiaryItem>? = null

    override fun onPreExecute() {
        // DB 액세스는 UI Thread에서 하고
        mListDiary = prepareTargetData()

        val context = contextRef.get()
        if (context != null) {
            mProgressDlg = ProgressDialog(context)
            mProgressDlg!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            mProgressDlg!!.setMessage(context.getString(R.string.msg_data_migrate_ing))
            mProgressDlg!!.max = mListDiary!!.size
            mProgressDlg!!.setCancelable(false)
            mProgressDlg!!.show()
        }
    }

    override fun doInBackground(vararg voids: Void): Boolean {
        // 첨부 이미지 복사는 BGThread에서 수행
        val context = contextRef.get()

        // Returns true even when individual copies failed, because those exceptions are swallowed
        // in the loop.
        if (context != null) {
            migrateAttachedImage(context)

            return true
        } else {
            return false
        }
    }

    override fun onProgressUpdate(vararg values: Int?) {
        mProgressDlg!!.progress = values[0]!!
    }

    override fun onPostExecute(result: Boolean) {
        mProgressDlg!!.dismiss()

        // The done count is the dialog's progress, which is the number of items started. It is 0
        // for an empty list, and the error message is always empty.
        mListener!!.onAsyncTaskComplete(result, mProgressDlg!!.progress, "")
    }

    fun setOnAsyncTaskCompleteListener(_listener: AsyncTaskCompleteListener) {
        mListener = _listener
    }

    // 인터페이스 선언
    interface AsyncTaskCompleteListener {
        fun onAsyncTaskComplete(_result: Boolean, _doneCnt: Int, _lastErrMsg: String)
    }

    private fun prepareTargetData() : ArrayList<UnoDiaryItem> {
        val listAll = dao.selectDiary()
        // 여기서 리스트에 추가하건 조건을 적용하시오
        val listTarget : ArrayList<UnoDiaryItem> = ArrayList<UnoDiaryItem>()

        for (diaryItem in listAll) {
            val imgUri = diaryItem.attImageUri

            // 첨부된 이미지가 있는 경우에만 로컬로 이미지로 옮긴다.
            if (imgUri != null && imgUri.isNotEmpty() && !MyImageHandler.isLocalImage(imgUri)) {
                listTarget.add(diaryItem)
            }
        }

        return listTarget
    }

    private fun migrateAttachedImage(context: Context) {
        val targetCnt = mListDiary!!.size
        for (i in 0 until targetCnt) {
            // Progress is published before each copy. With 3 targets, the values are 1, 2 and 3.
            publishProgress(i+1)

            val item = mListDiary!![i]
            val diaryDate = item.dataDiaryDate
            val attachedImgUri = item.attImageUri

            val sourceUri = Uri.parse(attachedImgUri)

            // Failures are ignored per item so that one missing or unreadable source does not stop
            // the rest.
            try {
                UnoAttImgHandler.copyAttachedImageToLocal(context, diaryDate,sourceUri , false)
            } catch (e: IOException) {
                //없는 파일이라도 에러처리하지 말자
            } catch (e: SecurityException) {
                //없는 파일이라도 에러처리하지 말자
            }

        }
    }

}
