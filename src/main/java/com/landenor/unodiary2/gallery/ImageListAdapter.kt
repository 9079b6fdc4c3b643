/*
 * Sizes every thumbnail cell once, at construction, from the screen width and column count, and
 * has Glide load each path cropped to that size. Delete mode tracks paths rather than positions,
 * so checks sit in a set that toggleMode and deleteCheckedItems both empty, each ending with a
 * full redraw. Outside delete mode, taps and long presses go to AdapterView-style listeners, which
 * get the adapter position.
 */
package com.landenor.unodiary2.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.landenor.unodiary2.G
import com.landenor.unodiary2.R
import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.MyUtils

/**
 * Grid of image thumbnails, columnCount to the screen width. In delete mode a tap checks or
 * unchecks an image (outlined when checked) and deleteCheckedItems removes the checked ones from
 * the list given to the constructor, which the adapter changes in place.
 */
class ImageListAdapter(
    private val context: Context,
    private val imagePathList: MutableList<String>,
    columnCount: Int
) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var itemLongClickListener: AdapterView.OnItemLongClickListener? = null
    private var itemDeleteListener: ItemDeleteListener? = null
    /**
     * Keyed by path, so a check stays with its image when positions shift. Two equal paths in the
     * list are checked and unchecked together.
     */
    private val checkedPaths = HashSet<String>()

    var isDeleteMode = false
        private set

    // 셀 한 변의 크기: 화면 폭을 열 개수로 나눈 값
    private val cellSize: Int = MyUtils.getDeviceScreenSize(context).width / columnCount
    // item_thumb_nail 의 padding 과 margin (각 2dp)
    private val gap: Int = G.getPixelFromDp(context, 2).toInt()

    interface ItemDeleteListener {
        fun onItemDeleted(imagePath: String)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgPicture: ImageView = itemView.findViewById(R.id.img_picture)
        val imgOutline: ImageView = itemView.findViewById(R.id.img_outline)
        val imgGifMarker: ImageView = itemView.findViewById(R.id.img_gif_marker)

        init {
            // cellSize is the width divided by columnCount with the remainder dropped, so 1080 / 3
            // gives 360, and a columnCount of 0 would throw. With a gap of 6, the outline is 348
            // square and the picture 336, leaving one gap on each side between them.
            imgOutline.layoutParams = imgOutline.layoutParams.apply { width = cellSize - 2 * gap; height = width }
            imgPicture.layoutParams = imgPicture.layoutParams.apply { width = cellSize - 4 * gap; height = width }

            itemView.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                if (isDeleteMode) {
                    val path = imagePathList[position]
                    // remove returns false when the path was not checked, so this one line flips
                    // the state either way.
                    if (!checkedPaths.remove(path)) checkedPaths.add(path)
                    notifyItemChanged(position)
                } else {
                    // The parent argument is null and the id is the view's own id, so a listener
                    // can rely only on the position.
                    itemClickListener?.onItemClick(null, itemView, position, itemView.id.toLong())
                }
            }
            itemView.setOnLongClickListener {
                val position = adapterPosition
                // Returns true, consuming the press, only for a live position whose listener
                // itself returns true. Otherwise the press is left unconsumed.
                position != RecyclerView.NO_POSITION &&
                        itemLongClickListener?.onItemLongClick(null, itemView, position, itemView.id.toLong()) == true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_thumb_nail, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val path = imagePathList[position]
        // Requests the image at cellSize square and center-cropped, so the decoded bitmap fits the
        // cell.
        Glide.with(context)
            .asBitmap()
            .load(path)
            .apply(RequestOptions().override(cellSize).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
            .into(holder.imgPicture)

        holder.imgOutline.visibility = if (isDeleteMode && checkedPaths.contains(path)) View.VISIBLE else View.INVISIBLE
        // The extension is compared ignoring case, so "GIF" and "gif" both show the marker.
        val isGif = MyFileController.getExtFromPath(path).equals("gif", ignoreCase = true)
        holder.imgGifMarker.visibility = if (isGif) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount(): Int {
        return imagePathList.size
    }

    fun setItemClickListener(listener: AdapterView.OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setItemLongClickListener(listener: AdapterView.OnItemLongClickListener?) {
        itemLongClickListener = listener
    }

    fun setItemDeleteListener(listener: ItemDeleteListener?) {
        itemDeleteListener = listener
    }

    /**
     * Switches between the normal and the delete mode; either way no image stays checked.
     */
    fun toggleMode() {
        isDeleteMode = !isDeleteMode
        checkedPaths.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes the checked images from the list and tells the delete listener of each.
     */
    fun deleteCheckedItems() {
        // Collects every list entry whose path is checked, duplicates included, before anything is
        // removed.
        val deleted = imagePathList.filter { checkedPaths.contains(it) }
        imagePathList.removeAll(deleted)
        checkedPaths.clear()
        // Runs after the list and the checks are updated, so a listener sees the new state. A path
        // listed twice is reported twice.
        deleted.forEach { itemDeleteListener?.onItemDeleted(it) }
        notifyDataSetChanged()
    }

    fun addImages(pathList: MutableList<String>) {
        // Appended as given, with no check for paths already in the list.
        imagePathList.addAll(pathList)
        notifyDataSetChanged()
    }
}
