/*
 * Concrete binding for the diary list screen that keeps the ad banner's visibility in step with
 * the isPurchasedUser variable. The constructor maps the inflated tree into a four-slot array,
 * stores the views, and calls invalidateAll so the first pass always runs. setIsPurchasedUser and
 * setVariable mark a dirty bit and request a rebind. executeBindings later takes and clears the
 * bits under the object lock and applies the visibility. mDirtyFlags is the state shared between
 * setters and the binding pass, so each access after construction is synchronized.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public class ActivityNewDiaryListBindingImpl extends ActivityNewDiaryListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array from mapBindings: 0 is the root, 1 the ad view, 2
        // the toolbar and 3 the container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layout_container, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNewDiaryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNewDiaryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.adView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass even if the flag is never set. That pass shows the ad, because a
        // null flag unboxes to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones initial value with just the
                // 0x2 bit, which still falls inside the 0x3 mask tested in executeBindings.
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

    /**
     * Only id 14 is accepted; any other id returns false, so the caller learns this layout has no
     * such variable. A non-Boolean value for id 14 throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setIsPurchasedUser((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsPurchasedUser(@Nullable Boolean IsPurchasedUser) {
        this.mIsPurchasedUser = IsPurchasedUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells listeners on the @Bindable property about the change.
        // requestRebind schedules executeBindings instead of running it now.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a setter that runs during this pass
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPurchasedUser = mIsPurchasedUser;
        boolean isPurchasedUserSafeUnbox = false;
        int adViewVisibility = 0;

        // Mask 0x3 covers both the variable bit and the invalidateAll bit. Example:
        // setIsPurchasedUser(true) leaves 0x1, safeUnbox gives true and visibility becomes GONE.
        // setIsPurchasedUser(null) unboxes to false and gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {


            isPurchasedUserSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(isPurchasedUser);
            if((dirtyFlags & 0x3L) != 0) {
                if(isPurchasedUserSafeUnbox) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // the ad is hidden for users who have purchased
                adViewVisibility = ((isPurchasedUserSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // When no bit in 0x3 is set, the view is left alone, so a pass with nothing dirty never
        // resets visibility to the initial 0.
        if ((dirtyFlags & 0x3L) != 0) {
            this.adView.setVisibility(adViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPurchasedUser
        flag 1 (0x2L): null
        flag 2 (0x4L): androidx.databinding.ViewDataBinding.safeUnbox(isPurchasedUser) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(isPurchasedUser) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
