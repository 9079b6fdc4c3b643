/*
 * Downloads a JSON document from serverUrl on a background thread and turns its "list_help_item"
 * array into HelpItem objects. doInBackground fills listHelpItems and lastError, then
 * onPostExecute passes the outcome, the error text and the list to the registered listener on the
 * main thread.
 */
package com.landenor.unodiary2.help

import android.os.AsyncTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

class HelpListLoader(private val serverUrl: String) : AsyncTask<Void, Void, Boolean>() {

    /**
     * Filled in doInBackground and handed to the listener as this same list. After a JSON failure
     * it may already hold the entries parsed before the bad one.
     */
    private val listHelpItems = mutableListOf<HelpItem>()
    /**
     * Stays empty on success. On failure it holds the exception message, or "unknown error" when
     * the exception has none.
     */
    private var lastError: String = ""
    private var listener: HelpListLoaderListener? = null

    interface HelpListLoaderListener {
        fun onHelpListLoadFinish(isSuccess: Boolean, lastError: String, listHelpItems: List<HelpItem>)
    }

    /**
     * Set this before the task finishes. If it is null, onPostExecute reports to nobody.
     */
    fun setHelpListLoaderListener(listener: HelpListLoaderListener?) {
        this.listener = listener
    }

    override fun doInBackground(vararg params: Void?): Boolean {
        var ret = true

        var buffer = StringBuilder()
        try {
            val url = URL(serverUrl)
            val urlConnection = url.openConnection()
            val inputStream = urlConnection.inputStream
            BufferedReader(InputStreamReader(inputStream)).use { reader ->
                while (true) {
                    // readLine drops line endings, so each one is re-added as '\n' to keep the
                    // text intact for the JSON parser.
                    val line = reader.readLine() ?: break
                    buffer.append(line)
                    buffer.append('\n')
                }
            }
        } catch (e: IOException) {
            ret = false
            FirebaseCrashlytics.getInstance().recordException(e)
            lastError = e.localizedMessage ?: "unknown error"
        }
        // Parsing is skipped after a network error, so the list stays empty and lastError keeps
        // the I/O message.
        if (ret) {
            try {
                val jsonObject = JSONObject(buffer.toString())
                // A missing array, or an entry without title or url, throws JSONException and
                // stops the loop at that entry.
                val helpArray = jsonObject.getJSONArray("list_help_item")
                val length = helpArray.length()
                for (i in 0 until length) {
                    val help = helpArray.getJSONObject(i)
                    val title =  help.getString("title")
                    val url =  help.getString("url")
                    val helpItem = HelpItem(title, url)
                    listHelpItems.add(helpItem)
                }

            } catch (e: JSONException) {
                ret = false
                FirebaseCrashlytics.getInstance().recordException(e)
                lastError = e.localizedMessage ?: "unknown error"
            }
        }

        return ret

    }

    override fun onPostExecute(result: Boolean) {
        listener?.onHelpListLoadFinish(result, lastError, listHelpItems)
    }

}
