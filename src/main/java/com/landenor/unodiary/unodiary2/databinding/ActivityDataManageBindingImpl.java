/*
 * Implements the data-manage binding, where isPurchasedUser is the only value that drives a view.
 * adView is hidden (GONE) when the value is true and shown when it is false or null.
 * setIsPurchasedUser ORs bit 0x1 into mDirtyFlags and invalidateAll sets bit 0x2, both under
 * synchronized(this). executeBindings takes and clears the flags, then sets adView's visibility if
 * either bit was set. Every other view is located once through sViewsWithIds and exposed without
 * binding logic.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class ActivityDataManageBindingImpl extends ActivityDataManageBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fills slots 2 through 34. Slot 0 (the root) and slot 1 (adView) are missing here; the
        // constructor clears the tags on both views after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.panel_import, 3);
        sViewsWithIds.put(R.id.iv_import_icon, 4);
        sViewsWithIds.put(R.id.label_import, 5);
        sViewsWithIds.put(R.id.label_import_desc, 6);
        sViewsWithIds.put(R.id.img_btn_fold_load, 7);
        sViewsWithIds.put(R.id.sub_panel_import, 8);
        sViewsWithIds.put(R.id.layout_import_option, 9);
        sViewsWithIds.put(R.id.label_import_option, 10);
        sViewsWithIds.put(R.id.txt_load_opt_sub, 11);
        sViewsWithIds.put(R.id.iv_import_inner_divider1, 12);
        sViewsWithIds.put(R.id.btn_import, 13);
        sViewsWithIds.put(R.id.panel_export, 14);
        sViewsWithIds.put(R.id.iv_export_icon, 15);
        sViewsWithIds.put(R.id.label_export, 16);
        sViewsWithIds.put(R.id.label_export_desc, 17);
        sViewsWithIds.put(R.id.img_view_fold_unload, 18);
        sViewsWithIds.put(R.id.sub_panel_export, 19);
        sViewsWithIds.put(R.id.layout_export_file_type, 20);
        sViewsWithIds.put(R.id.label_export_file_type, 21);
        sViewsWithIds.put(R.id.txt_unload_file_type, 22);
        sViewsWithIds.put(R.id.iv_export_inner_divider1, 23);
        sViewsWithIds.put(R.id.layout_select_export_date, 24);
        sViewsWithIds.put(R.id.label_select_export_date, 25);
        sViewsWithIds.put(R.id.txt_unload_date_range, 26);
        sViewsWithIds.put(R.id.iv_export_inner_divider2, 27);
        sViewsWithIds.put(R.id.btn_export, 28);
        sViewsWithIds.put(R.id.panel_data_init, 29);
        sViewsWithIds.put(R.id.iv_data_init_icon, 30);
        sViewsWithIds.put(R.id.img_view_fold_init_data, 31);
        sViewsWithIds.put(R.id.sub_panel_init_data, 32);
        sViewsWithIds.put(R.id.chk_del_diary_data, 33);
        sViewsWithIds.put(R.id.btn_init_data, 34);
    }
    /**
     * The layout's root ConstraintLayout, slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDataManageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 is the slot count, 0 through 34, matching the highest index used for btnInitData.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to its field type, so the layout must give each id a view of that
     * type.
     */
    private ActivityDataManageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observables are tracked, so onFieldChange never
        // matches a case. The slot indices pair fields with views, for example btnImport with 13
        // and btnExport with 28.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[1]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[34]
            , (android.widget.CheckBox) bindings[33]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the tag used to find adView in the bindings array.
        this.adView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so the runtime can look it up from that view.
        setRootTag(root);
        // Forces a first pass. With isPurchasedUser still null, that pass makes adView VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits, including the all-ones initial value, with the
                // full-refresh bit 0x2, which the 0x3 mask in executeBindings accepts.
                mDirtyFlags = 0x2L;
        }
        // Defers the work to executeBindings so that several changes are applied together.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the all-ones value held before the constructor runs
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false. A non-Boolean value throws ClassCastException.
        if (BR.isPurchasedUser == variableId) {
            // A value that is not a Boolean fails this cast with ClassCastException.
            setIsPurchasedUser((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPurchasedUser(@Nullable java.lang.Boolean IsPurchasedUser) {
        // Stores the value first, so the next executeBindings reads it from the field.
        this.mIsPurchasedUser = IsPurchasedUser;
        synchronized(this) {
            // Synchronized with executeBindings, which reads and clears the same flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners for isPurchasedUser.
        notifyPropertyChanged(BR.isPurchasedUser);
        // Requests a rebind; the visibility changes only when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Local copy of the flags that this pass works from.
        long dirtyFlags = 0;
        // Snapshots and clears the flags in one locked step, so a set that happens during binding
        // is picked up on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the pass uses one consistent value.
        java.lang.Boolean isPurchasedUser = mIsPurchasedUser;
        int adViewVisibility = 0;
        boolean isPurchasedUserBoolean = false;

        // 0x3 is the purchase bit or the full-refresh bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isPurchasedUser)
                isPurchasedUserBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPurchasedUser);
            // safeUnbox turns null into false, so null behaves like a user who has not purchased.
            // Example: true gives GONE and false gives VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(isPurchasedUserBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isPurchasedUser) ? View.GONE : View.VISIBLE
                adViewVisibility = ((isPurchasedUserBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // adView is the only view this binding updates, and only when one of the two bits is set.
        if ((dirtyFlags & 0x3L) != 0) {

            // GONE removes the banner from layout entirely instead of only making it invisible.
            this.adView.setVisibility(adViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
