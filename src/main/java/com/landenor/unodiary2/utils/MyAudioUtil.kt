/*
 * Stateless audio helpers that fetch the AudioManager on every call. One reports whether the
 * ringer is in any mode but normal, and the other mutes or unmutes the music stream.
 */
package com.landenor.unodiary2.utils

import android.content.Context
import android.media.AudioManager

object MyAudioUtil {

    private fun getAudioManager(context: Context): AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    // 벨소리 모드가 무음 또는 진동이면 true
    fun isSilentMode(context: Context): Boolean {
        return getAudioManager(context).ringerMode != AudioManager.RINGER_MODE_NORMAL
    }

    // 미디어 스트림 음소거 설정/해제
    fun muteMediaStream(context: Context, mute: Boolean) {
        val direction = if (mute) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE
        // Flags of 0 ask for the change with no volume panel and no sound.
        getAudioManager(context).adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0)
    }
}
