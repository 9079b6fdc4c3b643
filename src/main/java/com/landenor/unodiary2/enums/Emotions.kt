package com.landenor.unodiary2.enums

import com.landenor.unodiary2.R

/**
 * 기분. The ordinal is stored in the DB, the XML export and the sync stream, so the order is fixed.
 */
enum class Emotions(private val drawableResId: Int) {
    NONE(R.drawable.ic_emotion_none),
    HAPPY(R.drawable.ic_emotion_happy),
    ANGRY(R.drawable.ic_emotion_angry),
    SAD(R.drawable.ic_emotion_sad),
    LOVE(R.drawable.ic_emotion_love),
    JUST(R.drawable.ic_emotion_just);

    /**
     * @param isReadMode true on the read screen, where NONE shows nothing (0), false on the write
     * screen, where NONE shows the "choose" icon.
     */
    fun getDrawableResId(isReadMode: Boolean): Int =
        if (isReadMode && this == NONE) 0 else drawableResId
}
