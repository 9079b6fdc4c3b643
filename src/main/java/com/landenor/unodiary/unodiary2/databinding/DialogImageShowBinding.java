/*
 * Declares the data-binding view holder for dialog_image_show: the remove button, the GIF marker
 * image, the attached image, and one bindable Boolean that says whether the marker is shown. The
 * setter for that Boolean is abstract, so a subclass can mark the binding dirty and schedule a
 * rebind. The getter only returns the stored value, which may be null. The static inflate and bind
 * overloads all lead to ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout
 * id; those without a component argument pass DataBindingUtil's default component.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public abstract class DialogImageShowBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRemoveImage;

  @NonNull
  public final ImageView imgGifMarker;

  @NonNull
  public final ImageView imgViewAttached;

  /**
   * Stays null until setShowGifMarker is called; the subclass reads it when it applies bindings.
   */
  @Bindable
  protected Boolean mShowGifMarker;

  protected DialogImageShowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRemoveImage, ImageView imgGifMarker, ImageView imgViewAttached) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemoveImage = btnRemoveImage;
    this.imgGifMarker = imgGifMarker;
    this.imgViewAttached = imgViewAttached;
  }

  public abstract void setShowGifMarker(@Nullable Boolean showGifMarker);

  @Nullable
  public Boolean getShowGifMarker() {
    return mShowGifMarker;
  }

  @NonNull
  public static DialogImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the data-binding library can pick the binding class that matches the
    // inflated view.
    return ViewDataBinding.<DialogImageShowBinding>inflateInternal(inflater, R.layout.dialog_image_show, root, attachToRoot, component);
  }

  @NonNull
  public static DialogImageShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root gets no parent-derived layout params and is not attached.
    return ViewDataBinding.<DialogImageShowBinding>inflateInternal(inflater, R.layout.dialog_image_show, null, false, component);
  }

  @NonNull
  public static DialogImageShowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogImageShowBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of a dialog_image_show layout.
    return (DialogImageShowBinding)bind(component, view, R.layout.dialog_image_show);
  }
}
