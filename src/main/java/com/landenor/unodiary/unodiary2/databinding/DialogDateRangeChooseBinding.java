/*
 * Declares the fields and factory methods for the date-range dialog's five bound views: the check
 * box, two date rows and the text view inside each row. The layout defines no variables, so there
 * are no setters. The subclass only takes the views from its bindings array and passes them here.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of dialog_date_range_choose: the start and end date rows and the "all" box
 * that locks them.
 */
public abstract class DialogDateRangeChooseBinding extends ViewDataBinding {
  /**
   * Field names follow the layout ids; for example, chk_unload_all becomes chkUnloadAll.
   */
  @NonNull
  public final CheckBox chkUnloadAll;

  @NonNull
  public final TextView txtUnloadEndDate;

  @NonNull
  public final TextView txtUnloadStartDate;

  /**
   * These are the row layouts at slots 4 and 2 of the subclass's array. The text views inside them
   * sit at slots 5 and 3.
   */
  @NonNull
  public final LinearLayout unloadEndDate;

  @NonNull
  public final LinearLayout unloadStartDate;

  /**
   * The views must be passed in this order, which is alphabetical by field name and not their slot
   * order.
   */
  protected DialogDateRangeChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox chkUnloadAll, TextView txtUnloadEndDate, TextView txtUnloadStartDate,
      LinearLayout unloadEndDate, LinearLayout unloadStartDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chkUnloadAll = chkUnloadAll;
    this.txtUnloadEndDate = txtUnloadEndDate;
    this.txtUnloadStartDate = txtUnloadStartDate;
    this.unloadEndDate = unloadEndDate;
    this.unloadStartDate = unloadStartDate;
  }

  @NonNull
  public static DialogDateRangeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default binding component. root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDateRangeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDateRangeChooseBinding>inflateInternal(inflater, R.layout.dialog_date_range_choose, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDateRangeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDateRangeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDateRangeChooseBinding>inflateInternal(inflater, R.layout.dialog_date_range_choose, null, false, component);
  }

  @NonNull
  public static DialogDateRangeChooseBinding bind(@NonNull View view) {
    // Wraps an existing view of dialog_date_range_choose instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDateRangeChooseBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDateRangeChooseBinding)bind(component, view, R.layout.dialog_date_range_choose);
  }
}
