/*
 * Runs a fullscreen slideshow of the image paths passed in the intent, with optional background
 * music and, for users who have not purchased, a banner ad. After each image change, a main-thread
 * handler reposts the SlideShowRunnable until its listener reports no next image; a dialog then
 * ends the activity with RESULT_OK. A second handler hides the system bars, and tapping the image
 * shows or hides them. onPause cancels the slideshow and stops the music, and onResume restarts
 * both.
 */
package com.landenor.unodiary2

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdView
import com.landenor.unodiary.unodiary2.databinding.ActivitySlideShowNoadsBinding
import com.landenor.unodiary2.gallery.MyBgmPlayer
import com.landenor.unodiary2.gallery.SlideShowRunnable
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.UnoAdManager
import java.io.IOException

class SlideShowActivity : AppCompatActivity() {

    private lateinit var dataBinding: ActivitySlideShowNoadsBinding

    private val mHideHandler = Handler(Looper.getMainLooper())
    /**
     * Applies the immersive flags and clears mVisible, so the next tap through toggle() shows the
     * bars again.
     */
    private val mHidePart2Runnable:Runnable = Runnable{
        dataBinding.fullscreenContent.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        mVisible = false
    }
    private var mVisible = false
    private val mHideRunnable:Runnable = Runnable { hideSystemBar() }

    private val slideShowHandler:Handler = Handler(Looper.getMainLooper())
    private lateinit var slideShowRunnable:SlideShowRunnable
    private var bgmPlayer:MyBgmPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this,R.layout.activity_slide_show_noads)
        mVisible = true

        dataBinding.imgContent.setOnClickListener { toggle() }
        // Posting with zero delay runs the hide after onCreate returns, and hideSystemBar then
        // adds its own 300 ms delay.
        mHideHandler.postDelayed(mHideRunnable,0L)

        // The path list extra is required: the !! throws if the intent lacks it.
        val imagePathList = intent.getStringArrayListExtra(Extras.IMG_PATH_LIST)!!
        // Without a position extra, the show starts at the last image, for example index 4 for
        // five paths.
        val selectPosition = intent.getIntExtra(Extras.SEL_POSITION,imagePathList.lastIndex)
        slideShowRunnable = SlideShowRunnable(
                this,
                imagePathList,
                dataBinding.imgContent)
        slideShowRunnable.setSlideShowIndex(selectPosition)
        slideShowRunnable.setImageChangeInterval(IMAGE_CHANGE_INTERVAL)
        slideShowRunnable.setImageChangeListener(object:SlideShowRunnable.ImageChangeListener {
            override fun onImageChangeDone(hasNextImage: Boolean) {
                if(hasNextImage){
                    // Each finished change schedules the next one 6000 ms later, so the chain
                    // stops as soon as hasNextImage is false.
                    slideShowHandler.postDelayed(slideShowRunnable, IMAGE_CHANGE_INTERVAL.toLong())
                }else{
                    val activity = this@SlideShowActivity
                    // This waits one more interval before the dialog and uses a separate Handler,
                    // which removeCallbacks on slideShowHandler does not cancel. The isFinishing
                    // check skips the dialog if the activity has already closed.
                    Handler(mainLooper).postDelayed({
                        if(activity.isFinishing) {return@postDelayed}
                        AlertDialog.Builder(activity)
                                .setMessage(R.string.msg_slide_show_finished)
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    setResult(RESULT_OK)
                                    // The result is set before finish so the caller receives
                                    // RESULT_OK.
                                    activity.finish()
                                }
                                .setCancelable(false)
                                .show()
                    },IMAGE_CHANGE_INTERVAL.toLong())
                }
            }
        })

        bgmPlayer = MyBgmPlayer(this)

        window.navigationBarColor = Color.TRANSPARENT

        if(!UnoAdManager.isPurchasedUser(this)){
            findViewById<AdView>(R.id.adView)?.let {
                it.loadAd(UnoAdManager.getAdRequest())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes any pending image change; onResume reposts the runnable after 100 ms.
        slideShowHandler.removeCallbacks(slideShowRunnable)
        bgmPlayer?.stop()
    }

    override fun onResume() {
        super.onResume()
        slideShowHandler.postDelayed(slideShowRunnable, 100)
        // Music starts only when checkBgmPlayAvailable allows it.
        if(checkBgmPlayAvailable())playBgm()
    }

    override fun onDestroy() {
        super.onDestroy()
        slideShowHandler.removeCallbacks(slideShowRunnable)
        dataBinding.imgContent.clearAnimation()
        bgmPlayer?.let{
            // The player is stopped and released only if it is currently playing.
            if(it.isPlaying){
                it.stop()
                bgmPlayer = null
            }
        }
    }

    private fun toggle() {
        if (mVisible) {
            hideSystemBar()
        } else {
            showSystemBar()
        }
    }

    private fun hideSystemBar() {
        // The flags are applied 300 ms later, not immediately.
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun showSystemBar() {
        dataBinding.fullscreenContent.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        mVisible = true
        // Clearing the pending hide first keeps only one hide queued, so the bars stay visible for
        // the full 3000 ms after each show.
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        mHideHandler.postDelayed(mHidePart2Runnable, AUTO_HIDE_DELAY_MILLIS.toLong())
    }

    private fun checkBgmPlayAvailable():Boolean{
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Returns false when other audio is already playing, and also in silent or vibrate ringer
        // mode.
        if(audioManager.isMusicActive)return false
        return audioManager.ringerMode != AudioManager.RINGER_MODE_SILENT &&
                audioManager.ringerMode != AudioManager.RINGER_MODE_VIBRATE
    }

    private fun playBgm(){
        try{
            // An IOException from the asset is only logged, and the slideshow continues without
            // music.
            bgmPlayer!!.play(BGM_ASSET_FILENAME)
        }catch(ex: IOException){
            MyUtils.writeException(ex)
        }
    }

    companion object{
        private const val AUTO_HIDE_DELAY_MILLIS = 3000
        private const val UI_ANIMATION_DELAY = 300
        /**
         * Used in milliseconds both between images and before the end-of-show dialog.
         */
        private const val IMAGE_CHANGE_INTERVAL = 6000
        private const val BGM_ASSET_FILENAME = "bgm01.mp3"
    }
}
