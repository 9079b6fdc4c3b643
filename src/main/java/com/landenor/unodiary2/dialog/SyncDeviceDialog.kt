/*
 * Asks for the IP address and port of a sync device, pre-filled from strings that newInstance puts
 * into the fragment arguments. On OK the fields are read, the port is parsed to an Int, and
 * isValidate checks both values with UnoNetworkManager, showing or clearing an error on each input
 * layout. The dialog closes only when both values pass, and it first notifies the host activity,
 * which onAttach captured as SyncDeviceDialogListener. Cancel just dismisses. A host that does not
 * implement the listener makes onAttach throw.
 */
package com.landenor.unodiary2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.landenor.unodiary.unodiary2.databinding.DialogAddSyncDeviceBinding
import com.landenor.unodiary2.R
import com.landenor.unodiary2.utils.UnoNetworkManager

/**
 * デバイス同期接続画面ダイアログ
 */
class SyncDeviceDialog : DialogFragment() {

    private lateinit var dataBinding : DialogAddSyncDeviceBinding

    /**
     * Set from the host context in onAttach. The ?. call means a click before attach notifies
     * nobody.
     */
    private var mListener : SyncDeviceDialogListener? = null

    /**
     * 本ダイアログを呼び出したActivityにイベントを通知するためのリスナー
     */
    interface SyncDeviceDialogListener {
        fun onSyncDeviceDialogPositiveClick(dialog: DialogFragment, ip: String, port: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(context)
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_add_sync_device, null, false)
        // When arguments are null, as with a bare constructor, both bound values are null.
        dataBinding.ip = arguments?.getString(BUNDLE_KEY_IP)
        dataBinding.port = arguments?.getString(BUNDLE_KEY_PORT)

        // ボタンクリックイベント設定
        setButtonClickListener()

        // AlertDialog
        return AlertDialog.Builder(requireActivity())
            .setView(dataBinding.root)
            .setTitle(R.string.msg_title_sync_conn)
            .create()
    }

    /**
     * ボタンのリスナ設定
     */
    private fun setButtonClickListener() {
        // キャンセルボタン
        dataBinding.btnNegative.setOnClickListener { dismiss() }

        // OKボタン
        dataBinding.btnPositive.setOnClickListener {
            val ip = dataBinding.editIpAddr.text.toString()
            // Empty, non-numeric or too-large input such as "99999999999" throws
            // NumberFormatException, so port stays 0 and UnoNetworkManager decides whether 0 is
            // valid.
            var port = 0
            try {
                port = Integer.parseInt(dataBinding.editPortNum.text.toString())
            } catch (e: NumberFormatException) {
                // NOP
            }

            // The buttons are views in the custom layout, not AlertDialog buttons, so a failed
            // check keeps the dialog open with its errors shown.
            if (isValidate(ip, port)) {
                mListener?.onSyncDeviceDialogPositiveClick(this@SyncDeviceDialog, ip, port)  // 親のActivityにOKボタン押下を通知
                dismiss()   // ダイアログはもう不要なので、自分を閉じる
            }
        }
    }

    /**
     * 入力された情報に問題がないかバリデーションする。
     * @param _ip チェックするIPアドレス
     * @param _port チェックするポート
     * @return true: 問題なし
     */
    private fun isValidate(
        _ip   : String,
        _port : Int
    ) : Boolean {
        // Both checks always run, so a single press updates the error on both fields instead of
        // stopping at the first failure.
        var isOK = true

        if (UnoNetworkManager.isValidateIPAddr(_ip) == false) {
            dataBinding.tilIpAddr.run {
                isErrorEnabled = true
                error = getString(R.string.msg_invalid_ip)
            }
            isOK = false
        } else {
            // Clearing the error removes a stale message left by an earlier failed press once the
            // value becomes valid.
            dataBinding.tilIpAddr.run {
                error = null
                isErrorEnabled = false
            }
        }

        if (UnoNetworkManager.isValidatePortNum(_port) == false) {
            dataBinding.tilPortNum.run{
                isErrorEnabled = true
                error = getString(R.string.msg_invalid_port)
            }
            isOK = false
        } else {
            dataBinding.tilPortNum.run {
                error = null
                isErrorEnabled = false
            }
        }

        return isOK
    }

    /**
     * Activityアタッチ時の処理
     * 親Activityの SyncDeviceDialogListener を取得する
     * @param context 親Context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The dialog's context is the host activity, so the cast fails unless that activity
            // implements the listener.
            mListener = context as SyncDeviceDialogListener
        } catch (e: ClassCastException) {
            // The activity doesn't implement the interface, throw exception
            throw ClassCastException(
                "Parent activity must implement SyncDeviceDialogListener to receive result.")
        }
    }

    companion object {
        // BundleのKey
        private const val BUNDLE_KEY_IP   = "ip"
        private const val BUNDLE_KEY_PORT = "port"

        /**
         * インスタンス取得用ファクトリーメソッド
         */
        fun newInstance(
            _ip   : String,
            _port : String
        ) = SyncDeviceDialog().apply {
            // Keeping the values in arguments lets them survive recreation of the fragment. The
            // port is passed as a String, so it is shown in the field as text.
            arguments = Bundle().apply {
                putString(BUNDLE_KEY_IP, _ip)
                putString(BUNDLE_KEY_PORT, _port)
            }
        }
    }
}
