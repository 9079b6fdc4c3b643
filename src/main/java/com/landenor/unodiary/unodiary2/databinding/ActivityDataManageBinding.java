/*
 * Exposes the views of the activity_data_manage layout as typed final fields: an AdView, a
 * Toolbar, and the import, export and data-initialization panels with their buttons, checkbox,
 * labels, icons and dividers. It also holds one bindable Boolean, isPurchasedUser, whose effect on
 * the views is decided by the subclass that implements the abstract setter. Every static inflate
 * and bind factory passes R.layout.activity_data_manage to the ViewDataBinding runtime.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.landenor.unodiary.unodiary2.R;

public abstract class ActivityDataManageBinding extends ViewDataBinding {
  /**
   * Listed first, like the other fields, in name order; the constructor takes its parameters in
   * that same order.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnExport;

  @NonNull
  public final Button btnImport;

  @NonNull
  public final Button btnInitData;

  @NonNull
  public final CheckBox chkDelDiaryData;

  @NonNull
  public final ImageView imgBtnFoldLoad;

  @NonNull
  public final ImageView imgViewFoldInitData;

  @NonNull
  public final ImageView imgViewFoldUnload;

  @NonNull
  public final ImageView ivDataInitIcon;

  @NonNull
  public final ImageView ivExportIcon;

  @NonNull
  public final ImageView ivExportInnerDivider1;

  @NonNull
  public final ImageView ivExportInnerDivider2;

  @NonNull
  public final ImageView ivImportIcon;

  @NonNull
  public final ImageView ivImportInnerDivider1;

  @NonNull
  public final TextView labelExport;

  @NonNull
  public final TextView labelExportDesc;

  @NonNull
  public final TextView labelExportFileType;

  @NonNull
  public final TextView labelImport;

  @NonNull
  public final TextView labelImportDesc;

  @NonNull
  public final TextView labelImportOption;

  @NonNull
  public final TextView labelSelectExportDate;

  @NonNull
  public final ConstraintLayout layoutExportFileType;

  @NonNull
  public final ConstraintLayout layoutImportOption;

  @NonNull
  public final ConstraintLayout layoutSelectExportDate;

  @NonNull
  public final ConstraintLayout panelDataInit;

  @NonNull
  public final ConstraintLayout panelExport;

  @NonNull
  public final ConstraintLayout panelImport;

  @NonNull
  public final ConstraintLayout subPanelExport;

  @NonNull
  public final ConstraintLayout subPanelImport;

  @NonNull
  public final ConstraintLayout subPanelInitData;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtLoadOptSub;

  @NonNull
  public final TextView txtUnloadDateRange;

  @NonNull
  public final TextView txtUnloadFileType;

  /**
   * Nullable. Only the subclass setter writes it, so it stays null until a value is set.
   */
  @Bindable
  protected Boolean mIsPurchasedUser;

  /**
   * Parameters come in field-name order. Many share a type, so swapping two of them, for example
   * btnExport and btnImport, would still compile but attach each field to the other view.
   */
  protected ActivityDataManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, Button btnExport, Button btnImport, Button btnInitData,
      CheckBox chkDelDiaryData, ImageView imgBtnFoldLoad, ImageView imgViewFoldInitData,
      ImageView imgViewFoldUnload, ImageView ivDataInitIcon, ImageView ivExportIcon,
      ImageView ivExportInnerDivider1, ImageView ivExportInnerDivider2, ImageView ivImportIcon,
      ImageView ivImportInnerDivider1, TextView labelExport, TextView labelExportDesc,
      TextView labelExportFileType, TextView labelImport, TextView labelImportDesc,
      TextView labelImportOption, TextView labelSelectExportDate,
      ConstraintLayout layoutExportFileType, ConstraintLayout layoutImportOption,
      ConstraintLayout layoutSelectExportDate, ConstraintLayout panelDataInit,
      ConstraintLayout panelExport, ConstraintLayout panelImport,
      ConstraintLayout subPanelExport, ConstraintLayout subPanelImport,
      ConstraintLayout subPanelInitData, Toolbar toolbar, TextView txtLoadOptSub,
      TextView txtUnloadDateRange, TextView txtUnloadFileType) {
    // _localFieldCount goes to ViewDataBinding unchanged and sets how many observable slots it
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view reference is stored once and cannot be reassigned later.
    this.adView = adView;
    this.btnExport = btnExport;
    this.btnImport = btnImport;
    this.btnInitData = btnInitData;
    this.chkDelDiaryData = chkDelDiaryData;
    this.imgBtnFoldLoad = imgBtnFoldLoad;
    this.imgViewFoldInitData = imgViewFoldInitData;
    this.imgViewFoldUnload = imgViewFoldUnload;
    this.ivDataInitIcon = ivDataInitIcon;
    this.ivExportIcon = ivExportIcon;
    this.ivExportInnerDivider1 = ivExportInnerDivider1;
    this.ivExportInnerDivider2 = ivExportInnerDivider2;
    this.ivImportIcon = ivImportIcon;
    this.ivImportInnerDivider1 = ivImportInnerDivider1;
    this.labelExport = labelExport;
    this.labelExportDesc = labelExportDesc;
    this.labelExportFileType = labelExportFileType;
    this.labelImport = labelImport;
    this.labelImportDesc = labelImportDesc;
    this.labelImportOption = labelImportOption;
    this.labelSelectExportDate = labelSelectExportDate;
    this.layoutExportFileType = layoutExportFileType;
    this.layoutImportOption = layoutImportOption;
    this.layoutSelectExportDate = layoutSelectExportDate;
    this.panelDataInit = panelDataInit;
    this.panelExport = panelExport;
    this.panelImport = panelImport;
    this.subPanelExport = subPanelExport;
    this.subPanelImport = subPanelImport;
    this.subPanelInitData = subPanelInitData;
    this.toolbar = toolbar;
    this.txtLoadOptSub = txtLoadOptSub;
    this.txtUnloadDateRange = txtUnloadDateRange;
    this.txtUnloadFileType = txtUnloadFileType;
  }

  /**
   * Implementations must store the value in mIsPurchasedUser and schedule a rebind so the views
   * catch up.
   */
  public abstract void setIsPurchasedUser(@Nullable Boolean isPurchasedUser);

  /**
   * May return null, either before any set or after null is passed to the setter.
   */
  public Boolean getIsPurchasedUser() {
    return mIsPurchasedUser;
  }

  /**
   * Uses the default binding component and delegates to the four-argument overload.
   */
  @NonNull
  public static ActivityDataManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed to inflateInternal together with this layout id; root and attachToRoot
   * work as in LayoutInflater.inflate.
   */
  @NonNull
  @Deprecated
  public static ActivityDataManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDataManageBinding>inflateInternal(inflater, R.layout.activity_data_manage, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent by delegating to the two-argument overload.
   */
  @NonNull
  public static ActivityDataManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root and attachToRoot false, the returned root is detached.
   */
  @NonNull
  @Deprecated
  public static ActivityDataManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDataManageBinding>inflateInternal(inflater, R.layout.activity_data_manage, null, false, component);
  }

  /**
   * Binds an already inflated view; it should be the root of an activity_data_manage layout.
   */
  public static ActivityDataManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the runtime maps the view to this layout's binding class.
   */
  @Deprecated
  public static ActivityDataManageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDataManageBinding)bind(component, view, R.layout.activity_data_manage);
  }
}
