/*
 * Shows a theme picker and reports the user's choice to the host activity through
 * ColorThemeDialogListener. onAttach takes the host as the listener. onCreateDialog inflates the
 * layout, stores the purchase flags of the two paid themes in the binding, and wires each theme
 * row and button to onClick. Preview and purchase taps go straight to the listener. Theme taps go
 * through closeDialog, which turns down a paid theme that isn't bought and otherwise reports the
 * theme and dismisses.
 */
package com.landenor.unodiary2.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.landenor.unodiary.unodiary2.databinding.DialogColorThemeBinding
import com.landenor.unodiary2.R
import com.landenor.unodiary2.type.ThemeType
import com.landenor.unodiary2.utils.MySettings
import com.landenor.unodiary2.utils.MyUtils

/**
 * 반드시 ColorThemeDialog를 포함하는 Activity에서 ColorThemeDialogListener Interface를 구현하고 있어야 함.
 * ColorThemeDialogListener.onThemeItemClick의 인수 theme으로 테마 종류(ThemeType)를 전달.
 */
class ColorThemeDialog : DialogFragment(),
        View.OnClickListener {
    interface ColorThemeDialogListener {
        fun onThemeItemClick(dialog: ColorThemeDialog, theme: ThemeType)
        fun onThemePreviewClick(dialog: ColorThemeDialog, theme: ThemeType)
        fun onThemePurchaseClick(dialog: ColorThemeDialog, theme: ThemeType)
    }

    private lateinit var binding: DialogColorThemeBinding
    /**
     * Set in onAttach from the host activity. Every callback reaches the host through this field
     * with a safe call.
     */
    private var mListener: ColorThemeDialogListener? = null // 콜백 인터페이스

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)

        val context = requireContext()
        // Inflated in the dialog's theme, so that its text buttons take the dialog's colours
        val builder = AlertDialog.Builder(context)
        this.binding = DialogColorThemeBinding.inflate(LayoutInflater.from(builder.context))

        // 테마 구매 여부에 따른 뷰 설정
        binding.isBkMintPurchased = MySettings.isPurchaseThemeBlackMint(context)
        binding.isBkPinkPurchased = MySettings.isPurchaseThemeBlackPink(context)

        bindItemClickListener(binding.root)

        return builder.setView(binding.root).create()
    }

    /**
     * Preview and purchase taps leave the dialog open, and only theme rows reach closeDialog. Ids
     * not listed here do nothing.
     */
    override fun onClick(view: View) {

        when (view.id) {
            // 테마 마스코트 확인하기 버튼 클릭시
            R.id.btn_preview_bk_mint -> mListener?.onThemePreviewClick(this, ThemeType.BK_MINT)
            R.id.btn_preview_bk_pink -> mListener?.onThemePreviewClick(this, ThemeType.BK_PINK)

            // 테마 구매하기 버튼 클릭시
            R.id.btn_purchase_bk_mint -> mListener?.onThemePurchaseClick(this, ThemeType.BK_MINT)
            R.id.btn_purchase_bk_pink -> mListener?.onThemePurchaseClick(this, ThemeType.BK_PINK)

            // 테마 클릭시 다이얼로그 닫기
            R.id.theme_default -> closeDialog(ThemeType.DEFAULT)
            R.id.theme_gray -> closeDialog(ThemeType.GRAY)
            R.id.theme_green -> closeDialog(ThemeType.GREEN)
            R.id.theme_pink -> closeDialog(ThemeType.PINK)
            R.id.theme_skyblue -> closeDialog(ThemeType.SKYBLUE)
            R.id.theme_bk_mint -> closeDialog(ThemeType.BK_MINT)
            R.id.theme_bk_pink -> closeDialog(ThemeType.BK_PINK)
        }
    }

    /**
     * Example: tapping theme_bk_pink while isBkPinkPurchased is false shows a toast and returns,
     * so there is no callback and the dialog stays open. Tapping theme_gray reports GRAY and
     * dismisses.
     */
    private fun closeDialog(theme: ThemeType) {
        // 구매하지 않은 테마는 사용할 수 없음을 알림
        if (theme == ThemeType.BK_PINK && binding.isBkPinkPurchased == false) {
            Toast.makeText(context, R.string.msg_can_use_after_buy, Toast.LENGTH_SHORT).show()
            return
        }
        if (theme == ThemeType.BK_MINT && binding.isBkMintPurchased == false) {
            Toast.makeText(context, R.string.msg_can_use_after_buy, Toast.LENGTH_SHORT).show()
            return
        }
        mListener?.onThemeItemClick(this, theme)
        dismiss()
    }

    private fun bindItemClickListener(pView: View) {
        // Dialog 내 테마 아이템에 클릭 이벤트 핸들러 추가
        val arrIdListener = intArrayOf(
                R.id.theme_default,
                R.id.theme_pink,
                R.id.theme_skyblue,
                R.id.theme_gray,
                R.id.theme_green,
                R.id.theme_bk_mint,
                R.id.theme_bk_pink)
        // Each id must exist in the layout as a TextView, because the lookup result is used
        // directly.
        for (id in arrIdListener) {
            pView.findViewById<TextView>(id).setOnClickListener(this)
        }

        // 구입 버튼에 핸들러 추가
        binding.btnPreviewBkMint.setOnClickListener(this)
        binding.btnPurchaseBkMint.setOnClickListener(this)
        binding.btnPreviewBkPink.setOnClickListener(this)
        binding.btnPurchaseBkPink.setOnClickListener(this)
    }

    // Activity 포함시키면서 무조건 콜백 설정
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // 부모 Activity 콜백 설정
        try {
            // If the host doesn't implement the interface, the error is logged and a new
            // ClassCastException is thrown, so attaching fails for any context that isn't a
            // listener.
            mListener = context as ColorThemeDialogListener
        } catch (e: ClassCastException) {
            MyUtils.writeException(e)

            // 부모 컨테이너가 콜백을 구현하지 않았으면 예외를 발생시킨다.
            throw ClassCastException("Parent activity must implement ColorThemeDialogListener to receive result.")
        }
    }
}
