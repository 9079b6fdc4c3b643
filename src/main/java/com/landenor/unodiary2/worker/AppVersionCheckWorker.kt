package com.landenor.unodiary2.worker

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
import com.orhanobut.logger.Logger
import com.landenor.unodiary2.model.AppVersionResponse
import com.landenor.unodiary2.utils.MyUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import org.json.JSONObject

class AppVersionCheckWorker(appContext: Context, params: WorkerParameters)
    : Worker(appContext, params) {

    // run 함수에서 구독할 callback
    fun interface VersionCheckerListener {

        // {@param isSuccess}가 true일 때 {@param versionResponse}는 서버에서 받은 응답 json을 담은 객체이고,
        // false일 경우 default로 만든 AppVersionResponse 객체에 현재 버전을 담아서 넘어온다.
        fun onVersionCheckFinish(isSuccess : Boolean, versionResponse : AppVersionResponse)
    }

    companion object {

        /**
         * ver1, ver2 : "1.0.15" 의 형식의 version String 비교
         * 반환값 : ver1 - ver2*/
        fun compareVersion(ver1: String, ver2: String): Int {
            val ver1Parts= ver1.split(".").toTypedArray()
            val ver2Parts= ver2.split(".").toTypedArray()
            // A missing part counts as 0, so "1.2" vs "1.2.1" returns -1. A non-numeric part
            // throws NumberFormatException. For example, "1.0.15" vs "1.2.3" returns 0 - 2 = -2.
            for (i in 0 until maxOf(ver1Parts.size, ver2Parts.size)) {
                val ver1Int = ver1Parts.getOrNull(i)?.toInt() ?: 0
                val ver2Int = ver2Parts.getOrNull(i)?.toInt() ?: 0
                if (ver1Int != ver2Int)
                    return ver1Int - ver2Int
            }
            return 0
        }

        // new version 검사 함수
        fun isNewVersionExist(currVer : String, latestVer : String) : Boolean {
            // A negative difference means the current version is older than the latest.
            return compareVersion(currVer, latestVer) < 0
        }

        fun isCurrentHigher(currVer : String, latestVer : String) : Boolean {
            return compareVersion(currVer, latestVer) > 0
        }


        // app버전 체크 작업을 WorkManager로 실행하고 그 결과를 callback으로 전달하는 함수
        fun run(appContext: Context, lifecycleOwner : LifecycleOwner, versionCheckUrl : String, defVersion: String
        , callback: AppVersionCheckWorker.VersionCheckerListener) {

            // Fallback passed on failure, holding defVersion in place of the server's versions.
            val verResponse = AppVersionResponse(defVersion, defVersion, "", false, null)

            // worker에 전달할 입력 데이터
            val inputData = Data.Builder()
                .putString("version_check_url", versionCheckUrl) // versionCheckUrl을 인자로 전달
                .build()

            // creating an instance of work request using OneTimeWorkRequest
            val workRequestBuilder = OneTimeWorkRequest.Builder(AppVersionCheckWorker::class.java)
            val workRequest: OneTimeWorkRequest = workRequestBuilder
                .setInputData(inputData)
                .build()

            // getting an instance of WorkManager and enqueuing the above request
            val workManager = WorkManager.getInstance(appContext)
            workManager.enqueue(workRequest)

            // Now we need to observe the work being requested
            // For this, we'll use a LiveData object named status and an Observer object bound to lifecycleOwner
            val status: LiveData<WorkInfo> = workManager.getWorkInfoByIdLiveData(workRequest.id)
            // Fires on every state change of this work. The callback runs only for SUCCEEDED or
            // FAILED, so a cancelled job never reports back. The observer is tied to
            // lifecycleOwner and stops once it is destroyed.
            status.observe(lifecycleOwner, Observer { workinfo: WorkInfo ->
                if (workinfo.state == WorkInfo.State.SUCCEEDED) {
                    Logger.v("AppVersionCheckWorker, WorkManager job succeeded")
                    try {
                        val rspJsonStr : String? = workinfo.outputData.getString("version_response")
                        // With no response string, no callback is made.
                        if (rspJsonStr != null) {
                            // Malformed JSON throws here and is reported as a failure carrying the
                            // default response.
                            val json = JSONObject(rspJsonStr)
                            val ret: AppVersionResponse = Gson().fromJson(json.toString(), AppVersionResponse::class.java)
                            callback.onVersionCheckFinish(true, ret)
                        }
                    } catch (e : Exception) {
                        MyUtils.writeException(e)
                        callback.onVersionCheckFinish(false, verResponse)
                    }
                }
                else if (workinfo.state == WorkInfo.State.FAILED) {
                    Logger.v("AppVersionCheckWorker, WorkManager job FAILED!")
                    callback.onVersionCheckFinish(false, verResponse)
                }
            })
        }
    } // end of companion object

    /**
     * 백그라운드 쓰레드에서 version check url 로 app version 정보를 요청하는 코드
     * 응답 json 문자열을 그대로 output data 에 담아 반환한다.*/
    override fun doWork(): Result {

        val versionCheckUrl = inputData.getString("version_check_url")
        // A missing URL fails the work, which reaches the FAILED branch in run.
        if (versionCheckUrl == null)
            return Result.failure()

        // 응답 json 을 저장할 변수
        val rspJson = StringBuilder()
        try {
            val url = URL(versionCheckUrl)
            val urlConnection = url.openConnection()
            BufferedReader(InputStreamReader(urlConnection.getInputStream()),
                16384).use { bufferedReader ->
                var next: String?
                while (true) {
                    next = bufferedReader.readLine()
                    if (next == null) {
                        break
                    }

                    rspJson.append(next)
                    // readLine strips line endings, so they are added back to keep the body's line
                    // breaks.
                    rspJson.append("\n")
                }
            }
            val taskData = Data.Builder()
                .putString("version_response", rspJson.toString())
                .build()
            return Result.success(taskData)
        } catch (e: IOException) {
            MyUtils.writeException(e)
            return Result.failure()
        }
    }

}// end of class AppVersionCheckWorker
