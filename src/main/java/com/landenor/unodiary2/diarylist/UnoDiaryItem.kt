package com.landenor.unodiary2.diarylist

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.landenor.unodiary2.R
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.enums.Devices
import com.landenor.unodiary2.enums.Emotions
import com.landenor.unodiary2.enums.Weather
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.model.MyDate
import com.landenor.unodiary2.utils.MyDateUtil
import java.io.Serializable
import java.text.DateFormat
import java.util.Calendar

/**
 * 일기 정보
 */
class UnoDiaryItem : Serializable{
    // 일기 일자
    var dataDiaryDate: String = ""

    // 타이틀
    var title: String? = null

    // 기분
    var emotion: Emotions = Emotions.NONE

    // 날씨
    var weather: Weather = Weather.NONE

    // 본문
    var diaryBody: String? = null

    // 암호 설정 여부
    var usePasswd = false

    // 사진 개수
    var attImgCnt = 0

    // 첨부 사진 이미지 URI
    var attImageUri: String? = null

    // 마지막 수정 일시
    var lastModifyDtm: String = ""

    // 작성 디바이스 타입
    var wrDevType: Devices = Devices.Android

    // 작성 디바이스명
    var wrDevName: String? = null

    // 삭제 여부
    var isDeleted = false

    // 체크값
    var checkString: String = ""

    /**
     * 일기 일자 : 8 자리  포멧 정형화해서 돌려주기
     * 알 수 없는 포맷이면 일기 일자를 그대로 돌려준다.
     *
     * @return 일기 일자 포멧
     */
    fun getDiaryDateFmt(format: String): String {
        // Every branch assumes dataDiaryDate holds at least 8 digits as year, month, day; a
        // shorter value, including the empty default, throws on substring.
        when (format) {
            "FULL" -> {
                val cl = Calendar.getInstance()
                // Calendar months run 0-11, so the two-digit month 1-12 is reduced by 1; time of
                // day stays at the current moment.
                cl.set(dataDiaryDate.substring(0, 4).toInt(), dataDiaryDate.substring(4, 6)
                    .toInt() - 1, dataDiaryDate.substring(6, 8).toInt())
                val df = DateFormat.getDateInstance(DateFormat.FULL)
                // Formatting in the calendar's own time zone keeps the printed day equal to the
                // day that was set.
                df.timeZone = cl.timeZone
                return df.format(cl.time)
            }
            "YYYY-MM-DD" -> return dataDiaryDate.substring(0, 4) + "-" + dataDiaryDate
                .substring(4, 6) + "-" + dataDiaryDate.substring(6, 8)
            "YYYY-MM-DDA" -> return if (dataDiaryDate.length == 8) {
                dataDiaryDate.substring(0, 4) + "-" + dataDiaryDate
                    .substring(4, 6) + "-" + dataDiaryDate.substring(6, 8)
            } else {
                dataDiaryDate.substring(0, 4) + "-" + dataDiaryDate
                    .substring(4, 6) + "-" + dataDiaryDate.substring(6, 9)
            }
            "DD" -> return dataDiaryDate.substring(6, 8)
            "YYYY-MM" -> return dataDiaryDate.substring(0, 4) + "-" + dataDiaryDate
                .substring(4, 6)
            "YYYYMM" -> return dataDiaryDate.substring(0, 4) + dataDiaryDate.substring(4, 6)
            "WEEK" -> return "" + MyDateUtil.getWeekCode(
                dataDiaryDate.substring(0, 4).toInt(), dataDiaryDate.substring(
                    4,
                    6
                ).toInt() - 1, dataDiaryDate.substring(6, 8).toInt()
            )
            "WEEK_NM" -> return MyDateUtil.getWeekName(
                dataDiaryDate.substring(0, 4).toInt(), dataDiaryDate.substring(
                    4,
                    6
                ).toInt() - 1, dataDiaryDate.substring(6, 8).toInt()
            )
        }
        // An unknown format string returns the stored value unchanged.
        return dataDiaryDate
    }

    /**
     * 일기 표시용 일기 일자
     */
    val displayDiaryDate: String
        get() {
            // Any characters past the eighth are dropped for display.
            return dataDiaryDate.substring(0, 8)
        }

