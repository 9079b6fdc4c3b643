/*
 * Holds final references to the twelve views of activity_settings that the screen reads or
 * updates, set once in the constructor and never replaced. Static inflate overloads create the
 * tree from R.layout.activity_settings, and bind overloads wrap a tree already inflated. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated ones
 * that take it.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of activity_settings. Each settings row calls its handler through
 * android:onClick; these are the views whose state the screen shows.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgColorThemeAccent;

  @NonNull
  public final ImageView imgColorThemeMain;

  @NonNull
  public final ImageView imgColorThemeSub;

  @NonNull
  public final ImageView sampleBackColor;

  @NonNull
  public final ImageView sampleFontColor;

  /**
   * This is the only SwitchCompat here; its checked state is read and set through CompoundButton's
   * isChecked and setChecked.
   */
  @NonNull
  public final SwitchCompat switchUseWriteReminder;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAppLockType;

  @NonNull
  public final TextView txtDefBackImage;

  @NonNull
  public final TextView txtPasswordSet;

  @NonNull
  public final TextView txtPortNumber;

  @NonNull
  public final TextView txtSelectedFontSize;

  /**
   * Parameters come in name order, not layout order. The subclass must pass each view in this
   * position, since same-typed neighbours such as the three theme images would accept a swapped
   * view without error.
   */
  protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgColorThemeAccent, ImageView imgColorThemeMain, ImageView imgColorThemeSub,
      ImageView sampleBackColor, ImageView sampleFontColor, SwitchCompat switchUseWriteReminder,
      Toolbar toolbar, TextView txtAppLockType, TextView txtDefBackImage, TextView txtPasswordSet,
      TextView txtPortNumber, TextView txtSelectedFontSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgColorThemeAccent = imgColorThemeAccent;
    this.imgColorThemeMain = imgColorThemeMain;
    this.imgColorThemeSub = imgColorThemeSub;
    this.sampleBackColor = sampleBackColor;
    this.sampleFontColor = sampleFontColor;
    this.switchUseWriteReminder = switchUseWriteReminder;
    this.toolbar = toolbar;
    this.txtAppLockType = txtAppLockType;
    this.txtDefBackImage = txtDefBackImage;
    this.txtPasswordSet = txtPasswordSet;
    this.txtPortNumber = txtPortNumber;
    this.txtSelectedFontSize = txtSelectedFontSize;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes give no layout params until the view is
    // placed in a container.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets DataBindingUtil's mapper choose the binding class for this layout before
    // the cast.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}
