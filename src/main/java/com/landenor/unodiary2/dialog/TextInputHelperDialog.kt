/*
 * Builds and shows a one-line text prompt in a platform AlertDialog, configured by setters that
 * must be called before show. Each call to show creates a new EditText inside a FrameLayout and
 * applies the stored input type, filters, key listener and initial text. When OK is pressed the
 * entry is trimmed. A non-empty result goes to the TextInputListener passed to the constructor,
 * and cancel reports nothing.
 */
package com.landenor.unodiary2.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.method.KeyListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout

import com.landenor.unodiary2.G

/**
 * 입력창이 열린다.
 */
class TextInputHelperDialog(
    private val context: Context,
    private val textInputListener: TextInputListener?
) {

    /**
     * Horizontal margin of 16 dp, converted once at construction using the given context.
     */
    private val padding = G.getPixelFromDp(context, 16).toInt()

    private var message: String = ""

    private var defaultText: String = ""

    private var inputFilters: Array<InputFilter>? = null

    private var inputListener: KeyListener? = null

    /**
     * Read only inside show, so a change made after show affects only the next call.
     */
    private var inputType = EditorInfo.TYPE_CLASS_TEXT

    fun setMessage(message: String) {
        this.message = message
    }

    fun setMessage(strResId: Int) {
        this.message = context.getString(strResId)
    }

    fun setEditText(text: String) {
        defaultText = text
    }

    fun setFilters(inputFilters: Array<InputFilter>) {
        this.inputFilters = inputFilters
    }

    fun setKeyListener(inputListener: KeyListener) {
        this.inputListener = inputListener
    }

    /**
     * [android.text.InputType] 또는 [EditorInfo] 에 TYPE_로 시작하는 입력 타입 상수의 값을 넣는다.
     */
    fun setInputType(inputType: Int) {
        this.inputType = inputType
    }

    fun show() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = padding
        params.rightMargin = padding

        val editText = EditText(context)
        editText.layoutParams = params
        editText.maxLines = 1
        editText.inputType = inputType
        val container = FrameLayout(context)
        container.addView(editText)

        // Filters and the key listener are applied only when they were set; otherwise the EditText
        // keeps its defaults.
        if (this.inputFilters != null) editText.filters = this.inputFilters
        if (this.inputListener != null) editText.keyListener = this.inputListener
        editText.setText(defaultText)

        AlertDialog.Builder(context)
            .setMessage(message)
            .setView(container)
            .setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
                val editTextString = editText.text.toString()

                // Trims both ends by hand. i walks forward past leading characters whose code is
                // at most the space code, which covers spaces, tabs, newlines and other control
                // characters. length then walks back past trailing ones. For "  ab ", i stops at 2
                // and length at 3, giving "ab".
                var i = 0
                var length = editTextString.length - 1
                var isStartFound = false

                while (i <= length) {
                    // Until the first kept character is found, the front index is tested; after
                    // that, the back index.
                    val current = if (!isStartFound) i else length
                    val isSpaceOrControl: Boolean = editTextString[current].code <= ' '.code

                    if (isStartFound) {
                        if (!isSpaceOrControl) {
                            break
                        }
                        length--
                    } else {
                        if (isSpaceOrControl) {
                            i++
                        } else {
                            isStartFound = true
                        }
                    }

                }

                // For empty or all-blank input, i ends past length, so the range is empty and text
                // is "".
                val text = editTextString.subSequence(i, length + 1).toString()

                // An empty result opens a second dialog with the same message (and field, taken
                // from the closing one); only a non-empty result reaches the listener.
                if (text.isEmpty()) {
                    (container.parent as ViewGroup?)?.removeView(container)
                    // This dialog's OK button has no listener, so pressing it only closes this
                    // dialog.
                    AlertDialog.Builder(context)
                        .setMessage(message)
                        .setView(container)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                } else textInputListener?.onTextInputComplete(text)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    interface TextInputListener {
        fun onTextInputComplete(inputText: String)
    }
}
