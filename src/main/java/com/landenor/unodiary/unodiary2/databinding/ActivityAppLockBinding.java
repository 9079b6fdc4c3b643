/*
 * Exposes the views of the activity_app_lock layout as typed final fields, and holds two bindable
 * Integer values, an input character count and a maximum code length, which a subclass turns into
 * view state. The static inflate and bind factories all pass R.layout.activity_app_lock to the
 * ViewDataBinding runtime, so the object returned is the implementation that runtime builds for
 * that layout. The setters are abstract, and the getters read the protected fields that those
 * setters write.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public abstract class ActivityAppLockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgViewChar1;

  @NonNull
  public final ImageView imgViewChar2;

  @NonNull
  public final ImageView imgViewChar3;

  @NonNull
  public final ImageView imgViewChar4;

  @NonNull
  public final ImageView imgViewChar5;

  @NonNull
  public final ImageView imgViewChar6;

  @NonNull
  public final TableLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView txtSubText;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView viewDivider;

  /**
   * Nullable. Only the subclass setter writes it, and the getter returns it without checking.
   */
  @Bindable
  protected Integer mInputCharCnt;

  /**
   * Nullable like the input count; a null value reaches the subclass as is.
   */
  @Bindable
  protected Integer mMaxCodeLen;

  /**
   * Each view argument is stored in its own final field. The caller must pass views of the
   * declared types, in this parameter order, taken from the inflated layout.
   */
  protected ActivityAppLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgViewChar1, ImageView imgViewChar2, ImageView imgViewChar3, ImageView imgViewChar4,
      ImageView imgViewChar5, ImageView imgViewChar6, TableLayout layoutBottom,
      LinearLayout layoutTop, TextView txtSubText, TextView txtTitle, ImageView viewDivider) {
    // _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots it
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgViewChar1 = imgViewChar1;
    this.imgViewChar2 = imgViewChar2;
    this.imgViewChar3 = imgViewChar3;
    this.imgViewChar4 = imgViewChar4;
    this.imgViewChar5 = imgViewChar5;
    this.imgViewChar6 = imgViewChar6;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.txtSubText = txtSubText;
    this.txtTitle = txtTitle;
    this.viewDivider = viewDivider;
  }

  /**
   * Implementations must store the value in mInputCharCnt and schedule a rebind, because the views
   * read only that field.
   */
  public abstract void setInputCharCnt(@Nullable Integer inputCharCnt);

  /**
   * Returns null until a value has been set.
   */
  public Integer getInputCharCnt() {
    return mInputCharCnt;
  }

  public abstract void setMaxCodeLen(@Nullable Integer maxCodeLen);

  public Integer getMaxCodeLen() {
    return mMaxCodeLen;
  }

  /**
   * Uses the process-wide default binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot decides whether the inflated root is added to root; with false, root only
   * supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppLockBinding>inflateInternal(inflater, R.layout.activity_app_lock, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent by delegating to the two-argument overload.
   */
  @NonNull
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root view is detached.
   */
  @NonNull
  @Deprecated
  public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAppLockBinding>inflateInternal(inflater, R.layout.activity_app_lock, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one; view should be the root
   * of an activity_app_lock layout.
   */
  public static ActivityAppLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the runtime maps the view to this layout's binding class.
   */
  @Deprecated
  public static ActivityAppLockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAppLockBinding)bind(component, view, R.layout.activity_app_lock);
  }
}
