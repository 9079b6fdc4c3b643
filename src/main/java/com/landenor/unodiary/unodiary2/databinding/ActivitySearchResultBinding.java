/*
 * Backs the search-result screen by giving typed access to its ad view, its list, its toolbar and
 * an included no-item sub-binding, and it holds two bindable inputs: the number of results and the
 * purchase flag. The inflate and bind overloads all resolve through ViewDataBinding with the
 * activity_search_result layout. The subclass implements the setters and shows or hides the list,
 * the placeholder and the ad from these values.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.landenor.unodiary.unodiary2.R;

public abstract class ActivitySearchResultBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  /**
   * This is a nested binding for the included no-item layout, not a view, so its visibility is
   * changed through getRoot().
   */
  @NonNull
  public final ContentNoItemBinding contentNoItem;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Result count; the implementation unboxes null as 0, which shows the no-item placeholder.
   */
  @Bindable
  protected Integer mItemCount;

  @Bindable
  protected Boolean mIsPurchasedUser;

  /**
   * Stores the views and the nested binding in the order the subclass passes them;
   * _localFieldCount counts the watched observable fields.
   */
  protected ActivitySearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, ContentNoItemBinding contentNoItem, RecyclerView listView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.contentNoItem = contentNoItem;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  public abstract void setItemCount(@Nullable Integer itemCount);

  @Nullable
  public Integer getItemCount() {
    return mItemCount;
  }

  public abstract void setIsPurchasedUser(@Nullable Boolean isPurchasedUser);

  @Nullable
  public Boolean getIsPurchasedUser() {
    return mIsPurchasedUser;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchResultBinding>inflateInternal(inflater, R.layout.activity_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must attach the root view itself.
    return ViewDataBinding.<ActivitySearchResultBinding>inflateInternal(inflater, R.layout.activity_search_result, null, false, component);
  }

  public static ActivitySearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an activity_search_result hierarchy, because the result is
    // cast to this binding type.
    return (ActivitySearchResultBinding)bind(component, view, R.layout.activity_search_result);
  }
}
