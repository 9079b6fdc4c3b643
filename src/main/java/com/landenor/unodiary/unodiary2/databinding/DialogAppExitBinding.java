/*
 * Abstract data-binding base for the dialog_app_exit layout, exposing its ad view, two buttons and
 * two divider views. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with this layout's ID, and the base class returns the matching concrete binding. Overloads
 * without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.landenor.unodiary.unodiary2.R;

public abstract class DialogAppExitBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final View dividerAds;

  @NonNull
  public final View dividerButtons;

  /**
   * The view arguments come in the same order as the fields, and the concrete subclass must pass
   * them in this order.
   */
  protected DialogAppExitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, Button btnCancel, Button btnExit, View dividerAds, View dividerButtons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.btnCancel = btnCancel;
    this.btnExit = btnExit;
    this.dividerAds = dividerAds;
    this.dividerButtons = dividerButtons;
  }

  @NonNull
  public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both paths share one
    // inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.dialog_app_exit, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAppExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // the root.
    return inflateInternal(inflater, R.layout.dialog_app_exit, null, false, component);
  }

  @NonNull
  public static DialogAppExitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppExitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout ID passed is dialog_app_exit, the layout this class
    // describes.
    return (DialogAppExitBinding)bind(component, view, R.layout.dialog_app_exit);
  }
}
