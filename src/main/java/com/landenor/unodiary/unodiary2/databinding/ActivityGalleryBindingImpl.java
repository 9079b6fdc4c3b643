/*
 * Ties activity_gallery's views to one Boolean, isPurchagedUser, which hides the ad view when
 * true. The constructor maps the inflated tree into a ten-slot array, passes the typed views to
 * the base class and schedules the first bind. Each setter stores a value, sets a dirty bit under
 * the object lock and requests a rebind. executeBindings later takes and clears the bits and
 * touches only the views they cover.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class ActivityGalleryBindingImpl extends ActivityGalleryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 9 are found by view id. Slot 0 (the root) and slot 1 (the ad view) are absent
        // here and are found by their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.grid_view, 3);
        sViewsWithIds.put(R.id.txt_no_images, 4);
        sViewsWithIds.put(R.id.img_content, 5);
        sViewsWithIds.put(R.id.btn_left, 6);
        sViewsWithIds.put(R.id.btn_right, 7);
        sViewsWithIds.put(R.id.progress, 8);
        sViewsWithIds.put(R.id.fab, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable field is watched, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.ortiz.touchview.TouchImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.adView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 means a full refresh. It lies inside mask 0x3 in executeBindings, so the
                // ad visibility is re-applied even if isPurchagedUser never changed.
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
        // Unknown ids return false, so a caller can tell the variable is not in this layout. A
        // non-Boolean value for isPurchagedUser throws ClassCastException.
        boolean variableSet = true;
        if (BR.isPurchagedUser == variableId) {
            setIsPurchagedUser((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPurchagedUser(@Nullable Boolean IsPurchagedUser) {
        // The value is stored before bit 0 is set, so a rebind that sees the bit reads the new
        // value.
        this.mIsPurchagedUser = IsPurchagedUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPurchagedUser);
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
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, then used outside it. A setter call
            // during this pass sets its bit again and requests another pass.
            mDirtyFlags = 0;
        }
        Boolean isPurchagedUser = mIsPurchagedUser;

        // safeUnbox treats null as false, so the ad stays VISIBLE until a value arrives. After
        // setIsPurchagedUser(true) the flags are 0x1; 0x1 & 0x3 is nonzero, so the ad view goes
        // GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            // android:visibility="@{isPurchagedUser ? View.GONE : View.VISIBLE}"
            this.adView.setVisibility(ViewDataBinding.safeUnbox(isPurchagedUser) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPurchagedUser
        flag 1 (0x2L): null
    flag mapping end*/
}
