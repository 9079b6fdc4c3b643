/*
 * Finds the color-theme dialog's 33 views and hides each of the two purchase buttons once its
 * matching flag is true. The mint setter sets dirty bit 0x1, the pink setter sets 0x2, and
 * invalidateAll sets 0x4. executeBindings reads and clears the bits under the lock. It then
 * updates only the buttons whose own bit, or 0x4, is set.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class DialogColorThemeBindingImpl extends DialogColorThemeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 32 hold views that have an id and no expression. Slot 0, the root, and slots
        // 1 and 2, the two purchase buttons, have no entry here.
        sViewsWithIds.put(R.id.img_default_main, 3);
        sViewsWithIds.put(R.id.img_default_sub, 4);
        sViewsWithIds.put(R.id.img_default_accent, 5);
        sViewsWithIds.put(R.id.theme_default, 6);
        sViewsWithIds.put(R.id.img_pink_main, 7);
        sViewsWithIds.put(R.id.img_pink_sub, 8);
        sViewsWithIds.put(R.id.img_pink_accent, 9);
        sViewsWithIds.put(R.id.theme_pink, 10);
        sViewsWithIds.put(R.id.img_skyblue_main, 11);
        sViewsWithIds.put(R.id.img_skyblue_sub, 12);
        sViewsWithIds.put(R.id.img_skyblue_accent, 13);
        sViewsWithIds.put(R.id.theme_skyblue, 14);
        sViewsWithIds.put(R.id.img_gray_main, 15);
        sViewsWithIds.put(R.id.img_gray_sub, 16);
        sViewsWithIds.put(R.id.img_gray_accent, 17);
        sViewsWithIds.put(R.id.theme_gray, 18);
        sViewsWithIds.put(R.id.img_green_main, 19);
        sViewsWithIds.put(R.id.img_green_sub, 20);
        sViewsWithIds.put(R.id.img_green_accent, 21);
        sViewsWithIds.put(R.id.theme_green, 22);
        sViewsWithIds.put(R.id.img_bk_mint_main, 23);
        sViewsWithIds.put(R.id.img_bk_mint_sub, 24);
        sViewsWithIds.put(R.id.img_bk_mint_accent, 25);
        sViewsWithIds.put(R.id.theme_bk_mint, 26);
        sViewsWithIds.put(R.id.btn_preview_bk_mint, 27);
        sViewsWithIds.put(R.id.img_bk_pink_main, 28);
        sViewsWithIds.put(R.id.img_bk_pink_sub, 29);
        sViewsWithIds.put(R.id.img_bk_pink_accent, 30);
        sViewsWithIds.put(R.id.theme_bk_pink, 31);
        sViewsWithIds.put(R.id.btn_preview_bk_pink, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogColorThemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 33 slots: the root at 0 plus 32 child views at 1 through 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private DialogColorThemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. The first
        // four are the buttons at slots 27, 32, 1 and 2, followed by the image views and then the
        // text views.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the two purchase buttons among the children have their tags cleared, because they
        // are the only children executeBindings updates.
        this.btnPurchaseBkMint.setTag(null);
        this.btnPurchaseBkPink.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks in executeBindings, so a full invalidation refreshes
                // both buttons.
                mDirtyFlags = 0x4L;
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
        // An unknown id returns false. A value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (BR.isBkMintPurchased == variableId) {
            setIsBkMintPurchased((Boolean) variable);
        }
        else if (BR.isBkPinkPurchased == variableId) {
            setIsBkPinkPurchased((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsBkMintPurchased(@Nullable Boolean IsBkMintPurchased) {
        // The field is assigned before the dirty bit, so the next rebind reads the new value.
        this.mIsBkMintPurchased = IsBkMintPurchased;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding for the mint property before the rebind
        // runs.
        notifyPropertyChanged(BR.isBkMintPurchased);
        super.requestRebind();
    }

    @Override
    public void setIsBkPinkPurchased(@Nullable Boolean IsBkPinkPurchased) {
        // Follows the same steps as the mint setter but with bit 0x2, so changing one flag never
        // refreshes the other button.
        this.mIsBkPinkPurchased = IsBkPinkPurchased;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isBkPinkPurchased);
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
            // The take-and-clear happens under the lock, so bits that a setter sets during the
            // view updates below survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isBkMintPurchased = mIsBkMintPurchased;
        Boolean isBkPinkPurchased = mIsBkPinkPurchased;

        // 0x5 is bit 0 or bit 2. Example: after only setIsBkPinkPurchased(true), the flags are
        // 0x2, and 0x2 & 0x5 is 0, so the mint button is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // android:visibility="@{isBkMintPurchased ? View.GONE : View.VISIBLE}"
            this.btnPurchaseBkMint.setVisibility(ViewDataBinding.safeUnbox(isBkMintPurchased) ? View.GONE : View.VISIBLE);
        }
        // 0x6 is bit 1 or bit 2. In the same example, 0x2 & 0x6 is 0x2, so the pink button turns
        // GONE. A null flag unboxes to false and leaves the button VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            // android:visibility="@{isBkPinkPurchased ? View.GONE : View.VISIBLE}"
            this.btnPurchaseBkPink.setVisibility(ViewDataBinding.safeUnbox(isBkPinkPurchased) ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isBkMintPurchased
        flag 1 (0x2L): isBkPinkPurchased
        flag 2 (0x4L): null
    flag mapping end*/
}
