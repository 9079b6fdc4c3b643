/*
 * Keeps final references to the full-screen FrameLayout and its image view from
 * activity_slide_show_noads, set once at construction. Static inflate overloads build the tree
 * from R.layout.activity_slide_show_noads, and bind overloads wrap one already built. The
 * overloads without a component hand DataBindingUtil's default component to the deprecated ones
 * that take it.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of activity_slide_show_noads: a full-screen root (fullscreenContent) holding
 * the slide image.
 */
public abstract class ActivitySlideShowNoadsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fullscreenContent;

  @NonNull
  public final ImageView imgContent;

  /**
   * The subclass passes the views found in the inflated tree in name order, frame before image.
   */
  protected ActivitySlideShowNoadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fullscreenContent, ImageView imgContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullscreenContent = fullscreenContent;
    this.imgContent = imgContent;
  }

  @NonNull
  public static ActivitySlideShowNoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySlideShowNoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; the view is not added to it.
    return ViewDataBinding.<ActivitySlideShowNoadsBinding>inflateInternal(inflater, R.layout.activity_slide_show_noads, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySlideShowNoadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySlideShowNoadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes give no layout params until the view is
    // placed in a container.
    return ViewDataBinding.<ActivitySlideShowNoadsBinding>inflateInternal(inflater, R.layout.activity_slide_show_noads, null, false, component);
  }

  @NonNull
  public static ActivitySlideShowNoadsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySlideShowNoadsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets DataBindingUtil's mapper pick the binding class for this layout before
    // the cast.
    return (ActivitySlideShowNoadsBinding)bind(component, view, R.layout.activity_slide_show_noads);
  }
}
