/*
 * Fetches a JSON document from a URL on a background thread and reads the latest version, minimum
 * usable version and update message from it. onPostExecute then hands the three values to the
 * listener, putting the caller's default version in place of both versions when the fetch or parse
 * fails. The static helpers compare dot-separated version strings so callers can decide whether an
 * update exists or the running build is newer.
 */
package com.landenor.unodiary2.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionChecker extends AsyncTask<Void, Void, Boolean>
{
    private String mServerUrl;
    private String mLatestVersion;
    private String mMinUsableVersion;
    private String mUpdateMessage;

    /**
     * Fallback used for both version fields when the check fails, so comparisons against it yield
     * 0.
     */
    private String mDefVersion;

    public AppVersionChecker(String _serverUrl, String _defVersion)
    {
        mServerUrl = _serverUrl;
        mDefVersion = _defVersion;
    }



    public interface VersionCheckerListener
    {
        void onVersionCheckFinish(boolean _success, String _latestVersion, String _minUsableVersion, String _updateMessage);
    }

    /**
     * Must be set before execute, because onPostExecute calls it without a null check.
     */
    private VersionCheckerListener mListener;

    public void setVersionCheckerListener(VersionCheckerListener _listener)
    {
        mListener = _listener;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        StringBuilder serverContents = new StringBuilder();
        URL url;
        URLConnection urlConn = null;
        String line;

        try
        {
            url = new URL(mServerUrl);

            urlConn = url.openConnection();

            // Reads the whole response line by line with a 16 KiB buffer, putting back the
            // newlines. The reader is closed even on an exception.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()), 16*1024))
            {
                while ((line = bufferedReader.readLine()) != null)
                {
                    serverContents.append(line).append("\n");
                }
            }
        }
        catch(IOException e)
        {
            return false;
        }


        try
        {
            // All three keys must be present. A missing key or a malformed body throws
            // JSONException and the check reports failure.
            JSONObject latestInfo = new JSONObject(serverContents.toString());

            mLatestVersion = latestInfo.getString("version");
            mMinUsableVersion = latestInfo.getString("minimum_usable_version");
            mUpdateMessage = latestInfo.getString("update_message");
        }
        catch(JSONException e)
        {
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean _success)
    {
        if(!_success)
        {
            // 만일 JSON 이 취득되지 않았다면 지금 사용중인 버전이라 가정한다.
            mLatestVersion = mDefVersion;
            mMinUsableVersion = mDefVersion;

            mUpdateMessage = "";
        }


        mListener.onVersionCheckFinish(_success, mLatestVersion, mMinUsableVersion, mUpdateMessage);
    }

    /**
     * Compares dot-separated numeric parts from left to right and returns the difference at the
     * first part that differs: "1.2.10" vs "1.2.3" gives 7. A missing part counts as 0, so
     * "1.2" vs "1.2.1" gives -1. A non-numeric part throws NumberFormatException.
     */
    public static int CompareVersion(String _ver1, String _ver2)
    {
        String[] arrVer1 = _ver1.split("\\.");
        String[] arrVer2 = _ver2.split("\\.");

        int part1;
        int part2;
        for(int idx = 0; idx < Math.max(arrVer1.length, arrVer2.length); idx++)
        {
            part1 = (idx < arrVer1.length) ? Integer.parseInt(arrVer1[idx]) : 0;
            part2 = (idx < arrVer2.length) ? Integer.parseInt(arrVer2[idx]) : 0;
            if(part1 != part2)
            {
                return (part1-part2);
            }
        }

        return 0;
    }

    public static boolean IsNewVersionExist(String _currVer, String _latestVer)
    {
        // For example, current "1.2" and latest "1.3" compare to -1, so an update exists. Equal
        // versions give 0 and false.
        return (CompareVersion(_currVer, _latestVer)<0);
    }

    public static boolean IsCurrentHigher(String _currVer, String _latestVer)
    {
        // True when the running version is ahead of the server's, e.g. "2.0" against "1.9"
        // compares to 1.
        return (CompareVersion(_currVer, _latestVer)>0);
    }
}
