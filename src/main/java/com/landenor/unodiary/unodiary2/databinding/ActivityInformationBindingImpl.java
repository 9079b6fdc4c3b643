/*
 * Writes three values of activity_information into the views: currentVersion and latestVersion
 * into two text views, and isNewVersionExist into a panel's visibility. Each setter stores its
 * value, sets its own dirty bit under the object lock, notifies listeners of the BR id and
 * requests a rebind. executeBindings takes and clears the bits in one step and runs only the
 * updates whose mask meets them. Bit 3 means refresh everything.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;

public class ActivityInformationBindingImpl extends ActivityInformationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 8 are found by id. Slots 0 to 3, the root and the three views with
        // expressions, are found by their layout tags.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.iv_osl_fold, 5);
        sViewsWithIds.put(R.id.tv_license, 6);
        sViewsWithIds.put(R.id.iv_thanks_to_fold, 7);
        sViewsWithIds.put(R.id.tv_thanks_to, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Views with expressions stay private; only executeBindings writes them.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is in every mask in executeBindings, so a full refresh rewrites all three
                // views.
                mDirtyFlags = 0x8L;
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
        // Each BR id routes to its setter. A value of the wrong type throws ClassCastException,
        // and an unknown id returns false.
        boolean variableSet = true;
        if (BR.currentVersion == variableId) {
            setCurrentVersion((String) variable);
        }
        else if (BR.latestVersion == variableId) {
            setLatestVersion((String) variable);
        }
        else if (BR.isNewVersionExist == variableId) {
            setIsNewVersionExist((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentVersion(@Nullable String CurrentVersion) {
        // The value is stored before the bit is set, so a rebind that sees bit 0 reads the new
        // text.
        this.mCurrentVersion = CurrentVersion;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that currentVersion changed; this is separate
        // from rebinding the views.
        notifyPropertyChanged(BR.currentVersion);
        super.requestRebind();
    }

    @Override
    public void setLatestVersion(@Nullable String LatestVersion) {
        this.mLatestVersion = LatestVersion;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.latestVersion);
        super.requestRebind();
    }

    @Override
    public void setIsNewVersionExist(@Nullable Boolean IsNewVersionExist) {
        this.mIsNewVersionExist = IsNewVersionExist;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isNewVersionExist);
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets setters run during the pass. Any
            // such call sets its bit again and requests another pass.
            mDirtyFlags = 0;
        }
        String currentVersion = mCurrentVersion;
        String latestVersion = mLatestVersion;
        Boolean isNewVersionExist = mIsNewVersionExist;

        // 0x9 is bit 0 plus bit 3. TextViewBindingAdapter.setText skips the write when the text is
        // unchanged.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, currentVersion);
        }
        // 0xc is bits 2 and 3. safeUnbox turns null into false, so the panel stays GONE until true
        // arrives.
        if ((dirtyFlags & 0xcL) != 0) {
            // android:visibility="@{isNewVersionExist ? View.VISIBLE : View.GONE}"
            this.mboundView2.setVisibility(ViewDataBinding.safeUnbox(isNewVersionExist) ? View.VISIBLE : View.GONE);
        }
        // 0xa is bits 1 and 3. After setLatestVersion alone the flags are 0x2; the 0x9 and 0xc
        // masks miss, so only this text view is written.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, latestVersion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentVersion
        flag 1 (0x2L): latestVersion
        flag 2 (0x4L): isNewVersionExist
        flag 3 (0x8L): null
    flag mapping end*/
}
