/*
 * Concrete binding for activity_default_bk_image: mapBindings walks the inflated tree once and
 * fills an eight-slot array, from which the private constructor casts the seven public views and
 * the root CoordinatorLayout. No variables or observables are bound, so the rebind cycle reduces
 * to setting mDirtyFlags in invalidateAll and clearing it in executeBindings, with
 * hasPendingBindings reading it in between. All flag access is synchronized on the binding.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortiz.touchview.TouchImageView;
import com.landenor.unodiary.unodiary2.R;

/**
 * Binding implementation of {@link ActivityDefaultBkImageBinding}.
 */
@SuppressWarnings("ALL")
public class ActivityDefaultBkImageBindingImpl
        extends ActivityDefaultBkImageBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are the indices used in the private constructor; for example R.id.fab goes to
     * slot 7 and is read back as bindings[7], and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btn_left, 2);
        sViewsWithIds.put(R.id.btn_right, 3);
        sViewsWithIds.put(R.id.txt_no_images, 4);
        sViewsWithIds.put(R.id.grid_view, 5);
        sViewsWithIds.put(R.id.img_content, 6);
        sViewsWithIds.put(R.id.fab, 7);
    }
    /**
     * -1 sets all bits so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    // ── Constructor ──────────────────────────────────────────────────────────

    public ActivityDefaultBkImageBindingImpl(
            @Nullable DataBindingComponent component,
            @NonNull View root) {
        // Array size 8: one root slot plus the seven ids registered above.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityDefaultBkImageBindingImpl(
            @Nullable DataBindingComponent component,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // Each cast must agree with the slot assigned in the static block; for example bindings[6]
        // must be the TouchImageView, or the cast throws ClassCastException.
        super(component, root, 0 // localFieldCount
                , (ImageButton) bindings[2] // btnLeft
                , (ImageButton) bindings[3] // btnRight
                , (FloatingActionButton) bindings[7] // fab
                , (RecyclerView) bindings[5] // gridView
                , (TouchImageView) bindings[6] // imgContent
                , (Toolbar) bindings[1] // toolbar
                , (TextView) bindings[4] // txtNoImages
        );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's tag once mapping is done.
        this.mboundView0.setTag(null);
        // Attaches this binding to root so later lookups on that view return it.
        setRootTag(root);
        // Queues the first binding pass.
        invalidateAll();
    }

    // ── ViewDataBinding contract ─────────────────────────────────────────────

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Single flag bit; the layout has no other dirty state.
            mDirtyFlags = 1L;
        }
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
        // Accepts any variable id and ignores the value, since the layout declares no variables.
        return true;
    }

    // ── Execute bindings ─────────────────────────────────────────────────────

    @Override
    protected void executeBindings() {
        // ── Clear dirty flags ────────────────────────────────────────────
        synchronized (this) {
            // Clearing the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }

    // ── Field-change callback ────────────────────────────────────────────────

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            @Nullable Object observable,
            int fieldId) {
        // Always false; with zero local fields no id is ever registered.
        switch (localFieldId) {
            default:
                return false;
        }
    }

}
