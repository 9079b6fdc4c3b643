/*
 * Packs a list of files and folders into a ZIP archive, and reads ZIP archives opened through a
 * content Uri to find or extract the entry whose name equals ZipDataLoader.XML_FILE_NAME. Zip
 * passes each input to the recursive ZipEntry, which streams file bytes into the shared
 * ZipOutputStream one entry at a time. On the reading side, IsValidZipFile and UnzipXmlFile scan
 * entries in order and stop at the first exact name match. UnzipXmlFile then hands the positioned
 * stream to UnzipEntry to copy that entry's bytes.
 */
package com.landenor.unodiary2.utils;

import android.content.Context;
import android.net.Uri;

import com.landenor.unodiary2.loader.ZipDataLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * ZIP & UNZIP 기능 클래스
 */
public class ZipUtils {

    /**
     * Chunk size for every read and write copy loop here.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * _files 의 모든 Files를 _outputZipFile 로 압축함.
     * @param _files : 압축할 파일의 List
     * @param _outputZipFile : 출력할 ZIP FILE
     */
    public static void Zip(List<File> _files, File _outputZipFile) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(_outputZipFile);
             BufferedOutputStream bos = new BufferedOutputStream(fos);
             ZipOutputStream zos = new ZipOutputStream(bos)) {
            // Top-level inputs get no folder prefix, so a plain file in the list lands at the
            // archive root.
            for (File f : _files) ZipEntry(f, zos, null);
            zos.finish();	// 버퍼에 남은 엔트리를 출력하라.
        }
    }

    /**
     * Adds a file as one entry, or a directory by recursing into its children. Any directory named
     * .metadata, in any letter case, is skipped with everything inside it. The prefix is only the
     * immediate parent's name, not the full path: for input folder a holding b/c.txt, c.txt is
     * stored as "b/c.txt".
     */
    private static void ZipEntry(File _sourceFile, ZipOutputStream _zos, String _pFolder) throws IOException {
        if(_sourceFile.isDirectory()) {
            if(_sourceFile.getName().equalsIgnoreCase(".metadata")) {
                return;
            }
            File[] fileArray = _sourceFile.listFiles();
            // listFiles gives null when the directory can't be listed, so such a folder adds
            // nothing.
            if (fileArray != null)
                for(File childFile : fileArray) {
                    ZipEntry(childFile, _zos, _sourceFile.getName());
                }
        }
        else {
            byte[] buffer = new byte[BUFFER_SIZE];  // 버퍼 사이즈
            String fileName = _sourceFile.getName();
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(_sourceFile))) {
                ZipEntry zentry = new ZipEntry(_pFolder == null ? fileName : _pFolder + "/" + fileName);
                // Keeps the source file's modification time in the archive.
                zentry.setTime(_sourceFile.lastModified());
                _zos.putNextEntry(zentry);
                int cnt;
                while((cnt = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    _zos.write(buffer, 0, cnt);
                }
                _zos.closeEntry();
            }
        }
    }

    /**
     * _zis에서 읽은 Entry를 _outputFile 로 저장합니다.
     */
    static String UnzipEntry(ZipInputStream _zis, File _outputFile) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        try (FileOutputStream fos = new FileOutputStream(_outputFile)) {
            // read returns -1 at the end of the current entry, not of the whole archive, so only
            // this entry's bytes are copied.
            while ( (len = _zis.read(buffer)) != -1)
                fos.write(buffer, 0, len);
        } catch (IOException e) {
            // A failed copy leaves no partial file behind, and the error still reaches the caller.
            _outputFile.delete();
            throw e;
        }
        return _outputFile.getPath();
    }

    /**
     * 지정된 ZIP 파일이 유효한 Uno Diary Zip File 인지 검사합니다.
     */
    public static boolean IsValidZipFile(Context _c, Uri _zipUri) throws IOException {
        InputStream is = _c.getContentResolver().openInputStream(_zipUri);
        ZipInputStream zis = new ZipInputStream(is);
        boolean retval = false;
        ZipEntry zentry;
        try {
            while ((zentry = zis.getNextEntry()) != null)
            {
                // Exact, case-sensitive match on the full entry name, so a copy stored inside a
                // folder has a longer name and doesn't count.
                if (zentry.getName().equals(ZipDataLoader.XML_FILE_NAME))
                {
                    retval = true;
                    break;
                }
            }
        } finally {
            zis.close();
            if (is != null) is.close();
        }
        return retval;
    }

    /**
     * _zipUri 에서 uno diary xml 파일을 _cacheDir 에 unzip 합니다.
     */
    public static File UnzipXmlFile(Context _c, File _cacheDir, Uri _zipUri) throws IOException {
        InputStream is = _c.getContentResolver().openInputStream(_zipUri);
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry zentry;
        // Stays null when no entry matches, and that null is what the caller gets back.
        File retval = null;
        try {
            while (( zentry = zis.getNextEntry()) != null)
            {
                String fileName = zentry.getName();
                if (fileName.equals(ZipDataLoader.XML_FILE_NAME))
                {
                    retval = new File(_cacheDir, fileName);
                    // Right after getNextEntry the stream sits at this entry's data, so only this
                    // file is copied. An existing file of that name in _cacheDir is overwritten.
                    UnzipEntry(zis, retval);
                    break;
                }
            }
        } finally {
            zis.close();
            if (is != null) is.close();
        }
        return retval;
    }

}
