/*
 * Declares the data-binding view holder for dialog_notice: a no-more-show CheckBox, a message
 * TextView, and one bindable String message. setMessage is abstract, so the subclass can mark
 * bindings dirty and schedule the text update. getMessage returns whatever was last stored, which
 * is null until a set. The inflate and bind overloads all reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the dialog_notice layout id, and those without a component pass
 * DataBindingUtil's default component.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public abstract class DialogNoticeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox chkNoMoreShow;

  @NonNull
  public final TextView txtMessage;

  /**
   * Holds the last value given to setMessage; the checkbox state is not mirrored here and must be
   * read from chkNoMoreShow.
   */
  @Bindable
  protected String mMessage;

  protected DialogNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox chkNoMoreShow, TextView txtMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkNoMoreShow = chkNoMoreShow;
    this.txtMessage = txtMessage;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNoticeBinding>inflateInternal(inflater, R.layout.dialog_notice, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root gets no parent-derived layout params and stays detached.
    return ViewDataBinding.<DialogNoticeBinding>inflateInternal(inflater, R.layout.dialog_notice, null, false, component);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a dialog_notice layout.
    return (DialogNoticeBinding)bind(component, view, R.layout.dialog_notice);
  }
}
