package com.landenor.unodiary2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landenor.unodiary.unodiary2.databinding.CellImageViewBinding
import com.landenor.unodiary2.utils.MyGlideUtil

/**
 * ViewPager2 pages of zoomable images, one per path. A tap on a page calls pageClickListener; the
 * zoom-state listener hears when the shown page becomes zoomed or returns to its whole image.
 */
class ImageViewerAdapter(
    private val context: Context,
    private val imagePathList: List<String>,
    private val pageClickListener: (View) -> Unit
) : RecyclerView.Adapter<ImageViewerAdapter.ImageViewHolder>() {

    private var zoomListener: ZoomStateChangeListener? = null

    interface ZoomStateChangeListener {
        fun onZoomStateChanged(isZoom: Boolean)
    }

    fun zoomStateChangeListener(listener: ZoomStateChangeListener?) {
        zoomListener = listener
    }

    inner class ImageViewHolder(val dataBinding: CellImageViewBinding) : RecyclerView.ViewHolder(dataBinding.root) {
        private var isZoomed = false

        init {
            dataBinding.imageView.setOnClickListener(pageClickListener)
            // Reports only changes of the zoom state, not every move while zoomed.
            dataBinding.imageView.setOnTouchImageViewListener {
                val zoomed = dataBinding.imageView.isZoomed
                if (zoomed != isZoomed) {
                    isZoomed = zoomed
                    zoomListener?.onZoomStateChanged(zoomed)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val dataBinding = CellImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // MyGlideUtil resets the zoom before drawing, so a recycled page starts unzoomed.
        MyGlideUtil(context, holder.dataBinding.imageView).drawAsync(imagePathList[position])
    }

    override fun getItemCount(): Int {
        return imagePathList.size
    }
}
