/*
 * Implements the write-diary binding by recording which bindable values changed in a bit mask and
 * applying only the affected view updates when executeBindings runs. Each setter stores its value,
 * ORs in its bit under the object lock, notifies property listeners and requests a rebind.
 * invalidateAll sets a separate bit that every update test also checks, so the first pass
 * refreshes all three bound views. executeBindings snapshots and clears the mask atomically. It
 * then maps the purchase flag to the ad banner's visibility and the emotion and weather values to
 * drawable resources on their image buttons. No observable fields are tracked, so field-change
 * callbacks report nothing.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;
import com.landenor.unodiary2.utils.BindingExtensionKt;

public class ActivityWriteDiaryBindingImpl extends ActivityWriteDiaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout view id to its slot in the array that mapBindings fills. Slots 0 to 3
        // are not in this table, and they are exactly the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.panel_background, 5);
        sViewsWithIds.put(R.id.img_view_background, 6);
        sViewsWithIds.put(R.id.txt_date_label, 7);
        sViewsWithIds.put(R.id.img_btn_date, 8);
        sViewsWithIds.put(R.id.txt_today, 9);
        sViewsWithIds.put(R.id.iv_divider1, 10);
        sViewsWithIds.put(R.id.txt_title_label, 11);
        sViewsWithIds.put(R.id.edit_title, 12);
        sViewsWithIds.put(R.id.iv_divider2, 13);
        sViewsWithIds.put(R.id.layout_att_image, 14);
        sViewsWithIds.put(R.id.att_image_list, 15);
        sViewsWithIds.put(R.id.iv_divider3, 16);
        sViewsWithIds.put(R.id.edit_body, 17);
    }
    /**
     * The root CoordinatorLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityWriteDiaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots are needed because the highest slot index used is 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityWriteDiaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the base constructor's parameters differs from the slot order; for example,
        // imgBtnEmotion comes from slot 3 and imgBtnWeather from slot 2. Swapping an index here
        // binds the wrong view. Passing 0 local fields matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.adView.setTag(null);
        this.imgBtnEmotion.setTag(null);
        this.imgBtnWeather.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 rather than ORing it, replacing the initial all-ones mask. Every
                // update test in executeBindings includes 0x8, so one pass refreshes the banner's
                // visibility and both images.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the mask under the same lock that the setters and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unknown id returns false and changes nothing. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.currWeather == variableId) {
            setCurrWeather((com.landenor.unodiary2.enums.Weather) variable);
        }
        else if (BR.isPurchasedUser == variableId) {
            setIsPurchasedUser((java.lang.Boolean) variable);
        }
        else if (BR.currEmotion == variableId) {
            setCurrEmotion((com.landenor.unodiary2.enums.Emotions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrWeather(@Nullable com.landenor.unodiary2.enums.Weather CurrWeather) {
        // Only the flag update is synchronized, while the field is written before the lock. Bit
        // 0x1 selects the weather update, which is tested with mask 0x9.
        this.mCurrWeather = CurrWeather;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currWeather);
        super.requestRebind();
    }
    @Override
    public void setIsPurchasedUser(@Nullable java.lang.Boolean IsPurchasedUser) {
        // Bit 0x2 selects the banner's visibility update, tested with mask 0xa.
        this.mIsPurchasedUser = IsPurchasedUser;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPurchasedUser);
        super.requestRebind();
    }
    @Override
    public void setCurrEmotion(@Nullable com.landenor.unodiary2.enums.Emotions CurrEmotion) {
        // Bit 0x4 selects the emotion image update, tested with mask 0xc.
        this.mCurrEmotion = CurrEmotion;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.currEmotion);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen in one locked block. A setter that runs after this
        // point sets a bit that survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landenor.unodiary2.enums.Weather currWeather = mCurrWeather;
        java.lang.Boolean isPurchasedUser = mIsPurchasedUser;
        com.landenor.unodiary2.enums.Emotions currEmotion = mCurrEmotion;
        // The resource ids stay 0 when the matching value is null, and that 0 is what setImage
        // receives.
        int ivEmotionResId = 0;
        int ivWeatherResId = 0;
        int adViewVisibility = 0;
        boolean isPurchasedUserBoolean = false;

        // 0x9 is the weather bit 0x1 plus the invalidate bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
                if (currWeather != null) {
                    // read currWeather.drawableResID
                    ivWeatherResId = currWeather.getDrawableResID(false);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // read ViewDataBinding.safeUnbox(isPurchasedUser)
                isPurchasedUserBoolean = ViewDataBinding.safeUnbox(isPurchasedUser);
            if((dirtyFlags & 0xaL) != 0) {
                if(isPurchasedUserBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read ViewDataBinding.safeUnbox(isPurchasedUser) ? View.GONE : View.VISIBLE
                adViewVisibility = ((isPurchasedUserBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0xc is the emotion bit 0x4 plus the invalidate bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
                if (currEmotion != null) {
                    // read currEmotion.getDrawableResId(false)
                    ivEmotionResId = currEmotion.getDrawableResId(false);
                }
        }
        // Views are written only after every value is computed, each under the same mask that
        // produced its value. For example, setCurrEmotion alone leaves the mask at 0x4. 0x4 & 0xc
        // is nonzero, while 0x4 & 0xa and 0x4 & 0x9 are zero, so only imgBtnEmotion is updated.
        if ((dirtyFlags & 0xaL) != 0) {
            this.adView.setVisibility(adViewVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingExtensionKt.setImage(this.imgBtnEmotion, ivEmotionResId);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            BindingExtensionKt.setImage(this.imgBtnWeather, ivWeatherResId);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (local field count 0), so there is never a field
        // change to act on.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currWeather
        flag 1 (0x2L): isPurchasedUser
        flag 2 (0x4L): currEmotion
        flag 3 (0x8L): null
        flag 4 (0x10L): isPurchasedUser ? View.GONE : View.VISIBLE, false
        flag 5 (0x20L): isPurchasedUser ? View.GONE : View.VISIBLE, true
    flag mapping end*/
}
