/*
 * Hosts the diary screen, which shows either a list fragment or a calendar fragment in
 * layout_container; the choice comes from MySettings and is saved back there whenever it changes.
 * The toolbar's view-type item flips the mode, refreshes the menu icon through
 * invalidateOptionsMenu and onPrepareOptionsMenu, and swaps the fragment. mNeedUpdate is set when
 * a fragment reports a change and is carried across recreation in the saved-state bundle. On back
 * it decides whether the caller gets RESULT_OK. Banner ads load only for users not marked as
 * purchased.
 */
package com.landenor.unodiary2

import android.app.SearchManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.landenor.unodiary.unodiary2.databinding.ActivityDiaryListBinding
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.DiaryViewType
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.UnoAdManager

class DiaryListActivity : AppCompatActivity(), DiaryCalendarFragment.OnFragmentInteractionListener {

    private lateinit var dataBinding: ActivityDiaryListBinding

    /**
     * Nullable, but it is filled in onCreate before any use; the later !! reads throw if
     * MySettings handed back null.
     */
    private var diaryViewType: DiaryViewType? = null

    /**
     * Only ever set to true in this class; it is never cleared once a change has been reported.
     */
    private var mNeedUpdate: Boolean = false

    companion object {
        private const val BD_NEED_UPDATE = "need_update"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the layout is inflated, so whatever it changes is in place when the views
        // are built.
        ColorTheme.applyColorTheme(this)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_diary_list)

        // Bound into the layout and also checked below to decide whether to load an ad.
        dataBinding.isPurchasedUser = UnoAdManager.isPurchasedUser(this)

        diaryViewType = MySettings.getLastDiaryViewMode(this)

        // A recreated screen keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            val frag = createViewDiaryFragment(diaryViewType!!)
            // テキストを表示するフラグメントを作成
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.add(R.id.layout_container, frag, "no_tag")
            // Unlike commit(), this does not throw if the state has already been saved, but the
            // transaction can then be lost.
            transaction.commitAllowingStateLoss()
        }

        setSupportActionBar(dataBinding.toolbar)

        // The up arrow is routed to the back dispatcher in onOptionsItemSelected, so it takes the
        // same path as the back key.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        if (dataBinding.isPurchasedUser == false) {
            dataBinding.adView.loadAd(UnoAdManager.getAdRequest())
        }

        // Replaces the default back handling; with no change reported the result stays at the
        // default RESULT_CANCELED.
        onBackPressedDispatcher.addCallback {
            if (mNeedUpdate) {
                setResult(RESULT_OK)
            }
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BD_NEED_UPDATE, mNeedUpdate)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBoolean yields false when the key is absent.
        mNeedUpdate = savedInstanceState.getBoolean(BD_NEED_UPDATE)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //menu resource file resolution
        this.menuInflater.inflate(R.menu.menu_new_diary_list, menu)

        // Associate SearchableInfo
        val searchManager = this.getSystemService(SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.action_diary_search)
        // The cast throws unless the menu item's action view is a SearchView; searches are then
        // sent to this activity's component.
        val searchView = searchMenuItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.componentName))

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The icon shows the mode the user would switch to: a calendar icon while in list mode, a
        // list icon otherwise.
        if(diaryViewType === DiaryViewType.ListView){
            menu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_date_range_white_24dp)
        }else{
            menu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_view_list_white_24dp)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Goes through the dispatcher so the callback from onCreate sets the result as well.
            onBackPressedDispatcher.onBackPressed()
            return true
        } else if (item.itemId == R.id.action_view_type) {
            // Switch view type (List ←→ calendar)
            diaryViewType = if (diaryViewType == DiaryViewType.ListView) {
                DiaryViewType.CalendarView
            } else {
                DiaryViewType.ListView
            }

            // The mode is saved first, then the menu is redrawn for the new icon, then the
            // fragment is swapped.
            MySettings.setLastDiaryViewMode(this, diaryViewType!!)
            invalidateOptionsMenu()
            replaceFragment(diaryViewType!!)

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun replaceFragment(viewType: DiaryViewType) {
        val frag = createViewDiaryFragment(viewType)
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Removes whatever fragment is in the container, including the first one added in
        // onCreate, and adds the new one.
        transaction.replace(R.id.layout_container, frag)
        transaction.commitAllowingStateLoss()
    }

    private fun createViewDiaryFragment(viewType: DiaryViewType): Fragment {
        // Every type other than ListView gives the calendar fragment.
        return if (viewType == DiaryViewType.ListView) {
            DiaryListFragment()
        } else {
            DiaryCalendarFragment()
        }
    }

    fun setDiaryModified() {
        mNeedUpdate = true
    }

    /**
     * command and udi are ignored; any callback from the calendar fragment counts as a change.
     */
    override fun onFragmentInteraction(command: Int, udi: UnoDiaryItem?) {
        mNeedUpdate = true
    }
}
