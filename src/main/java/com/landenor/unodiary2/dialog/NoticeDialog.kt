/*
 * Shows a titled message with a "do not show again" checkbox and an OK button. newInstance stores
 * the title and message in arguments, and onCreateDialog reads both back and requires them.
 * onAttach takes the host context as the listener and throws if it does not implement
 * NoticeDlgListener. On OK, if a preference key was set with setPrefKey and the box is checked,
 * true is stored under that key in the default shared preferences. The listener is then told
 * whether the box was checked.
 */
package com.landenor.unodiary2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager

import com.landenor.unodiary.unodiary2.databinding.DialogNoticeBinding
import com.landenor.unodiary2.R

class NoticeDialog : DialogFragment() {
    interface NoticeDlgListener {
        fun onNoticeDlgPositiveClick(dialog: DialogFragment, noMoreShow: Boolean)
    }

    companion object {
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_MESSAGE = "message"

        fun newInstance(title: String, message: String): NoticeDialog {
            val frag = NoticeDialog()
            val args = Bundle()
            args.putString(BUNDLE_KEY_TITLE, title)
            args.putString(BUNDLE_KEY_MESSAGE, message)
            frag.arguments = args
            return frag
        }
    }

    private lateinit var binding: DialogNoticeBinding

    private var mListener: NoticeDlgListener? = null

    /**
     * Not kept in the arguments, so it exists only when setPrefKey was called on this instance.
     */
    private var mPrefKey: String? = null

    fun setPrefKey(prefKey: String): NoticeDialog {
        mPrefKey = prefKey
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)

        // Both strings are required; a missing argument bundle or a missing key throws here.
        val args = arguments ?: throw RuntimeException("getArguments() return null!")

        val title = args.getString(BUNDLE_KEY_TITLE)!!

        val message = args.getString(BUNDLE_KEY_MESSAGE)!!

        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.dialog_notice, null, false
        )

        binding.message = message

        val builder = AlertDialog.Builder(requireContext())

        return builder.setView(binding.root)
            .setTitle(title)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                context?.let {
                    // With no preference key nothing is stored, but the listener below still
                    // receives the checkbox state.
                    mPrefKey?.let { prefKey ->
                        if (binding.chkNoMoreShow.isChecked) {
                            val settings =
                                PreferenceManager.getDefaultSharedPreferences(requireContext())
                            val editor = settings.edit()
                            editor.putBoolean(prefKey, true)
                            // apply writes in the background, so the listener may run before the
                            // value reaches storage.
                            editor.apply()
                        }
                    }

                }

                mListener?.onNoticeDlgPositiveClick(
                    this@NoticeDialog,
                    binding.chkNoMoreShow.isChecked
                )
            }
            .create()
    }

    /**
     * Runs before onCreateDialog, so mListener is already set by the time OK can be pressed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        mListener = try {
            context as NoticeDlgListener
        } catch (e: ClassCastException) {
            throw ClassCastException("Parent activity must implement NoticeDlgListener to receive result.")
        }
    }
}
