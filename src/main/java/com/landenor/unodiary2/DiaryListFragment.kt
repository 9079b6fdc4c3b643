package com.landenor.unodiary2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landenor.unodiary.unodiary2.databinding.CellListViewDiaryItemBinding
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.setImage
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The list view of DiaryListActivity: all diaries, newest first, under a header row for each
 * month. A tap reads the diary; a change made there is reported to the host through
 * DiaryCalendarFragment.OnFragmentInteractionListener.
 */
class DiaryListFragment : Fragment() {
    private var mListener: DiaryCalendarFragment.OnFragmentInteractionListener? = null

    /** A row is a month header when sectionTitle is set, otherwise the diary udi. */
    private class Row(val udi: UnoDiaryItem, val sectionTitle: String?)

    private val rows = ArrayList<Row>()
    private val adapter = DiaryListAdapter()

    private val readDiaryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The list itself is reloaded in onResume, which follows.
        val newUdi = UnoDiaryItem.getFromIntent(result.data) ?: return@registerForActivityResult
        mListener?.onFragmentInteraction(CMD_DUMMY, newUdi)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mListener = context as? DiaryCalendarFragment.OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = RecyclerView(requireContext())
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = adapter
        return listView
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each return, since the read and search screens may have changed diaries.
        loadDiaryList()
    }

    private fun loadDiaryList() {
        val context = context ?: return
        val monthFormat = SimpleDateFormat(getString(R.string.str_year_month_fmt), Locale.getDefault())
        val yearMonthParser = SimpleDateFormat("yyyyMM", Locale.getDefault())
        rows.clear()
        var lastYearMonth = ""
        // selectDiary gives the diaries newest first, so each month's diaries follow its header.
        for (udi in DiaryDAO(context).selectDiary()) {
            val yearMonth = udi.getDiaryDateFmt("YYYYMM")
            if (yearMonth != lastYearMonth) {
                rows.add(Row(udi, monthFormat.format(yearMonthParser.parse(yearMonth)!!)))
                lastYearMonth = yearMonth
            }
            rows.add(Row(udi, null))
        }
        adapter.notifyDataSetChanged()
    }

    private inner class DiaryListAdapter : RecyclerView.Adapter<DiaryListAdapter.ViewHolder>() {

        inner class ViewHolder(val dataBinding: CellListViewDiaryItemBinding) : RecyclerView.ViewHolder(dataBinding.root) {
            init {
                dataBinding.root.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION || rows[adapterPosition].sectionTitle != null) return@setOnClickListener
                    val intent = Intent(context, ReadDiaryActivity::class.java)
                    intent.putExtra(Extras.DIARY_DATA, rows[adapterPosition].udi)
                    readDiaryLauncher.launch(intent)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(CellListViewDiaryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val row = rows[position]
            val binding = holder.dataBinding
            binding.isHeader = row.sectionTitle != null
            binding.sectionTitle = row.sectionTitle
            binding.udi = row.udi
            // An entry without a title shows four body lines, otherwise two.
            binding.diaryBody = G.getPreviewText(row.udi.diaryBody, if (row.udi.title == "") 4 else 2)
            setImage(binding.imgEmotion, row.udi.emotion.getDrawableResId(true))
            if (row.udi.attImgCnt > 0) {
                binding.imgAttached.setImageResource(MyUtils.getResIdByImgCnt(row.udi.attImgCnt))
            }
            binding.executePendingBindings()
        }

        override fun getItemCount(): Int = rows.size
    }

    companion object {
        private const val CMD_DUMMY = 0
    }
}
