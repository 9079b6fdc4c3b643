/*
 * Binds the write-diary screen layout. It holds typed references to seventeen views from the
 * inflated layout and three bindable values (the purchase flag, the current emotion and the
 * current weather), which a concrete subclass turns into view state. Callers get an instance from
 * the static inflate or bind methods. These route to ViewDataBinding's inflateInternal or bind
 * with activity_write_diary and use the default binding component unless one is passed. The
 * setters are abstract, so the subclass decides how a new value reaches the views. The getters
 * return the last stored value and never read anything back from the views.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.landenor.unodiary.unodiary2.R;
import com.landenor.unodiary2.enums.Emotions;
import com.landenor.unodiary2.enums.Weather;

public abstract class ActivityWriteDiaryBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView attImageList;

  @NonNull
  public final EditText editBody;

  @NonNull
  public final EditText editTitle;

  @NonNull
  public final ImageButton imgBtnDate;

  @NonNull
  public final ImageButton imgBtnEmotion;

  @NonNull
  public final ImageButton imgBtnWeather;

  @NonNull
  public final ImageView imgViewBackground;

  @NonNull
  public final ImageView ivDivider1;

  @NonNull
  public final ImageView ivDivider2;

  @NonNull
  public final ImageView ivDivider3;

  @NonNull
  public final Group layoutAttImage;

  @NonNull
  public final ConstraintLayout panelBackground;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtDateLabel;

  @NonNull
  public final TextView txtTitleLabel;

  @NonNull
  public final TextView txtToday;

  /**
   * Boxed Boolean, so the value can be null until a caller sets it, and the getter returns it
   * unchanged.
   */
  @Bindable
  protected Boolean mIsPurchasedUser;

  @Bindable
  protected Emotions mCurrEmotion;

  @Bindable
  protected Weather mCurrWeather;

  /**
   * Each view reference is stored exactly as passed, so the caller decides which inflated view
   * ends up in which field. _localFieldCount goes to the base class as the number of observable
   * fields to track.
   */
  protected ActivityWriteDiaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, RecyclerView attImageList, EditText editBody, EditText editTitle,
      ImageButton imgBtnDate, ImageButton imgBtnEmotion, ImageButton imgBtnWeather,
      ImageView imgViewBackground, ImageView ivDivider1, ImageView ivDivider2, ImageView ivDivider3,
      Group layoutAttImage, ConstraintLayout panelBackground, Toolbar toolbar, TextView txtDateLabel,
      TextView txtTitleLabel, TextView txtToday) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.attImageList = attImageList;
    this.editBody = editBody;
    this.editTitle = editTitle;
    this.imgBtnDate = imgBtnDate;
    this.imgBtnEmotion = imgBtnEmotion;
    this.imgBtnWeather = imgBtnWeather;
    this.imgViewBackground = imgViewBackground;
    this.ivDivider1 = ivDivider1;
    this.ivDivider2 = ivDivider2;
    this.ivDivider3 = ivDivider3;
    this.layoutAttImage = layoutAttImage;
    this.panelBackground = panelBackground;
    this.toolbar = toolbar;
    this.txtDateLabel = txtDateLabel;
    this.txtTitleLabel = txtTitleLabel;
    this.txtToday = txtToday;
  }

  /**
   * Abstract so the subclass can record the change and schedule a rebind, not just store the
   * value.
   */
  public abstract void setIsPurchasedUser(@Nullable Boolean isPurchasedUser);

  @Nullable
  public Boolean getIsPurchasedUser() {
    return mIsPurchasedUser;
  }

  public abstract void setCurrEmotion(@Nullable Emotions currEmotion);

  @Nullable
  public Emotions getCurrEmotion() {
    return mCurrEmotion;
  }

  public abstract void setCurrWeather(@Nullable Weather currWeather);

  @Nullable
  public Weather getCurrWeather() {
    return mCurrWeather;
  }

  /**
   * root supplies the parent for layout parameters, and attachToRoot true also adds the inflated
   * tree to it. This form uses DataBindingUtil's default component.
   */
  @NonNull
  public static ActivityWriteDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWriteDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_write_diary and returns the binding created for that
    // layout.
    return ViewDataBinding.<ActivityWriteDiaryBinding>inflateInternal(inflater, R.layout.activity_write_diary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWriteDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root element's layout attributes
    // are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWriteDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWriteDiaryBinding>inflateInternal(inflater, R.layout.activity_write_diary, null, false, component);
  }

  /**
   * Binds to a view tree that has already been inflated, using the default component.
   */
  public static ActivityWriteDiaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWriteDiaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the binding returned for this view is not an
    // ActivityWriteDiaryBinding.
    return (ActivityWriteDiaryBinding)bind(component, view, R.layout.activity_write_diary);
  }
}
