/*
 * Keeps at most one MediaPlayer at a time, playing an app asset in a loop. stop releases that
 * player and clears the field.
 */
package com.landenor.unodiary2.gallery

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import java.io.IOException

/**
 * Plays an asset as looping background music, unless other audio is already playing.
 */
class MyBgmPlayer(private val context: Context) {

    private var mediaPlayer: MediaPlayer? = null

    val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying == true

    @Throws(IOException::class)
    fun play(fileName: String) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // When other music is already active, nothing changes, not even a player this class
        // already started.
        if (audioManager.isMusicActive) return
        stop()
        val player = MediaPlayer()
        // use closes the asset descriptor once the data source has been set.
        context.assets.openFd(fileName).use { fd ->
            player.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
        }
        player.isLooping = true
        player.prepare()
        player.start()
        mediaPlayer = player
    }

    fun stop() {
        mediaPlayer?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        mediaPlayer = null
    }
}
