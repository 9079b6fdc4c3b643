/*
 * Holds a width and height and derives the longer side, the shorter side and the orientation; a
 * square is not portrait.
 */
package com.landenor.unodiary2.model

/**
 * 이미지/화면 크기 (width, height)
 */
class Size(val width: Int, val height: Int) {
    val longSideValue: Int
        get() = maxOf(width, height)

    val shortSideValue: Int
        get() = minOf(width, height)

    val isPortrait: Boolean
        get() = height > width
}
