/*
 * Hosts a diary viewer that shows either a list fragment or a calendar fragment in one container,
 * with a toolbar holding a search view and a button that switches between the two modes. The mode
 * is read from MySettings in onCreate and written back on every switch, so it carries over to the
 * next launch. Fragments report diary changes through onFragmentInteraction or setDiaryModified,
 * and both set mNeedUpdate. That flag is kept across recreation in the saved-state Bundle, and
 * when the user leaves by back or Up, it makes the activity finish with RESULT_OK so the caller
 * knows to refresh.
 */
package com.landenor.unodiary2

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.landenor.unodiary.unodiary2.databinding.ActivityNewDiaryListBinding
import com.landenor.unodiary2.diarylist.UnoDiaryItem
import com.landenor.unodiary2.enums.DiaryViewType
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.UnoAdManager

/**
 * UnoDiary Viewer
 */
class NewDiaryListActivity : AppCompatActivity(), DiaryCalendarFragment.OnFragmentInteractionListener {

    private lateinit var dataBinding : ActivityNewDiaryListBinding

    /**
     * Becomes true once any diary change is reported and is never reset here, so a single change
     * is enough to return RESULT_OK.
     */
    private var mNeedUpdate = false

    /**
     * Stays null until onCreate reads the stored mode, and the toggle keeps it non-null
     * afterwards; the !! uses below depend on this.
     */
    private var diaryViewType : DiaryViewType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ColorTheme.applyColorTheme(this)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_diary_list)
        dataBinding.isPurchasedUser = UnoAdManager.isPurchasedUser(this) // 広告表示フラグ

        // 表示種別(リスト表示/カレンダー表示)取得
        diaryViewType = MySettings.getLastDiaryViewMode(this)
        // A recreated screen keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            // The !! throws NullPointerException if MySettings returns no mode.
            val fragment = createViewDiaryFragment(diaryViewType!!)

            // フラグメントを追加
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            // This first fragment gets the tag "no_tag", but replaceFragment later replaces it
            // without a tag, so the tag only marks the initial fragment.
            ft.add(R.id.layout_container, fragment, "no_tag")
            ft.commitAllowingStateLoss()
        }

        // ツールバー設定
        setSupportActionBar(dataBinding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        // Only non-purchasers get an ad request; for purchasers the AdView is never loaded.
        if (dataBinding.isPurchasedUser == false) {
            // Adモブをロード
            dataBinding.adView.loadAd(UnoAdManager.getAdRequest())
        }

        // 戻るが実行された時の動作を設定する。
        onBackPressedDispatcher.addCallback {
            // Without a reported change no result is set, so the caller gets Android's default
            // RESULT_CANCELED.
            if (mNeedUpdate) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    /**
     * 画面状態保存処理
     * アクティビティ停止時(画面離脱/画面回転)
     * @param outState 保存用Bundle
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this, a rotation would reset the flag to false and a change made before it would
        // never reach the caller.
        outState.putBoolean(BD_NEED_UPDATE, mNeedUpdate)
    }

    /**
     * 画面状態復元処理
     * アクティビティ再開時(画面復帰/画面回転)
     * @param savedInstanceState 保存済みBundle
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Called only when a saved state exists, after onStart. The view mode is not stored here,
        // because onCreate rereads it from settings, which the toggle updates at once.
        mNeedUpdate = savedInstanceState.getBoolean(BD_NEED_UPDATE)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_diary_list, menu)

        // SearchView設定
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The cast assumes the menu item declares an androidx SearchView as its action view; any
        // other view type throws ClassCastException.
        val searchView = menu.findItem(R.id.action_diary_search).actionView as SearchView

        val searchableInfo = searchManager.getSearchableInfo(componentName)
        searchView.setSearchableInfo(searchableInfo)

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        // カレンダーリスト切り替えアイコン変更
        if (diaryViewType == DiaryViewType.ListView) {
            // The icon is chosen from diaryViewType each time the menu is prepared: the date-range
            // icon in list mode, the list icon otherwise.
            menu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_date_range_white_24dp)
        } else {
            menu.findItem(R.id.action_view_type).setIcon(R.drawable.ic_view_list_white_24dp)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        // Up goes through the back dispatcher so it runs the same callback, which sets the result
        // before finishing.
        if (id == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        // Toggles the mode: ListView becomes CalendarView, and any other value becomes ListView. The mode is
        // saved before the fragment is swapped, so the next launch opens in it.
        // invalidateOptionsMenu() reruns onPrepareOptionsMenu to swap the icon.
        if (id == R.id.action_view_type) {
            // 表示種別切り替え
            diaryViewType = if (diaryViewType == DiaryViewType.ListView) {
                DiaryViewType.CalendarView
            } else {
                DiaryViewType.ListView
            }
            // 表示種別保存
            MySettings.setLastDiaryViewMode(this, diaryViewType!!)

            // Option再描画
            invalidateOptionsMenu()

            // フラグメントを置き換え
            replaceFragment(diaryViewType!!)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * フラグメントを置き換えする
     * @param viewType 表示種別
     */
    private fun replaceFragment(viewType: DiaryViewType) {
        val fragment = createViewDiaryFragment(viewType)

        // フラグメントを置き換え
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // replace removes whatever fragment is in the container, including the tagged initial one.
        // commitAllowingStateLoss lets the swap go ahead after state has been saved, at the risk
        // of losing it on recreation.
        ft.replace(R.id.layout_container, fragment)
        ft.commitAllowingStateLoss()
    }

    /**
     * フラグメントを作成する
     * @param viewType 表示種別
     * @return フラグメント
     */
    private fun createViewDiaryFragment(viewType: DiaryViewType) : Fragment {
        // 表示種別(リスト表示/カレンダー表示)によって、フラグメントを選択
        return if (viewType == DiaryViewType.ListView) {
            // Any value other than ListView gives the calendar view.
            DiaryListFragment()
        } else {
            DiaryCalendarFragment()
        }
    }

    /**
     * アクティビティの結果設定する
     * 日記修正された場合に呼ばれる
     */
    fun setDiaryModified() {
        // Has the same effect as onFragmentInteraction, for callers that hold this activity
        // directly rather than going through the listener interface.
        mNeedUpdate = true
    }

    /**
     * 日記変更通知受取
     * @param command 日記変更コマンド
     * @param udi 変更された日記データ
     */
    override fun onFragmentInteraction(command: Int, udi: UnoDiaryItem?) {
        // command and udi are ignored, so every notification counts as a modification.
        mNeedUpdate = true
    }

    companion object {
        // ==================================
        // Bundle Key
        // ==================================
        private const val BD_NEED_UPDATE        = "need_update"
    }
}
