/*
 * Abstract binding for the inflater_help row, holding the helpText value that its subclass pushes
 * into the layout. The static inflate overloads build a new view tree, and the bind overloads wrap
 * a view that is already inflated. Each overload without a component argument passes
 * DataBindingUtil's default component to its deprecated counterpart. That counterpart hands
 * R.layout.inflater_help to ViewDataBinding and returns the result as this type. setHelpText is
 * left abstract, so storing the value and scheduling a rebind belong to the subclass.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of inflater_help: one row of the help list, showing helpText.
 */
public abstract class InflaterHelpBinding extends ViewDataBinding {
  @Bindable
  protected String mHelpText;

  protected InflaterHelpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind, so the text changes on a
   * later binding pass rather than right away.
   */
  public abstract void setHelpText(@Nullable String helpText);

  @Nullable
  public String getHelpText() {
    return mHelpText;
  }

  @NonNull
  public static InflaterHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflaterHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<InflaterHelpBinding>inflateInternal(inflater, R.layout.inflater_help, root, attachToRoot, component);
  }

  @NonNull
  public static InflaterHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflaterHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<InflaterHelpBinding>inflateInternal(inflater, R.layout.inflater_help, null, false, component);
  }

  @NonNull
  public static InflaterHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InflaterHelpBinding bind(@NonNull View view, @Nullable Object component) {
    return (InflaterHelpBinding)bind(component, view, R.layout.inflater_help);
  }
}
