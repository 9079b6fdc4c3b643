/*
 * Finds the sync screen's eight views and drives the banner's visibility from isPurchasedUser.
 * Setting the variable sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the object's lock, then hides or shows adView
 * when either bit was set.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class ActivitySyncBindingImpl extends ActivitySyncBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps views that have an id and no expression. adView at slot 1 and the root at slot 0
        // have no entry in this table.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.switch_confirm_sync_dev, 3);
        sViewsWithIds.put(R.id.txt_last_sync_dtm, 4);
        sViewsWithIds.put(R.id.txt_last_sync_pc_name, 5);
        sViewsWithIds.put(R.id.txt_last_sync_pc_ip, 6);
        sViewsWithIds.put(R.id.fab, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivitySyncBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySyncBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example, fab
        // comes second but is read from slot 7.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the banner's binding tag before the first rebind sets its visibility.
        this.adView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them, so a pending 0x1
                // is dropped. That is harmless because the mask 0x3 in executeBindings covers both
                // bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Any other id returns false, so the caller can tell whether this layout knows the
        // variable.
        if (BR.isPurchasedUser == variableId) {
            setIsPurchasedUser((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPurchasedUser(@Nullable Boolean IsPurchasedUser) {
        // The field is written before the flag, so a rebind that sees bit 0x1 reads the new value.
        this.mIsPurchasedUser = IsPurchasedUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPurchasedUser);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step matters for setters that run during the rest
            // of this method. Their bits stay set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isPurchasedUser = mIsPurchasedUser;

        // Example: setIsPurchasedUser(true) leaves flags at 0x1, and 0x1 & 0x3 is nonzero, so the
        // banner becomes GONE. With null, safeUnbox gives false and the banner is VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{isPurchasedUser ? View.GONE : View.VISIBLE}"
            this.adView.setVisibility(ViewDataBinding.safeUnbox(isPurchasedUser) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPurchasedUser
        flag 1 (0x2L): null
    flag mapping end*/
}
