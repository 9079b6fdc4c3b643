/*
 * Keeps final references to five views of activity_information and three bindable values:
 * currentVersion, latestVersion and isNewVersionExist. The setters are abstract; the subclass
 * stores each value, marks it dirty and schedules a rebind. The getters here only return the
 * stored field, which is null until set. Static inflate and bind overloads create or attach a
 * binding for R.layout.activity_information; the component-free ones pass DataBindingUtil's
 * default component on.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of activity_information. currentVersion is the installed version;
 * latestVersion and its notice show while isNewVersionExist is true.
 */
public abstract class ActivityInformationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOslFold;

  @NonNull
  public final ImageView ivThanksToFold;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvThanksTo;

  @Bindable
  protected String mCurrentVersion;

  @Bindable
  protected String mLatestVersion;

  @Bindable
  protected Boolean mIsNewVersionExist;

  protected ActivityInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOslFold, ImageView ivThanksToFold, Toolbar toolbar, TextView tvLicense,
      TextView tvThanksTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOslFold = ivOslFold;
    this.ivThanksToFold = ivThanksToFold;
    this.toolbar = toolbar;
    this.tvLicense = tvLicense;
    this.tvThanksTo = tvThanksTo;
  }

  public abstract void setCurrentVersion(@Nullable String currentVersion);

  @Nullable
  public String getCurrentVersion() {
    return mCurrentVersion;
  }

  public abstract void setLatestVersion(@Nullable String latestVersion);

  @Nullable
  public String getLatestVersion() {
    return mLatestVersion;
  }

  /**
   * Takes a nullable Boolean; when the screen is bound, null counts as false.
   */
  public abstract void setIsNewVersionExist(@Nullable Boolean isNewVersionExist);

  /**
   * Returns the stored object, so it can be null even though the screen treats null as false.
   */
  @Nullable
  public Boolean getIsNewVersionExist() {
    return mIsNewVersionExist;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; the view is not added to it.
    return ViewDataBinding.<ActivityInformationBinding>inflateInternal(inflater, R.layout.activity_information, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes give no layout params until the view is
    // added to a container.
    return ViewDataBinding.<ActivityInformationBinding>inflateInternal(inflater, R.layout.activity_information, null, false, component);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInformationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets DataBindingUtil's mapper choose the binding class for this layout.
    return (ActivityInformationBinding)bind(component, view, R.layout.activity_information);
  }
}
