/*
 * Fetches a JSON version manifest from mServerUrl in the background and reports the latest
 * version, minimum usable version, update message and new-feature info to a listener.
 * doInBackground stores the parsed values in fields that onPostExecute reads on the main thread.
 * On failure, onPostExecute substitutes mDefVersion for both versions. The companion compares
 * dot-separated version strings part by part as numbers.
 */
package com.landenor.unodiary2.worker

import android.os.AsyncTask
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

class AppVersionChecker(private val mServerUrl: String, private val mDefVersion: String) : AsyncTask<Void, Void, Boolean>() {
    private var mLatestVersion: String? = null
    private var mMinUsableVersion: String? = null
    private var mUpdateMessage: String? = null
    private var mNewFeatureMsg: String? = null
    private var mShowNewFeature: Boolean = false
    private var mListener: VersionCheckerListener? = null

    public interface VersionCheckerListener {
        fun onVersionCheckFinish(
                success: Boolean,
                latestVer: String?,
                minUsableVer: String?,
                updateMsg: String?,
                showNewFeature: Boolean,
                newFeatureMsg: String?)
    }

    fun setVersionCheckerListener(listener: VersionCheckerListener?)
    {
        mListener = listener
    }

    override fun doInBackground(vararg params: Void?): Boolean {
        var buffer = StringBuilder()
        val nl = "\n"
        try {
            val url = URL(mServerUrl)
            val urlConnection = url.openConnection()
            val inputStream = urlConnection.getInputStream()
            BufferedReader(InputStreamReader(inputStream), 16 * 1024).use { reader ->
                while (true) {
                    val line = reader.readLine() ?: break
                    buffer.append(line)
                    buffer.append(nl)
                }
            }
        } catch (e: IOException) {
            // No field is assigned on this path; onPostExecute fills in the version fields with
            // defaults.
            return false
        }
        try {
            val jsonObject = JSONObject(buffer.toString())
            // optString yields "" and optBoolean yields false for absent keys, so a manifest with
            // missing fields still counts as success.
            mLatestVersion  = jsonObject.optString("version")
            mMinUsableVersion  = jsonObject.optString("minimum_usable_version")
            mUpdateMessage  = jsonObject.optString("update_message")
            mShowNewFeature = jsonObject.optBoolean("show_new_feature")
            mNewFeatureMsg  = jsonObject.optString("new_feature")
        } catch (e: JSONException) {
            // Only the JSONObject constructor can throw here, so malformed text leaves every field
            // unassigned.
            return false
        }
        return true
    }

    override fun onPostExecute(result: Boolean) {
        if (!result) {
            // On failure mShowNewFeature stays false and mNewFeatureMsg stays null.
            mLatestVersion = mDefVersion
            mMinUsableVersion = mLatestVersion
            mUpdateMessage = ""
        }
        // A listener must be set; with none, !! throws NullPointerException here.
        mListener!!.onVersionCheckFinish(result, mLatestVersion, mMinUsableVersion, mUpdateMessage, mShowNewFeature, mNewFeatureMsg)
    }

    companion object {

        /**
         * Compares dot-separated integer parts left to right and returns the first difference,
         * e.g. "1.4.2" vs "1.10.0" gives 4 - 10 = -6. A missing part counts as 0, so "1.2" vs
         * "1.2.5" returns -5.
         */
        fun compareVersion(ver1: String, ver2: String): Int {
            val v1 = ver1.split(".").toTypedArray()
            val v2 = ver2.split(".").toTypedArray()
            val length = maxOf(v1.size, v2.size)

            for (i in 0 until length) {
                // A non-numeric part such as "2b" makes toInt throw NumberFormatException, and so
                // does an empty version string, which splits into one empty part.
                val n1 = v1.getOrNull(i)?.toInt() ?: 0
                val n2 = v2.getOrNull(i)?.toInt() ?: 0
                if (n1 != n2) {
                    return  n1 - n2
                }
            }
            return 0
        }

        /**
         * True when currVer is older; for example, "1.2" vs "1.2.1" gives -1.
         */
        fun isNewVersionExist(currVer: String, latestVer: String): Boolean {
            return compareVersion(currVer, latestVer) < 0
        }

        /**
         * Equal versions make both this and isNewVersionExist return false.
         */
        fun isCurrentHigher(currVer: String, latestVer: String): Boolean {
            return compareVersion(currVer, latestVer) > 0
        }

    }
}
