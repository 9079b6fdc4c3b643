/*
 * Screen that lists diaries matching a query as cards and searches again whenever something may
 * have changed them. onCreate reads the query from an ACTION_SEARCH intent, shows it as the title
 * and calls searchDiary. searchDiary refills resultList from DiaryDAO and publishes the count to
 * the binding. Show and modify open other screens through one launcher whose diary result triggers
 * a new search. Delete asks first, then removes the image folder, marks the row deleted and
 * searches again.
 */
package com.landenor.unodiary2

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.landenor.unodiary.unodiary2.databinding.ActivitySearchResultBinding
import com.landenor.unodiary.unodiary2.databinding.CardDiaryItemBinding
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MyDateUtil
import com.landenor.unodiary2.utils.MyFileController
import com.landenor.unodiary2.utils.UnoAdManager

/**
 * The diaries whose title or body contains the words of the search query (ACTION_SEARCH from the
 * diary list's search view), as cards to show, modify or delete.
 */
class SearchResultActivity : AppCompatActivity() {

    private lateinit var dataBinding: ActivitySearchResultBinding
    /**
     * Stays empty when the intent is not ACTION_SEARCH or has no query; DiaryDAO.searchDiary then
     * adds no word conditions and lists every diary not deleted.
     */
    private var query: String = ""
    /**
     * The adapter reads this list by position; only searchDiary replaces its contents, and it
     * notifies the adapter afterwards.
     */
    private val resultList = ArrayList<UnoDiaryItem>()
    private val adapter = SearchResultAdapter()

    // Modified or deleted diaries drop out of or change in the result, so it is searched again.
    private val diaryChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (UnoDiaryItem.getFromIntent(result.data) != null) searchDiary()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ColorTheme.applyColorTheme(this)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_result)
        dataBinding.isPurchasedUser = UnoAdManager.isPurchasedUser(this)

        setSupportActionBar(dataBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        if (Intent.ACTION_SEARCH == intent.action) {
            query = intent.getStringExtra(SearchManager.QUERY) ?: ""
        }
        // An empty query leaves the title empty.
        title = query

        dataBinding.listView.adapter = adapter
        // The adapter is attached before the first search, so its notifyDataSetChanged reaches the
        // list.
        searchDiary()

        // The ad is requested only when the binding holds false for a purchase.
        if (dataBinding.isPurchasedUser == false) {
            dataBinding.adView.loadAd(UnoAdManager.getAdRequest())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun searchDiary() {
        resultList.clear()
        // DiaryDAO splits the query on whitespace and requires each word in the title or the body.
        // For example, "rain park" matches a diary with "rain" in the title and "park" in the
        // body; results come newest first.
        resultList.addAll(DiaryDAO(this).searchDiary(query))
        adapter.notifyDataSetChanged()
        // Set after the list is refilled, so the binding shows the current count, including 0.
        dataBinding.itemCount = resultList.size
    }

    private fun onShowClick(udi: UnoDiaryItem) {
        val intent = Intent(this, ReadDiaryActivity::class.java)
        intent.putExtra(Extras.DIARY_DATA, udi)
        // Returns through diaryChangeLauncher, which searches again only if the result carries a
        // diary item.
        diaryChangeLauncher.launch(intent)
    }

    private fun onModifyClick(udi: UnoDiaryItem) {
        val intent = Intent(this, WriteDiaryActivity::class.java)
        intent.putExtra(Extras.DIARY_DATA, udi)
        diaryChangeLauncher.launch(intent)
    }

    private fun onDeleteClick(udi: UnoDiaryItem) {
        // The lambda runs on the delete button; cancel passes null, so it just closes the dialog.
        MyAlert.showWarn(this, R.string.msg_confirm_delete, R.string.msg_delete_confirm, R.string.btn_delete, {
            // As on the read screen: the images go, and the row is marked deleted.
            val attImgDir = MyFileController.getAttachedImageStorage(this, udi.dataDiaryDate)
            if (attImgDir.exists()) MyFileController.removeDirectory(attImgDir)
            // changeToDeleted returns the number of rows updated; 1 means the key matched its row,
            // and 0 shows the error toast.
            if (DiaryDAO(this).changeToDeleted(udi.dataDiaryDate, MyDateUtil.getCurrentTime()) == 1) {
                Toast.makeText(this, getText(R.string.msg_delete_done), Toast.LENGTH_SHORT).show()
                searchDiary()
            } else
                Toast.makeText(this, getText(R.string.msg_error_occurred), Toast.LENGTH_SHORT).show()
        }, android.R.string.cancel, null)
    }

    private inner class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.CardViewHolder>() {

        inner class CardViewHolder(val dataBinding: CardDiaryItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {
            init {
                // currentItem is null when the holder has no adapter position, so a tap at that
                // moment does nothing.
                dataBinding.btnShow.setOnClickListener { currentItem()?.let { onShowClick(it) } }
                dataBinding.btnModify.setOnClickListener { currentItem()?.let { onModifyClick(it) } }
                dataBinding.btnDelete.setOnClickListener { currentItem()?.let { onDeleteClick(it) } }
            }

            /**
             * The position is read at click time, so the item matches the current list, not the
             * list as it was at bind time.
             */
            private fun currentItem(): UnoDiaryItem? =
                if (adapterPosition == RecyclerView.NO_POSITION) null else resultList[adapterPosition]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            return CardViewHolder(CardDiaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val udi = resultList[position]
            val binding = holder.dataBinding
            binding.udi = udi
            binding.diaryBody = G.getPreviewText(udi.diaryBody, 4)
            // The first attached image represents the diary; without one the image is hidden.
            val imagePath = udi.getRepresentImagePath(this@SearchResultActivity)
            if (imagePath == null) {
                // Clearing cancels any load still pending for this recycled view, so an image from
                // an earlier diary cannot appear in this card.
                Glide.with(this@SearchResultActivity).clear(binding.imgAttached)
                binding.imgAttached.visibility = View.GONE
                // Unlike the image, the marker keeps its space when hidden.
                binding.imgGifMarker.visibility = View.INVISIBLE
            } else {
                Glide.with(this@SearchResultActivity).load(imagePath).into(binding.imgAttached)
                binding.imgAttached.visibility = View.VISIBLE
                // The extension is compared ignoring case, so "GIF" and "gif" both show the
                // marker.
                val isGif = MyFileController.getExtFromPath(imagePath).equals("gif", ignoreCase = true)
                binding.imgGifMarker.visibility = if (isGif) View.VISIBLE else View.INVISIBLE
            }
            // Applies udi and diaryBody now rather than on the next frame, so the row is measured
            // with its current content.
            binding.executePendingBindings()
        }

        override fun getItemCount(): Int = resultList.size
    }
}
