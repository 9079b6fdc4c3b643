package com.landenor.unodiary2.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Window
import android.view.WindowInsets

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import com.landenor.unodiary2.type.ThemeType

import kotlin.math.max

object ColorTheme {

    fun applyColorTheme(context: Context) {
        val themeId = MySettings.getColorTheme(context)

        // Throws IndexOutOfBoundsException if the stored value is outside 0 until entries.size.
        val themeType = ThemeType.entries[themeId]
        context.setTheme(themeType.themeResId)

        // [*] Android 11 (API 30) 이상 - 상태바 위까지 colorPrimaryDark 색을 세팅
        if(context is Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Content now draws under the system bars; the inset listener below pads it back
                // and paints that padding with the theme color.
                WindowCompat.setDecorFitsSystemWindows(context.window, false)
                val color =  themeType.getPrimaryDarkColor(context)
                setSystemBarColor(context.window, color)
            }
        }
    }

    /**
     * window insets (상태바와 네비게이션바 영역만큼, 혹은 keyboard 가 올라오면 그 높이 만큼)를 padding 으로 주고
     * 그 영역의 배경색을 설정
     */
    fun setSystemBarColor(window: Window, color: Int) {
        window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())

            // Uses whichever is taller, the navigation bar or the keyboard; e.g. bar 48 and ime
            // 800 give 800, and with no keyboard the bar height is kept.
            val bottomPad = max(bar.bottom, ime.bottom)
            view.setPadding(bar.left, bar.top, bar.right, bottomPad)

            // 원하는 색상으로 설정
            view.setBackgroundColor(color)

            // Consumed insets are not passed on, so child views get no further insets.
            WindowInsets.CONSUMED  // 리턴
        }
    }
}
