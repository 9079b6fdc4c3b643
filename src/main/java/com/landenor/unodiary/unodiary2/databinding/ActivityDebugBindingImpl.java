/*
 * Concrete binding for activity_debug: it resolves the toolbar from the inflated tree, and because
 * the layout binds no variables or observables, its rebind cycle only sets and clears a dirty
 * flag. The public constructor collects views through mapBindings, the private one casts the
 * collected array into the fields and calls invalidateAll, and executeBindings later resets the
 * flag so hasPendingBindings reports false.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Binding implementation of {@link ActivityDebugBinding}.
 */
@SuppressWarnings("ALL")
public class ActivityDebugBindingImpl
        extends ActivityDebugBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; slot 0 is left for the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
    }
    /**
     * Starts with every bit set so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    // ── Constructor ──────────────────────────────────────────────────────────

    public ActivityDebugBindingImpl(
            @Nullable DataBindingComponent component,
            @NonNull View root) {
        // Two slots: index 0 for the root CoordinatorLayout and index 1 for the toolbar, matching
        // sViewsWithIds.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityDebugBindingImpl(
            @Nullable DataBindingComponent component,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // Zero local fields because no observable objects are tracked.
        super(component, root, 0 // localFieldCount
                , (Toolbar) bindings[1] // toolbar
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    // ── ViewDataBinding contract ─────────────────────────────────────────────

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this layout uses; the lock pairs with the reads in
            // hasPendingBindings and executeBindings.
            mDirtyFlags = 1L;
        }
        // Called outside the lock; requestRebind schedules the pending executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variable id without storing anything; the layout has no variables
        // to apply.
        return true;
    }

    // ── Execute bindings ─────────────────────────────────────────────────────

    @Override
    protected void executeBindings() {
        // ── Clear dirty flags ────────────────────────────────────────────
        synchronized (this) {
            // Nothing to apply, so clearing the flag is the whole pass, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    // ── Field-change callback ────────────────────────────────────────────────

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            @Nullable Object observable,
            int fieldId) {
        // No local fields exist, so every id falls to default and reports no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
