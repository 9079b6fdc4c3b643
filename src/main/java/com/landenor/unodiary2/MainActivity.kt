/*
 * Drives the app's home screen. On creation it applies the colour theme and builds the toolbar and
 * navigation drawer. It gates entry behind a PIN or fingerprint screen when app lock is set,
 * records device and version preferences, and starts summary loading, a version check and purchase
 * observers. Each home button and most drawer entries open another screen through an
 * ActivityResult launcher, and most launchers refresh the summary text when the child returns
 * RESULT_OK. The interstitial ad field is shared state: prepareInterstitialAd fills it, the sync
 * launcher shows it, and the ad callbacks clear it and load the next one.
 */
package com.landenor.unodiary2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.landenor.unodiary2.dialog.ExitAppDialog
import com.landenor.unodiary2.dialog.NoticeDialog
import com.landenor.unodiary2.enums.PasswdInputMode
import com.landenor.unodiary2.keys.Extras
import com.landenor.unodiary2.locker.AppLockType
import com.landenor.unodiary2.model.AppVersionResponse
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlarmManager
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MyAudioUtil
import com.landenor.unodiary2.utils.MyNetworkUtil
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.NewFeature
import com.landenor.unodiary2.utils.UnoAdManager
import com.landenor.unodiary2.utils.UnoNetworkManager
import com.landenor.unodiary2.utils.UnoSummaryObj
import com.landenor.unodiary2.worker.AppVersionCheckWorker
import java.util.Date

/**
 * Implements NoticeDialog's listener so the sync notice dialog can start the sync screen, and the
 * drawer's item listener so menu taps arrive in onNavigationItemSelected.
 */
