/*
 * Lets the user find a sync PC on the local network and start a sync with it. The floating button
 * checks Wi-Fi, asks for notification permission on Android 13 and later, and may show a one-time
 * notice. It then scans for devices on a background thread while a progress dialog is shown. Back
 * on the UI thread it takes the first device found, optionally asks for confirmation, and enqueues
 * a SyncWorker through WorkManager. When that work succeeds, the last-sync date, PC name and
 * address are re-read and shown, and the back-press handler tells the caller to reload them.
 */
package com.landenor.unodiary2

import android.app.Activity
import android.app.ProgressDialog
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.gson.Gson
import com.landenor.unodiary.unodiary2.databinding.ActivitySyncBinding
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.deviceitem.LastSyncDevInfo
import com.landenor.unodiary2.deviceitem.SyncDeviceItem
import com.landenor.unodiary2.dialog.NoticeDialog
import com.landenor.unodiary2.sync.SyncWorker
import com.landenor.unodiary2.utils.ColorTheme
import com.landenor.unodiary2.utils.MyAlert
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.MyUtils
import com.landenor.unodiary2.utils.UnoAdManager
import com.landenor.unodiary2.utils.UnoNetworkManager

/**
 * Implements NoticeDialog.NoticeDlgListener so the notice dialog shown from startFindSyncDevice
 * can continue the search through onNoticeDlgPositiveClick.
 */
class SyncActivity : AppCompatActivity(), NoticeDialog.NoticeDlgListener {
    private lateinit var binding: ActivitySyncBinding
    private lateinit var mDlgProgress: ProgressDialog   // プログレスダイアログ
    /**
     * Becomes true as soon as a search starts, not when a sync succeeds, and is read only by the
     * back-press callback.
     */
    private var connectionDone = false

