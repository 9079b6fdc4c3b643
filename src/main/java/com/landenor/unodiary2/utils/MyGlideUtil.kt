/*
 * Loads an image path into an ImageView with Glide and fades it in. drawAsync asks
 * MyUtils.isGifImage whether the path is a GIF and starts a GIF or a bitmap request. It also stops
 * any GIF the view is already playing. When a load is ready, the target resets the view, sets the
 * resource and calls onDrawImageFinish. That method animates the alpha back to 1 and notifies the
 * optional listener. The listener and the fade duration are read when a load finishes, not when it
 * starts.
 */
package com.landenor.unodiary2.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ortiz.touchview.TouchImageView

class MyGlideUtil(private val context: Context, private val imageView: ImageView) {

    private var listener: ImageDrawListener? = null

    /**
     * Fade-in length in milliseconds. Since it is read at finish time, changing it also affects
     * loads already in flight.
     */
    private var fadeInDuration = 200L

    fun setImageDrawListener(listener: ImageDrawListener?) {
        this.listener = listener
    }

    fun setFadeInDuration(duration: Long) {
        fadeInDuration = duration
    }

    /**
     * 다른이미지로 draw해야 할 때 호출되는 메소드, 외부 호출
     */
    fun drawAsync(path: String) {
        val isAnimateImage = MyUtils.isGifImage(context, Uri.parse(path))
        // Stops the old GIF so it does not keep animating while the next image loads.
        if (imageView.drawable is GifDrawable) {
            (imageView.drawable as GifDrawable).stop()
        }
        when(isAnimateImage){
            true -> this.drawAsGif(path)
            false -> this.drawAsBitmap(path)
        }
    }

    /**
     * glide로 gif image를 가져와 draw한다.
     */
    private fun drawAsGif(path: String){
        Glide.with(context).asGif().load(path).into(object : CustomTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                // Dims the view to 0.3 alpha, so the fade in onDrawImageFinish starts from a faded
                // state.
                resetImageView(imageView)
                imageView.setImageDrawable(resource)
                resource.start()
                onDrawImageFinish(true)
            }

            // Glide calls this when it releases the resource. Swapping in the placeholder keeps
            // the view from holding a drawable Glide may reuse.
            override fun onLoadCleared(placeholder: Drawable?) {
                imageView.setImageDrawable(placeholder)
            }
        })
    }

    /**
     * glide로 bitmap image를 가져와 draw한다.
     */
    private fun drawAsBitmap(path: String){
        Glide.with(context).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                resetImageView(imageView)
                imageView.setImageBitmap(resource)
                onDrawImageFinish(false)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                imageView.setImageDrawable(placeholder)
            }
        })
    }

    /**
     * 이미지뷰 reset
     */
    private fun resetImageView(imageView: ImageView) {
        imageView.clearAnimation()
        imageView.alpha = 0.3f
        if (imageView is TouchImageView) {
            imageView.resetZoom() // 원상태 복원
        }
    }

    /**
     * 이미지 draw 이후 처리 로직
     */
    private fun onDrawImageFinish(isAnimateImage: Boolean){
        imageView.animate().alpha(1.0f).setDuration(fadeInDuration).start()
        if(listener != null){
            // The flag tells the listener whether the drawn image was a GIF.
            listener!!.onImageDrawFinished(isAnimateImage)
        }
    }

    /**
     * 이미지 draw가 완료됐을 때를 알 수 있도록 콜백을 제공한다.
     */
    interface ImageDrawListener {
        fun onImageDrawFinished(isAnimateImage: Boolean)
    }

}
