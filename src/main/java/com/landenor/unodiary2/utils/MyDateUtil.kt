package com.landenor.unodiary2.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * date, time 형식을 다루기 위한 class
 */
object MyDateUtil {

    // 현재 시각을 DB 형식으로 바꾸어 리턴
    fun getCurrentTime(): String {
        // 시스템시간의 밀리초 값을 얻은 후
        // 현재 날짜를 얻는다
        var formattedCurrentDateTime : String = getFormattedCurrentDateTime("yyyyMMddHHmmssSS")

        // 16자리로 잘라낸다
        formattedCurrentDateTime = formattedCurrentDateTime.substring(0, 16)

        // Pattern gives 14 date-time digits, then milliseconds at least two digits wide; cutting
        // to 16 keeps the first two printed ms digits, e.g. 123 ms gives "12" and 5 ms gives "05".
        return formattedCurrentDateTime
    }

    // 년월일을 DB 형식으로 바꾸어 리턴
    // 여기도 시스템시간의 밀리초 값을 얻은 후 년월일을 얻는다
    fun getCurrentDate(): String {
        return getFormattedCurrentDateTime("yyyyMMdd")
    }

    // 년월을 yyyyMM 형식으로 바꾸어 리턴
    // 여기도 시스템시간의 밀리초 값을 얻은 후 년월을 얻는다
    fun getCurrentYearMonth(): String {
        return getFormattedCurrentDateTime("yyyyMM")
    }


    // 요일명 얻기
    fun getWeekName(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        var cal = Calendar.getInstance()
        // monthOfYear is zero-based as Calendar expects (0 = January); hour, minute and second
        // keep the current time.
        cal.set(year, monthOfYear, dayOfMonth)

        var sdf = SimpleDateFormat("EEE", Locale.getDefault())
        return sdf.format(cal.time)
    }

    // 요일 코드값 얻기 (일요일 1 ~ 토요일 7)
    fun getWeekCode(year: Int, monthOfYear: Int, dayOfMonth: Int): Int {
        var cal = Calendar.getInstance()

        cal.set(year, monthOfYear, dayOfMonth)
        return cal.get(Calendar.DAY_OF_WEEK)
    }

    // 날짜 값을 받아 yyyyMMdd 형식으로 리턴
    fun getFormattedDate(year: Int, month: Int, day: Int): String {
        var monthString: String
        var dayString: String

        // month is one-based here and only single digits get a leading zero, e.g. month 3 and day
        // 7 append "0307"; year is not padded.
        if (month < 10)
            monthString = "0$month"
        else
            monthString = month.toString()

        if (day < 10)
            dayString = "0$day"
        else
            dayString = day.toString()

        return year.toString() + monthString + dayString
    }

    /**
     * 현재 시간의 지정 형식 String 를 구한다
     */
    fun getFormattedCurrentDateTime(format: String?): String {
        return getFormattedDateTimeString(System.currentTimeMillis(), format, false)
    }

    // 파라미터로 주어진 밀리초를
    // 지정된 포맷으로 바꾸어 출력해준다
    fun getFormattedDateTimeString(timeMillis: Long, format: String?, useUTC0: Boolean): String {

        val date = Date(timeMillis)
        // Uses the device's default locale, so names such as weekday text follow it.
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        // Without useUTC0 the device's default time zone applies.
        if (useUTC0) formatter.timeZone = TimeZone.getTimeZone("UTC")

        return formatter.format(date)

    }

    // log 형식으로 일시를 출력할 때 사용 (현재는 아무 것도 하지 않음)
    fun logPrintDate(millis: Long, format: String?, prefix: String) {
    }

}
