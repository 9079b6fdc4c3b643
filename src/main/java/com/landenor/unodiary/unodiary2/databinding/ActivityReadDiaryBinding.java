/*
 * Backs the read-diary screen by giving typed access to each identified view in the
 * activity_read_diary layout and holding two bindable inputs: the diary item and whether the user
 * has purchased. Every inflate and bind overload ends in ViewDataBinding with that same layout
 * resource, so they differ only in parent, attachment and binding component. The subclass
 * implements the setters, and the getters here just return the stored fields. A caller first
 * obtains an instance through inflate or bind, then sets the variables, and the data binding
 * runtime schedules the rebind that pushes the values into the views.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.landenor.unodiary.unodiary2.R;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;

public abstract class ActivityReadDiaryBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imgViewAttached;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final ImageView ivWeather;

  @NonNull
  public final ImageView panelBackground;

  @NonNull
  public final FrameLayout panelBodyArea;

  @NonNull
  public final FrameLayout panelViewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvDiaryTitle;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtPagerIndicator;

  @NonNull
  public final ViewPager viewPagerImg;

  /**
   * Diary entry whose title, body, date, emotion and weather fill the views; the implementation
   * tolerates null and then shows empty texts.
   */
  @Bindable
  protected UnoDiaryItem mUdi;

  /**
   * Kept boxed so it can be null; the implementation unboxes null as false, which leaves the ad
   * visible.
   */
  @Bindable
  protected Boolean mIsPurchasedUser;

  /**
   * Receives the views in a fixed order and stores each one in the field of the same name, so the
   * subclass must pass them in exactly this order; _localFieldCount is the number of observable
   * fields the runtime will watch for this binding.
   */
  protected ActivityReadDiaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, AppBarLayout appBar, ImageView imgViewAttached, ImageView ivEmotion,
      ImageView ivWeather, ImageView panelBackground, FrameLayout panelBodyArea,
      FrameLayout panelViewPager, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout,
      TextView tvDiaryTitle, TextView txtBody, TextView txtDate, TextView txtPagerIndicator,
      ViewPager viewPagerImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBar = appBar;
    this.imgViewAttached = imgViewAttached;
    this.ivEmotion = ivEmotion;
    this.ivWeather = ivWeather;
    this.panelBackground = panelBackground;
    this.panelBodyArea = panelBodyArea;
    this.panelViewPager = panelViewPager;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvDiaryTitle = tvDiaryTitle;
    this.txtBody = txtBody;
    this.txtDate = txtDate;
    this.txtPagerIndicator = txtPagerIndicator;
    this.viewPagerImg = viewPagerImg;
  }

  /**
   * The implementation stores the item, marks it dirty and requests a rebind, so views update on
   * the next binding pass rather than immediately.
   */
  public abstract void setUdi(@Nullable UnoDiaryItem udi);

  @Nullable
  public UnoDiaryItem getUdi() {
    return mUdi;
  }

  public abstract void setIsPurchasedUser(@Nullable Boolean isPurchasedUser);

  @Nullable
  public Boolean getIsPurchasedUser() {
    return mIsPurchasedUser;
  }

  @NonNull
  public static ActivityReadDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default binding component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: with true the inflated tree is added to root, and
    // with false root only supplies layout parameters.
    return ViewDataBinding.<ActivityReadDiaryBinding>inflateInternal(inflater, R.layout.activity_read_diary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReadDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReadDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no parent layout parameters are applied to the
    // root view.
    return ViewDataBinding.<ActivityReadDiaryBinding>inflateInternal(inflater, R.layout.activity_read_diary, null, false, component);
  }

  public static ActivityReadDiaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReadDiaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an activity_read_diary hierarchy, because the result is cast
    // to this binding type.
    return (ActivityReadDiaryBinding)bind(component, view, R.layout.activity_read_diary);
  }
}
