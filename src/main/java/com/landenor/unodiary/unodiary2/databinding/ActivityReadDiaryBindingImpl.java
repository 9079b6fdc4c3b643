/*
 * Fills the read-diary binding and decides which of its views change on each pass, using a bit set
 * of dirty flags. The constructor maps the inflated hierarchy into a sixteen-slot array, hands the
 * slots to the parent in its field order, and calls invalidateAll so the first pass writes every
 * value. Each setter stores its value, ORs in its bit (0x1 for the diary item, 0x2 for the
 * purchase flag) and requests a rebind. invalidateAll sets bit 0x4. executeBindings later takes
 * and clears the flags under a lock, derives texts, icons and visibilities, and writes only to the
 * views whose inputs are dirty.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;
import com.landenor.unodiary2.enums.Emotions;
import com.landenor.unodiary2.enums.Weather;
import com.landenor.unodiary2.utils.BindingExtensionKt;

public class ActivityReadDiaryBindingImpl extends ActivityReadDiaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.toolbar_layout, 8);
        sViewsWithIds.put(R.id.panel_view_pager, 9);
        sViewsWithIds.put(R.id.view_pager_img, 10);
        sViewsWithIds.put(R.id.img_view_attached, 11);
        sViewsWithIds.put(R.id.txt_pager_indicator, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.panel_body_area, 14);
        sViewsWithIds.put(R.id.panel_background, 15);
    }
    /**
     * Root LinearLayout at slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityReadDiaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, one entry for each slot from 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityReadDiaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // Clears the tags that the layout used to place the bound views into the array, so those
        // tags do not remain on the views.
        this.adView.setTag(null);
        this.ivEmotion.setTag(null);
        this.ivWeather.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDiaryTitle.setTag(null);
        this.txtBody.setTag(null);
        this.txtDate.setTag(null);
        // Records this binding on the root view so a later bind() on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks used in executeBindings (0x4 & 0x5 = 0x4 and 0x4 &
                // 0x6 = 0x4), so one full invalidation recomputes both the diary views and the ad.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including a single setter's bit, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so generic callers can tell that the
        // variable was not applied.
        boolean variableSet = true;
        if (BR.udi == variableId) {
            setUdi((com.landenor.unodiary2.diarylist.UnoDiaryItem) variable);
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
    public void setUdi(@Nullable com.landenor.unodiary2.diarylist.UnoDiaryItem Udi) {
        // The field is written before the flag is set, and only the flag update is under the lock.
        this.mUdi = Udi;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.udi);
        // Schedules executeBindings instead of running it, so several setter calls made together
        // lead to one pass.
        super.requestRebind();
    }
    @Override
    public void setIsPurchasedUser(@Nullable java.lang.Boolean IsPurchasedUser) {
        this.mIsPurchasedUser = IsPurchasedUser;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPurchasedUser);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs after this
        // point sets its bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.landenor.unodiary2.diarylist.UnoDiaryItem udi = mUdi;
        java.lang.Boolean isPurchasedUser = mIsPurchasedUser;
        int emotionImageResourceId = 0;
        int weatherImageResourceId = 0;
        java.lang.String txtUdiTitle = null;
        java.lang.String txtUdiBody = null;
        java.lang.String udiDiaryDateFull = null;
        Emotions udiEmotion = null;
        Weather udiWeather = null;
        int txtUdiTitleLengthInt = 0;
        boolean udiEmotionNone = false;
        boolean udiWeatherNone = false;
        boolean txtUdiTitleEmpty = false;
        int ivEmotionVisibility = 0;
        int ivWeatherVisibility = 0;
        int tvDiaryTitleVisibility = 0;
        boolean isPurchasedUserBoolean = false;
        int adViewVisibility = 0;

        // Mask 0x5 covers the diary item bit or the full-invalidate bit. With a null item, every
        // string, the emotion and the weather stay null, and the title length is taken as 0.
        if ((dirtyFlags & 0x5L) != 0) {
                if (udi != null) {
                    // read udi.title
                    txtUdiTitle = udi.getTitle();
                    // read udi.emotion
                    udiEmotion = udi.getEmotion();
                    // read udi.weather
                    udiWeather = udi.getWeather();
                    // read udi.diaryBody
                    txtUdiBody = udi.getDiaryBody();
                    // read udi.getDiaryDateFmt("FULL")
                    udiDiaryDateFull = udi.getDiaryDateFmt("FULL");
                }

                // read udi.title.length()
                txtUdiTitleLengthInt = (txtUdiTitle != null ? txtUdiTitle.length() : 0);
            // read udi.emotion == Emotions.NONE
            udiEmotionNone = udiEmotion == Emotions.NONE;
            // read udi.weather == Weather.NONE
            udiWeatherNone = udiWeather == Weather.NONE;
            // Bits 0x80 and 0x100 only record which arm of the emotion test was taken and are
            // added to the local copy of the flags.
            if((dirtyFlags & 0x5L) != 0) {
                if(udiEmotionNone) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(udiWeatherNone) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // A null emotion is not equal to Emotions.NONE, so in that case the icon stays
                // VISIBLE while its resource id remains 0.
                if (udiEmotion != null) {
                    // read udi.emotion.getDrawableResId(true)
                    emotionImageResourceId = udiEmotion.getDrawableResId(true);
                }
                if (udiWeather != null) {
                    // read udi.weather.getDrawableResID(true)
                    weatherImageResourceId = udiWeather.getDrawableResID(true);
                }

                // read udi.title.length() == 0
                txtUdiTitleEmpty = txtUdiTitleLengthInt == 0;
                if((dirtyFlags & 0x5L) != 0) {
                    if(txtUdiTitleEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            // read udi.emotion == Emotions.NONE ? View.GONE : View.VISIBLE
            ivEmotionVisibility = udiEmotionNone ? View.GONE : View.VISIBLE;
            // read udi.weather == Weather.NONE ? View.GONE : View.VISIBLE
            ivWeatherVisibility = udiWeatherNone ? View.GONE : View.VISIBLE;
            // read udi.title.length() == 0 ? View.GONE : View.VISIBLE
            tvDiaryTitleVisibility = txtUdiTitleEmpty ? View.GONE : View.VISIBLE;
        }
        // Mask 0x6 covers the purchase bit or the full-invalidate bit; safeUnbox turns null into
        // false, so TRUE hides the ad while null or FALSE shows it.
        if ((dirtyFlags & 0x6L) != 0) {
                // read isPurchasedUser.booleanValue()
                isPurchasedUserBoolean = ViewDataBinding.safeUnbox(isPurchasedUser);
                if((dirtyFlags & 0x6L) != 0) {
                    if(isPurchasedUserBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read isPurchasedUser.booleanValue() ? View.GONE : View.VISIBLE
                adViewVisibility = isPurchasedUserBoolean ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The ad is written only when its inputs are dirty, so setting only the diary item
            // (bit 0x1) leaves the ad untouched.
            this.adView.setVisibility(adViewVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.ivEmotion.setVisibility(ivEmotionVisibility);
            // The visibility is set before the image; a resource id of 0 is passed through when
            // the item, emotion or weather is null.
            BindingExtensionKt.setImage(this.ivEmotion, emotionImageResourceId);
            this.ivWeather.setVisibility(ivWeatherVisibility);
            BindingExtensionKt.setImage(this.ivWeather, weatherImageResourceId);
            // Title, body and date are written together only when the diary item or the
            // full-invalidate bit is dirty.
            TextViewBindingAdapter.setText(this.tvDiaryTitle, txtUdiTitle);
            this.tvDiaryTitle.setVisibility(tvDiaryTitleVisibility);
            TextViewBindingAdapter.setText(this.txtBody, txtUdiBody);
            TextViewBindingAdapter.setText(this.txtDate, udiDiaryDateFull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
