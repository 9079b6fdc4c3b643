/*
 * Packs files and folders into a zip written behind a document URI, and reads entries back out of
 * zip streams. zip opens the streams and hands each root file to the recursive zipEntry. The read
 * helpers walk a ZipInputStream with nextEntry. unzipEntry copies whatever entry the stream is
 * positioned on, so callers must advance to the entry first.
 */
package com.landenor.unodiary2.loader.zip

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import com.landenor.unodiary2.loader.ZipDataLoader

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object ZipUtils
{
	private const val BUFFER_SIZE = 2048

	/**
	 * pFolder문자열의 마지막 `/`는 포함되지 않는다고 보고...
	 */
	@Throws(IOException::class)
	private fun zipEntry(sourceFile: File, zos: ZipOutputStream, pFolder: String?)
	{
		// Directories add no entry of their own, and their children are prefixed with this
		// directory's name only, so A/B/c.jpg is stored as B/c.jpg. A folder named .metadata, in
		// any letter case, is skipped along with its contents.
		if (sourceFile.isDirectory)
		{
			// .metadata 폴더는 제외한다.
			if (!sourceFile.name.equals(".metadata", ignoreCase = true))
			{
				val entries = sourceFile.listFiles()

				if (entries != null)
				{
					for (sub in entries)
					{
						zipEntry(sub, zos, sourceFile.name)
					}
				}
			}

			return
		}

		val fileName = sourceFile.name
		val bis = BufferedInputStream(FileInputStream(sourceFile))

		val entryName =
			if (pFolder == null)
				fileName
			else
				"$pFolder/$fileName"

		val entry = ZipEntry(entryName)
		entry.time = sourceFile.lastModified()

		bis.use {
			zos.putNextEntry(entry)

			val buffer = ByteArray(BUFFER_SIZE)
			var len: Int

			// The let both stores the byte count in len and tests for end of stream.
			while (bis.read(buffer, 0, BUFFER_SIZE).let { len = it; it != -1 })
				zos.write(buffer, 0, len)

			zos.closeEntry()
		}
	}

	@Throws(IOException::class)
	fun zip(contentResolver: ContentResolver, listEntryFiles: List<File>, output: DocumentFile?)
	{
		// A missing document or URI makes this a silent no-op rather than an error.
		if (output == null  ||  output.uri == null)
			return

		val outputStream = contentResolver.openOutputStream(output.uri)
		val bos = BufferedOutputStream(outputStream)
		val zos = ZipOutputStream(bos)

		outputStream.use {
			zos.use {
				for (entry in listEntryFiles)
					zipEntry(entry, zos, null)

				zos.finish()
			}

			bos.close()
		}
	}

	@Throws(Exception::class)
	fun unzipEntry(zis: ZipInputStream, targetFile: File): String
	{
		// read returns -1 at the end of the current entry, not of the archive, so this copies one
		// entry and overwrites any existing targetFile.
		val buffer = ByteArray(BUFFER_SIZE)
		val fout = FileOutputStream(targetFile)

		fout.use {
			while (true)
			{
				val len = zis.read(buffer)
				if (len == -1)
					break

				fout.write(buffer, 0, len)
			}
		}

		return targetFile.path
	}

	@Throws(IOException::class)
	fun isValidZipFile(context: Context, zipUri: Uri?): Boolean
	{
		val resolver = context.contentResolver
		val inputStream = resolver.openInputStream(zipUri!!)
		val zis = ZipInputStream(inputStream)
		var isValidFile = false

		try
		{
			while (true)
			{
				val entry: ZipEntry? = zis.nextEntry

				if (entry == null)
					break

				// Only an exact, case-sensitive match on the full entry name counts, and the scan
				// stops at the first match without reading any entry data.
				if (entry.name == ZipDataLoader.XML_FILE_NAME)
				{
					isValidFile = true
					break
				}
			}
		}
		finally
		{
			zis.close()
			inputStream?.close()
		}

		return isValidFile
	}

	@Throws(Exception::class)
	fun unzipXmlFile(context: Context, cacheDir: File, zipUri: Uri?): File?
	{
		val resolver = context.contentResolver
		val inputStream = resolver.openInputStream(zipUri!!)
		val zis = ZipInputStream(inputStream)
		var xmlFile: File? = null

		try
		{
			while (true)
			{
				val entry: ZipEntry? = zis.nextEntry

				if (entry == null)
					break

				val name = entry.name

				if (name == ZipDataLoader.XML_FILE_NAME)
				{
					// Returns null when no entry matches; on a match the entry is written into
					// cacheDir under its own name.
					xmlFile = File(cacheDir, name)

					if (!xmlFile.canonicalPath.startsWith(cacheDir.canonicalPath))
						throw SecurityException("Wrong xml file name(path) exception")

					unzipEntry(zis, xmlFile)
					break
				}
			}
		}
		finally
		{
			zis.close()
			inputStream?.close()
		}

		return xmlFile

	}
}
