/*
 * Fills a RecyclerView with image thumbnails from a list of file paths. Each item shows an outline
 * only at the selected position and a marker when the path ends in gif. Clicks go to the hosting
 * context, which must implement AdapterView.OnItemClickListener; the host then calls
 * changeSelection to move the outline. The init block stores the starting selection and converts
 * 100 dp to pixels for the Glide thumbnail size.
 */
package com.landenor.unodiary2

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
import com.landenor.unodiary2.utils.MyFileController

class ThumbNailAdapter(
    private val mContext: Context, private val mListImgPath: ArrayList<String>, currentPos: Int
) : RecyclerView.Adapter<ThumbNailAdapter.ThumbNailViewHolder>() {
    // コンテキストに実装されたonItemClickListenerを設定する
    private val onItemClickListener: AdapterView.OnItemClickListener = mContext as AdapterView.OnItemClickListener
    /**
     * The constructor argument replaces this 0 in the init block.
     */
    var currentPos = 0

    // アイテムのviewをviewHolderに渡す
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbNailViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_thumb_nail, parent, false)
        return ThumbNailViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThumbNailViewHolder, position: Int) {
        // The recycle view reuses views, so this is only necessary
        // if there is a change in the bitmap that needs to be updated.
        if (mListImgPath[position] != holder.mImgPicture.getTag(R.id.TAG_IMAGE_PATH)) {
            // The path is stored in the view's tag just after the load starts, so a rebind for the
            // same path, such as one from changeSelection, only updates the outline and the GIF
            // marker.
            Glide.with(mContext) // Book an asynchronous request to load the bitmap and store
                .asBitmap() // in the holder, scaling it to the specified size (THUMB_SIZE)
                .load(mListImgPath[position]).apply(RequestOptions().override(THUMB_SIZE).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(holder.mImgPicture) // Store it in mImgPicture in THUMB_SIZE format
            holder.mImgPicture.setTag(R.id.TAG_IMAGE_PATH, mListImgPath[position])
        }

        // Only the item whose position equals currentPos shows the outline.
        if (currentPos == position) {
            // 現在選択されたアイコンの場合は枠を表示する
            holder.mImgOutline.visibility = View.VISIBLE
        } else {
            holder.mImgOutline.visibility = View.INVISIBLE
        }

        // ファイルパスからGIFか否かを判定する
        val isGif = (MyFileController.getExtFromPath(mListImgPath[position]) .equals("gif", ignoreCase = true))

        // The extension is compared without regard to case, so "photo.GIF" also shows the marker.
        if (isGif) {
            // GIFの場合は識別マークを表示する
            holder.mImgGifMarker.visibility = View.VISIBLE
        } else {
            holder.mImgGifMarker.visibility = View.INVISIBLE
        }
    }

    // アイテムの表示数を表す
    override fun getItemCount(): Int {
        return mListImgPath.size
    }

    /**
     * 画像選択をする
     * @param newSelection int
     */
    fun changeSelection(newSelection: Int) {
        // Returning here avoids two needless rebinds of the same item.
        if (currentPos == newSelection) {
            // 現在の選択と同じインデックスの場合は処理しない
            return
        }

        // 古いポジションの赤枠を解除する
        val prevPos = currentPos
        // 新しい選択にインデックスの位置を変更する
        currentPos = newSelection
        // 前の選択と新しいポジションを更新することで
        // 赤枠が解除、赤枠の設定が行われる
        notifyItemChanged(prevPos)
        // Both items are rebound: moving from 2 to 5 hides the outline at 2 and shows it at 5.
        notifyItemChanged(currentPos)
    }

    // ViewHolderを上記実行するメソッドに渡す
    inner class ThumbNailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var mImgPicture: ImageView = itemView.findViewById(R.id.img_picture)
        var mImgOutline: ImageView = itemView.findViewById(R.id.img_outline)
        var mImgGifMarker: ImageView = itemView.findViewById(R.id.img_gif_marker)

        /**
         * The listener gets a null parent, the adapter position and the clicked view's id as the
         * item id.
         */
        override fun onClick(view: View) {
            // The position is NO_POSITION while the item is being removed or laid out again, and
            // then the click is dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                // アイテムが動いて処理ができない場合があることに対応する
                return
            }

            // クリックされた位置をリスナーに通知する
            onItemClickListener.onItemClick(
                null, view, adapterPosition, view.id.toLong()
            )
        }

        /**
         * The whole item view acts as the click target.
         */
        init {
            itemView.setOnClickListener(this)
        }
    }

    companion object {
        /**
         * Held in the companion, so every adapter instance uses the pixel value computed by the
         * most recent init.
         */
        private var THUMB_SIZE = 0
    }

    /**
     * コンストラクタ
     */
    init {
        // 現在の選択位置を設定する
        this.currentPos = currentPos
        // THUMB_SIZEのサイズをPixel単位へ修正する
        THUMB_SIZE = G.getPixelFromDp(mContext, 100).toInt()
    }
}
