/*
 * Declares the typed view holder for the calendar diary cell layout: one public field per view the
 * layout exposes, plus a bindable diary item whose setter a subclass supplies. Every static
 * inflate and bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.cell_diary_calendar_item, so callers get this abstract type back while the data binding
 * library builds the concrete binding for that layout. Callers inflate or bind first, then call
 * setUdi so the views are filled.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;

public abstract class CellDiaryCalendarItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgAttached;

  @NonNull
  public final ImageView imgEmotion;

  @NonNull
  public final ConstraintLayout layoutDeco;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDataDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * Holds the item last passed to setUdi; it is null until then, and the subclass reads it when it
   * rebinds.
   */
  @Bindable
  protected UnoDiaryItem mUdi;

  /**
   * Takes views already found in the inflated layout; the subclass constructor decides which
   * mapped slot goes to which field.
   */
  protected CellDiaryCalendarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAttached, ImageView imgEmotion, ConstraintLayout layoutDeco, TextView txtBody,
      TextView txtDataDate, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAttached = imgAttached;
    this.imgEmotion = imgEmotion;
    this.layoutDeco = layoutDeco;
    this.txtBody = txtBody;
    this.txtDataDate = txtDataDate;
    this.txtTitle = txtTitle;
  }

  public abstract void setUdi(@Nullable UnoDiaryItem udi);

  @Nullable
  public UnoDiaryItem getUdi() {
    return mUdi;
  }

  /**
   * Uses the library's default binding component; attachToRoot true adds the inflated cell to
   * root, as with LayoutInflater.
   */
  @NonNull
  public static CellDiaryCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDiaryCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellDiaryCalendarItemBinding>inflateInternal(inflater, R.layout.cell_diary_calendar_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the parent's layout params are not applied and the caller must
   * attach the root itself.
   */
  @NonNull
  public static CellDiaryCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellDiaryCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellDiaryCalendarItemBinding>inflateInternal(inflater, R.layout.cell_diary_calendar_item, null, false, component);
  }

  /**
   * The view must be the root of a cell_diary_calendar_item layout for the cast in the overload
   * below to hold.
   */
  public static CellDiaryCalendarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellDiaryCalendarItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellDiaryCalendarItemBinding)bind(component, view, R.layout.cell_diary_calendar_item);
  }
}
