/*
 * Extracts from a chosen zip only the image files inside a date-named directory listed in
 * mListAddedDiaryDate, and writes them under parentDir. unzip reads the entries once through a
 * ZipInputStream and creates the matching directories. It copies each image with
 * ZipUtils.unzipEntry and may then resize it with MyImageHandler. isInvalidDirName filters names
 * by their shape before the list lookup.
 */
package com.landenor.unodiary2.loader.zip

import android.content.Context
import android.net.Uri

import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.MyImageHandler
import com.landenor.unodiary2.utils.MyUtils

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

// zip 파일에서 추가된 일기 날짜 디렉토리의 이미지 파일만 압축해제한다.
internal class UnoImageUnzipper(private val mContext: Context,
                                private val mListAddedDiaryDate: ArrayList<String>)
{
	/**
	 * Returns the number of image entries that failed to extract; those are logged and skipped,
	 * while a directory that cannot be created throws and ends the run.
	 */
	@Throws(IOException::class)
	fun unzip(parentDir: File, zipUri: Uri?): Int
	{
		var zipUnzipErrCount = 0
		val resolver = mContext.contentResolver
		val inputStream = resolver.openInputStream(zipUri!!)
		val zis = ZipInputStream(inputStream)

		try
		{
			while (true)
			{
				val entry: ZipEntry? = zis.nextEntry

				if (entry == null)
					break

				val entryName = entry.name.replace('\\', '/')
				val destFile = File(parentDir, entryName)

				if (entry.isDirectory)
				{
					// 유효하고 추가된 일기 날짜 디렉토리만 생성
					if(!isInvalidDirName(entryName)  &&  (mListAddedDiaryDate.indexOf(entryName) != -1))
					{
						if (!destFile.exists())
						{
							if (!destFile.mkdirs())
								throw IOException("Fail to create directory.")
						}
					}
				}
				else
				{
					// 상위 디렉토리 이름이 추가된 일기 날짜인 파일만 압축해제한다.
					val parentPath = destFile.parent!!
					// Only the immediate parent directory's name is checked against the added-date
					// list.
					val parentDirName = parentPath.substring(parentPath.lastIndexOf('/') + 1)

					if(!isInvalidDirName(parentDirName)  && (mListAddedDiaryDate.indexOf(parentDirName) != -1))
					{
						// 상위 디렉토리가 안만들어졌으면 만들어 주어야 함.
						val parentFile = File(destFile.parent!!)
						if (!parentFile.exists())
						{
							if (!parentFile.mkdirs())
								throw IOException("File to create directory.")
						}

						// 대소문자 구분 없이 추출하고 비교해야 한다.
						val ext = MyFileController.getExtFromPath(entryName).lowercase(Locale.getDefault())

						when (ext)
						{
							"jpg", "png", "jpeg", "gif", "webp" ->
							{
								try
								{
									// Entry names with .. that resolve outside parentDir are
									// rejected here and counted as failures; the added separator
									// stops a sibling directory that shares parentDir's prefix
									// from passing.
									if (!destFile.canonicalPath.startsWith(parentDir.canonicalPath + File.separator))
										throw SecurityException("Wrong file name(path) exception")

									ZipUtils.unzipEntry(zis, destFile)
								}
								catch (e: Exception)
								{
									MyUtils.writeException(e)
									++zipUnzipErrCount
								}

								// App에서 추출해야 하는 형식의 파일은 조건에 따라 resize를 수행한다.
								if (MyImageHandler.isNeedResize(mContext, destFile))
								{
									MyImageHandler.resizeLocalImage(mContext, destFile)
								}
							}
						}
					}
				}
			}
		}
		finally
		{
			zis.close()
			inputStream?.close()
		}

		return zipUnzipErrCount
	}

	companion object
	{
		private fun isInvalidDirName(dirName: String): Boolean
		{
			// Directory entry names usually end in '/', which is why a ninth character is allowed;
			// the first eight characters are compared as strings against both bounds.
			if (dirName.length != 8  &&  dirName.length != 9)
				return true

			val date = dirName.substring(0, 8)

			return (date < "19000101"  ||  date > "29990101")
		}
	}
}