    // 通知の許可を取得する
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // The granted path continues exactly like the pre-Android 13 branch of
                // actionAutoSearch.
                startFindSyncDevice()
            } else {
                // On refusal the search is not started; the user must tap the button again.
                MyAlert.showErr(this, R.string.msg_sync_info_title, R.string.require_noti_permission_sync)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ColorTheme.applyColorTheme(this)

        // DataBindingの設定
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sync)
        // BindingDataのセット
        binding.isPurchasedUser = UnoAdManager.isPurchasedUser(this)
        // toolbarの設定
        setSupportActionBar(binding.toolbar)
        // ツールバーにホームアイコンを表示する
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)

        // fabのクリックイベント設定
        binding.fab.setOnClickListener {
            actionAutoSearch()
        }

        // プログレス設定
        mDlgProgress = ProgressDialog(this)
        mDlgProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // Not cancelable, so the user cannot close it while the background scan runs; it is closed
        // by the UI-thread callback in autoFindSyncDevice or by onDestroy.
        mDlgProgress.setCancelable(false)

        // DBから最終の同期情報をもとに表示内容を更新する
        updateLastSyncInfo()

        // 同期接続の確認スイッチ
        val isConfirm = MySettings.getConfirmSyncDevice(this)
        // Restores the saved choice; processDeviceConnect later reads the switch itself, not the
        // saved setting.
        binding.switchConfirmSyncDev.isChecked = isConfirm

        // Ads are loaded only for users who have not purchased.
        if (!UnoAdManager.isPurchasedUser(this)) {
            // 広告を初期化する
            val adRequest = UnoAdManager.getAdRequest()
            binding.adView.loadAd(adRequest)
        }

        // BackPressdイベントの処理
        this.onBackPressedDispatcher.addCallback {
            // Replaces the default back behaviour; finish is called either way, and RESULT_OK is
            // added only after a search has been started.
            if (connectionDone) {
                // 最終同期情報取得のため、activityにRESULT_OKを返す
                setResult(Activity.RESULT_OK)
            }
            // 前の画面に戻る
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A device search still running when the screen goes must not leave its dialog behind.
        if (mDlgProgress.isShowing) mDlgProgress.dismiss()
    }

    /**
     * オプションメニュー選択イベント
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // 左上ボタンをbackpressdイベントとして処理する
                this.onBackPressedDispatcher.onBackPressed()
            }
        }
        // The home item is handled as a back press and still passed on to the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * 同期接続の確認スイッチ変更イベント
     */
    fun onSwitchChanged(view: View?) {
        // Saves the new switch state at once, so onCreate shows it the next time the screen opens.
        val isChecked = binding.switchConfirmSyncDev.isChecked
        MySettings.setConfirmSyncDevice(this, isChecked)
    }

    /**
     * WorkManagerで同期処理を実行する
     */
    private fun doSynchronization(sdi: SyncDeviceItem) {
        // SyncWorkerに渡すデータをjsonに変換してセットする
        val inputData = Data.Builder()
            .putString(G.SYNC_DEVICE_ITEM, Gson().toJson(sdi))
            .build()
        // The device item goes to the worker as a JSON string under the key G.SYNC_DEVICE_ITEM.
        val syncWorkRequest = OneTimeWorkRequest.Builder(SyncWorker::class.java)
            .setInputData(inputData)
            .build()
        // The LiveData is looked up by the request id before enqueueing, so the observer below
        // sees every state change of this one request.
        val workInfoLiveData = WorkManager.getInstance(this)
            .getWorkInfoByIdLiveData(syncWorkRequest.id)
        // The observer is tied to this activity's lifecycle, so only SUCCEEDED triggers a refresh;
        // failed or cancelled work leaves the display unchanged.
        WorkManager.getInstance(this).enqueue(syncWorkRequest)

        // syncが完了したら
        // 最終同期情報を更新する
        workInfoLiveData.observe(this) { info ->
            if (info?.state == WorkInfo.State.SUCCEEDED && !isFinishing && !isDestroyed) {
                // 最終同期日時、PC名、IPアドレスを更新する
                updateLastSyncInfo()
            }
        }
    }

    /**
     * 同期のPCを自動的に検索する
     */
    private fun actionAutoSearch() {
        // WiFiが有効か確認する
        if (!UnoNetworkManager.isWifiEnable(this)) {
            // Without Wi-Fi nothing else happens: no permission request and no scan.
            MyAlert.showWarn(this, R.string.msg_check_network, R.string.msg_wifi_must_enable)
            return
        }

        // ver33以降のみ通知の許可を求める
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //requestPermissionLauncherに許可を取るパーミッションを渡す
            requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Below Android 13 no runtime notification permission is needed, so the search starts
            // directly.
            startFindSyncDevice()
        }
    }

    private fun startFindSyncDevice() {
        // 「次回表示しない」が選択されているかどうか確認する
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The flag defaults to false, so the explanation appears until the preference is set; the
        // dialog receives the same key.
        if (!sharedPreferences.getBoolean(getString(R.string.pref_name_nomore_auto_sync_info_msg), false)) {
            // オートサーチの説明メッセージを表示する
            val noticeDialog = NoticeDialog.newInstance(getString(R.string.msg_sync_info_title), getString(R.string.msg_auto_sync_info_msg))
            noticeDialog.setPrefKey(getString(R.string.pref_name_nomore_auto_sync_info_msg))
                        .show(supportFragmentManager, null)
        } else {
            autoFindSyncDevice()
        }
    }

    /**
     * お知らせダイアログのOKボタンが押されたら
     * 同期先PCを自動探索する
     */
    override fun onNoticeDlgPositiveClick(dialog: DialogFragment,
                                          noMoreShow: Boolean) {
        // The search continues whether or not noMoreShow was ticked.
        autoFindSyncDevice()
    }

    private fun autoFindSyncDevice() {
        mDlgProgress.setMessage(getString(R.string.msg_finding_sync_dev))
        mDlgProgress.show()
        // 最終同期状態取得のため、trueにする
        connectionDone = true

        // 別スレッドで同期先デバイスを検索する
        Thread {
            // Runs the network scan off the main thread; the progress dialog stays up until the
            // result is handled below.
            val item = findSyncDevice()

            runOnUiThread {
                // 検索が完了したらメインスレッドで処理を行う
                if (isFinishing || isDestroyed) {
                    // 非同期処理完了時点でActivityが終了している場合には処理しない
                    return@runOnUiThread
                }
                // If closing the dialog throws, the error is logged and the result is dropped:
                // neither the connect step nor the not-found alert runs.
                try {
                    // プログレスダイアログを閉じる
                    if (mDlgProgress.isShowing) {
                        mDlgProgress.dismiss()
                    }
                } catch (e: Exception) {
                    MyUtils.writeException(e)
                    return@runOnUiThread
                }

                if (item != null) {
                    // デバイスが見つかった場合は同期処理へ進む
                    processDeviceConnect(item)
                } else {
                    // 接続に失敗したことを通知する
                    showNoDeviceFoundAlert()
                }
            }
        }.start()
    }

    private fun showNoDeviceFoundAlert() {
        // 接続に失敗したことを通知する
        try {
            AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, null)
                .setMessage(R.string.msg_no_sync_device)
                .show()
        } catch (e: Exception) {
            MyUtils.writeException(e)
            return
        }
    }

    /**
     * 同期対象のデバイスを見つけ出したら
     * 確認ダイアログを表示して同期を行う
     */
    private fun processDeviceConnect(sdi: SyncDeviceItem) {
        // Reads the switch's current state, which can differ from the stored setting only until
        // onSwitchChanged saves it.
        if (binding.switchConfirmSyncDev.isChecked) {
            // 同期を行うかどうか確認する
            try {
                // Only OK starts doSynchronization; the cancel button has no action, so nothing is
                // synced.
                MyAlert.showWarn(this,
                    getString(R.string.msg_title_sync_confirm),
                    String.format(getString(R.string.msg_sync_confirm), sdi.name, sdi.ipAddr),
                    getString(android.R.string.ok), {
                        // 同期処理を開始する
                        doSynchronization(sdi)
                    },
                    getString(android.R.string.cancel), null)
            } catch (e: Exception) {
                MyUtils.writeException(e)
                return
            }
        } else {
            // 確認スイッチがOFFの場合は
            // 直ぐに同期を行う
            doSynchronization(sdi)
        }
    }

    /**
     * ネットワーク上の同期対象デバイスを検索する
     *
     * @return 最初に見つかったSyncDeviceItem、見つからない場合はnull
     */
    private fun findSyncDevice(): SyncDeviceItem? {
        // The port comes from settings and is passed on to the scan.
        val portNum = MySettings.getPortNum(this).toInt()

        val ipList = UnoNetworkManager.getNetworkDeviceIPList(this, portNum)

        if (ipList.isNotEmpty()) {
            // Only the first device returned is used; if the scan lists two PCs, the one at index
            // 0 is synced and the other is ignored.
            return ipList[0]
        }

        return null
    }

    /**
     * 最終同期情報のテキストを更新する
     */
    private fun updateLastSyncInfo() {
        // DBの詳細から最終同期日時をフォーマットして取り出す
        val diaryDAO = DiaryDAO(this)
        // Null when no sync date is stored; the three text views then keep whatever the layout
        // shows.
        val strLastSyncDate = diaryDAO.lastSyncDateFmt

        if (strLastSyncDate != null) {
            val lsdi = LastSyncDevInfo.load(this)

            try {
                // The address is shown with the port in parentheses, as "<ip> (<port>)".
                val strIpAddr = lsdi.ipAddr + " (" + lsdi.portNum + ")"
                binding.txtLastSyncDtm.text = strLastSyncDate
                binding.txtLastSyncPcName.setText(lsdi.name)
                binding.txtLastSyncPcIp.text = strIpAddr
            } catch (e: Exception) {
                MyUtils.writeException(e)
                return
            }
        }
    }
}
