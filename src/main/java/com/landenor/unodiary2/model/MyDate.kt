/*
 * Holds a date as a year, a zero-based month and a day, built from numbers or from a yyyymmdd
 * string read at fixed offsets. For output, the month goes back to one-based for
 * MyDateUtil.getFormattedDate, or the date goes through Calendar into a locale DateFormat string
 * that can be written to a TextView.
 */
package com.landenor.unodiary2.model

import android.widget.TextView
import com.landenor.unodiary2.utils.MyDateUtil
import java.text.DateFormat
import java.util.Calendar

class MyDate {
    var year: Int = 0
        private set
    /**
     * Zero-based to match Calendar, so 0 is January and 11 is December.
     */
    var month: Int = 0
        private set
    var day: Int = 0
        private set

    constructor(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    constructor(yyyymmdd: String) {
        setDate(yyyymmdd)
    }

    fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }

    fun setDate(date: MyDate) {
        year = date.year
        month = date.month
        day = date.day
    }

    /**
     * There is no validation: digits ending in 0705 give month 6 and day 5, and fewer than eight
     * characters or any non-digits throw.
     */
    fun setDate(yyyymmdd: String) {
        year = yyyymmdd.substring(0, 4).toInt()
        month = yyyymmdd.substring(4, 6).toInt() - 1 // 月は０からはじまるので -1
        day = yyyymmdd.substring(6, 8).toInt()
    }

    /**
     * Shifts the month back to one-based before passing the parts to MyDateUtil.
     */
    fun getDate(): String {
        return MyDateUtil.getFormattedDate(year, month + 1, day)
    }

    fun getFormattedString(dateFormat: Int): String {
        val c = Calendar.getInstance()
        // Kotlin's indexed set calls Calendar.set(year, month, day), so the time of day stays
        // current and only the date part is formatted.
        c[year, month] = day
        return DateFormat.getDateInstance(dateFormat).format(c.time.time)
    }

    companion object {
        /**
         * dateFormat: DateFormat.LONG など
         */
        fun setDateString(tv: TextView, date: MyDate, dateFormat: Int) {
            val c = Calendar.getInstance()
            c[date.year, date.month] = date.day
            tv.text = DateFormat.getDateInstance(dateFormat).format(c.time.time)
        }

        /**
         * dateFormat: DateFormat.LONG など
         */
        fun setDateRangeString(tv: TextView, startDate: MyDate, endDate: MyDate, dateFormat: Int) {
            val c = Calendar.getInstance()
            c[startDate.year, startDate.month] = startDate.day
            val startDateString = DateFormat.getDateInstance(dateFormat).format(c.time.time)

            // Reuses the same Calendar, because the three-field set overwrites the whole start
            // date.
            c[endDate.year, endDate.month] = endDate.day
            val endDateString = DateFormat.getDateInstance(dateFormat).format(c.time.time)

            tv.text = String.format(
                "%s ~ %s",
                startDateString,
                endDateString
            )
        }
    }
}
