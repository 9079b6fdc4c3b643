/*
 * Abstract binding for item_thumb_nail with no variables and no view fields; it only creates the
 * layout through data binding. Each overload without a component argument forwards
 * DataBindingUtil's default component to its deprecated counterpart. That counterpart passes
 * R.layout.item_thumb_nail to ViewDataBinding and returns the result as this type. inflate builds
 * a new view tree, while bind wraps one that is already inflated.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of item_thumb_nail. ThumbNailAdapter finds img_picture, img_outline and
 * img_gif_marker by id, so the binding holds none of them.
 */
public abstract class ItemThumbNailBinding extends ViewDataBinding {
  protected ItemThumbNailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemThumbNailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThumbNailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unless attachToRoot is true, root only supplies layout params and the view is not added to
    // it.
    return ViewDataBinding.<ItemThumbNailBinding>inflateInternal(inflater, R.layout.item_thumb_nail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemThumbNailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThumbNailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so no container supplies layout params.
    return ViewDataBinding.<ItemThumbNailBinding>inflateInternal(inflater, R.layout.item_thumb_nail, null, false, component);
  }

  @NonNull
  public static ItemThumbNailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThumbNailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemThumbNailBinding)bind(component, view, R.layout.item_thumb_nail);
  }
}
