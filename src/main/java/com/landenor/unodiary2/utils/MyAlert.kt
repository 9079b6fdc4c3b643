/*
 * Shows SweetAlertDialog popups in four styles: normal, success, error and warning. Each public
 * overload either turns string resource ids into text and hands them to its String overload, or
 * passes its arguments straight to the private show. The private show builds the dialog, adds a
 * confirm or cancel button only when that button's text is non-null, and then displays it. The
 * error overloads pass no button text or listeners, so this code sets up no buttons for them.
 */
package com.landenor.unodiary2.utils

import android.content.Context

import androidx.annotation.StringRes

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener

/*
 * AlertDialog 설정을 보여주는 함수
 * 자주 사용하는 종류만 제공함
 */
object MyAlert {

    /**
     * Builds a NORMAL_TYPE dialog from resource ids. All five ids go through getString, so each
     * one must be a valid string resource. closeWhenConfirm decides whether a confirm tap
     * dismisses the dialog before the listener runs.
     */
    fun show(
        context: Context,
        closeWhenConfirm: Boolean ,
        @StringRes titleId: Int,
        @StringRes bodyId: Int ,
        @StringRes confirmTextId: Int,
        confirmClickListener: OnSweetClickListener?,
        @StringRes cancelTextId: Int,
        cancelClickListener: OnSweetClickListener?
    ) {
        var titleString = context.getString(titleId)
        var contentString = context.getString(bodyId)
        show(context, SweetAlertDialog.NORMAL_TYPE, closeWhenConfirm,
            titleString, contentString, context.getString(confirmTextId),
            confirmClickListener, context.getString(cancelTextId), cancelClickListener)
    }

    /*
     * resource id 파라미터 함수
     * confirm button 만 있는 정상 상황, 사용자 확인 alert
     */
    fun showOK(
        context: Context, @StringRes titleId: Int,
        @StringRes bodyId: Int, confirmText: String? = null,
        confirmClickListener: OnSweetClickListener? = null
    ) {
        var titleString = context.getString(titleId)
        var contentString = context.getString(bodyId)
        // The cancel text is passed as null, so this success dialog gets no cancel button.
        showOK(context, titleString, contentString, confirmText,
            confirmClickListener, null, null)
    }

    /*
     * non resource id 파라미터 함수
     * confirm button 만 있는 정상 상황, 사용자 확인 alert
     */
    fun showOK(
        context: Context, title: String,
        body: String, confirmText: String? = null,
        confirmClickListener: OnSweetClickListener? = null,
        cancelText: String? = null,
        cancelClickListener: OnSweetClickListener? = null
    ) {
        // Success alerts always close on confirm. A confirm or cancel button is added only when
        // its text is given.
        show(
            context, SweetAlertDialog.SUCCESS_TYPE, true,
            title, body, confirmText,
            confirmClickListener, cancelText, cancelClickListener
        )
    }

    /*
     * resource id 파라미터 함수
     * confirm button 만 있는 에러 alert
     */
    fun showErr(context: Context, @StringRes titleId: Int, @StringRes bodyId: Int) {
        var titleString = context.getString(titleId)
        var contentString = context.getString(bodyId)
        showErr(context, titleString, contentString)
    }

    /*
     * non resource id 파라미터 함수
     * confirm button 만 있는 에러 alert
     */
    fun showErr(context: Context, title: String, body: String) {
        // Only title and body are passed. show therefore sets no button text and no click
        // handling.
        show(
            context, SweetAlertDialog.ERROR_TYPE, true,
            title, body, null,
            null ,null, null)
    }


    /*
     * 버튼 없는 경고 alert
     * resource id 파라미터 함수
     */
    fun showWarn(context: Context, @StringRes titleId: Int, @StringRes bodyId: Int) {
        var titleString = context.getString(titleId)
        var contentString = context.getString(bodyId)
        // The String overload is called with all its defaults, so confirmText and cancelText stay
        // null.
        showWarn(context, titleString, contentString)
    }

    /**
     * Warning built from resource ids with both buttons. Both text ids are resolved, so both
     * buttons are set up, and a confirm tap closes the dialog before the listener runs.
     */
    fun showWarn(context: Context, @StringRes titleId: Int,
                 @StringRes bodyId: Int,
                 @StringRes confirmTextId: Int,
                 confirmClickListener: OnSweetClickListener?,
                 @StringRes cancelTextId: Int,
                 cancelClickListener: OnSweetClickListener?) {
        var titleString = context.getString(titleId)
        var contentString = context.getString(bodyId)
        show(context, SweetAlertDialog.WARNING_TYPE, true,
            titleString, contentString, context.getString(confirmTextId),
            confirmClickListener, context.getString(cancelTextId), cancelClickListener)
    }

    /*
     * non resource id 파라미터 함수
     * 경고 alert
     */
    fun showWarn(
        context: Context, title: String,
        body: String, confirmText: String? = null,
        confirmClickListener: OnSweetClickListener? = null,
        cancelText: String? = null,
        cancelClickListener: OnSweetClickListener? = null
    ) {
        show(
            context, SweetAlertDialog.WARNING_TYPE, true,
            title, body, confirmText,
            confirmClickListener, cancelText, cancelClickListener
        )
    }


    /*
     * non resource id 파라미터 함수
     */
    private fun show(
        context: Context, alertType: Int,
        closeWhenConfirm: Boolean ,
        title: String, body: String ,
        confirmText: String?,
        confirmClickListener: OnSweetClickListener?,
        cancelText: String?,
        cancelClickListener: OnSweetClickListener?,
    ) {
        // alertType selects the library's style, for example SUCCESS_TYPE or ERROR_TYPE.
        val sweetAlertDialog: SweetAlertDialog = SweetAlertDialog(context, alertType)
        sweetAlertDialog.setTitleText(title)
        // The body is shown as given, lines and all, plus a trailing newline.
        sweetAlertDialog.setContentText("$body\n")

        // confirm button text 함수를 사용하고
        if(confirmText != null) {
            sweetAlertDialog.setConfirmText(confirmText)
            // When closeWhenConfirm is true, the dialog is dismissed first and then the caller's
            // listener gets the same dialog. When it is false, the dialog stays open until the
            // listener closes it.
            sweetAlertDialog.setConfirmClickListener { sweetAlertDialog ->
                if (closeWhenConfirm)
                    sweetAlertDialog.dismissWithAnimation()
                if (confirmClickListener != null)
                    confirmClickListener.onClick(sweetAlertDialog)
            }
        }

        // cancel button text 함수를 사용하고
        if(cancelText != null) {
            // The cancel button is turned on only here. A null cancelClickListener is passed on
            // unchanged.
            sweetAlertDialog.showCancelButton(true)

            sweetAlertDialog.setCancelText(cancelText)
            sweetAlertDialog.setCancelClickListener(cancelClickListener)
        }

        // The dialog is shown at once and not returned, so callers reach it only through the
        // dialog argument of their listeners.
        sweetAlertDialog.show()
    }

}
