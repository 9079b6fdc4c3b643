/*
 * Saves one diary entry off the UI thread while a spinner dialog that cannot be cancelled is
 * shown, then reports the result on the UI thread. Before saving, it removes the date's attachment
 * directory when the entry has no image, or copies an image outside app storage into it and points
 * the entry at the copy. The entry is then written with UnoDataManager.ForceInsertDiaryItem.
 * setUnoDiarySaveListener must be called before execute, because onPostExecute calls the listener
 * with no null check.
 */
package com.landenor.unodiary2.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.landenor.unodiary2.R;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;

import java.io.File;
import java.io.IOException;

public class UnoDiarySaveWorker extends AsyncTask<UnoDiaryItem, Void, Boolean>
{
    /**
     * Stays empty on success and is passed to the listener together with the result.
     */
    private String mLastErrMsg = "";
    private Context mContext;
    private UnoDataManager mUdm;
    private ProgressDialog mProgressDlg;
    private UnoDiarySaveListener mListener;

    public UnoDiarySaveWorker( Context _c, UnoDataManager _udm )
    {
        mContext = _c;
        mUdm = _udm;
    }

    public void setUnoDiarySaveListener( UnoDiarySaveListener _listener )
    {
        mListener = _listener;
    }

    @Override
    protected void onPreExecute()
    {
        mProgressDlg = new ProgressDialog( mContext );
        mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDlg.setMessage( mContext.getString( R.string.msg_diary_save_ing ) );
        mProgressDlg.setCancelable(false);
        mProgressDlg.show();
    }

    @Override
    protected Boolean doInBackground( UnoDiaryItem... unoDiaryItems )
    {
        Boolean saved;
        if( unoDiaryItems == null || unoDiaryItems.length < 1  )
        {
            mLastErrMsg = "Invalid argument!";
            saved = false;
        }
        else
        {
            // Only the first argument is saved; any further items are ignored.
            UnoDiaryItem udi = unoDiaryItems[0];
            String attImgUri = udi.getAttachedImageUri();
            // A null or empty URI means the entry has no image, so any leftover files for that
            // date are deleted.
            if ( attImgUri == null || attImgUri.equals( "" ) )
            {
                File targetDir = MyFileController.GetAttachedImageStorage( mContext, udi.getDiaryDate() );
                if( targetDir.exists() )
                {
                    MyFileController.RemoveDirectory( targetDir );
                }
            }
            else
            {
                //  앱의 로컬 저장소에 있는 이미지가 아닐 때만 로컬로 복사해 온다.
                if( MyImageHandler.IsLocalImage( attImgUri ) == false )
                {
                    String newImgPath;
                    try
                    {
                        newImgPath = UnoAttImgHandler.CopyAttachedImageToLocal( mContext, udi.getDiaryDate(), Uri.parse( attImgUri ), true );
                        if ( newImgPath == null )
                        {
                            // A null path is turned into an IOException so it takes the same catch
                            // path: the task returns false with a message before the database is
                            // touched.
                            throw new IOException();
                        }
                    }
                    catch ( IOException | SecurityException e )
                    {
                        mLastErrMsg = e.toString();
                        return false;
                    }
                    // The entry now refers to the local copy, so the saved row stores that path
                    // and not the outside URI.
                    udi.setAttachedImageUri( newImgPath );
                }
            }

            saved = mUdm.ForceInsertDiaryItem( udi );
        }

        return saved;
    }

    @Override
    protected void onPostExecute( Boolean result )
    {
        mProgressDlg.dismiss();
        mListener.onSaveDone( result, mLastErrMsg );
    }

    public interface UnoDiarySaveListener
    {
        void onSaveDone( boolean saved, String errMsg );
    }
}
