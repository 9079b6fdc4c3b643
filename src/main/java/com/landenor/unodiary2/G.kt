/*
 * Holds app-wide constants, such as preference keys, folder names and millisecond time units,
 * along with stateless helpers for text, display units, device and package details, and colors.
 * Nothing is stored between calls. Each helper works only from its arguments and the given Context
 * or Activity, so they can be called in any order.
 */
package com.landenor.unodiary2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.provider.Settings
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import com.landenor.unodiary2.dao.DiaryDB
import com.landenor.unodiary2.enums.Devices
import java.util.UUID

object G {
    // Application Setting Keys

    // Purchase
    const val PKEY_IS_PURCHASE_BK_PINK: String = "pkey_is_purchase_black_pink_theme"
    const val PKEY_IS_PURCHASE_BK_MINT: String = "pkey_is_purchase_black_mint_theme"

    const val PKEY_DIARY_VIEW_TYPE = "pkey_diary_view_type"
    const val PKEY_USE_WRITE_REMINDER: String = "pkey_use_write_reminder"
    const val PKEY_WRITE_REMINDER_TIME: String = "pkey_write_reminder_time"
    const val PKEY_LAST_ALARM_TIME = "pkey_last_alarm_time"

    const val PKEY_WRITE_REMINDER_TYPE: String = "pkey_write_reminder_type"
    const val PKEY_USER_DEF_REMIND_TIME: String = "pkey_user_defined_write_remind_time"

    const val PKEY_DEF_BK_IMG_PATH_LIST: String = "pkey_def_bk_img_path_list"
    const val PKEY_APP_LOCK_TYPE = "pkey_app_lock_type"

    // Banner Control Key
    const val PKEY_SHOW_EXIT_BANNER_MILLIS: String = "pkey_show_exit_banner_millis"

    // Community Setting
    const val SYNC_DEVICE_ITEM :String = "sync_device_item"

    // CONSTANT
    const val DEF_BACK_IMAGES_DIR :String = "DefBackImages"
    const val ATTACHED_IMAGES_DIR :String = "AttachedImages"

    private const val MINUTE = 1000 * 60
    private const val HOUR = 60 * MINUTE
    /**
     * In milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in an Int.
     */
    const val DAY = 24 * HOUR

    const val WEB_LINK_URL = "https://play.google.com/store/apps/details?id=com.landenor.unodiary2"
    const val PLAY_STORE_URL = "market://details?id=com.landenor.unodiary2"

    const val DEVELOPER_EMAIL = "developer@mail.example"
    /*
        コンテンツから指定行数分の本文を取り出す

        @param orgnString: to analyze string
        @param lineCnt: target line count
         */
    fun getPreviewText(orgnString: String?, lineCnt: Int): String {
        // Cuts the text just before the lineCnt-th newline; e.g. "a\nb\nc" with 2 finds newlines
        // at 1 and 3, reaches 0 at index 3, and returns "a\nb".
        var newLineCnt = lineCnt

        // Null and empty input both give an empty string.
        if (orgnString == null || orgnString == "") {
            return ""
        }

        var curIndex = 0
        var newLineIndex = 0
        while (true) {
            val foundIndex = orgnString.indexOf("\n", curIndex, false)
            if (foundIndex == -1) {
                break
            }

            newLineCnt--
            curIndex = foundIndex + 1
            newLineIndex = foundIndex

            if (newLineCnt == 0) {
                break
            }
        }
        // With fewer newlines than lineCnt the count stays above zero, so the whole text is
        // returned, e.g. "a\nb" with 3.
        return if (newLineCnt > 0) {
            orgnString
        } else {
            orgnString.substring(0, newLineIndex)
        }
    }

    fun getDatabaseFileSize(context: Context): Long {
        val dbFile = context.getDatabasePath(DiaryDB.DBName)
        // File.length() is 0 when the database file does not exist yet.
        return dbFile.length()
    }

    // DP値からPixel値を取得する
    fun getPixelFromDp(context: Context, dp: Int): Float {
        // Multiplies by the display density; e.g. 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        )
    }

    // dimens.xmlに設定されたFloat値を取得する
    fun getFloatDimenValue(context: Context, resId: Int): Float {
        val typedValue = TypedValue()
        // References are resolved first; typedValue.float is only meaningful when the resource is
        // a float value.
        context.resources.getValue(resId, typedValue, true)

        return typedValue.float
    }

    // UUID取得
    @SuppressLint("HardwareIds")
    fun getDeviceUUID(context: Context): String {
        val androidID: String? = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        )

        if (androidID == null) {
            // The random fallback is not stored, so each call then returns a different value.
            return UUID.randomUUID().toString()
        } else {
            return androidID
        }
    }

    // Windows - > Android
    // Androidから出力したファイルをWindowのメモ帳で読み込んだ場合など
    // OSの違いで改行コードが異なる場合が発生する
    fun replaceNewLineChar(origin: String, deviceType: Devices): String {
        if (deviceType === Devices.None) return origin

        val beforeLineSeparator: String = if (deviceType === Devices.WinPC) {
            "\r\n"
        } else {
            "\n"
        }

        // On Android this property is "\n", so a WinPC source has "a\r\nb" turned into "a\nb",
        // while other devices replace "\n" with "\n" and change nothing.
        val afterLineSeparator: String = System.getProperty("line.separator", "\n") ?: "\n"

        return origin.replace(beforeLineSeparator, afterLineSeparator, false)
    }

    // バージョン名を取得するメソッド
    fun getCurrentVersion(context: Context): String {
        val pm: PackageManager = context.getPackageManager()
        var packageName: String = context.getPackageName()
        var versionStr: String?

        try {
            // A missing package and a null versionName both end up as "1.0.0".
            val pkgInfo: PackageInfo = pm.getPackageInfo(packageName, 0)
            versionStr = pkgInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            versionStr = "1.0.0"
        }

        if (versionStr == null) versionStr = "1.0.0"

        return versionStr
    }

    // アルファチャネル分を除外したrgb値を取得する
    fun getRgbFromArgb(argb: Int): Int {
        val red: Int = Color.red(argb)
        val green: Int = Color.green(argb)
        val blue: Int = Color.blue(argb)

        // Color.rgb always makes the color opaque; e.g. 0x80FF0000 becomes 0xFFFF0000.
        return Color.rgb(red, green, blue)
    }

    // Hide virtual keyboard
    fun hideVirtualKeyboard(activity: Activity) {
        // If no view has focus there is no window token to use, so nothing is hidden.
        val currentFocus = activity.currentFocus ?: return

        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
}
