/*
 * Shows a month calendar that marks each day having diary entries, and lists the selected day's
 * entries below it. When the shown month changes, getDiaryListByFirstDate loads that month from
 * DiaryDAO and bindDiaryData replaces the calendar's events with it. onCalendarDateSelected then
 * reads the chosen day's events back out of the calendar to fill the adapter, so the calendar's
 * events are the only source the list reads from. mSelectDate is shared by the FAB, the result
 * callbacks and saved state. Results from the read and write screens refresh the calendar and are
 * passed on to the host activity.
 */
package com.landenor.unodiary2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.github.sundeepk.compactcalendarview.domain.Event
import com.landenor.unodiary.unodiary2.databinding.FragmentDiaryCalendarBinding
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.DiaryCalendarAdapter
import com.landenor.unodiary2.diarylist.IDiaryItemClickListener
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.utils.MyUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The host must implement OnFragmentInteractionListener, which onAttach checks, and its layout
 * must hold the four year and month buttons that onActivityCreated looks up.
 */
class DiaryCalendarFragment : Fragment() {
    private var mListener: OnFragmentInteractionListener? = null
    private lateinit var dataBinding: FragmentDiaryCalendarBinding
    private lateinit var adapter: DiaryCalendarAdapter
    /**
     * The selected day, kept current by onCalendarDateSelected; the FAB passes it to the write
     * screen and onSaveInstanceState stores it.
     */
    private var mSelectDate: Date? = null
    /**
     * Dot colour for calendar events; onAttach replaces the black default with the theme's
     * colorAccent.
     */
    private var accentColor = Color.BLACK
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A restored date is selected again in onActivityCreated instead of today.
            mSelectDate = Date(savedInstanceState.getLong(STATE_KEY_SELECT_DATE))
        }
        // The adapter is created here with an empty list, before any view exists, and onCreateView
        // attaches it to the list.
        adapter = DiaryCalendarAdapter(ArrayList<UnoDiaryItem>())
        adapter.setDiaryItemClickListener(object : IDiaryItemClickListener.DiaryItemClickListener {
            override fun onShowClick(position: Int, udi: UnoDiaryItem) {
                val intent = Intent(context, ReadDiaryActivity::class.java)
                intent.putExtra(Extras.DIARY_DATA, udi)
                readDiaryLauncher.launch(intent)
            }

            override fun onModifyClick(position: Int, udi: UnoDiaryItem) {
            }

            override fun onDeleteClick(position: Int, udi: UnoDiaryItem) {
            }

            override fun onAttachedImageClick(position: Int, udi: UnoDiaryItem) {
                // Image paths are looked up by the entry's data date, and the viewer opens only
                // when at least one path is found.
                val pathList = DiaryDAO.getAttachedImgPathList(context!!, udi.dataDiaryDate)
                if (pathList.isNotEmpty()) {
                    val intent = Intent(context, ImageViewerActivity::class.java)
                    intent.putExtra(Extras.IMG_PATH_LIST, pathList)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_diary_calendar, container, false)
        dataBinding.fabInCalendar.setOnClickListener {
            // The selected day is formatted as a four-digit year followed by a two-digit month and
            // day; with no selection the extra is null.
            val selDateStr = mSelectDate?.let {
                val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                dateFormat.format(it)
            }
            val intent = Intent(context, WriteDiaryActivity::class.java)
            intent.putExtra("write_date", selDateStr)
            writeDiaryLauncher.launch(intent)
        }
        dataBinding.listCalendarDiary.addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
        dataBinding.listCalendarDiary.adapter = adapter
        dataBinding.listCalendarDiary.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 목록 맨 아래에 닿으면 FAB를 숨긴다
                if (recyclerView.canScrollVertically(-1)) {
                    // positive값은 아래로, negative값은 위로 scroll 가능 여부(false면 더이상 scroll불가)
                    if (!recyclerView.canScrollVertically(1)) {
                        dataBinding.fabInCalendar.hide()
                    } else {
                        dataBinding.fabInCalendar.show()
                    }
                } else {
                    dataBinding.fabInCalendar.show()
                }
            }
        })

        return dataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity ?: throw RuntimeException("getActivity() return null!")

        dataBinding.calendarView.setFirstDayOfWeek(Calendar.SUNDAY)
        // The header shows the current month first; a restored date replaces it just below.
        setCurrentYearMonth(Date())
        dataBinding.calendarView.setListener(object : CompactCalendarView.CompactCalendarViewListener {
            override fun onDayClick(dateClicked: Date) {
                onCalendarDateSelected(dateClicked)
            }

            override fun onMonthScroll(firstDayOfNewMonth: Date) {
                setCurrentYearMonth(firstDayOfNewMonth)
                // The new month's events are loaded before the first day is selected, because the
                // selection reads its entries from those events.
                bindDiaryData(getDiaryListByFirstDate(firstDayOfNewMonth))
                mSelectDate = firstDayOfNewMonth
                onDayClick(firstDayOfNewMonth) // 달이 바뀌면 그 달의 첫날을 선택한 것으로 처리
            }
        })
        // A date restored from saved state is shown in its own month and selected again, so its
        // diaries are listed.
        mSelectDate?.let {
            setCurrentYearMonth(it)
            dataBinding.calendarView.setCurrentDate(it)
        }
        // Only the year and month of this date are used, so any day of the wanted month works.
        bindDiaryData(getDiaryListByFirstDate(mSelectDate ?: Date()))
        if (mSelectDate == null) {
            mSelectDate = Date(System.currentTimeMillis())
        }
        // This has to run after bindDiaryData, since it reads the selected day's entries from the
        // calendar's events.
        onCalendarDateSelected(mSelectDate)

        // The buttons belong to the activity's layout. The year buttons go through moveTo, while
        // the month buttons scroll the calendar and so reach onMonthScroll.
        activity.findViewById<ImageButton>(R.id.img_btn_prev_year).setOnClickListener {
            moveTo(PREV_YEAR)
        }
        activity.findViewById<ImageButton>(R.id.img_btn_prev_month).setOnClickListener {
            dataBinding.calendarView.scrollLeft()
        }
        activity.findViewById<ImageButton>(R.id.img_btn_next_year).setOnClickListener {
            moveTo(NEXT_YEAR)
        }
        activity.findViewById<ImageButton>(R.id.img_btn_next_month).setOnClickListener {
            dataBinding.calendarView.scrollRight()
        }
        dataBinding.txtCurrentYearMonth.setOnClickListener {
            moveTo(TODAY)
        }
    }

    /**
     * where also gives the number of years to add: PREV_YEAR adds -1 and NEXT_YEAR adds +1. TODAY
     * (0) goes to the current time instead. For example, NEXT_YEAR takes the first day of the
     * shown month to the first day of the same month a year later, and that day becomes selected.
     */
    private fun moveTo(where: Int) {
        val date = if (where == TODAY) {
            Date(System.currentTimeMillis()) // 현재시스템 Date객체
        } else { // 1년 전이나 1년 후
            // 작년이나 내년 같은 달의 첫날로 날짜 이동
            val firstDateOfCurrentMonth = dataBinding.calendarView.firstDayOfCurrentMonth
            val cal = Calendar.getInstance()
            cal.time = firstDateOfCurrentMonth
            cal.add(Calendar.YEAR, where)
            cal.time
        }
        setCurrentYearMonth(date)
        dataBinding.calendarView.setCurrentDate(date)
        // The first day is read back from the calendar so the entries come from the month now
        // shown, not from the raw date.
        val firstDateOfMonth = dataBinding.calendarView.firstDayOfCurrentMonth
        bindDiaryData(getDiaryListByFirstDate(firstDateOfMonth))
        mSelectDate = date
        onCalendarDateSelected(date)
    }

    private fun onDiaryDataChanged(command: Int, udi: UnoDiaryItem?) {
        // After onDetach the listener is null, so nothing is forwarded.
        mListener?.onFragmentInteraction(command, udi)
    }


    private val readDiaryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val newUdi = UnoDiaryItem.getFromIntent(result.data)
        if (newUdi == null) return@registerForActivityResult // 변경된 데이터가 없으면 아무처리도 하지 않는다
        val firstDate = dataBinding.calendarView.firstDayOfCurrentMonth
        bindDiaryData(getDiaryListByFirstDate(firstDate))
        onCalendarDateSelected(mSelectDate)
        onDiaryDataChanged(CMD_DUMMY, newUdi)
    }

    /**
     * Unlike the read result, the new entry is added as one event without reloading the month, and
     * the selected day's list is then rebuilt from the events.
     */
    private val writeDiaryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val newUdi = UnoDiaryItem.getFromIntent(result.data)
        if (newUdi == null) return@registerForActivityResult
        addUdiToCalendar(newUdi)
        onCalendarDateSelected(mSelectDate)
        onDiaryDataChanged(CMD_DUMMY, newUdi)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The accent colour is read here because it needs the host's context. A host without the
        // listener fails at once.
        if (context is OnFragmentInteractionListener) {
            mListener = context
            accentColor = MyUtils.getThemeColor(context, R.attr.colorAccent)
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(command: Int, udi: UnoDiaryItem?)
    }

    companion object {
        fun newInstance(): DiaryCalendarFragment {
            return DiaryCalendarFragment()
        }

        private const val PREV_YEAR = -1
        private const val TODAY = 0
        private const val NEXT_YEAR = 1
        /**
         * The only command ever sent to the host.
         */
        private const val CMD_DUMMY = 0;

        private const val STATE_KEY_SELECT_DATE = "select_date"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved as epoch milliseconds, which onCreate turns back into a Date.
        outState.putLong(STATE_KEY_SELECT_DATE, mSelectDate!!.time)
        super.onSaveInstanceState(outState)
    }

    private fun setCurrentYearMonth(currDate: Date) {
        @SuppressLint("SimpleDateFormat")
        val monthYearFormat: DateFormat = SimpleDateFormat(getString(R.string.str_year_month_fmt), Locale.getDefault())
        dataBinding.txtCurrentYearMonth.text = monthYearFormat.format(currDate)
    }

    private fun getDiaryListByYearMonth(yearMonth: String): ArrayList<UnoDiaryItem> {
        // The range runs from day 01 to day 31 of the month as text. 31 is used for every month,
        // so shorter months get an end day they do not have.
        val startDate = yearMonth + "01"
        val endDate = yearMonth + "31"
        // A detached fragment gets an empty list instead of a database query.
        val context = this.context ?: return ArrayList()
        val diaryDAO = DiaryDAO(context)
        return diaryDAO.selectDiaryByDateRange(startDate, endDate)
    }

    private fun getDiaryListByFirstDate(firstDateOfMonth: Date): ArrayList<UnoDiaryItem> {
        val dateFormat = SimpleDateFormat("yyyyMM", Locale.getDefault())
        val yearMonth = dateFormat.format(firstDateOfMonth)
        return getDiaryListByYearMonth(yearMonth)
    }

    private fun bindDiaryData(diaryList: ArrayList<UnoDiaryItem>) {
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // Old events are cleared so only the loaded month's entries remain. Events are added
        // without redrawing, followed by one invalidate at the end.
        dataBinding.calendarView.removeAllEvents()
        for (udi in diaryList) {
            val newDate = try {
                dateFormat.parse(udi.displayDiaryDate)
            } catch (e: ParseException) {
                MyUtils.writeException(e)
                continue
            }
            // The parsed day has no time part, so the event sits at the start of that day in the
            // default time zone. The UnoDiaryItem is stored as the event's data.
            val event = Event(accentColor, newDate!!.time, udi)
            dataBinding.calendarView.addEvent(event, false)
        }
        dataBinding.calendarView.invalidate()
    }

    /**
     * Adds one event to the events already shown. Unlike bindDiaryData, it clears nothing and
     * calls no invalidate of its own.
     */
    private fun addUdiToCalendar(udi: UnoDiaryItem) {
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val newDate = try {
            dateFormat.parse(udi.displayDiaryDate)
        } catch (e: ParseException) {
            MyUtils.writeException(e)
            return
        }
        val event = Event(accentColor, newDate!!.time, udi)
        dataBinding.calendarView.addEvent(event, false)
    }

    private fun onCalendarDateSelected(selDate: Date?) {
        // The entries come from the calendar's loaded events, not from the database, so only days
        // in the loaded month can show entries.
        val events = dataBinding.calendarView.getEvents(selDate)
        val udiList = convertEventToUdi(events)
        adapter.setDiaryItemList(udiList)
        // The list returns to the top for each new day so the first entry is visible.
        dataBinding.listCalendarDiary.scrollToPosition(0)
        mSelectDate = selDate
    }

    private fun convertEventToUdi(eventList: List<Event>): List<UnoDiaryItem> {
        val udiList: MutableList<UnoDiaryItem> = ArrayList(eventList.size)
        for (event in eventList) {
            // The cast holds because every event is created by bindDiaryData or addUdiToCalendar
            // with a UnoDiaryItem as its data.
            udiList.add(event.data as UnoDiaryItem)
        }
        return udiList
    }
}
