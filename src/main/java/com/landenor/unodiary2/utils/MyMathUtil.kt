/*
 * Integer mean of Longs: sum, then divide by count; an empty list throws.
 */
package com.landenor.unodiary2.utils

object MyMathUtil {

    fun getAverage(longList: List<Long>): Long {
       return longList.fold(0L) { acc, i -> acc + i } / longList.size
    }
}
