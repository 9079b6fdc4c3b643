/*
 * Shows attached image paths as thumbnails in a RecyclerView and reports taps through
 * AttImageClickListener. It keeps the caller's mutable list itself rather than a copy. removeAt
 * and addImage change that list and send the matching notify call. getAttImagePathList returns the
 * same list, so any change made through it must be followed by a notify call.
 */
package com.landenor.unodiary2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.landenor.unodiary.unodiary2.databinding.CellAttImageBinding

class AttImageListAdapter(
    private val context: Context,
    private val attImagePathList: MutableList<String>
) : RecyclerView.Adapter<AttImageListAdapter.AttImageViewHolder>() {

    // fields
    private var listener: AttImageClickListener? = null
    private val cellSize: Int = G.getPixelFromDp(context, 80).toInt()

    // view holder
    inner class AttImageViewHolder(val dataBinding: CellAttImageBinding) : RecyclerView.ViewHolder(dataBinding.root),
        View.OnClickListener {

        init {
            dataBinding.imgAttached.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition is NO_POSITION while a removal or layout is pending. The check keeps
            // the list from being indexed at -1.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener?.onAttImageClick(adapterPosition, attImagePathList[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val dataBinding = DataBindingUtil.inflate<CellAttImageBinding>(inflater, R.layout.cell_att_image, parent, false)
        return AttImageViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: AttImageViewHolder, position: Int) {
        val path = attImagePathList[position]
        // override(cellSize) asks Glide for a square image of cellSize pixels, so thumbnails are
        // not decoded at full size.
        Glide.with(context)
            .load(path)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .override(cellSize))
            .into(holder.dataBinding.imgAttached)
    }

    override fun getItemCount(): Int {
        return attImagePathList.size
    }

    fun setAttImageClickListener(listener: AttImageClickListener?) {
        this.listener = listener
    }

    interface AttImageClickListener {
        fun onAttImageClick(position: Int, imagePath: String?)
    }

    fun removeAt(position: Int) {
        // param check
        if (position < 0 || position >= attImagePathList.size)
            return

        // remove and notify
        attImagePathList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun addImage(imagePath: String): Int {
        // The new item's index equals the old size. For example, with 3 images the added one lands
        // at 3, and that index is returned to the caller.
        val newPosition = attImagePathList.size
        attImagePathList.add(imagePath)
        notifyItemInserted(newPosition)
        return newPosition
    }

    /**
     * This returns the live backing list, not a snapshot.
     */
    fun getAttImagePathList(): MutableList<String> {
        return attImagePathList
    }

    companion object {
        const val MAX_ATT_COUNT = 100;
    }
}
