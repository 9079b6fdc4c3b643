/*
 * Runs a DataLoader's import as a WorkManager background job and reports the outcome to a caller
 * bound to a lifecycle. run stores the loader in a companion field, enqueues a one-time request
 * and observes its WorkInfo; doWork reads that field later, so run must come first, and a second
 * run replaces the loader for any job still pending. The result crosses the worker boundary as a
 * Gson JSON string under DATA_LOAD_RESULT, or as an error text under ERROR_MESSAGE, and the
 * observer turns it back into a DataLoadResult for the listener.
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
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.landenor.unodiary2.keys.Keys
import com.landenor.unodiary2.utils.MyUtils
import java.io.IOException
import javax.xml.parsers.ParserConfigurationException
import org.json.JSONObject
import org.xml.sax.SAXException
import org.xmlpull.v1.XmlPullParserException

class DataLoadWorker(appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    companion object {
        /**
         * Shared through the companion because WorkManager builds the worker itself and cannot be
         * handed this object; if doWork reads it before run sets it, the lateinit access throws a
         * RuntimeException, which doWork's last catch turns into a failure.
         */
        private lateinit var dataLoader: DataLoader
        fun run(appContext: Context, lifecycleOwner: LifecycleOwner, dataLoader: DataLoader, callback: DataLoadListener) {
            this.dataLoader = dataLoader
            val request = OneTimeWorkRequest.Builder(DataLoadWorker::class.java).build()
            val workManager = WorkManager.getInstance(appContext)

            workManager.enqueue(request)
            try {
                // The observer acts only on SUCCEEDED and FAILED, so ENQUEUED, RUNNING and
                // CANCELLED states pass silently, and observation stops once lifecycleOwner is
                // destroyed.
                workManager.getWorkInfoByIdLiveData(request.id).observe(lifecycleOwner, Observer { workInfo ->
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        Logger.v("DataLoadWorker, WorkManager job succeeded")
                        val wkResult = workInfo.outputData.getString(Keys.DATA_LOAD_RESULT)
                        // If the success output has no result string, the listener is never
                        // called.
                        wkResult?.let {
                            val jo = JSONObject(it)
                            val result = Gson().fromJson(jo.toString(), DataLoadResult::class.java)
                            callback.onLoadResult(true, result, null)
                        }
                    }
                    else if (workInfo.state == WorkInfo.State.FAILED) {
                        Logger.v("DataLoadWorker, WorkManager job FAILED!")
                        val wkErrMsg = workInfo.outputData.getString(Keys.ERROR_MESSAGE)
                        callback.onLoadResult(false, null, wkErrMsg)
                    }
                })
            }
            catch (e: Exception) {
                MyUtils.writeException(e)
                callback.onLoadResult(false, null, e.localizedMessage)
            }
        }

    }

    // 呼び出し元へのコールバックインターフェース
    fun interface DataLoadListener {
        fun onLoadResult(isSuccess: Boolean, result: DataLoadResult?, errorMessage: String?)
    }

    override fun doWork(): Result {
        var loadResult: DataLoadResult? = null
        var errMsg: String? = null

        try {
            loadResult = dataLoader.loadData()
        }
        catch (e: IOException) {
            errMsg = e.message
        }
        catch(e: ParserConfigurationException) {
            errMsg = e.message
        }
        catch (e: SAXException) {
            errMsg = e.message
        }
        catch (e: XmlPullParserException) {
            errMsg = e.message
        }
        catch (e: RuntimeException) {
            errMsg = e.message
        }
        // A caught exception leaves loadResult null, and so does a loader that returns null
        // without throwing; both become a failure, the second with a null message.
        return if (loadResult != null) {
            val resultData = Data.Builder().putString(Keys.DATA_LOAD_RESULT, Gson().toJson(loadResult)).build()
            Result.success(resultData)
        }
        else {
            val resultData = Data.Builder().putString(Keys.ERROR_MESSAGE, errMsg).build()
            Result.failure(resultData)
        }
    }
}
