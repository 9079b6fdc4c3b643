/*
 * Copies images that are not yet local into app storage while a non-cancelable progress dialog is
 * shown. onPreExecute picks the diaries whose attached image URI is non-empty and not local, and
 * sizes the dialog to their count. doInBackground first copies the default background image, then
 * each attached image, recording the new paths. mListDiary is built on the UI thread before the
 * background step reads it, so this order of steps is required. The listener receives the result,
 * the dialog's last progress value and an error message.
 */
package com.landenor.unodiary2.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.landenor.unodiary2.R;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DataMigrationWorker extends AsyncTask<Void, Integer, Boolean>
{
    private Context mContext;
    private UnoDataManager mUdm;

    private List<UnoDiaryItem> mListDiary;

    private ProgressDialog mProgressDlg;

    /**
     * Called in onPostExecute without a null check, so it must be set before execute.
     */
    private AsyncTaskCompleteListener mListener;

    public interface AsyncTaskCompleteListener
    {
        void onAsyncTaskComplete(boolean result, int count, String errMsg);
    }

    public void setOnAsyncTaskCompleteListener(AsyncTaskCompleteListener _listener)
    {
        this.mListener = _listener;
    }

    public DataMigrationWorker(Context _context)
    {
        mContext = _context;

        mUdm = UnoDataManager.getmInstance(_context);
    }

    @Override
    protected void onPreExecute()
    {
        mListDiary = prepareTargetData();

        mProgressDlg = new ProgressDialog(mContext);
        mProgressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDlg.setMessage(mContext.getString(R.string.msg_data_migrate_ing));
        mProgressDlg.setMax(mListDiary.size());
        mProgressDlg.setCancelable(false);

        mProgressDlg.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids)
    {
        // migrateDefBackImage returns true on both of its return paths, so attached-image
        // migration always runs.
        if(!migrateDefBackImage())
        {
            return false;
        }

        return migrateAttachedImage();
    }

    @Override
    protected void onProgressUpdate(Integer... params)
    {
        mProgressDlg.setProgress(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        String errMsg = "";

        mProgressDlg.dismiss();

        // The count is the last progress published, i.e. the number of diaries attempted,
        // including failed copies. errMsg is always empty.
        mListener.onAsyncTaskComplete(result, mProgressDlg.getProgress(), errMsg);
    }

    private ArrayList<UnoDiaryItem> prepareTargetData()
    {
        ArrayList<UnoDiaryItem> listDiary = mUdm.SelectDiary(true);
        ArrayList<UnoDiaryItem> resultList = new ArrayList<UnoDiaryItem>();

        String imgUri;
        for(UnoDiaryItem aUdi : listDiary)
        {
            imgUri = aUdi.getAttachedImageUri();
            // Null or empty URIs have nothing to migrate.
            if((imgUri == null) || (imgUri.isEmpty()))
            {
                continue;
            }

            if(!MyImageHandler.IsLocalImage(imgUri))
            {
                resultList.add(aUdi);
            }
        }

        return resultList;
    }

    private boolean migrateDefBackImage()
    {
        String defBackImgUri = MySettings.GetUserBKImageUri(mContext);
        // A copy failure is ignored and reported as success. The preference is updated only after
        // a successful copy.
        if((defBackImgUri != null) && (!MyImageHandler.IsLocalImage(defBackImgUri)))
        {
            String newDefBackImgPath;

            try
            {
                newDefBackImgPath = UnoAttImgHandler.CopyDefBackImageToLocal(mContext, Uri.parse(defBackImgUri), false);
            }
            catch(IOException | SecurityException e)
            {
                return true;
            }

            // 복사된 Default Back Image 경로를 설정에 저장한다.
            PreferenceManager.getDefaultSharedPreferences(mContext)
                    .edit()
                    .putString(mContext.getString(R.string.pref_name_def_back_img_uri), newDefBackImgPath)
                    .apply();
        }

        return true;
    }

    private boolean migrateAttachedImage()
    {
        int totCnt = mListDiary.size();
        boolean isAllCopied = true;

        UnoDiaryItem udi;
        String diaryDate;
        Uri imgUri;

        String newAttImgPath;

        for(int i=0; i<totCnt; i++)
        {
            // Progress is published before the copy, so a failed item still advances the bar.
            // Values run from 1 to totCnt.
            publishProgress(i+1);

            udi = mListDiary.get(i);

            diaryDate = udi.getDiaryDate();
            imgUri = Uri.parse(udi.getAttachedImageUri());

            try
            {
                newAttImgPath = UnoAttImgHandler.CopyAttachedImageToLocal(mContext, diaryDate, imgUri, false);
            }
            catch(IOException | SecurityException e)
            {
                // A failed copy keeps the diary's image URI, and the migration reports failure.
                isAllCopied = false;
                continue;
            }

            // Stores the new local path keyed by the diary's date.
            mUdm.updateAttachedImagePath(diaryDate, newAttImgPath);
        }

        return isAllCopied;
    }
}
