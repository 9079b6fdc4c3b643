/*
 * Fills the calendar diary cell from one UnoDiaryItem: setUdi stores it, marks a dirty bit and
 * requests a rebind, and executeBindings later copies title, body, date, emotion and attachment
 * state into the views. The dirty bits are read and written under the binding's own lock; bit 0x1
 * means a new item and bit 0x2 means invalidateAll, and either one refreshes all six view
 * properties. The constructor clears the layout tags, registers the root and calls invalidateAll,
 * so the first pass binds even while the item is null.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;
import com.landenor.unodiary2.enums.Emotions;

public class CellDiaryCalendarItemBindingImpl extends CellDiaryCalendarItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps layout_deco, which no expression uses, to slot 6 so mapBindings still finds it; the
    // other slots come from the views the layout tags for binding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_deco, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public CellDiaryCalendarItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: 0 is the root, 1 to 5 are the bound views, and 6 is the deco layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CellDiaryCalendarItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[4], (ConstraintLayout) bindings[6], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
    // Clears the tags mapBindings relied on; imgAttached's tag is later reused to carry the diary
    // date.
    this.imgAttached.setTag(null);
    this.imgEmotion.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.txtBody.setTag(null);
    this.txtDataDate.setTag(null);
    this.txtTitle.setTag(null);
    // Links the root view to this binding so a later bind call on that view returns this same
    // object.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any bits with 0x2 alone; executeBindings treats it the same as a new item,
        // since both fall inside mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, and a value of another type fails the cast.
    if (BR.udi == variableId) {
      setUdi((UnoDiaryItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUdi(@Nullable UnoDiaryItem Udi) {
    // The field is written before the dirty bit is set, so a pass that sees 0x1 also reads this
    // item.
    this.mUdi = Udi;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that udi changed; the views themselves change only when
    // executeBindings runs.
    notifyPropertyChanged(BR.udi);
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
      // Taking and zeroing the flags in one locked step means a setUdi arriving during the pass
      // sets fresh bits and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String udiDiaryBody = null;
    UnoDiaryItem udi = mUdi;
    java.lang.String udiDataDiaryDate = null;
    java.lang.String attachedTag = null;
    int udiAttImgCnt = 0;
    java.lang.String udiTitle = null;
    Emotions udiEmotion = null;
    int emotionVisibility = 0;
    int attachedVisibility = 0;
    boolean udiHasAttachment = false;
    boolean udiEmotionNONE = false;

    if ((dirtyFlags & 0x3L) != 0) {

      // A null item leaves every value at its default: texts null, count 0, emotion null; null is
      // not NONE, so the emotion icon stays visible while the attachment icon is gone.
      if (udi != null) {
        udiTitle = udi.getTitle();
        udiEmotion = udi.getEmotion();
        udiAttImgCnt = udi.getAttImgCnt();
        udiDiaryBody = udi.getDiaryBody();
        udiDataDiaryDate = udi.getDataDiaryDate();
      }

      udiEmotionNONE = udiEmotion == Emotions.NONE;
      // For example, a count of 3 makes the attachment icon VISIBLE, while 0 or a negative count
      // makes it GONE.
      udiHasAttachment = udiAttImgCnt > 0;

      if((dirtyFlags & 0x3L) != 0) {
        if(udiEmotionNONE) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(udiHasAttachment) {
            dirtyFlags |= 0x28L;
        }
        else {
            dirtyFlags |= 0x14L;
        }
      }

        emotionVisibility = ((udiEmotionNONE) ? (View.GONE) : (View.VISIBLE));
        attachedVisibility = ((udiHasAttachment) ? (View.VISIBLE) : (View.GONE));
    }

    // the attachment icon is tagged with the diary date only when images are attached
    if ((dirtyFlags & 0x3L) != 0 && udiHasAttachment) {
      attachedTag = udiDataDiaryDate;
    }

    if ((dirtyFlags & 0x3L) != 0) {
      this.imgAttached.setVisibility(attachedVisibility);
      // Passing null here when there are no images clears a date left behind by an earlier item in
      // a reused cell.
      this.imgAttached.setTag(attachedTag);
      this.imgEmotion.setVisibility(emotionVisibility);
      TextViewBindingAdapter.setText(this.txtBody, udiDiaryBody);
      TextViewBindingAdapter.setText(this.txtDataDate, udiDataDiaryDate);
      TextViewBindingAdapter.setText(this.txtTitle, udiTitle);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
