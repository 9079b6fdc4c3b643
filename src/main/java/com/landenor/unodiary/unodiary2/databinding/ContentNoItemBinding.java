/*
 * Abstract data-binding base for the content_no_item layout, exposing its container panel and its
 * message text view. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with this layout's ID, and the base class picks the concrete binding for that layout.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public abstract class ContentNoItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout panelNoItem;

  @NonNull
  public final TextView txtNoItem;

  /**
   * _localFieldCount goes to the superclass, which uses it for its count of observed fields; the
   * concrete subclass passes 0.
   */
  protected ContentNoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout panelNoItem, TextView txtNoItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panelNoItem = panelNoItem;
    this.txtNoItem = txtNoItem;
  }

  @NonNull
  public static ContentNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed as Object here and passed on unchanged to inflateInternal.
    return inflateInternal(inflater, R.layout.content_no_item, root, attachToRoot, component);
  }

  @NonNull
  public static ContentNoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload, with no parent and no attaching.
    return inflateInternal(inflater, R.layout.content_no_item, null, false, component);
  }

  @NonNull
  public static ContentNoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout ID passed is this class's own layout.
    return (ContentNoItemBinding)bind(component, view, R.layout.content_no_item);
  }
}
