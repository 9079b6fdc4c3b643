/*
 * Extracts attached images from a zip, opened through the content resolver, into per-date
 * subdirectories of a parent directory, handling only the dates in the list given to the
 * constructor. A file entry is extracted only when its parent directory name is an eight-character
 * date in range and in that list; its directory is emptied first, ZipUtils.UnzipEntry writes the
 * file, and UnoDataManager.updateAttachedImagePath records the path on that date's diary row. A
 * failed extraction is counted and the loop goes on, while a failure to open the zip or create a
 * directory throws IOException.
 */
package com.landenor.unodiary2.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

//  첨부이미지 Zip 파일의 압축을 풀어 일기 날짜별 디렉토리에 저장한다.
public class UnoImageUnzipper
{
    private Context mContext;
    private UnoDataManager mUdm;
    /**
     * Dates are matched with indexOf, so entries must equal the directory names exactly, for
     * example "20240315".
     */
    private ArrayList<String> mListAddedDiaryDate;

    public UnoImageUnzipper( Context _c, UnoDataManager _udm, ArrayList<String> _listAddedDiaryDate )
    {
        mContext = _c;
        mUdm = _udm;
        mListAddedDiaryDate = _listAddedDiaryDate;
    }

    /**
     *
     * @param _parentDir 추가된 일기의 첨부이미지 저장 디렉토리
     * @param _zipUri 읽어들이는 파일(Zip)의 Uri
     * @return 실패한 이미지 개수
     * @throws IOException 파일을 읽지 못하거나 디렉토리 생성에 실패한 경우
     */
    public int unzip( File _parentDir, Uri _zipUri ) throws IOException
    {
        InputStream is = mContext.getContentResolver().openInputStream( _zipUri );
        ZipInputStream zis = new ZipInputStream( is );
        ZipEntry zentry;
        String fileName, parentPath, fileExt, imgPath;
        File targetFile;
        int errCnt = 0;

        try
        {
            while( ( zentry = zis.getNextEntry() ) != null )
            {
                fileName = zentry.getName();
                targetFile = new File( _parentDir, fileName );

                //  저장 디렉토리 밖을 가리키는 항목은 건너뛴다.
                if( !targetFile.getCanonicalPath().startsWith( _parentDir.getCanonicalPath() + File.separator ) )
                {
                    continue;
                }

                if( zentry.isDirectory() )
                {
                    // A directory is created only for a valid date name in the added list that
                    // does not exist yet; other directory entries are ignored.
                    if( IsValidDirName( fileName ) && ( mListAddedDiaryDate.indexOf( fileName ) != -1 ) && ( targetFile.exists() == false ) )
                    {
                        if( targetFile.mkdirs() == false )
                        {
                            throw new IOException( "Fail to create directory." );
                        }
                    }
                }
                else
                {
                    //  파일의 경우, 상위 디렉토리 이름(일기 날짜)이 추가된 일기에 해당할 때만 압축을 푼다.
                    parentPath = targetFile.getParent();
                    // The date is taken as the last eight characters of the parent path, for
                    // example ".../20240315" gives "20240315".
                    parentPath = parentPath.substring( parentPath.length() - 8 );
                    if ( IsValidDirName( parentPath ) && ( mListAddedDiaryDate.indexOf( parentPath ) != -1 ) )
                    {
                        File targetDir = new File( targetFile.getParent() );
                        if ( ( targetDir.exists() == false ) && ( targetDir.mkdirs() == false ) )
                        {
                            throw new IOException( "File to create directory." );
                        }

                        fileExt = MyFileController.GetExtFromPath( fileName ).toLowerCase();
                        switch( fileExt )
                        {
                            case "png":
                            case "jpg":
                            case "jpeg":
                            case "webp":
                                // Files already in the date directory are removed before
                                // extraction, so the new image replaces any earlier one.
                                MyFileController.EmptyDirectory( targetDir, true );
                                try
                                {
                                    imgPath = ZipUtils.UnzipEntry( zis, targetFile );
                                    // Points that date's diary row at the extracted file.
                                    mUdm.updateAttachedImagePath( parentPath, imgPath );
                                }
                                catch ( IOException e )
                                {
                                    // A single failed file only raises the returned count; later
                                    // entries are still processed.
                                    errCnt++;
                                }

                                // Files with any other extension are skipped without being
                                // extracted.
                                break;
                        }
                    }
                }
            }
        }
        finally
        {
            // Runs on both normal and exceptional exit, so the streams are closed even when a
            // directory cannot be created.
            zis.close();
            if ( is != null )
            {
                is.close();
            }
        }

        return errCnt;
    }

    private static boolean IsValidDirName( String _dirName )
    {
        String start = "19000101";
        String end = "29990101";

        // The name must be exactly eight characters and fall between the bounds by string order,
        // inclusive: "20240315" passes, while "18991231" fails because it sorts before "19000101".
        return ( _dirName.length() == 8 && _dirName.compareTo( start ) >= 0 && _dirName.compareTo( end ) <= 0 );
    }
}
