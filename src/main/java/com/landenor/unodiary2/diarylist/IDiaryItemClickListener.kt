package com.landenor.unodiary2.diarylist

/**
 * Click events of a diary item in a list: show, modify, delete, and its attached-image icon.
 */
interface IDiaryItemClickListener {

    interface DiaryItemClickListener {
        fun onShowClick(position: Int, udi: UnoDiaryItem)
        fun onModifyClick(position: Int, udi: UnoDiaryItem)
        fun onDeleteClick(position: Int, udi: UnoDiaryItem)
        fun onAttachedImageClick(position: Int, udi: UnoDiaryItem)
    }
}
