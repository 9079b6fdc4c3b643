/*
 * Declares the typed holder for the diary list row layout, which serves both as a section header
 * and as a diary entry. It exposes ten views and four bindable values: a header flag, a section
 * title, the diary item and a separate body text, and each getter returns what its abstract setter
 * last stored. Inflate and bind overloads end in ViewDataBinding.inflateInternal or bind with
 * R.layout.cell_list_view_diary_item, and those without a component pass
 * DataBindingUtil.getDefaultComponent(). Callers set the values after inflating, and the subclass
 * redraws only the views each value feeds.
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

public abstract class CellListViewDiaryItemBinding extends ViewDataBinding {
  @NonNull
  public final View bkHeader;

  @NonNull
  public final ImageView imgAttached;

  @NonNull
  public final ImageView imgEmotion;

  @NonNull
  public final ConstraintLayout layoutDeco;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtWeek;

  @NonNull
  public final TextView txtYyyymm;

  /**
   * Boxed so it can be null; the subclass unboxes null as false, which shows the row as content.
   */
  @Bindable
  protected Boolean mIsHeader;

  @Bindable
  protected String mSectionTitle;

  @Bindable
  protected UnoDiaryItem mUdi;

  /**
   * Kept apart from mUdi, so the row shows whatever body string the caller sets while title and
   * dates still come from the item.
   */
  @Bindable
  protected String mDiaryBody;

  /**
   * The subclass passes views in the order it picks them from its mapped array; this order fixes
   * which slot each field gets.
   */
  protected CellListViewDiaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bkHeader, ImageView imgAttached, ImageView imgEmotion, ConstraintLayout layoutDeco,
      TextView txtBody, TextView txtDay, TextView txtHeader, TextView txtTitle, TextView txtWeek,
      TextView txtYyyymm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bkHeader = bkHeader;
    this.imgAttached = imgAttached;
    this.imgEmotion = imgEmotion;
    this.layoutDeco = layoutDeco;
    this.txtBody = txtBody;
    this.txtDay = txtDay;
    this.txtHeader = txtHeader;
    this.txtTitle = txtTitle;
    this.txtWeek = txtWeek;
    this.txtYyyymm = txtYyyymm;
  }

  public abstract void setIsHeader(@Nullable Boolean isHeader);

  @Nullable
  public Boolean getIsHeader() {
    return mIsHeader;
  }

  public abstract void setSectionTitle(@Nullable String sectionTitle);

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  public abstract void setUdi(@Nullable UnoDiaryItem udi);

  @Nullable
  public UnoDiaryItem getUdi() {
    return mUdi;
  }

  public abstract void setDiaryBody(@Nullable String diaryBody);

  @Nullable
  public String getDiaryBody() {
    return mDiaryBody;
  }

  /**
   * attachToRoot true adds the new row to root; false only borrows root's layout params.
   */
  @NonNull
  public static CellListViewDiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellListViewDiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellListViewDiaryItemBinding>inflateInternal(inflater, R.layout.cell_list_view_diary_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the root and the parent's layout params are
   * not applied.
   */
  @NonNull
  public static CellListViewDiaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellListViewDiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellListViewDiaryItemBinding>inflateInternal(inflater, R.layout.cell_list_view_diary_item, null, false, component);
  }

  /**
   * The view must be a root inflated from cell_list_view_diary_item for the cast in the overload
   * below to hold.
   */
  public static CellListViewDiaryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellListViewDiaryItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CellListViewDiaryItemBinding)bind(component, view, R.layout.cell_list_view_diary_item);
  }
}
