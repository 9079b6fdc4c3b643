/*
 * Typed handle for the views of the activity_new_diary_list layout: the ad banner, the content
 * container and the toolbar as final fields, plus one bindable isPurchasedUser flag. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with the same layout id. When
 * the caller gives no component, the default one from DataBindingUtil is passed. The concrete
 * subclass that the library returns supplies setIsPurchasedUser and the rebinding logic.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.landenor.unodiary.unodiary2.R;

public abstract class ActivityNewDiaryListBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only through setIsPurchasedUser in the subclass. Null is a legal value, and
   * getIsPurchasedUser returns it unchanged.
   */
  @Bindable
  protected Boolean mIsPurchasedUser;

  /**
   * The view arguments are stored as given and the fields are final, so each must already be the
   * matching view from the inflated tree.
   */
  protected ActivityNewDiaryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, LinearLayout layoutContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.layoutContainer = layoutContainer;
    this.toolbar = toolbar;
  }

  public abstract void setIsPurchasedUser(@Nullable Boolean isPurchasedUser);

  @Nullable
  public Boolean getIsPurchasedUser() {
    return mIsPurchasedUser;
  }

  /**
   * With attachToRoot false, the root ViewGroup only supplies layout parameters and the returned
   * binding's root is not added to it.
   */
  @NonNull
  public static ActivityNewDiaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can cast it to correct type.
   */
  @Deprecated
  @NonNull
  public static ActivityNewDiaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewDiaryListBinding>inflateInternal(inflater, R.layout.activity_new_diary_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no container layout parameters until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActivityNewDiaryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can cast it to correct type.
   */
  @Deprecated
  @NonNull
  public static ActivityNewDiaryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewDiaryListBinding>inflateInternal(inflater, R.layout.activity_new_diary_list, null, false, component);
  }

  /**
   * Attaches to a view tree already inflated from activity_new_diary_list instead of inflating a
   * new one.
   */
  public static ActivityNewDiaryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can cast it to correct type.
   */
  @Deprecated
  public static ActivityNewDiaryListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNewDiaryListBinding)bind(component, view, R.layout.activity_new_diary_list);
  }
}
