/*
 * Connects the twelve views of activity_settings to their fields; the layout has no variables or
 * binding expressions. The constructor maps the tree into a thirteen-slot array, passes the views
 * to the base class in its parameter order, clears the root tag and requests a first bind. Binding
 * passes only clear the dirty flag, which is all hasPendingBindings reports.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 12 in layout order. Slot 0, the root LinearLayout, comes from its
        // layout tag.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.txt_app_lock_type, 2);
        sViewsWithIds.put(R.id.txt_password_set, 3);
        sViewsWithIds.put(R.id.txt_selected_font_size, 4);
        sViewsWithIds.put(R.id.sample_font_color, 5);
        sViewsWithIds.put(R.id.sample_back_color, 6);
        sViewsWithIds.put(R.id.txt_def_back_image, 7);
        sViewsWithIds.put(R.id.img_color_theme_main, 8);
        sViewsWithIds.put(R.id.img_color_theme_sub, 9);
        sViewsWithIds.put(R.id.img_color_theme_accent, 10);
        sViewsWithIds.put(R.id.switch_use_write_reminder, 11);
        sViewsWithIds.put(R.id.txt_port_number, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots: the root plus twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, the accent, main and sub theme
        // images are slots 10, 8 and 9, and a mix-up among them would still pass type checks.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag marks a pending pass with nothing to write.
                mDirtyFlags = 0x1L;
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
        // Any id is accepted and its value ignored; the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
