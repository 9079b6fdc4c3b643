/*
 * Implements the app-lock binding by recording changes as dirty bits and applying them later to
 * six digit indicators. Bit 0x1 marks the input count, 0x2 the maximum length and 0x4 a full
 * refresh. The setters OR a bit into mDirtyFlags under synchronized(this) and request a rebind,
 * and executeBindings takes and clears the flags, then updates only the views those bits affect.
 * Indicator k is drawn at alpha 0.87 once inputCharCnt is at least k and at 0.2 otherwise, and
 * indicators 5 and 6 are visible only when maxCodeLen equals 6.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class ActivityAppLockBindingImpl extends ActivityAppLockBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 6 (the root and the six indicators) are not listed; the constructor clears
        // the tags on those views after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_top, 7);
        sViewsWithIds.put(R.id.txt_title, 8);
        sViewsWithIds.put(R.id.txt_sub_text, 9);
        sViewsWithIds.put(R.id.view_divider, 10);
        sViewsWithIds.put(R.id.layout_bottom, 11);
    }
    /**
     * The layout's root ConstraintLayout, slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityAppLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, 0 through 11, covering the highest index 11 used for layoutBottom.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAppLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which is why
        // onFieldChange has no cases. The array index chosen for each argument is what ties each
        // field to its view, for example layoutTop to slot 7 and layoutBottom to slot 11.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TableLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            );
        // Clears the tags that were used to locate these views so they no longer hold lookup
        // markers.
        this.imgViewChar1.setTag(null);
        this.imgViewChar2.setTag(null);
        this.imgViewChar3.setTag(null);
        this.imgViewChar4.setTag(null);
        this.imgViewChar5.setTag(null);
        this.imgViewChar6.setTag(null);
        // The root is cast to ConstraintLayout, so the layout's root element must be one.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so the runtime can find it from that view later.
        setRootTag(root);
        // Forces a first pass over every view. With both values still null, that pass gives all
        // six indicators alpha 0.2 and hides indicators 5 and 6.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags, including the all-ones initial value, with the full-refresh
                // bit 0x4. Both masks in executeBindings (0x5 and 0x6) contain that bit, so both
                // sections run.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes can be applied
        // in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the all-ones value the field holds before the constructor
            // calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false. A non-Integer value throws ClassCastException.
        if (BR.inputCharCnt == variableId) {
            setInputCharCnt((java.lang.Integer) variable);
        }
        else if (BR.maxCodeLen == variableId) {
            setMaxCodeLen((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInputCharCnt(@Nullable java.lang.Integer InputCharCnt) {
        // Only the field and the dirty bit change here; the views keep their old state until
        // executeBindings runs.
        this.mInputCharCnt = InputCharCnt;
        // The lock guards the read-modify-write of mDirtyFlags, which executeBindings clears under
        // the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners for inputCharCnt before the rebind is requested.
        notifyPropertyChanged(BR.inputCharCnt);
        super.requestRebind();
    }
    @Override
    public void setMaxCodeLen(@Nullable java.lang.Integer MaxCodeLen) {
        this.mMaxCodeLen = MaxCodeLen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.maxCodeLen);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and resets the flags under the lock, so a setter that runs during this pass
        // sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass uses one consistent value.
        java.lang.Integer inputCharCnt = mInputCharCnt;
        boolean inputCharCntBooleanOne = false;
        boolean inputCharCntBooleanThree = false;
        float imgViewChar6Alpha = 0f;
        int maxCodeLenBooleanSixVISIBLEGONE = 0;
        float imgViewChar1Alpha = 0f;
        boolean inputCharCntBooleanTwo = false;
        boolean inputCharCntBooleanFive = false;
        boolean inputCharCntBooleanSix = false;
        boolean inputCharCntBooleanFour = false;
        java.lang.Integer maxCodeLen = mMaxCodeLen;
        boolean maxCodeLenBooleanSix = false;
        float imgViewChar2Alpha = 0f;
        float imgViewChar4Alpha = 0f;
        float imgViewChar3Alpha = 0f;
        float imgViewChar5Alpha = 0f;

        // 0x5 is the input-count bit or the full-refresh bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null count leaves all six flags false, so every indicator gets alpha 0.2.
                if (inputCharCnt != null) {
                    // read inputCharCnt
                    inputCharCntBooleanOne = androidx.databinding.ViewDataBinding.safeUnbox(inputCharCnt) >= (1);
                    // Each threshold is checked separately. For a count of 3, thresholds 1 to 3
                    // hold and 4 to 6 do not, which gives alphas 0.87, 0.87, 0.87, 0.2, 0.2, 0.2.
                    inputCharCntBooleanThree = androidx.databinding.ViewDataBinding.safeUnbox(inputCharCnt) >= (3);
                    inputCharCntBooleanFive = androidx.databinding.ViewDataBinding.safeUnbox(inputCharCnt) >= (5);
                    inputCharCntBooleanTwo = androidx.databinding.ViewDataBinding.safeUnbox(inputCharCnt) >= (2);
                    inputCharCntBooleanSix = androidx.databinding.ViewDataBinding.safeUnbox(inputCharCnt) >= (6);
                    inputCharCntBooleanFour = androidx.databinding.ViewDataBinding.safeUnbox(inputCharCnt) >= (4);
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(inputCharCntBooleanOne) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(inputCharCntBooleanThree) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(inputCharCntBooleanFive) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(inputCharCntBooleanTwo) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(inputCharCntBooleanSix) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(inputCharCntBooleanFour) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // 0.87 marks an entered position and 0.2 an empty one. A count above 6, such
                    // as 8, still sets all six to 0.87.
                    imgViewChar6Alpha = ((inputCharCntBooleanSix) ? (0.87f) : (0.2f));
                    imgViewChar1Alpha = ((inputCharCntBooleanOne) ? (0.87f) : (0.2f));
                    imgViewChar2Alpha = ((inputCharCntBooleanTwo) ? (0.87f) : (0.2f));
                    imgViewChar4Alpha = ((inputCharCntBooleanFour) ? (0.87f) : (0.2f));
                    imgViewChar3Alpha = ((inputCharCntBooleanThree) ? (0.87f) : (0.2f));
                    imgViewChar5Alpha = ((inputCharCntBooleanFive) ? (0.87f) : (0.2f));
            }
        // 0x6 is the max-length bit or the full-refresh bit.
        if ((dirtyFlags & 0x6L) != 0) {



                // Only an exact 6 counts; a null value or any other length, such as 4, leaves the
                // flag false, which hides indicators 5 and 6.
                if (maxCodeLen != null) {
                    // read maxCodeLen
                    maxCodeLenBooleanSix = androidx.databinding.ViewDataBinding.safeUnbox(maxCodeLen) == (6);
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(maxCodeLenBooleanSix) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read maxCodeLen == 6 ? View.VISIBLE : View.GONE
                maxCodeLenBooleanSixVISIBLEGONE = ((maxCodeLenBooleanSix) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // Only indicators 5 and 6 depend on the maximum length; indicators 1 to 4 keep their
        // visibility from the layout.
        if ((dirtyFlags & 0x6L) != 0) {

            // GONE also removes the view from layout, not only from sight.
            this.imgViewChar5.setVisibility(maxCodeLenBooleanSixVISIBLEGONE);
            this.imgViewChar6.setVisibility(maxCodeLenBooleanSixVISIBLEGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // View.setAlpha exists only from API level 11, so on older builds the alpha update is
            // skipped.
            if (getBuildSdkInt() >= 11) {

                this.imgViewChar1.setAlpha(imgViewChar1Alpha);
                this.imgViewChar2.setAlpha(imgViewChar2Alpha);
                this.imgViewChar3.setAlpha(imgViewChar3Alpha);
                this.imgViewChar4.setAlpha(imgViewChar4Alpha);
                this.imgViewChar5.setAlpha(imgViewChar5Alpha);
                this.imgViewChar6.setAlpha(imgViewChar6Alpha);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
