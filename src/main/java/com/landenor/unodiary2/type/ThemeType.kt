/*
 * Lists the app's colour themes and maps each one to a NoActionBar style and a primary-dark colour
 * resource. ColorTheme reads the saved theme index, applies themeResId, and on API 30 and above
 * paints the system bars with getPrimaryDarkColor.
 */
package com.landenor.unodiary2.type

import android.content.Context

import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat

import com.landenor.unodiary2.R

/**
 * ColorTheme looks constants up by position in entries, so changing their order changes which
 * theme a saved index selects.
 */
enum class ThemeType {
    DEFAULT,
    PINK,
    SKYBLUE,
    GRAY,
    GREEN,
    BK_MINT,
    BK_PINK;

    @get:StyleRes
    val themeResId: Int
        get() = when(this) {
            DEFAULT -> R.style.AppTheme_NoActionBar
            PINK -> R.style.PinkAppTheme_NoActionBar
            SKYBLUE -> R.style.SkyblueAppTheme_NoActionBar
            GRAY -> R.style.GrayAppTheme_NoActionBar
            GREEN -> R.style.GreenAppTheme_NoActionBar
            BK_MINT -> R.style.BkMintAppTheme_NoActionBar
            BK_PINK -> R.style.BkPinkAppTheme_NoActionBar
        }

    fun getPrimaryDarkColor(context: Context): Int {
        val resId = when (this) {
            DEFAULT -> R.color.colorPrimaryDark
            PINK -> R.color.colorPinkPrimaryDark
            SKYBLUE -> R.color.colorSkybluePrimaryDark
            GRAY -> R.color.colorGrayPrimaryDark
            GREEN -> R.color.colorGreenPrimaryDark
            BK_MINT -> R.color.colorBkMintPrimaryDark
            BK_PINK -> R.color.colorBkPinkPrimaryDark
        }
        return ContextCompat.getColor(context, resId)
    }

    /**
     * Only the two BK_ themes count as dark.
     */
    fun isDarkTheme(): Boolean {
        return this == BK_MINT || this == BK_PINK
    }
}
