/*
 * Binds the attached-image cell layout. It has just one ImageView, no bindable variables, and
 * inflate and bind methods that use cell_att_image with the default component unless one is
 * passed.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public abstract class CellAttImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAttached;

  /**
   * The single ImageView is stored exactly as passed.
   */
  protected CellAttImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAttached) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAttached = imgAttached;
  }

  /**
   * root supplies the parent for layout parameters, and attachToRoot true adds the cell to it.
   */
  @NonNull
  public static CellAttImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAttImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellAttImageBinding>inflateInternal(inflater, R.layout.cell_att_image, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach the cell.
   */
  @NonNull
  public static CellAttImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellAttImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellAttImageBinding>inflateInternal(inflater, R.layout.cell_att_image, null, false, component);
  }

  /**
   * Binds to an already inflated cell using the default component.
   */
  public static CellAttImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellAttImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding is not a CellAttImageBinding.
    return (CellAttImageBinding)bind(component, view, R.layout.cell_att_image);
  }
}
