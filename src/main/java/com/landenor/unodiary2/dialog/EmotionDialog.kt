/*
 * Asks the user to pick today's emotion from six buttons, which all share one onClick. The clicked
 * view's tag is read as an ordinal into Emotions.entries. The chosen value goes to the host's
 * listener, and then the dialog dismisses itself. The AlertDialog has no buttons of its own.
 */
package com.landenor.unodiary2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.landenor.unodiary.unodiary2.databinding.DialogEmotionsBinding
import com.landenor.unodiary2.R
import com.landenor.unodiary2.enums.Emotions
import com.landenor.unodiary2.utils.MyUtils

/**
 * 今日の感情を選択するダイアログ
 */
class EmotionDialog : DialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogEmotionsBinding
    private var mListener: EmotionDialogListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)
        binding = DialogEmotionsBinding.inflate(layoutInflater)
        bindEmotionClickListener()
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setTitle(getString(R.string.msg_q_today_emotion))
            .create()
    }

    override fun onClick(v: View) {
        // Each button's tag must hold an Int that is a valid Emotions ordinal; for example, tag 0
        // selects the first entry. Any other tag throws.
        val ordinal = v.tag as Int
        closeDialog(Emotions.entries[ordinal])
    }

    private fun bindEmotionClickListener() {
        binding.btnEmoHappy.setOnClickListener(this)
        binding.btnEmoAngry.setOnClickListener(this)
        binding.btnEmoSad.setOnClickListener(this)
        binding.btnEmoLove.setOnClickListener(this)
        binding.btnEmoJust.setOnClickListener(this)
        binding.btnEmoNone.setOnClickListener(this)
    }

    private fun closeDialog(emotion: Emotions) {
        // The listener gets the dialog and the choice before dismiss, so the host can still use
        // the fragment reference.
        mListener?.onEmotionDialogItemClick(this, emotion)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host is cast from the attaching context; if the cast fails, the error is logged
            // and rethrown.
            mListener = context as EmotionDialogListener
        } catch (e: ClassCastException) {
            MyUtils.writeException(e)
            throw ClassCastException("Parent activity must implement EmotionDialogListener to receive result.")
        }
    }

    interface EmotionDialogListener {
        fun onEmotionDialogItemClick(dialog: DialogFragment, emotion: Emotions)
    }

    companion object {
        fun newInstance(): EmotionDialog {
            return EmotionDialog()
        }
    }
}