    /**
     * 일기 전체 포맷된 일기 일자 정보 돌려주기
     *
     * @return 풀포맷 일기 일자
     */
    val fullFormattedDate: String
        get() {
            val cl = Calendar.getInstance()
            cl.set(dataDiaryDate.substring(0, 4).toInt(), dataDiaryDate.substring(4, 6)
                .toInt() - 1, dataDiaryDate.substring(6, 8).toInt())
            val df = DateFormat.getDateInstance(DateFormat.FULL)
            df.timeZone = cl.timeZone
            return df.format(cl.time)
        }

    /**
     * 마지막 수정 일시 포맷
     *
     * @return 마지막 수정 일시
     */
    val lastModifiedDtmFmt: String
        get() {
            // lastModifyDtm needs at least 14 characters, 8 for the date and 6 for the time; the
            // empty default throws here.
            val strDate = lastModifyDtm.substring(0, 8)
            val strTime = lastModifyDtm.substring(8, 14)
            val date = MyDate(strDate)
            // The time part splits in pairs, so "143005" becomes "14:30:05".
            val hh = strTime.substring(0, 2)
            val mi = strTime.substring(2, 4)
            val ss = strTime.substring(4, 6)
            return (date.getFormattedString(DateFormat.MEDIUM) + "  "
                    + hh + ":" + mi + ":" + ss)
        }

    /**
     * 작성 디바이스 타입 이름 조회
     *
     * @return 디바이스 타입 명
     */
    fun getWrDevTypeNm(context: Context): String {
        // Any Devices value not listed falls back to the unknown label.
        return when (wrDevType) {
            Devices.Android -> context.getString(R.string.device_android)
            Devices.Ios -> context.getString(R.string.device_ios)
            Devices.MacOS -> context.getString(R.string.device_mac_os)
            Devices.WinPC -> context.getString(R.string.device_winpc)
            else -> context.getString(R.string.device_unknown)
        }
    }

    /**
     * 작성 정보 상세 텍스트 돌려주기.
     * 수정 일시, 작성 디바이스 타입명, 디바이스명을 스트링으로 돌려준다.
     *
     * @return 작성 정보 상세
     */
    fun getDetailInfo(context: Context): String {
        val base = context.getString(R.string.msg_diary_detail_info)
        // The resource string takes three arguments in this order; a null wrDevName prints as
        // "null" through %s.
        return String.format(base, lastModifiedDtmFmt, getWrDevTypeNm(context), wrDevName)
    }

    /**
     * 첨부 이미지 URIString 리스트의 대표 이미지 경로 또는 없음.
     *
     * @return 대표 이미지 경로 또는 없음
     */
    internal fun getRepresentImagePath(context: Context): String? {
        val imgPathList = DiaryDAO.getAttachedImgPathList(context, dataDiaryDate)
        return if (imgPathList.isEmpty()) {
            null
        } else imgPathList[0] // 첫번째 이미지를 대표로 함
    }

    companion object {
        /**
         * 인텐트 객체로부터 객체를 가져온다.
         *
         * @param data 인텐트 객체
         * @return 일기 아이템 객체 또는 NULL(실패 시)
         */
        fun getFromIntent(data: Intent?): UnoDiaryItem? {
            // API 33 and later use the typed lookup. Older versions use the untyped call and an
            // is-check, so a missing or mismatched value gives null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return data?.getSerializableExtra(
                    Extras.DIARY_DATA,
                    UnoDiaryItem::class.java
                )
            }
            val obj =
                data?.getSerializableExtra(Extras.DIARY_DATA)
            return if (obj is UnoDiaryItem) {
                obj
            } else null

        }

        /**
         * 브런들에서 객체를 가져온다.
         *
         * @param bundle Bundle
         * @return 일기 아이템 객체 또는 NULL(실패 시)
         */
        fun getFromBundle(bundle: Bundle?): UnoDiaryItem? {
            // Same version split as getFromIntent, applied to a Bundle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return bundle?.getSerializable(
                    Extras.DIARY_DATA,
                    UnoDiaryItem::class.java
                )
            }
            val obj =
                bundle?.getSerializable(Extras.DIARY_DATA)
            return if (obj is UnoDiaryItem) {
                obj
            } else null

        }
    }
}
