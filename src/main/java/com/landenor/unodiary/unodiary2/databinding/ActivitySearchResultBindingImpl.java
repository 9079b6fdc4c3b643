/*
 * Fills the search-result binding and switches between the result list and the no-item
 * placeholder, and it shows or hides the ad. Dirty bits are 0x1 for a change reported by the
 * included binding, 0x2 for the item count, 0x4 for the purchase flag and 0x8 for a full
 * invalidate. The included no-item binding is treated as a child: invalidation, pending checks,
 * the lifecycle owner and each binding pass are forwarded to it. The constructor maps a six-slot
 * array, registers the child and invalidates, so the first pass sets every visibility.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class ActivitySearchResultBindingImpl extends ActivitySearchResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total; the layout with slot 1 (the FrameLayout) includes content_no_item,
        // and its binding goes into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"content_no_item"},
            new int[] {4},
            new int[] {R.layout.content_no_item});
        sViewsWithIds = new SparseIntArray();
        // The toolbar has an id but no expression, so it gets slot 5.
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivitySearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for watching the included binding.
        super(bindingComponent, root, 1
            , (com.google.android.gms.ads.AdView) bindings[3]
            , (com.landenor.unodiary.unodiary2.databinding.ContentNoItemBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.adView.setTag(null);
        // Registers the child so its changes are reported through onFieldChange with localFieldId
        // 0.
        setContainedBinding(this.contentNoItem);
        this.listView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside both masks used below (0xa = 0x2|0x8 and 0xc = 0x4|0x8), so a full
                // invalidate recomputes every visibility; the child is invalidated too.
                mDirtyFlags = 0x8L;
        }
        contentNoItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending work whenever the child has any, even if its own flags are
        // clear.
        if (contentNoItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemCount == variableId) {
            setItemCount((java.lang.Integer) variable);
        }
        else if (BR.isPurchasedUser == variableId) {
            setIsPurchasedUser((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemCount(@Nullable java.lang.Integer ItemCount) {
        this.mItemCount = ItemCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemCount);
        super.requestRebind();
    }
    @Override
    public void setIsPurchasedUser(@Nullable java.lang.Boolean IsPurchasedUser) {
        this.mIsPurchasedUser = IsPurchasedUser;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isPurchasedUser);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding follows the same lifecycle as this screen.
        contentNoItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentNoItem((com.landenor.unodiary.unodiary2.databinding.ContentNoItemBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeContentNoItem(com.landenor.unodiary.unodiary2.databinding.ContentNoItemBinding ContentNoItem, int fieldId) {
        // Only field id 0 is handled. Bit 0x1 is in neither mask that executeBindings tests, so
        // such a change only leads to the child's own pass through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer itemCount = mItemCount;
        java.lang.Boolean isPurchasedUser = mIsPurchasedUser;
        boolean isPurchasedUserBoolean = false;
        int contentNoItemVisibility = 0;
        int listViewVisibility = 0;
        int adViewVisibility = 0;
        boolean itemCountZero = false;
        boolean itemCountPositive = false;

        // safeUnbox turns a null count into 0. For example, 0 shows the placeholder and hides the
        // list, 3 shows the list and hides the placeholder, and -1 fails both tests, so both are
        // GONE.
        if ((dirtyFlags & 0xaL) != 0) {
                // read itemCount == 0
                itemCountZero = (androidx.databinding.ViewDataBinding.safeUnbox(itemCount)) == (0);
                // read itemCount > 0
                itemCountPositive = (androidx.databinding.ViewDataBinding.safeUnbox(itemCount)) > (0);
            if((dirtyFlags & 0xaL) != 0) {
                if(itemCountZero) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(itemCountPositive) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read itemCount == 0 ? View.VISIBLE : View.GONE
                contentNoItemVisibility = ((itemCountZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read itemCount > 0 ? View.VISIBLE : View.GONE
                listViewVisibility = ((itemCountPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null purchase flag unboxes to false, so the ad stays VISIBLE until TRUE is set.
        if ((dirtyFlags & 0xcL) != 0) {
                // read isPurchasedUser.booleanValue()
                isPurchasedUserBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPurchasedUser);
                if((dirtyFlags & 0xcL) != 0) {
                    if(isPurchasedUserBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read isPurchasedUser.booleanValue() ? View.GONE : View.VISIBLE
                adViewVisibility = ((isPurchasedUserBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.adView.setVisibility(adViewVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The placeholder's visibility is set on the root view of the included layout.
            this.contentNoItem.getRoot().setVisibility(contentNoItemVisibility);
            this.listView.setVisibility(listViewVisibility);
        }
        // Runs on every pass, whatever the parent's flags, so the child applies its own pending
        // bindings after the parent has written its views.
        executeBindingsOn(contentNoItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
