/*
 * Robolectric tests that start the app through AppHost, insert diaries straight through DiaryDAO,
 * tap the main screen's read card and then drive the diary list, the calendar and the search
 * screens. Robolectric records started activities but does not run them, so the tests follow each
 * screen by hand. start takes the caller's next started intent, stops the caller and builds the
 * child from that intent. returnTo hands the finished child's result back and resumes the caller.
 * Short settle calls after each step let loads queued on the main looper land before the
 * assertions read the views.
 */
package com.landenor.unodiary2

import android.app.Activity
import android.app.SearchManager
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.github.sundeepk.compactcalendarview.CompactCalendarView
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.DiaryViewType
import com.landenor.unodiary2.utils.MySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Browse jobs from the main screen's read card: the diary list, the view switch, the calendar and
 * the search. `mvn -B test -Dtest=BrowseJobsTest` writes target/browse_*.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseJobsTest {
    /**
     * Read on every access, so it gives the application of the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Diary dates are kept as year, month and day digits with no separators, the same form as the
     * literal dates below; this turns Calendar times into that key.
     */
    private val ymd = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    /**
     * Set by openDiaryList; the first test returns the finished list screen to it.
     */
    private lateinit var main: ActivityController<out Activity>

    /**
     * Writes a diary with a fixed modify time and device name. A letter after the date digits, as
     * with Gamma, gives a second diary on the same day.
     */
    private fun diary(date: String, title: String, body: String) =
        DiaryDAO(context).forceInsertDiaryItem(UnoDiaryItem().apply {
            dataDiaryDate = date; this.title = title; diaryBody = body; lastModifyDtm = "2024030112000000"; wrDevName = "dev"
        })

    /** Launches the app, makes the diaries, and opens the main screen's read card. */
    private fun openDiaryList(vararg diaries: Triple<String, String, String>): ActivityController<DiaryListActivity> {
        // Diaries are inserted after launch because launch clears the database helper singleton.
        // The list screen opened next reads them when it loads.
        main = AppHost.launch()
        diaries.forEach { diary(it.first, it.second, it.third) }
        // The click makes the main screen start the list screen, which start then follows.
        main.get().findViewById<View>(R.id.card_read_diary).performClick()
        return start(main, DiaryListActivity::class.java)
    }

    /** Follows the activity that [caller] started; the caller stops while it runs. */
    private fun <T : Activity> start(caller: ActivityController<out Activity>, cls: Class<T>): ActivityController<T> {
        // nextStartedActivity removes and returns the most recently recorded intent. The class
        // check shows that the click started the expected screen.
        val intent = shadowOf(caller.get()).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // A real child covers its caller, so the caller is paused and stopped. returnTo later
        // brings it back.
        caller.pause().stop()
        // Two settle rounds give the new screen's queued loads time to fill its views.
        return Robolectric.buildActivity(cls, intent).setup().also { AppHost.settle(2) }
    }

    /** The system's part of a return: [child] has finished; its caller gets the result and resumes. */
    private fun returnTo(caller: ActivityController<out Activity>, child: Activity) {
        // The child must have called finish itself, through delete, save or back.
        assertTrue(child.isFinishing)
        // Delivers the child's result code and data to the caller, as Android does when a started
        // activity finishes.
        shadowOf(caller.get()).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        // restart() runs the restart and start steps. With resume() the caller is in front again,
        // and any refresh it does on return happens before the assertions.
        caller.restart().resume()
        AppHost.settle(2)
    }

    /**
     * Only rows that are attached, meaning laid out on screen, in display order. Rows outside the
     * viewport are not included.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    /**
     * Finds the first row whose shown texts contain exactly this text. Throws
     * NoSuchElementException when no row has it.
     */
    private fun row(list: RecyclerView, text: String) = rows(list).first { text in AppHost.texts(it) }
    /**
     * Each row as one string, for example a day row becomes "20 Tue 2024-02 Gamma snow again":
     * day, weekday, year-month, title, body.
     */
    private fun listTexts(list: RecyclerView) = rows(list).map { AppHost.texts(it).joinToString(" ") }
    /**
     * button1 is the positive button of the most recently created dialog.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

    @Test
    fun listShowsDiariesNewestFirstUnderMonthHeadersAndFollowsChanges() {
        // Gamma's key sorts after Beta's plain key on the same day, so a newest-first list shows
        // Gamma first.
        val listCtl = openDiaryList(Triple("20240105", "Alpha", "snow day"), Triple("20240220", "Beta", "rain walk"),
            Triple("20240220a", "Gamma", "snow again"))
        val list = listCtl.get()
        // The list fragment places its RecyclerView as the first child of the container.
        val recycler = list.findViewById<ViewGroup>(R.id.layout_container).getChildAt(0) as RecyclerView
        AppHost.screenshot(list, "browse_list")
        // Months run newest first, each under a header row that holds only its name. Within the
        // day the keys run in descending order.
        assertEquals(listOf("February 2024", "20 Tue 2024-02 Gamma snow again", "20 Tue 2024-02 Beta rain walk",
            "January 2024", "05 Fri 2024-01 Alpha snow day"), listTexts(recycler))

        // tap Beta: the read screen shows it; deleting it there returns to the list, which drops it
        row(recycler, "Beta").performClick()
        // Following the tap also stops the list screen, which then sees the delete only when it is
        // resumed.
        val read = start(listCtl, ReadDiaryActivity::class.java).get()
        // The read screen receives the tapped row's diary in its intent.
        assertEquals("20240220", UnoDiaryItem.getFromIntent(read.intent)!!.dataDiaryDate)
        shadowOf(read).clickMenuItem(R.id.action_delete)
        confirmDialog()
        // Once back in front, the list has reloaded and Beta is gone while the other rows keep
        // their order.
        returnTo(listCtl, read)
        assertEquals(listOf("February 2024", "20 Tue 2024-02 Gamma snow again", "January 2024", "05 Fri 2024-01 Alpha snow day"),
            listTexts(recycler))

        // back tells the main screen to refresh
        list.onBackPressedDispatcher.onBackPressed()
        // Leaving the list with back sets RESULT_OK, which tells the main screen to refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        returnTo(main, list)
    }

    @Test
    fun viewTypeSwitchesFlipsItsIconAndIsKept() {
        // With no diaries and fresh settings, the list view is shown and the icon offers the
        // calendar.
        val list = openDiaryList().get()
        val item = list.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_view_type)
        val container = list.findViewById<ViewGroup>(R.id.layout_container)
        // createdFromResId names the drawable the icon was built from. The icon always shows the
        // mode a tap would switch to.
        assertEquals(R.drawable.ic_date_range_white_24dp, shadowOf(item.icon).createdFromResId)
        assertTrue(container.getChildAt(0) is RecyclerView)

        shadowOf(list).clickMenuItem(R.id.action_view_type)
        // Settling lets the fragment swap run before the views are read.
        AppHost.settle(2)
        assertEquals(R.drawable.ic_view_list_white_24dp, shadowOf(list.findViewById<Toolbar>(R.id.toolbar).menu
            .findItem(R.id.action_view_type).icon).createdFromResId)
        // The calendar fragment takes the list's place in the same container.
        assertTrue(container.findViewById<View>(R.id.calendar_view) is CompactCalendarView)
        assertTrue(container.findViewById<View>(R.id.calendar_view).isShown)

        // the next opening starts in the calendar
        val again = Robolectric.buildActivity(DiaryListActivity::class.java).setup().get()
        AppHost.settle(2)
        assertTrue(again.findViewById<View>(R.id.calendar_view) is CompactCalendarView)
        assertEquals(DiaryViewType.CalendarView, MySettings.getLastDiaryViewMode(context))
        // a rotation keeps the one fragment restored from the saved state
        assertEquals(1, Robolectric.buildActivity(DiaryListActivity::class.java).setup().recreate().get().supportFragmentManager.fragments.size)
    }

    /** Taps the day's cell of the shown month, as a finger would. */
    private fun tapDay(view: CompactCalendarView, date: Date) {
        // The calendar is drawn once into an off-screen bitmap before the touch, so the month it
        // shows has been rendered at its current size.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        val cal = Calendar.getInstance().apply { time = date }
        val first = (cal.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        // Grid index of the day, counted from the first Sunday column. For example, in a month
        // whose first day is a Wednesday (DAY_OF_WEEK 4), day 10 gives 9 + 4 - 1 = 12.
        val cell = cal.get(Calendar.DAY_OF_MONTH) - 1 + first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        // Seven columns, and seven rows: one for the weekday names plus up to six weeks.
        val w = view.width / 7
        val h = view.height / 7
        // Centre of the column. For cell 12 that is column 12 % 7 = 5, so x = w/2 + 5w.
        val x = (w / 2 + cell % 7 * w).toFloat()
        // The + 1 skips the weekday name row. For cell 12 the week is 12 / 7 = 1, so y = h/2 + 2h.
        val y = (h / 2 + (cell / 7 + 1) * h).toFloat()
        val t = SystemClock.uptimeMillis()
        // A down and then an up 50 ms later at the same point form a tap on that cell.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun calendarMarksDaysMovesAndOpensThePickedDaysDiaries() {
        val now = Calendar.getInstance()
        val today = ymd.format(now.time)
        val prevMonthFirst = (now.clone() as Calendar).apply { add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, 1) }
        val lastYear = (now.clone() as Calendar).apply { add(Calendar.YEAR, -1) }
        // a day of this month that is neither today nor the first, so that its marker shows
        val mid = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, if (get(Calendar.DAY_OF_MONTH) == 15) 16 else 15) }
        // Saved before the list opens, so the list starts in calendar mode.
        MySettings.setLastDiaryViewMode(context, DiaryViewType.CalendarView)
        // today's diary has an image
        File(context.filesDir, "AttachedImages/$today").apply { mkdirs() }.resolve("01_a.png").outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Four diaries: today, the first day of last month, the same day last year, and a
        // mid-month day of this month.
        val listCtl = openDiaryList(Triple(today, "Today", "now"), Triple(ymd.format(prevMonthFirst.time), "Earlier", "before"),
            Triple(ymd.format(lastYear.time), "LastYear", "a year ago"), Triple(ymd.format(mid.time), "Mid", "mid month"))
        val act = listCtl.get()
        val calendar = act.findViewById<CompactCalendarView>(R.id.calendar_view)
        val header = act.findViewById<TextView>(R.id.txt_current_year_month)
        val dayList = act.findViewById<RecyclerView>(R.id.list_calendar_diary)
        // The header pattern comes from a string resource, so the expected text follows the same
        // locale.
        val month = SimpleDateFormat(act.getString(R.string.str_year_month_fmt), Locale.getDefault())
        // Settles, then keeps only these three titles from the day list, so Mid and every other
        // text are ignored.
        fun titles() = AppHost.settle(1).let { rows(dayList).flatMap { AppHost.texts(it) }.filter { it in listOf("Today", "Earlier", "LastYear") } }

        assertEquals(month.format(now.time), header.text)
        // getEvents gives the markers of one day, each carrying its diary as data.
        assertEquals(listOf("Today"), calendar.getEvents(now.time).map { (it.data as UnoDiaryItem).title })
        assertEquals(listOf("Mid"), calendar.getEvents(mid.time).map { (it.data as UnoDiaryItem).title })
        // On opening, today is picked and only its diary is listed.
        assertEquals(listOf("Today"), titles())

        act.findViewById<View>(R.id.img_btn_prev_month).performClick()
        // Moving a month shows that month's first day, whose diary is Earlier.
        assertEquals(month.format(prevMonthFirst.time), header.text)
        assertEquals(listOf("Earlier"), titles())
        act.findViewById<View>(R.id.img_btn_next_month).performClick()
        assertEquals(month.format(now.time), header.text)
        AppHost.settle(1)
        // Settled once more so the screenshot shows the loaded day list.
        AppHost.screenshot(act, "browse_calendar")

        act.findViewById<View>(R.id.img_btn_prev_year).performClick()
        // The year buttons move twelve months and keep the month.
        assertEquals(month.format(lastYear.time), header.text)
        assertEquals(listOf("LastYear"), calendar.getEvents(lastYear.time).map { (it.data as UnoDiaryItem).title })
        // Tapping the cell picks that day in last year's month.
        tapDay(calendar, lastYear.time)
        assertEquals(listOf("LastYear"), titles())
        act.findViewById<View>(R.id.img_btn_next_year).performClick()
        assertEquals(month.format(now.time), header.text)

        // the header goes back to today; its diary opens the read screen, its image icon the viewer
        act.findViewById<View>(R.id.img_btn_prev_month).performClick()
        // With the calendar a month away, tapping the header returns it to today's month and day.
        header.performClick()
        assertEquals(listOf("Today"), titles())
        row(dayList, "Today").performClick()
        // The row tap only records an intent; the read screen is not followed.
        assertEquals(today, UnoDiaryItem.getFromIntent(shadowOf(act).nextStartedActivity)!!.dataDiaryDate)
        row(dayList, "Today").findViewById<View>(R.id.img_attached).performClick()
        val viewer = shadowOf(act).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, viewer.component!!.className)
        // The viewer gets a serializable list of paths. Only the file names are compared.
        assertEquals(listOf("01_a.png"), (viewer.getSerializableExtra("image_path_list") as List<*>).map { File(it as String).name })

        // the add button writes a diary for the picked day, which then shows in the day's list
        tapDay(calendar, prevMonthFirst.time.also { act.findViewById<View>(R.id.img_btn_prev_month).performClick() })
        act.findViewById<View>(R.id.fab_in_calendar).performClick()
        val write = start(listCtl, WriteDiaryActivity::class.java).get()
        // The write screen gets the picked day's key as write_date.
        assertEquals(ymd.format(prevMonthFirst.time), write.intent.getStringExtra("write_date"))
        write.findViewById<EditText>(R.id.edit_title).setText("Added")
        write.findViewById<EditText>(R.id.edit_body).setText("written from the calendar")
        shadowOf(write).clickMenuItem(R.id.action_save)
        // A full settle gives the save time to finish writing before the result is returned.
        AppHost.settle()
        returnTo(listCtl, write)
        // Both titles are sorted, so only which diaries show matters, not their order.
        assertEquals(listOf("Earlier", "Added").sorted(), rows(dayList).flatMap { AppHost.texts(it) }.filter { it == "Earlier" || it == "Added" }.sorted())

        // a rotation keeps one calendar, on the picked day's month, with that day's diaries
        val turned = listCtl.recreate().get().also { AppHost.settle(2) }
        assertEquals(1, turned.supportFragmentManager.fragments.size)
        assertEquals(month.format(prevMonthFirst.time), turned.findViewById<TextView>(R.id.txt_current_year_month).text)
        assertEquals(listOf("Added", "Earlier"), rows(turned.findViewById(R.id.list_calendar_diary))
            .flatMap { AppHost.texts(it) }.filter { it == "Earlier" || it == "Added" }.sorted())
    }

    /** The system's part of the search view: the searchable info that the manifest gives the list screen. */
    private fun searchableInfo(list: Activity): SearchableInfo {
        // The list activity's meta-data names its searchable activity. It is appended to the
        // package name, so it is stored as a relative class name.
        val pm = list.packageManager
        val name = pm.getActivityInfo(list.componentName, PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable")!!
        val target = pm.getActivityInfo(ComponentName(list, list.packageName + name), PackageManager.GET_META_DATA)
        // A non-public static SearchableInfo method, reached through reflection, builds the info
        // from the target's meta-data as the system's search manager would.
        val parse = SearchableInfo::class.java.getDeclaredMethod("getActivityMetaData",
            android.content.Context::class.java, ActivityInfo::class.java, Int::class.javaPrimitiveType)
        return parse.apply { isAccessible = true }.invoke(null, list, target, 0) as SearchableInfo
    }

    private fun search(list: Activity, query: String): ActivityController<SearchResultActivity> {
        val item = list.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_diary_search)
        // The search view exists only as the expanded action view of the menu item.
        item.expandActionView()
        val searchView = item.actionView as SearchView
        // Without searchable info, submitting a query would start no search activity.
        searchView.setSearchableInfo(searchableInfo(list))
        // The true argument submits the query, which starts the search intent that is checked
        // next.
        searchView.setQuery(query, true)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_SEARCH, intent.action)
        assertEquals(query, intent.getStringExtra(SearchManager.QUERY))
        assertEquals(SearchResultActivity::class.java.name, intent.component!!.className)
        // The search result screen is built from the recorded intent and settled so its cards
        // load.
        return Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().also { AppHost.settle(2) }
    }

    @Test
    fun searchShowsMatchingDiariesAndTheirCardsAct() {
        // "snow" appears in Alpha's body, in Gamma's body as "Snow", and in the last diary's
        // title. Beta lacks it, which checks that letter case is ignored.
        val list = openDiaryList(Triple("20240105", "Alpha", "snow day"), Triple("20240220", "Beta", "rain walk"),
            Triple("20240220a", "Gamma", "Snow again"), Triple("20240301", "snow title", "sunny")).get()
        val resultCtl = search(list, "snow")
        val result = resultCtl.get()
        val cards = result.findViewById<RecyclerView>(R.id.list_view)
        AppHost.screenshot(result, "browse_search")
        // The result screen's title is the query.
        assertEquals("snow", result.title)
        // Matches come newest first by date key.
        assertEquals(listOf("snow title", "Gamma", "Alpha"), rows(cards).map { it.findViewById<TextView>(R.id.txt_title).text.toString() })
        assertEquals(View.GONE, result.findViewById<View>(R.id.content_no_item).visibility)

        row(cards, "Alpha").findViewById<View>(R.id.btn_show).performClick()
        // Show starts the read screen with the card's diary.
        assertEquals("20240105", UnoDiaryItem.getFromIntent(shadowOf(result).nextStartedActivity)!!.dataDiaryDate)
        row(cards, "Alpha").findViewById<View>(R.id.btn_modify).performClick()
        val modify = shadowOf(result).nextStartedActivity
        assertEquals(WriteDiaryActivity::class.java.name, modify.component!!.className)
        assertEquals("20240105", UnoDiaryItem.getFromIntent(modify)!!.dataDiaryDate)
        // Delete asks for confirmation before it acts.
        row(cards, "Gamma").findViewById<View>(R.id.btn_delete).performClick()
        confirmDialog()
        AppHost.settle(1)
        assertEquals(listOf("snow title", "Alpha"), rows(cards).map { it.findViewById<TextView>(R.id.txt_title).text.toString() })
        // Looked up with true, the diary still exists and is marked deleted, so delete only marks
        // it.
        assertTrue(DiaryDAO(context).selectDiaryByDate("20240220a", true)!!.isDeleted)

        // every word must be found; none found shows the no-item content
        assertEquals(1, search(list, "snow  day").get().findViewById<RecyclerView>(R.id.list_view).childCount)
        val none = search(list, "hail").get()
        AppHost.screenshot(none, "browse_search_none")
        assertEquals(View.VISIBLE, none.findViewById<View>(R.id.content_no_item).visibility)
        // With no match, the no-item content replaces the list.
        assertEquals(View.GONE, none.findViewById<View>(R.id.list_view).visibility)
    }
}
