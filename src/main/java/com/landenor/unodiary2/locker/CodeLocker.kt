/*
 * Collects a PIN one input at a time, up to maxCodeLen. It reports every change, and the moment
 * the code becomes full, to a CodeInputListener, and exposes the entered code as a SHA-256 hex
 * string.
 */
package com.landenor.unodiary2.locker

import com.landenor.unodiary2.utils.MyUtils

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CodeLocker(private val maxCodeLen: Int, private val listener: CodeInputListener)
{
	private var inputCode: String = ""

	fun addCode(code: String)
	{
		// Input is ignored once the code is full; with maxCodeLen 0 the locker starts full and
		// accepts nothing.
		if (!isFullFill())
		{
			inputCode += code
			listener.onCodeModified(inputCode)

			if (isFullFill())
				listener.onCodeFullFilled(inputCode)
		}
	}

	fun removeLast()
	{
		if (inputCode.isEmpty())
			return

		inputCode = inputCode.substring(0, inputCode.length - 1)
		listener.onCodeModified(inputCode)
	}

	fun isFullFill(): Boolean
	{
		return inputCode.length == maxCodeLen
	}

	fun clear()
	{
		inputCode = ""
		listener.onCodeModified(inputCode)
	}

	val hashString: String
		get() = getSHA256Hash(inputCode)

	private fun getSHA256Hash(orgnStr: String): String
	{
		var msgDigest: MessageDigest? = null

		try
		{
			msgDigest = MessageDigest.getInstance("SHA-256")
		}
		catch(e: NoSuchAlgorithmException)
		{
			MyUtils.writeException(e)
		}

		if (msgDigest == null)
			return orgnStr

		val digest = msgDigest.digest(orgnStr.toByteArray())
		// For SHA-256 the 32-byte digest gives the format %064x, which pads back the leading zeros
		// that BigInteger drops.
		val fmt = "%0" + digest.size * 2 + "x"

		return String.format(fmt, BigInteger(1, digest))
	}

	interface CodeInputListener
	{
		fun onCodeModified(inputCode: String?)
		fun onCodeFullFilled(inputCode: String?)
	}
}