class MainActivity : AppCompatActivity(), NoticeDialog.NoticeDlgListener,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built once in onCreate and reused by the back-key handler. The handler is registered after
     * this field is assigned, so the lateinit value is set before any back press reaches it.
     */
    private lateinit var exitDialog: ExitAppDialog
    /**
     * Theme id captured in onCreate. The settings launcher compares it with the current setting to
     * decide whether the activity must be recreated.
     */
    private var mCurrTheme: Int = 0
    /**
     * Holds at most one loaded interstitial. It is null until a load succeeds, and it is reset to
     * null whenever an ad shows, fails to show or is dismissed, so one ad object is never shown
     * twice.
     */
    var mInterstitialAd: InterstitialAd? = null

    public override fun onCreate(savedInstanceState: Bundle?) {

        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // テーマの設定
        ColorTheme.applyColorTheme(this)

        // The theme is applied before setContentView so the inflated views are styled with the
        // chosen theme's attributes.
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)

        // The toggle ties the toolbar's drawer icon to the DrawerLayout. It must be registered as
        // a drawer listener to animate, and syncState sets the icon to the drawer's current open
        // or closed state.
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )

        drawer.addDrawerListener(toggle)
        toggle.syncState()

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)

        // 広告削除
        if (UnoAdManager.isPurchasedUser(this)) {
            // Users already recorded as purchasers lose the remove-ads entry at once. The billing
            // observer further down can also remove it once a purchase is confirmed.
            navigationView.menu.removeItem(R.id.nav_remove_ads)
        }

        // アプリロック有効の場合にアプリロック画面を表示
        val appLockType = MySettings.getAppLockType(this)
        // Only the two PIN types and FINGER_PRINT start a lock screen, and any other type opens
        // the home screen directly. The lock screen is launched over this activity, so the rest of
        // onCreate still runs. Its launcher finishes this activity unless the lock screen returns
        // RESULT_OK.
        if (appLockType == AppLockType.PIN_L4 || appLockType == AppLockType.PIN_L6) {
            val appLockIntent = Intent(this, AppLockActivity::class.java)
            // Mode and lock type travel as enum ordinals, so the receiving screen must decode them
            // using the same enum order.
            appLockIntent.putExtra(Extras.PW_INPUT_MODE, PasswdInputMode.UseApp.ordinal)
            appLockIntent.putExtra(Extras.APP_LOCK_TYPE, appLockType.ordinal)
            appLockScreenLauncher.launch(appLockIntent)

        } else if (appLockType == AppLockType.FINGER_PRINT) {
            fingerPrintScreenLauncher.launch(
                Intent(
                    this,
                    FingerprintLockActivity::class.java
                )
            )
        }

        // デバイスIDが未保存の場合、設定ファイルに書き込む
        if (MySettings.getUUID(this) == null) {
            // The device id is written only while the preference is unset, so every later launch
            // keeps the first stored value.
            val deviceId = G.getDeviceUUID(this)
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val editor = prefs.edit()
            editor.putString(getString(R.string.pref_name_uuid), deviceId)
            editor.apply()
        }

        // アプリがバージョンアップされたときに新機能ダイアログを見せる
        val savedVersion = PreferenceManager.getDefaultSharedPreferences(this)
            .getString(getString(R.string.pref_name_saved_app_version), null)
        val currentVersion = G.getCurrentVersion(this)
        // On a first install no version is saved yet, so the new-feature dialog is skipped. It
        // appears only when the saved version compares lower than the running one, for example
        // saved 2.1.0 and current 2.2.0.
        if (savedVersion != null) {
            if (AppVersionCheckWorker.compareVersion(savedVersion, currentVersion) < 0) {
                NewFeature.showNewFeatureAsNeeded(this)
            }
        }

        // サマリ情報を表示
        setSummaryInfo()

        // 最新バージョンが存在するかをチェック
        if (MyNetworkUtil.isConnectedNetwork(this)) {
            // The version check runs only with a network connection, and its result arrives later
            // through a callback.
            appVersionCheck()
        }

        mCurrTheme = MySettings.getColorTheme(this)

        // 現在のバージョンを保存
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The current version is saved only after the comparison above, so that comparison sees
        // the version from the previous launch. Saving first would make the two values always
        // equal.
        val editor = prefs.edit()
        editor.putString(getString(R.string.pref_name_saved_app_version), currentVersion)
        editor.apply()

        // アプリ終了確認ダイアログを作成しておく
        val dlg = ExitAppDialog(this)
        dlg.setExitAppDialogListener(object : ExitAppDialog.ExitAppDialogListener {
            override fun onExitBtnClick() {
                this@MainActivity.finish()
            }
        })
        dlg.setCancelable(false)
        // The dialog is created up front so it is ready the first time the back key asks for it.
        dlg.create()
        exitDialog = dlg

        // Purchase state is only queried when online. Offline, UnoAdManager.isPurchasedUser
        // answers from the flag stored on earlier runs.
        if (MyNetworkUtil.isConnectedNetwork(this)) {

            val billingRepository =
                (application as UnoDiaryApplication).appContainer.billingRepository

            // 広告削除の課金がされているかを確認
            val removeAdsPurchased = billingRepository.isPurchased("remove_ads")
            // The observer is bound to this activity's lifecycle and runs again on every emission,
            // rewriting the stored purchase flag each time. For a non-purchaser it initialises
            // Mobile Ads, prepares UnoAdManager's ad only if it is not already prepared, and
            // starts an interstitial load.
            removeAdsPurchased.asLiveData().observe(this) { purchased ->
                if (purchased == true) {
                    UnoAdManager.setIsPurchasedUser(this, true)
                    navigationView.menu.removeItem(R.id.nav_remove_ads)
                } else {
                    UnoAdManager.setIsPurchasedUser(this, false)
                    MobileAds.initialize(this) {}
                    if (!UnoAdManager.isAdPrepared()) {
                        UnoAdManager.prepareAdmobAD()
                    }
                    prepareInterstitialAd()
                }
            }

            // ブラックミントテーマを買ったかのチェック
            val themeBlackMintPurchased =
                billingRepository.isPurchased("theme_black_mint")
            // Mirrors every emitted purchase state for this theme into MySettings.
            themeBlackMintPurchased.asLiveData().observe(this) { purchased ->
                MySettings.setPurchaseThemeBlackMint(this, purchased)
            }

            // ブラックピンクテーマを買ったかのチェック
            val themeBlackPinkPurchased =
                billingRepository.isPurchased("theme_black_pink")
            // Same handling as above, for the black pink theme.
            themeBlackPinkPurchased.asLiveData().observe(this) { purchased ->
                MySettings.setPurchaseThemeBlackPink(this, purchased)
            }
        }

        // バックキー処理
        onBackPressedDispatcher.addCallback {

            // The back key first closes an open drawer and does nothing more.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START)
                return@addCallback
            }

            // Offline users and purchasers leave at once. Everyone else gets the exit dialog, and
            // a back press while it is showing dismisses it instead.
            if (MyNetworkUtil.isNotConnectedNetwork(this@MainActivity)) {
                this@MainActivity.finish()

            } else if (UnoAdManager.isPurchasedUser(this@MainActivity)) {
                this@MainActivity.finish()

            } else {
                if (!exitDialog.isShowing) {
                    exitDialog.show()
                } else {
                    exitDialog.dismiss()
                }
            }
        }
    }

    ////////////////
    // ActivityResultランチャ
    ///////////////

    // アプリロック画面Activity起動ランチャ
    private val appLockScreenLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) {
                // Any result other than RESULT_OK from the lock screen, including backing out of
                // it, finishes the home screen. This keeps the home screen from being reached
                // without unlocking.
                finish()
            }
        }

    // 指紋認証画面起動ランチャ
    private val fingerPrintScreenLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != RESULT_OK) {
                // The fingerprint screen follows the same rule: anything but RESULT_OK closes the
                // home screen.
                finish()
            }
        }

    // 日記書くボタンタップ時のランチャ
    private val writeDiaryLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // The summary is refreshed only when the diary writer reports RESULT_OK.
                setSummaryInfo()
            }
        }

    // 日記読むボタンタップ時のランチャ
    private val diaryListLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The summary is refreshed only when the diary list reports RESULT_OK.
                setSummaryInfo()
            }
        }

    // 同期画面起動ランチャ
    private val syncActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {

                // 無料ユーザー
                if (!UnoAdManager.isPurchasedUser(this) && mInterstitialAd != null) {

                    // In silent mode the media stream is muted before the ad shows. It is unmuted
                    // when the ad is dismissed or fails to show.
                    if (MyAudioUtil.isSilentMode(this)) {
                        MyAudioUtil.muteMediaStream(this, true)
                    }

                    // インタースティシャル広告表示
                    mInterstitialAd?.fullScreenContentCallback = object :
                        FullScreenContentCallback() {
                        // All three callbacks null the field and call prepareInterstitialAd, so
                        // whatever the outcome, a fresh ad starts loading for the next successful
                        // sync.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            mInterstitialAd = null
                            MyAudioUtil.muteMediaStream(this@MainActivity, false)
                            prepareInterstitialAd()
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            mInterstitialAd = null
                            prepareInterstitialAd()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            mInterstitialAd = null
                            MyAudioUtil.muteMediaStream(this@MainActivity, false)
                            prepareInterstitialAd()
                        }
                    }
                    // The callback is attached before show so that no show, dismiss or failure
                    // event can arrive without a handler.
                    mInterstitialAd?.show(this)
                }
                // The summary is refreshed after every successful sync, whether or not an ad was
                // shown.
                setSummaryInfo()
            }
        }

    // データ管理画面起動ランチャ
    private val dataManageActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setSummaryInfo()
            }
        }

    // 設定画面ランチャ
    private val settingsActivityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (mCurrTheme != MySettings.getColorTheme(this)) {
                // The theme check runs for every result code, since the theme may have changed
                // even when settings returns cancelled. recreate runs onCreate again, which
                // reapplies the theme and stores the new value in mCurrTheme.
                recreate()
            }
            if (result.resultCode == Activity.RESULT_OK) {
                setSummaryInfo()
            }
        }

    /**
     * インタースティシャル広告(無料のユーザーのみ)
     */
    fun prepareInterstitialAd() {

        // The load is asynchronous and mInterstitialAd keeps its old value until a callback fires.
        // A failure leaves it null, so the sync launcher skips showing an ad.
        val adRequest = UnoAdManager.getAdRequest()
        InterstitialAd.load(this,
            UnoAdManager.getInterstitialAdId(this, R.string.ad_id_sync_interstitial),
            adRequest, object : InterstitialAdLoadCallback() {

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
    }

    /**
     * Looks up the five summary views, then asks UnoSummaryObj to gather the texts asynchronously.
     * The listener fills the views and then schedules or cancels the writing reminder, so every
     * summary refresh also resyncs that alarm. A null string leaves its view empty.
     */
    private fun setSummaryInfo() {

        val txtViewSmrWrite1 = findViewById<TextView>(R.id.write_btn_sub_text1)
        val txtViewSmrWrite2 = findViewById<TextView>(R.id.write_btn_sub_text2)
        val txtViewSmrRead = findViewById<TextView>(R.id.read_btn_sub_text)
        val txtViewSmrSync = findViewById<TextView>(R.id.sync_btn_sub_text)
        val txtViewSmrDataManage = findViewById<TextView>(R.id.data_manage_btn_sub_text)

        val obj = UnoSummaryObj(this)
        obj.collectSummaryInfoAsync(object : UnoSummaryObj.UnoSummaryListener {
            override fun onSummaryInfoReady(
                smrWrite1: String?,
                smrWrite2: String?,
                smrRead: String?,
                smrSync: String?,
                smrDataManage: String?,
                writeAlarmTime: Date?
            ) {
                txtViewSmrWrite1.text = smrWrite1
                txtViewSmrWrite2.text = smrWrite2
                txtViewSmrRead.text = smrRead
                txtViewSmrSync.text = smrSync
                txtViewSmrDataManage.text = smrDataManage

                // 日記書く処理リマインダーを設定/解除
                if (writeAlarmTime != null) {
                    // The alarm is set from the Date's epoch milliseconds, and a null date cancels
                    // the reminder instead.
                    MyAlarmManager(this@MainActivity).setupAlarm(writeAlarmTime.time)
                } else {
                    MyAlarmManager(this@MainActivity).cancelWriteReminder()
                }
            }
        })
    }

    /**
     * 日記書くボタンの処理
     */
    fun onBtnWriteDiaryClick(v: View) {
        // The View parameter matches the signature Android requires for handlers named in a
        // layout's onClick attribute.
        val intent = Intent(this, WriteDiaryActivity::class.java)
        writeDiaryLauncher.launch(intent)
    }

    /**
     * 日記見るボタンの処理
     */
    fun onBtnReadDiaryClick(v: View) {
        val intent = Intent(this, DiaryListActivity::class.java)
        diaryListLauncher.launch(intent)
    }

    /**
     * 同期ボタンの処理
     */
    fun onBtnSyncClick(v: View) {

        // Sync needs Wi-Fi in particular. Without it a warning is shown and nothing is launched.
        if (!UnoNetworkManager.isWifiEnable(this)) {
            MyAlert.showWarn(
                this, R.string.msg_check_network,
                R.string.msg_wifi_must_enable
            )
            return
        }

        val prefKey = getString(R.string.pref_name_nomore_sync_info_msg)
        val pref = PreferenceManager.getDefaultSharedPreferences(this)
        // With a default of false, the notice is shown until something sets the preference under
        // prefKey. The key is handed to the dialog through setPrefKey.
        val chkSkipDlgMsg = pref.getBoolean(prefKey, false)

        if (!chkSkipDlgMsg) {
            val msg = getString(R.string.msg_sync_info_msg)
            val title = getString(R.string.msg_sync_info_title)
            val dialog = NoticeDialog.newInstance(title, msg)
            dialog.setPrefKey(prefKey)
            val ft = supportFragmentManager.beginTransaction()
            ft.add(dialog, null)
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved. In that case the dialog may simply be missing after a restore.
            ft.commitAllowingStateLoss()
        } else {
            // When the notice is suppressed, sync starts here directly. Otherwise it starts from
            // onNoticeDlgPositiveClick after the user confirms.
            val intent = Intent(this, SyncActivity::class.java)
            syncActivityLauncher.launch(intent)
        }
    }

    /**
     * データ管理ボタン処理
     */
    fun onBtnDataManageClick(v: View) {
        val intent = Intent(this, DataManageActivity::class.java)
        dataManageActivityLauncher.launch(intent)
    }

    /**
     * Fetches version info from the URL in R.string.url_version_check and acts only on success
     * with a non-null latestVersion. It then stores the latest version, enforces the minimum
     * usable version, and may offer an optional update.
     */
    private fun appVersionCheck() {

        val requestUrl = getString(R.string.url_version_check)
        val currentVersion = G.getCurrentVersion(this)

        AppVersionCheckWorker.run(
            applicationContext, this,
            requestUrl, currentVersion
        ) { success: Boolean, versionResponse: AppVersionResponse ->

            if (success) {
                var latestVersion = versionResponse.latestVersion
                if (latestVersion != null) {

                    // The server's latest version is clamped so the stored value is never below
                    // the running one. For example, running 3.1 while the server reports 3.0
                    // stores 3.1.
                    if (AppVersionCheckWorker.isCurrentHigher(currentVersion, latestVersion)) {

                        // 最新バージョンが現在のバージョン未満の場合は現在のバージョンとする
                        latestVersion = currentVersion
                    }

                    // 最新バージョンを（設定値として）保存
                    MySettings.setLatestVersion(this@MainActivity, latestVersion)

                    // The forced-update check comes first. When it shows its dialog, the optional
                    // new-feature dialog is skipped, so at most one update prompt appears.
                    val exitApp = checkMinimumUsableVersion(
                        currentVersion, versionResponse.minUsableVersion,
                        versionResponse.updateMessage
                    )
                    if (!exitApp) {
                        if (AppVersionCheckWorker.isNewVersionExist(currentVersion, latestVersion)) {

                            // The optional prompt appears only when a newer version exists and the
                            // response sets showNewFeature. newFeatureMessage is then required to
                            // be non-null.
                            if (versionResponse.showNewFeature == true) {
                                val title = getString(R.string.label_new_ver_released)
                                val newFeatureMessage = versionResponse.newFeatureMessage!!
                                MyAlert.showWarn(
                                    this@MainActivity, title, newFeatureMessage,
                                    getString(R.string.btn_update),
                                    { dlg ->
                                        try {
                                            val market =
                                                Intent(Intent.ACTION_VIEW)
                                            market.data =
                                                Uri.parse(G.PLAY_STORE_URL)
                                            startActivity(market)
                                        } catch (e: ActivityNotFoundException) {
                                            MyAlert.showErr(
                                                this@MainActivity,
                                                R.string.msg_err_app_execute,
                                                R.string.msg_no_googleplay_app
                                            )
                                        }
                                        // finish runs after the update tap whether the intent
                                        // started or the error dialog was shown instead.
                                        finish()
                                    },
                                    getString(android.R.string.cancel), null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the running version compares below minVersion, after showing a dialog
     * whose update and exit buttons both finish the activity. Otherwise it returns false and shows
     * nothing. For example, current 2.0.0 with minimum 2.1.0 compares negative and returns true.
     * minVersion must be non-null, and so must updateMsg in the below-minimum case, or the !!
     * operator throws.
     */
    private fun checkMinimumUsableVersion(
        currVersion: String,
        minVersion: String?,
        updateMsg: String?
    ): Boolean {

        val result = AppVersionCheckWorker.compareVersion(currVersion, minVersion!!)

        if (result < 0) {
            val title = getString(R.string.label_app_update)
            MyAlert.showWarn(
                this@MainActivity, title, updateMsg!!,
                getString(R.string.btn_update),
                { d ->
                    val market =
                        Intent(Intent.ACTION_VIEW)
                    market.data =
                        Uri.parse(G.PLAY_STORE_URL)
                    try {
                        startActivity(market)
                    } catch (e: ActivityNotFoundException) {
                        MyAlert.showErr(
                            this@MainActivity,
                            R.string.msg_err_app_execute,
                            R.string.msg_no_googleplay_app
                        )
                    }
                    finish()
                },
                getString(R.string.btn_app_exit),
                { d -> finish() }
            )
            return true
        } else {
            return false
        }
    }

    /*****************
     * Callbacks
     ****************
     */
    override fun onNoticeDlgPositiveClick(dialog: DialogFragment, noMoreShow: Boolean) {
        // Sync is launched through the same launcher as the direct path, so ad display and the
        // summary refresh follow in the same way.
        syncActivityLauncher.launch(Intent(this, SyncActivity::class.java))
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // Buy flow: a confirmation dialog first, then an observer on canPurchase. Once that
            // emits true, buySku starts billing and a second observer waits for isPurchased to
            // turn true before showing the completion alert.
            R.id.nav_remove_ads -> {
                val title = getString(R.string.action_remove_ads)
                val msg = getString(R.string.msg_buy_remove_ads_detail2)
                MyAlert.showOK(
                    this, title, msg, getString(R.string.btn_buy),
                    {
                        val billingRepository =
                            (application as UnoDiaryApplication).appContainer.billingRepository

                        // 購入出来るか条件判定処理
                        val canPurchase = billingRepository.canPurchase("remove_ads")
                        canPurchase.asLiveData()
                            .observe(this, object : Observer<Boolean> {
                                override fun onChanged(value: Boolean) {
                                    if (value == true) {
                                        // 購入処理を行う
                                        billingRepository.buySku(this@MainActivity, "remove_ads")

                                        // 課金の完了を監視
                                        val purchased =
                                            billingRepository.isPurchased("remove_ads").asLiveData()
                                        purchased.observe(this@MainActivity, object :
                                            Observer<Boolean> {
                                            override fun onChanged(value: Boolean) {
                                                if (value == true) {

                                                    // 課金完了のアラートを表示
                                                    MyAlert.showOK(
                                                        this@MainActivity,
                                                        R.string.msg_buy_done_title,
                                                        R.string.msg_buy_done
                                                    )
                                                    // Removing this observer stops the completion alert
                                                    // from repeating on later purchase emissions.
                                                    purchased.removeObserver(this)
                                                }
                                            }
                                        })
                                        canPurchase.asLiveData().removeObserver(this)
                                    }
                                }
                            })
                    },
                    getString(android.R.string.cancel), null
                )
            }
            R.id.nav_settings -> {
                // Opened through a launcher rather than startActivity so the theme check and
                // summary refresh run when settings closes.
                settingsActivityLauncher.launch(
                    Intent(
                        this,
                        SettingsActivity::class.java
                    )
                )
            }
            R.id.nav_gallery -> {
                val intent = Intent(this, GalleryActivity::class.java)
                // Gallery, information, debug and help open with plain startActivity, so returning
                // from them triggers no summary refresh.
                startActivity(intent)
            }
            R.id.nav_information -> {
                val intent = Intent(this, InformationActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_debug -> {
                val intent = Intent(this, DebugActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_help -> {
                val intent = Intent(this, HelpActivity::class.java)
                startActivity(intent)
            }
        }

        // The drawer is closed after any selection, and returning true marks the item as handled
        // so it is shown as selected.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }
}
