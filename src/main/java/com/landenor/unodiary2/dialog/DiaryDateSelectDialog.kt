/*
 * Shows an alert dialog where the user picks a start and an end date, each first filled from a
 * date string passed in the arguments and shown in full date format. Tapping either date area
 * opens a DatePickerDialog that updates the matching MyDate and its label. Checking the "all" box
 * loads the first and last diary dates from DiaryDAO and disables both areas. OK hands both dates
 * to the host context, which onAttach requires to implement the listener.
 */
package com.landenor.unodiary2.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.landenor.unodiary.unodiary2.databinding.DialogDateRangeChooseBinding
import com.landenor.unodiary2.R
import com.landenor.unodiary2.dao.DiaryDAO
import com.landenor.unodiary2.model.MyDate
import com.landenor.unodiary2.utils.MyUtils
import java.text.DateFormat

class DiaryDateSelectDialog : DialogFragment() {
    private lateinit var binding: DialogDateRangeChooseBinding

    private var mListener: DiaryDateSelectDialogListener? = null

    /**
     * Set in bindData on each creation of the dialog and changed in place by the pickers, so OK
     * reports the last picked values.
     */
    private lateinit var mStartDate: MyDate
    private lateinit var mEndDate: MyDate

    /**
     * 日期エリア用clickListener
     */
    private val mDateAreaClickListener = View.OnClickListener { v ->
        val c: Context = this.context ?: return@OnClickListener
        // Both date areas share this one listener, and the view id picks which MyDate and label
        // are edited.
        when (v.id) {
            R.id.unload_start_date ->
                DatePickerDialog(
                    c,
                    { view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                        mStartDate.setDate(year, monthOfYear, dayOfMonth)
                        // Refreshes the label right away so the shown text always matches the
                        // stored date.
                        MyDate.setDateString(binding.txtUnloadStartDate, mStartDate, DateFormat.FULL)
                    },
                    mStartDate.year,
                    mStartDate.month,
                    mStartDate.day
                ).show()
            R.id.unload_end_date ->
                DatePickerDialog(
                    c,
                    { view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                        mEndDate.setDate(year, monthOfYear, dayOfMonth)
                        MyDate.setDateString(binding.txtUnloadEndDate, mEndDate, DateFormat.FULL)
                    },
                    mEndDate.year,
                    mEndDate.month,
                    mEndDate.day
                ).show()
            else -> {}
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)

        // Arguments are required, so the dialog must be built through newInstance; a missing title
        // or date key throws on the !! below.
        val args = arguments ?: throw RuntimeException("getArguments() return null!")

        val title = args.getString(BUNDLE_KEY_TITLE)!!
        val startDateDb = args.getString(BUNDLE_KEY_START_DATE)!!
        val endDateDb = args.getString(BUNDLE_KEY_END_DATE)!!

        // The binding must be inflated before bindData, which writes into its text views.
        binding = DialogDateRangeChooseBinding.inflate(layoutInflater)
        bindData(startDateDb, endDateDb)
        setEventHandler()


        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setTitle(title)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                //データを上位コンポーネントに返す
                mListener?.onPositiveClick(mStartDate, mEndDate)
            }
            .create()
    }

    /**
     * If either string is null, nothing changes, so the dates and labels from before stay in
     * place.
     */
    private fun bindData(startDateDb: String?, endDateDb: String?) {
        if (startDateDb != null && endDateDb != null) {
            mStartDate = MyDate(startDateDb)
            mEndDate = MyDate(endDateDb)
            MyDate.setDateString(binding.txtUnloadStartDate, mStartDate, DateFormat.FULL)
            MyDate.setDateString(binding.txtUnloadEndDate, mEndDate, DateFormat.FULL)
        }
    }

    /**
     * 各種クリックイベントを設定するメソッド
     */
    private fun setEventHandler() {
        binding.unloadStartDate.setOnClickListener(mDateAreaClickListener)
        binding.unloadEndDate.setOnClickListener(mDateAreaClickListener)

        // When checked, the range is replaced with the full stored span; when unchecked, the
        // loaded dates remain but can be edited again.
        binding.chkUnloadAll.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (isChecked) {
                val context = requireContext()
                val dao = DiaryDAO(context)
                // If the DAO gives null for either date, such as when no diary exists, bindData
                // leaves the current range as it is.
                val startDateDbString = dao.firstDiaryDate
                val endDateDbString = dao.lastDiaryDate
                bindData(startDateDbString, endDateDbString)
            }
            binding.unloadStartDate.isEnabled = !isChecked
            binding.unloadEndDate.isEnabled = !isChecked
        }
    }

    /**
     * The host is taken from the attaching context, so it must be the activity itself; any other
     * context fails here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mListener = context as DiaryDateSelectDialogListener
        } catch (e: ClassCastException) {
            MyUtils.writeException(e)
            // The cast error is logged first and then rethrown with a clearer message, so the
            // dialog cannot open without a receiver.
            throw ClassCastException("Parent activity must implement DiaryDateSelectDialogListener to receive result.")
        }
    }

    interface DiaryDateSelectDialogListener {
        fun onPositiveClick(startDate: MyDate?, endDate: MyDate?)
    }

    companion object {
        private const val BUNDLE_KEY_TITLE = "title"
        private const val BUNDLE_KEY_START_DATE = "start_date"
        private const val BUNDLE_KEY_END_DATE = "end_date"

        /**
         * Stores the title and both date strings under the keys that onCreateDialog reads back.
         */
        fun newInstance(
            title: String, startDate: String, endDate: String
        ): DiaryDateSelectDialog {
            val fragment = DiaryDateSelectDialog()
            val args = Bundle()
            args.putString(BUNDLE_KEY_TITLE, title)
            args.putString(BUNDLE_KEY_START_DATE, startDate)
            args.putString(BUNDLE_KEY_END_DATE, endDate)
            fragment.arguments = args
            return fragment
        }
    }
}
