/*
 * Holds final references to the six views of activity_help, set once in the constructor, and gives
 * static ways to get a binding. Overloads without a component fetch DataBindingUtil's default
 * component and forward to the deprecated overloads that take one. Those either inflate
 * R.layout.activity_help or attach to a tree already inflated from it.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of activity_help: the help list, and the error panel shown instead of it
 * when the list cannot be loaded.
 */
public abstract class ActivityHelpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGoToWeb;

  @NonNull
  public final RecyclerView helpList;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtErrorDetail;

  @NonNull
  public final TextView txtErrorTitle;

  /**
   * The subclass passes views already found in the inflated tree. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields it tracks.
   */
  protected ActivityHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGoToWeb, RecyclerView helpList, LinearLayout layoutError, Toolbar toolbar,
      TextView txtErrorDetail, TextView txtErrorTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGoToWeb = btnGoToWeb;
    this.helpList = helpList;
    this.layoutError = layoutError;
    this.toolbar = toolbar;
    this.txtErrorDetail = txtErrorDetail;
    this.txtErrorTitle = txtErrorTitle;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes yield no layout params until the view
    // is added to a container.
    return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, null, false, component);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets DataBindingUtil's mapper choose the binding class made for this layout
    // before the cast.
    return (ActivityHelpBinding)bind(component, view, R.layout.activity_help);
  }
}
