/*
 * Keeps the image pager and the thumbnail list of activity_image_viewer in final fields, set once
 * at construction. Static inflate overloads build the tree from R.layout.activity_image_viewer,
 * and bind overloads attach to a tree already built. Those without a component pass
 * DataBindingUtil's default component to the deprecated overloads that take one.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of activity_image_viewer: the image pager and the thumbnail strip.
 */
public abstract class ActivityImageViewerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listThumbs;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Parameters come in name order, list before pager, and the subclass must supply them in that
   * order.
   */
  protected ActivityImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listThumbs, ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listThumbs = listThumbs;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; the new view is not added to it.
    return ViewDataBinding.<ActivityImageViewerBinding>inflateInternal(inflater, R.layout.activity_image_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes give no layout params until the view is placed
    // in a container.
    return ViewDataBinding.<ActivityImageViewerBinding>inflateInternal(inflater, R.layout.activity_image_viewer, null, false, component);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageViewerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the mapper returns the binding class made for this layout id.
    return (ActivityImageViewerBinding)bind(component, view, R.layout.activity_image_viewer);
  }
}
