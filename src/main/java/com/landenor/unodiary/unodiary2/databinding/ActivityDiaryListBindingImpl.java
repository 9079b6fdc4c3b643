/*
 * Concrete binding for activity_diary_list that hides the banner AdView for purchased users.
 * setIsPurchasedUser stores the value, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits under the lock, then,
 * if either bit is set, makes the AdView GONE when the value is true and VISIBLE when it is false
 * or null. setVariable routes the BR.isPurchasedUser id to the setter so callers can set it by id.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

/**
 * Binding implementation of {@link ActivityDiaryListBinding}.
 */
@SuppressWarnings("ALL")
public class ActivityDiaryListBindingImpl
        extends ActivityDiaryListBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * adView is not listed here, yet it still occupies slot 1 of the mapped array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root LinearLayout and slot 1 the adView, so the id entries start at 2.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.layout_container, 3);
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    // ── Constructor ──────────────────────────────────────────────────────────

    public ActivityDiaryListBindingImpl(
            @Nullable DataBindingComponent component,
            @NonNull View root) {
        // Four slots: root, adView, toolbar, layoutContainer.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityDiaryListBindingImpl(
            @Nullable DataBindingComponent component,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // Casts must match the slot numbers, for example adView from slot 1 and toolbar from slot
        // 2 as registered above.
        super(component, root, 0 // localFieldCount
                , (AdView) bindings[1] // adView
                , (LinearLayout) bindings[3] // layoutContainer
                , (Toolbar) bindings[2] // toolbar
        );
        // Clears the tag on adView after mapping.
        this.adView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    // ── ViewDataBinding contract ─────────────────────────────────────────────

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the invalidate-all flag; executeBindings tests 0x3, so the visibility is
            // applied even if the variable was never set.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setter or invalidateAll until the next executeBindings clears the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for BR.isPurchasedUser; any other id leaves state untouched and
        // returns false.
        boolean variableSet = true;
            if (BR.isPurchasedUser == variableId) {
                // The cast throws ClassCastException if a non-Boolean is passed for this id.
                setIsPurchasedUser((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    // ── Variable setters ─────────────────────────────────────────────────────

    @Override
    public void setIsPurchasedUser(@Nullable Boolean IsPurchasedUser) {
        // The field is written before the lock is taken; executeBindings reads it after taking its
        // own snapshot of the flags.
        this.mIsPurchasedUser = IsPurchasedUser;
        synchronized (this) {
            // Bit 0x1 marks the purchase flag as changed.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners registered on this binding see the property change.
        notifyPropertyChanged(BR.isPurchasedUser);
        // Schedules executeBindings; the view update happens then, not here.
        super.requestRebind();
    }

    // ── Execute bindings ─────────────────────────────────────────────────────

    @Override
    protected void executeBindings() {
        // ── Snapshot and clear dirty flags ───────────────────────────────
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setter call during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        @Nullable
        Boolean isPurchasedUser = mIsPurchasedUser;
        int isPurchasedUserVisibilityGone;
        // ── Compute intermediates & expressions ──────────────────────
        boolean isPurchasedUserGetValue;
        // safeUnbox turns null into false, so an unset value keeps the ad visible.
        isPurchasedUserGetValue = ViewDataBinding.safeUnbox(isPurchasedUser);
        // isPurchasedUser ? GONE : VISIBLE
        isPurchasedUserVisibilityGone = ((isPurchasedUserGetValue) ? (View.GONE) : (View.VISIBLE));

        // ── Apply variable-specific bindings ─────────────────────────
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setIsPurchasedUser(true) the flags are 0x1, 0x1 & 0x3 is nonzero, and
            // adView becomes GONE; with null it stays VISIBLE.
            this.adView.setVisibility(isPurchasedUserVisibilityGone);
        }
    }

    // ── Field-change callback ────────────────────────────────────────────────

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            @Nullable Object observable,
            int fieldId) {
        // No observable fields are tracked, so nothing is reported as changed.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
