/*
 * Implements the image dialog binding by recording pending work in a bit mask of dirty flags and
 * applying it in executeBindings. The constructor maps the layout's views into an array, hands
 * them to the base class, then calls invalidateAll so the first pass runs. setShowGifMarker stores
 * the value, sets bit 0x1, notifies observers and requests a rebind. executeBindings then takes
 * and clears the mask and, if bit 0x1 or 0x2 was set, shows or hides imgGifMarker. The methods
 * access mDirtyFlags only inside synchronized(this).
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class DialogImageShowBindingImpl extends DialogImageShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots in the bindings array:
        // the attached image at index 2 and the remove button at index 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_view_attached, 2);
        sViewsWithIds.put(R.id.btn_remove_image, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogImageShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: index 0 is the root layout, 1 the GIF marker, and 2
        // and 3 the views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogImageShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag of the view that carries a binding expression once it has been located;
        // the root tag is then set by setRootTag.
        this.imgGifMarker.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone still passes the 0x3 test in executeBindings, so a full
                // refresh reapplies the marker visibility even when showGifMarker was never set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the marker-only bit 0x1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the showGifMarker variable is handled here; any other id returns false and changes
        // nothing, and a non-Boolean value throws ClassCastException.
        if (BR.showGifMarker == variableId) {
            setShowGifMarker((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowGifMarker(@Nullable Boolean ShowGifMarker) {
        this.mShowGifMarker = ShowGifMarker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showGifMarker);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a setter call that arrives during
            // this pass sets a fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showGifMarker = mShowGifMarker;
        int showGifMarkerViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    // read showGifMarker
                    boolean showGifMarkerBoolean = false;
                    // safeUnbox turns a null Boolean into false, so an unset marker leaves the
                    // icon hidden.
                    showGifMarkerBoolean = androidx.databinding.ViewDataBinding.safeUnbox(showGifMarker);
                    if((dirtyFlags & 0x3L) != 0) {
                        if(showGifMarkerBoolean) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                    }


                    // read showGifMarker ? View.VISIBLE : View.INVISIBLE
                    showGifMarkerViewVISIBLEViewINVISIBLE = ((showGifMarkerBoolean) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Example: after setShowGifMarker(true) the mask is 0x1, which passes the 0x3 test and
        // makes the marker VISIBLE; null or false gives INVISIBLE, which unlike GONE keeps its
        // space in the layout.
        if ((dirtyFlags & 0x3L) != 0) {
            this.imgGifMarker.setVisibility(showGifMarkerViewVISIBLEViewINVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showGifMarker
        flag 1 (0x2L): null
        flag 2 (0x4L): showGifMarker ? View.VISIBLE : View.INVISIBLE == false
        flag 3 (0x8L): showGifMarker ? View.VISIBLE : View.INVISIBLE == true
    flag mapping end*/
}
