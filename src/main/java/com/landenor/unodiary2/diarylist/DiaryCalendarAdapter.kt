/*
 * Backs a RecyclerView with the ArrayList passed in, kept and edited in place. Each row gets its
 * UnoDiaryItem through data binding plus two icons set by hand, then executePendingBindings. Taps
 * on the row or on its image icon go to the single listener, if one has been set.
 */
package com.landenor.unodiary2.diarylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.landenor.unodiary.unodiary2.databinding.CellDiaryCalendarItemBinding
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.setImage

/**
 * The diaries of the day selected in the calendar. A row tap shows the diary; the image icon,
 * shown only when images are attached, opens them.
 */
class DiaryCalendarAdapter(private val diaryItemList: ArrayList<UnoDiaryItem>) :
    RecyclerView.Adapter<DiaryCalendarAdapter.DiaryItemViewHolder>() {

    private var listener: IDiaryItemClickListener.DiaryItemClickListener? = null

    inner class DiaryItemViewHolder(val dataBinding: CellDiaryCalendarItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {
        // The position is read at click time, so recycled holders report their current item.
        init {
            dataBinding.root.setOnClickListener {
                // A holder being removed or not yet laid out reports NO_POSITION (-1), which would
                // make the list lookup throw.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onShowClick(adapterPosition, diaryItemList[adapterPosition])
                }
            }
            dataBinding.imgAttached.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onAttachedImageClick(adapterPosition, diaryItemList[adapterPosition])
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiaryItemViewHolder {
        val dataBinding = CellDiaryCalendarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DiaryItemViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: DiaryItemViewHolder, position: Int) {
        val udi = diaryItemList[position]
        holder.dataBinding.udi = udi
        // Passing true means NONE gets resource id 0 here rather than the write screen's "choose"
        // icon.
        setImage(holder.dataBinding.imgEmotion, udi.emotion.getDrawableResId(true))
        if (udi.attImgCnt > 0) {
            // Runs only for a count above 0, and the icon is picked by that count.
            holder.dataBinding.imgAttached.setImageResource(MyUtils.getResIdByImgCnt(udi.attImgCnt))
        }
        holder.dataBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return diaryItemList.size
    }

    fun setDiaryItemClickListener(listener: IDiaryItemClickListener.DiaryItemClickListener?) {
        this.listener = listener
    }

    /**
     * Empties and refills the constructor's list rather than replacing it, so the caller's
     * ArrayList changes too. Every row is redrawn, since no finer change is reported.
     */
    fun setDiaryItemList(list: List<UnoDiaryItem>) {
        diaryItemList.clear()
        diaryItemList.addAll(list)
        notifyDataSetChanged()
    }
}
