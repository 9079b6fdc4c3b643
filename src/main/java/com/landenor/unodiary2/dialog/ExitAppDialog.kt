/*
 * Plain dialog that confirms leaving the app. It loads a banner ad only when a network is
 * connected. Exit closes the dialog and then calls the listener, which is set through a setter and
 * may be absent.
 */
package com.landenor.unodiary2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.landenor.unodiary.unodiary2.databinding.DialogAppExitBinding
import com.landenor.unodiary2.utils.MyNetworkUtil

class ExitAppDialog(context: Context) : Dialog(context) {
    private var listener: ExitAppDialogListener? = null

    interface ExitAppDialogListener {
        fun onExitBtnClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogAppExitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When offline, no ad request is made and the ad view stays empty.
        if (MyNetworkUtil.isConnectedNetwork(context)) {
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnExit.setOnClickListener {
            // The dialog is dismissed before the listener runs, so the exit action never works
            // with the dialog still showing.
            dismiss()
            listener?.onExitBtnClick()
        }
    }

    fun setExitAppDialogListener(listener: ExitAppDialogListener) {
        this.listener = listener
    }
}
