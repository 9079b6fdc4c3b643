/*
 * Lists the app lock modes. maxCodeLen is the digit count a PIN mode needs and is 0 for modes
 * without a code, and toString(context) gives each mode's localized label.
 */
package com.landenor.unodiary2.locker

import android.content.Context

import com.landenor.unodiary2.R

enum class AppLockType(val maxCodeLen: Int)
{
	NO_USE(0),
	PIN_L4(4),
	PIN_L6(6),
	FINGER_PRINT(0);

	fun toString(context: Context): String
	{
		return when (this)
		{
			NO_USE -> context.getString(R.string.label_no_use)
			PIN_L4 -> context.getString(R.string.label_pin_code_4digit)
			PIN_L6 -> context.getString(R.string.label_pin_code_6digit)
			FINGER_PRINT -> context.getString(R.string.msg_fingerprint)
			else -> "unknown"
		}
	}
}
