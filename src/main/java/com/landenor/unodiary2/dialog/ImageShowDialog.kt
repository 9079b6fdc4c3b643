/*
 * Shows one image, given as a URI string, inside an alert dialog with a close button and a remove
 * button. The URI comes in through newInstance arguments and is written back to the saved state in
 * onSaveInstanceState, so onCreateDialog reads the saved copy first when the dialog is recreated.
 * displayImage checks the image size before loading it with Glide. The remove button reports to
 * the listener set through setListener and then dismisses the dialog.
 */
package com.landenor.unodiary2.dialog

import android.app.Dialog
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.landenor.unodiary.unodiary2.databinding.DialogImageShowBinding
import com.landenor.unodiary2.R
import com.landenor.unodiary2.utils.MyImageHandler
import com.landenor.unodiary2.utils.MyUtils

class ImageShowDialog : DialogFragment() {
    interface ImageShowDlgListener {
        fun onDeleteImageClick()
    }

    private lateinit var binding: DialogImageShowBinding

    private lateinit var mImageUri: Uri

    private var mListener: ImageShowDlgListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)

        binding = DialogImageShowBinding.inflate(layoutInflater)

        binding.showGifMarker = false

        // Saved state wins over the arguments; if neither holds the key, no image is loaded and
        // the GIF marker stays false.
        val uriString = savedInstanceState?.getString(BUNDLE_KEY_URI) ?: arguments?.getString(
            BUNDLE_KEY_URI
        )

        uriString?.let {
            val uri = Uri.parse(uriString)
            displayImage(uri)

            mImageUri = uri

            // The marker is set after displayImage, so it follows the URI even when the image
            // itself was not loaded.
            binding.showGifMarker = MyUtils.isGifImage(requireContext(), mImageUri)
        }

        binding.btnRemoveImage.setOnClickListener {
            mListener?.onDeleteImageClick()
            // dismissAllowingStateLoss lets the dialog close even after its state has been saved.
            dismissAllowingStateLoss()
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(binding.root)
            .setNegativeButton(R.string.btn_close, null)

        return builder.create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_KEY_URI, mImageUri.toString())
    }

    private fun displayImage(imgUri: Uri) {
        context?.let {
            val size = try {
                MyImageHandler.getImageSize(it, imgUri)
            } catch (e: Exception) {
                MyUtils.writeException(e)
                return
            }

            // A failed size lookup, or a zero width or height, leaves the view empty and Glide is
            // never called.
            if (size.height == 0 || size.width == 0) return

            Glide.with(it)
                .load(imgUri)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(binding.imgViewAttached)
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setListener(listener: ImageShowDlgListener): ImageShowDialog {
        mListener = listener
        return this
    }

    companion object {
        private const val BUNDLE_KEY_URI = "uri"

        fun newInstance(imgUri: String): ImageShowDialog {
            val frag = ImageShowDialog()
            val args = Bundle()
            args.putString(BUNDLE_KEY_URI, imgUri)
            frag.arguments = args
            return frag
        }
    }
}
