package com.landenor.unodiary2.gallery

import android.content.Context
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.landenor.unodiary2.utils.MyGlideUtil

/**
 * One step of the slide show: each run draws the image at the current index into imageView and
 * moves the index back by one, so the show runs from the given start index down to the first
 * image. While an image is shown it slowly zooms in over the change interval. The listener hears
 * after each drawing whether an image is left to show; the caller posts the next run.
 */
class SlideShowRunnable(
    private val context: Context,
    private val imagePathList: ArrayList<String>,
    private val imageView: ImageView
) : Runnable {

    private var slideShowIndex = 0
    private var imageChangeInterval = 0
    private var listener: ImageChangeListener? = null

    interface ImageChangeListener {
        fun onImageChangeDone(hasNextImage: Boolean)
    }

    fun setSlideShowIndex(index: Int) {
        slideShowIndex = index
    }

    fun setImageChangeInterval(interval: Int) {
        imageChangeInterval = interval
    }

    fun setImageChangeListener(listener: ImageChangeListener?) {
        this.listener = listener
    }

    override fun run() {
        if (slideShowIndex !in imagePathList.indices) {
            listener?.onImageChangeDone(false)
            return
        }
        // The index moves before drawing, since a cached image may be drawn at once.
        val path = imagePathList[slideShowIndex--]
        val util = MyGlideUtil(context, imageView)
        util.setImageDrawListener(object : MyGlideUtil.ImageDrawListener {
            override fun onImageDrawFinished(isAnimateImage: Boolean) {
                val zoom = ScaleAnimation(1.0f, ZOOM_SCALE, 1.0f, ZOOM_SCALE,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                zoom.duration = imageChangeInterval.toLong()
                zoom.fillAfter = true
                imageView.startAnimation(zoom)
                listener?.onImageChangeDone(slideShowIndex >= 0)
            }
        })
        util.drawAsync(path)
    }

    companion object {
        private const val ZOOM_SCALE = 1.1f
    }
}
