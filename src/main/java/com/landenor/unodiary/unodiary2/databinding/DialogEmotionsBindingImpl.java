/*
 * Finds the emotion dialog's seven views and sets each of the six buttons' tags to the ordinal of
 * an Emotions constant. There are no variables, and invalidateAll sets bit 0x1. executeBindings
 * writes the tags only when that bit is set, so they are written after construction and again only
 * after another invalidateAll.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public class DialogEmotionsBindingImpl extends DialogEmotionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed here: every child carries a tag expression, and mapBindings fills
        // all seven slots without an id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogEmotionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are seven slots: the root at 0 and the buttons at 1 to 6, in the order happy,
        // angry, sad, love, just, none.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogEmotionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's alphabetical order, not slot order. For
        // example, angry comes first but reads slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags used to locate the buttons. Until executeBindings runs, each button's
        // tag stays null, so any code that reads it earlier gets null.
        this.btnEmoHappy.setTag(null);
        this.btnEmoAngry.setTag(null);
        this.btnEmoSad.setTag(null);
        this.btnEmoLove.setTag(null);
        this.btnEmoJust.setTag(null);
        this.btnEmoNone.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout has no variables, so every id is ignored and reported as set.
        return true;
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
            mDirtyFlags = 0;
        }
        // Each tag is an Integer taken from an Emotions ordinal, which depends on the enum's
        // declaration order. Reordering the Emotions constants changes the tag each button
        // carries.
        if ((dirtyFlags & 0x1L) != 0) {
            // android:tag="@{Emotions.X.ordinal()}"
            this.btnEmoHappy.setTag(com.landenor.unodiary2.enums.Emotions.HAPPY.ordinal());
            this.btnEmoAngry.setTag(com.landenor.unodiary2.enums.Emotions.ANGRY.ordinal());
            this.btnEmoSad.setTag(com.landenor.unodiary2.enums.Emotions.SAD.ordinal());
            this.btnEmoLove.setTag(com.landenor.unodiary2.enums.Emotions.LOVE.ordinal());
            this.btnEmoJust.setTag(com.landenor.unodiary2.enums.Emotions.JUST.ordinal());
            this.btnEmoNone.setTag(com.landenor.unodiary2.enums.Emotions.NONE.ordinal());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
