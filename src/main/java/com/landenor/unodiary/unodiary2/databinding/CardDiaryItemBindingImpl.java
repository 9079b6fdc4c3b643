/*
 * Updates the diary card's four text views from a dirty bit mask. The body string drives the body
 * text, and the diary item drives the date, the data date and the title. Setters store the value,
 * OR in their bit under the lock, notify listeners and request a rebind. invalidateAll sets bit
 * 0x4, which both update tests include. executeBindings snapshots and clears the mask, reads the
 * item's getters only when the item bit or the invalidate bit is set, and writes the text through
 * TextViewBindingAdapter. The buttons and images are held as references but are not bound here.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class CardDiaryItemBindingImpl extends CardDiaryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 5 to 9 are listed here. Slot 0 is the root and slots 1 to 4 are the text
        // views, which are the ones whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_attached, 5);
        sViewsWithIds.put(R.id.img_gif_marker, 6);
        sViewsWithIds.put(R.id.btn_delete, 7);
        sViewsWithIds.put(R.id.btn_modify, 8);
        sViewsWithIds.put(R.id.btn_show, 9);
    }
    @NonNull
    private final CardView mboundView0;

    public CardDiaryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots are needed because the highest index used is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CardDiaryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is reversed for the text views: txtTitle is slot 1, txtDate slot 2,
        // txtDataDate slot 3 and txtBody slot 4.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.txtBody.setTag(null);
        this.txtDataDate.setTag(null);
        this.txtDate.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with the invalidate bit, so the first pass
                // sets all four texts.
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
        // Other ids return false.
        if (BR.diaryBody == variableId) {
            setDiaryBody((java.lang.String) variable);
        }
        else if (BR.udi == variableId) {
            setUdi((com.landenor.unodiary2.diarylist.UnoDiaryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDiaryBody(@Nullable java.lang.String DiaryBody) {
        // Bit 0x1 selects the body text update, tested with mask 0x5.
        this.mDiaryBody = DiaryBody;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.diaryBody);
        super.requestRebind();
    }
    @Override
    public void setUdi(@Nullable com.landenor.unodiary2.diarylist.UnoDiaryItem Udi) {
        // Bit 0x2 selects the three item-driven texts, tested with mask 0x6.
        this.mUdi = Udi;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.udi);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets the mask in one locked block, so a setter that runs after this
        // point marks the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String diaryBody = mDiaryBody;
        java.lang.String udiFullFormattedDate = null;
        com.landenor.unodiary2.diarylist.UnoDiaryItem udi = mUdi;
        java.lang.String udiGetTitle = null;
        java.lang.String udiGetDataDiaryDate = null;

        // 0x6 is the item bit 0x2 plus the invalidate bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null item, all three strings stay null and setText receives null for each
                // of those views.
                if (udi != null) {
                    // read udi.fullFormattedDate
                    udiFullFormattedDate = udi.getFullFormattedDate();
                    // read udi.title
                    udiGetTitle = udi.getTitle();
                    // read udi.dataDiaryDate
                    udiGetDataDiaryDate = udi.getDataDiaryDate();
                }
        }
        // 0x5 is the body bit 0x1 plus the invalidate bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtBody, diaryBody);
        }
        // For example, setUdi alone leaves the mask at 0x2. 0x2 & 0x6 is nonzero but 0x2 & 0x5 is
        // zero, so the body keeps its old text.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDataDate, udiGetDataDiaryDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtDate, udiFullFormattedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, udiGetTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (local field count 0), so this always returns
        // false.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): diaryBody
        flag 1 (0x2L): udi
        flag 2 (0x4L): null
    flag mapping end*/
}
