/*
 * Runs a DataUnloader's export as a WorkManager job and reports the number of exported records to
 * a listener bound to a lifecycle. run stores the unloader in a companion field before it enqueues
 * the request, and doWork reads that field later, so each job uses whichever unloader the latest
 * run stored. A success carries the count as an Int under DATA_UNLOAD_COUNT, and a failure carries
 * the exception text under ERROR_MESSAGE.
 */
package com.landenor.unodiary2.loader

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.orhanobut.logger.Logger
import com.landenor.unodiary2.keys.Keys
import com.landenor.unodiary2.utils.MyUtils
import java.io.IOException

class DataUnloadWorker(private val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    companion object {
        private lateinit var dataUnloader: DataUnloader
        fun run(appContext: Context, lifecycleOwner: LifecycleOwner, dataUnloader: DataUnloader, callback: DataUnloadListener) {
            this.dataUnloader = dataUnloader
            val request = OneTimeWorkRequest.Builder(DataUnloadWorker::class.java).build()
            val workManager = WorkManager.getInstance(appContext)

            workManager.enqueue(request)
            try {
                workManager.getWorkInfoByIdLiveData(request.id).observe(lifecycleOwner, Observer { workInfo ->
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        Logger.v("DataUnloadWorker, WorkManager job succeeded")
                        val unloadCount = workInfo.outputData.getInt(Keys.DATA_UNLOAD_COUNT, 0)
                        callback.onUnloadResult(true, unloadCount, null)
                    }
                    else if (workInfo.state == WorkInfo.State.FAILED) {
                        Logger.v("DataUnloadWorker, WorkManager job FAILED!")
                        val wkErrMsg = workInfo.outputData.getString(Keys.ERROR_MESSAGE)
                        callback.onUnloadResult(false, 0, wkErrMsg)
                    }
                })
            }
            catch (e: Exception) {
                MyUtils.writeException(e)
                callback.onUnloadResult(false, 0,e.localizedMessage)
            }
        }
    }

    // 呼び出し元へのコールバックインターフェース
    fun interface DataUnloadListener {
        fun onUnloadResult(isSuccess: Boolean, unloadCount: Int, errorMessage: String?) }

    override fun doWork(): Result {
        try
        {
            val result = dataUnloader.unloadData(appContext)
            // A null UnloadResult still counts as a success and is reported as zero exported
            // records.
            val resultData = Data.Builder().putInt(Keys.DATA_UNLOAD_COUNT, result?.unloadCount ?: 0).build()
            return Result.success(resultData)
        }
        catch (e: IOException) {
            MyUtils.writeException(e)
            val resultData = Data.Builder().putString(Keys.ERROR_MESSAGE, e.localizedMessage).build()
            return Result.failure(resultData)
        }
    }

}
