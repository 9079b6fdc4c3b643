/*
 * Fetches the help list JSON on a WorkManager background thread and parses it when the result
 * reaches the observer. run puts the URL into the input data, enqueues a one-time request and
 * observes its WorkInfo. doWork reads the whole response as text and returns it unparsed in the
 * output data. The observer turns that text into HelpItems with Gson and calls the callback.
 */
package com.landenor.unodiary2.help

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.landenor.unodiary2.R
import com.landenor.unodiary2.keys.Keys
import com.landenor.unodiary2.model.HelpItem
import com.landenor.unodiary2.model.HelpListResponse
import com.landenor.unodiary2.utils.MyUtils
import java.io.IOException
import java.net.URL

/**
 * Downloads the help list JSON ("list_help_item" of title and url) from R.string.url_help_list.
 */
class HelpListLoadWorker(appContext: Context, params: WorkerParameters)
    : Worker(appContext, params) {

    // run 함수에서 구독할 callback
    fun interface HelpListLoadListener {
        // On failure helpItems is null and errorDetail tells why.
        fun onHelpListLoadFinish(isSuccess: Boolean, errorDetail: String?, helpItems: List<HelpItem>?)
    }

    companion object {

        // 도움말 목록 다운로드를 WorkManager로 실행하고 그 결과를 callback으로 전달하는 함수
        fun run(appContext: Context, lifecycleOwner: LifecycleOwner, callback: HelpListLoadListener) {
            // This key must match the one doWork reads. Without it, doWork fails at once with no
            // error message.
            val inputData = Data.Builder()
                .putString("help_list_url", appContext.getString(R.string.url_help_list))
                .build()
            val workRequest = OneTimeWorkRequest.Builder(HelpListLoadWorker::class.java)
                .setInputData(inputData)
                .build()

            val workManager = WorkManager.getInstance(appContext)
            workManager.enqueue(workRequest)

            // The observer is tied to lifecycleOwner and reports SUCCEEDED or FAILED once.
            val status: LiveData<WorkInfo> = workManager.getWorkInfoByIdLiveData(workRequest.id)
            // States other than SUCCEEDED and FAILED, such as ENQUEUED or RUNNING, are passed
            // over.
            status.observe(lifecycleOwner, Observer { workInfo: WorkInfo ->
                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                    try {
                        val rspJsonStr = workInfo.outputData.getString(Keys.HELP_LIST_RESPONSE)
                        // A missing response string makes Gson return null, which is still
                        // reported as success with a null list.
                        val response = Gson().fromJson(rspJsonStr, HelpListResponse::class.java)
                        callback.onHelpListLoadFinish(true, null, response?.listHelpItem)
                    } catch (e: Exception) {
                        MyUtils.writeException(e)
                        // Malformed JSON lands here and is reported as a failure with the parse
                        // error's message.
                        callback.onHelpListLoadFinish(false, e.localizedMessage, null)
                    }
                } else if (workInfo.state == WorkInfo.State.FAILED) {
                    callback.onHelpListLoadFinish(false, workInfo.outputData.getString(Keys.ERROR_MESSAGE), null)
                }
            })
        }
    }

    /**
     * 백그라운드 쓰레드에서 도움말 목록 json 을 받아 그대로 output data 에 담아 반환한다.
     */
    override fun doWork(): Result {
        // Without the URL the work fails with empty output, so the callback's errorDetail is null.
        val helpListUrl = inputData.getString("help_list_url") ?: return Result.failure()
        return try {
            // Reads the whole body into one string. Only an IOException is turned into a failure
            // result below.
            val rspJson = URL(helpListUrl).openConnection().getInputStream().bufferedReader().use { it.readText() }
            Result.success(Data.Builder().putString(Keys.HELP_LIST_RESPONSE, rspJson).build())
        } catch (e: IOException) {
            MyUtils.writeException(e)
            Result.failure(Data.Builder().putString(Keys.ERROR_MESSAGE, e.localizedMessage).build())
        }
    }
}
