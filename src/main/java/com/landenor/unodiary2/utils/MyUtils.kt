package com.landenor.unodiary2.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.TypedValue

import androidx.browser.customtabs.CustomTabsIntent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.landenor.unodiary2.R
import com.landenor.unodiary2.model.Size

object MyUtils {
    // 지정한 해상도로 비율 유지 리사이징 처리할 크기 연산
    fun getResizedSize(context: Context): Size {

        val size1440p = Size(2560, 1440)
        val size1080p = Size(1920, 1080)
        val size720p = Size(1280, 720)

        val screenSize = getDeviceScreenSize(context)

        val w = screenSize.width

        // Picks by screen width in pixels only. Width 1440 gives 2560x1440, width 1080 gives
        // 1920x1080, and width 720 or less gives 1280x720. Comparisons are strict, so a width
        // equal to a limit drops to the lower size.
        if (w > 1080) return size1440p
        if (w > 720) return size1080p
        return size720p

    }

    fun getDeviceScreenSize(context: Context): Size {
        // widthPixels and heightPixels follow the current orientation, so the same device reports
        // them swapped in landscape.
        val dm = context.resources.displayMetrics
        val width = dm.widthPixels
        val height = dm.heightPixels

        return Size(width, height)
    }


    // Context와 attr 리소스 id를 받아서 theme에서 일치하는 색상 검색해서 돌려주기
    fun getThemeColor(context: Context, colorId: Int): Int {
        val color: Int
        val value = TypedValue()
        context.obtainStyledAttributes(value.data, intArrayOf(colorId)).let {
            color = it.getColor(0, 0)
            // The TypedArray must be recycled after reading. 0 is returned when the attribute
            // holds no color.
            it.recycle()
        }
        return color
    }

    fun getZeroPadded(num: Int): String {
        val intStr: String = "" + num
        // Pads to at least two characters: 5 gives "05", 12 stays "12" and 123 stays "123".
        return intStr.padStart(2, '0')
    }
    
    // 이미지 파일 갯수에 해당하는 숫자가 포함된 아이콘의 리소스 ID를 반환
    // 이미지 갯수가 10장 이상이면 9+ 아이콘 리턴
    fun getResIdByImgCnt(imgCnt: Int): Int {
        // Counts below 1 throw IllegalArgumentException. Every count of 10 or more maps to the
        // same 9+ icon.
        require (imgCnt >= 1) { "imgCnt는 1보다 작을 수 없습니다." }
        return when(imgCnt) {
            1 -> R.drawable.ic_image_cnt1_black_36dp
            2 -> R.drawable.ic_image_cnt2_black_36dp
            3 -> R.drawable.ic_image_cnt3_black_36dp
            4 -> R.drawable.ic_image_cnt4_black_36dp
            5 -> R.drawable.ic_image_cnt5_black_36dp
            6 -> R.drawable.ic_image_cnt6_black_36dp
            7 -> R.drawable.ic_image_cnt7_black_36dp
            8 -> R.drawable.ic_image_cnt8_black_36dp
            9 -> R.drawable.ic_image_cnt9_black_36dp
            else -> R.drawable.ic_image_cnt9plus_black_36dp
        }
    }

    // 이미지 파일명을 확인해서 gif 이미지 파일인지 여부를 반환
    fun isGifImage(context: Context, imageUri: Uri?): Boolean  {

        MyFileController.getFileNameFromUri(context, imageUri!!, true)?.let {
            // The extension match ignores case, so "GIF" also counts. When no file name can be
            // resolved, the result is false.
            return MyFileController.getExtFromPath(it).equals("gif", true)
        }

        return false
    }

    // 웹브라우저 URL 요청을 수행한다 (디폴트 앱으로 열어주도록 한다)
    fun goToWebSite(context: Context, url: String) {

        val tabColor = getThemeColor(context, R.attr.colorPrimary)

        val customIntent = CustomTabsIntent.Builder()

        // Enable color
        customIntent.setToolbarColor(tabColor)

        // Enable start and exit animation for custom tabs
        customIntent.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
        customIntent.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right)

        // Enable to show title on custom tabs
        customIntent.setShowTitle(true)

        // Back button icon
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_back_icon)?.let {
            // decodeResource returns null when the drawable can't be decoded as a bitmap, and then
            // the default close icon stays.
            customIntent.setCloseButtonIcon(it)
        }

        try {
            // Launch custom tab
            customIntent.build().run {
                // launchUrl을 호출하기 전에 referer 주입해야 함
                val refererPath = url.substring(url.lastIndexOf('/'))
                this.intent.putExtra(Intent.EXTRA_REFERRER_NAME,
                    "android-app://${context.packageName}${refererPath}")

                // launchUrl starts the activity with this intent, so extras added after this call
                // would not be sent.
                this.launchUrl(context, Uri.parse(url))
            }

        } catch (e: ActivityNotFoundException) {

            // Error
            MyAlert.showErr(context, context.getString(R.string.msg_err_app_execute)
                , e.localizedMessage ?: "unknown error")
            // Thrown when no app can open the URL. The user sees an alert and the exception is
            // still recorded.
            writeException(e)
        }
    }

    // 예외 발생 내용을 Crashlytics에 기록한다.
    fun writeException(e: Exception) {
        val crashlytics = FirebaseCrashlytics.getInstance()

        crashlytics.recordException(e)
    }
}
