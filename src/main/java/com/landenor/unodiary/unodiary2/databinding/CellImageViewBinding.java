/*
 * Declares the typed holder for the single-image cell layout, exposing its TouchImageView and no
 * bindable variables. Every inflate and bind method reaches ViewDataBinding.inflateInternal or
 * bind with R.layout.cell_image_view, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ortiz.touchview.TouchImageView;
import com.landenor.unodiary.unodiary2.R;

public abstract class CellImageViewBinding extends ViewDataBinding {
  /**
   * Nothing in the binding sets this view's content, so callers set the image through this field
   * directly.
   */
  @NonNull
  public final TouchImageView imageView;

  protected CellImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  /**
   * attachToRoot true adds the new root to root; false only uses root for layout params.
   */
  @NonNull
  public static CellImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellImageViewBinding>inflateInternal(inflater, R.layout.cell_image_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the returned root itself.
   */
  @NonNull
  public static CellImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellImageViewBinding>inflateInternal(inflater, R.layout.cell_image_view, null, false, component);
  }

  /**
   * The view must be the root of a cell_image_view layout for the cast in the overload below to
   * hold.
   */
  public static CellImageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellImageViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellImageViewBinding)bind(component, view, R.layout.cell_image_view);
  }
}
