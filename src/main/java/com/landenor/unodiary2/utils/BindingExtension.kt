/*
 * Binds the "setImage" layout attribute to an ImageView drawable and skips resource id 0.
 */
package com.landenor.unodiary2.utils

import android.widget.ImageView

import androidx.databinding.BindingAdapter

@BindingAdapter("setImage")
fun setImage(imageView: ImageView, imageResId: Int) {
    if (imageResId != 0) imageView.setImageResource(imageResId)
}
