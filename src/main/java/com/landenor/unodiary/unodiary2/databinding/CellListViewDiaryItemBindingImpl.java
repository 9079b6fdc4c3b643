/*
 * Draws one list row from four inputs: each setter stores its value, sets its own dirty bit and
 * requests a rebind, and executeBindings later updates only the views whose inputs changed. The
 * bits are 0x1 section title, 0x2 diary item, 0x4 header flag, 0x8 body text and 0x10
 * invalidateAll, and each group of views is tested with its input's bit plus 0x10. The header flag
 * switches between the header group and the entry content, the item drives title, dates and icons,
 * and the body text fills txtBody alone.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.landenor.unodiary.unodiary2.BR;
import com.landenor.unodiary.unodiary2.R;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;
import com.landenor.unodiary2.enums.Emotions;

public class CellListViewDiaryItemBindingImpl extends CellListViewDiaryItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // bk_header and layout_deco feed no expression, so they are mapped by id into slots 11 and 12;
    // slots 0 to 10 hold the root and the views the layout tags.
    sViewsWithIds.put(R.id.bk_header, 11);
    sViewsWithIds.put(R.id.layout_deco, 12);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final Group mboundView1;

  @NonNull
  private final ConstraintLayout mboundView3;

  public CellListViewDiaryItemBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Thirteen slots: 0 is the root, 1 the header group, 3 the content layout, and the rest the
    // public views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private CellListViewDiaryItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[11], (ImageView) bindings[10], (ImageView) bindings[9], (ConstraintLayout) bindings[12], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[4]);
    // Clears the binding tags mapBindings relied on, leaving each view's tag free for other use.
    this.imgAttached.setTag(null);
    this.imgEmotion.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (Group) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (ConstraintLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.txtBody.setTag(null);
    this.txtDay.setTag(null);
    this.txtHeader.setTag(null);
    this.txtTitle.setTag(null);
    this.txtWeek.setTag(null);
    this.txtYyyymm.setTag(null);
    // Links the root to this binding so a later bind on the same view returns this object.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies inside every mask executeBindings tests, so this redraws all four groups of
        // views at once.
        mDirtyFlags = 0x10L;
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
    // An unknown id returns false, and a value of the wrong type fails the cast.
    if (BR.sectionTitle == variableId) {
      setSectionTitle((java.lang.String) variable);
    }
    else if (BR.udi == variableId) {
      setUdi((UnoDiaryItem) variable);
    }
    else if (BR.isHeader == variableId) {
      setIsHeader((java.lang.Boolean) variable);
    }
    else if (BR.diaryBody == variableId) {
      setDiaryBody((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSectionTitle(@Nullable String SectionTitle) {
    this.mSectionTitle = SectionTitle;
    synchronized(this) {
      // Bit 0x1 feeds only txtHeader, so a new section title touches no other view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.sectionTitle);
    super.requestRebind();
  }

  @Override
  public void setUdi(@Nullable UnoDiaryItem Udi) {
    this.mUdi = Udi;
    synchronized(this) {
      // Bit 0x2 redraws title, dates and icons, but not the body text, which has its own bit.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.udi);
    super.requestRebind();
  }

  @Override
  public void setIsHeader(@Nullable Boolean IsHeader) {
    this.mIsHeader = IsHeader;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isHeader);
    super.requestRebind();
  }

  @Override
  public void setDiaryBody(@Nullable String DiaryBody) {
    this.mDiaryBody = DiaryBody;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.diaryBody);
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
      // Reading and zeroing under the lock means a setter that runs during the pass sets fresh
      // bits and gets another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Each field is read once here, so the whole pass works from one set of values.
    java.lang.String sectionTitle = mSectionTitle;
    UnoDiaryItem udi = mUdi;
    java.lang.Boolean isHeader = mIsHeader;
    java.lang.String diaryBody = mDiaryBody;
    int emotionVisibility = 0;

    java.lang.String valTxtDayDiaryDateFmtDD = null;
    java.lang.String valTxtWeekDiaryDateFmtWEEKNM = null;
    java.lang.String valTxtYyyymmDiaryDateFmtYYYYMM = null;
    java.lang.String udiTitle = null;
    Emotions udiEmotion = null;
    int udiAttImgCnt = 0;
    int valTxtTitleVisibility = 0;
    int txtBodyMaxLines = 0;
    int attachedVisibility = 0;
    int headerVisibility = 0;
    int contentVisibility = 0;
    boolean titleEmpty = false;
    boolean udiHasAttachment = false;
    boolean udiEmotionNONE = false;

    if ((dirtyFlags & 0x12L) != 0) {

      if (udi != null) {
        udiTitle = udi.getTitle();
        udiEmotion = udi.getEmotion();
        udiAttImgCnt = udi.getAttImgCnt();
        // Three formatted forms of the item's diary date fill the day, weekday and year-month
        // texts; the format keys go to UnoDiaryItem as strings.
        valTxtDayDiaryDateFmtDD = udi.getDiaryDateFmt("DD");
        valTxtWeekDiaryDateFmtWEEKNM = udi.getDiaryDateFmt("WEEK_NM");
        valTxtYyyymmDiaryDateFmtYYYYMM = udi.getDiaryDateFmt("YYYY-MM");
      }

      // Only an empty string counts: a null title gives false, so the title view stays visible
      // with no text and the body keeps two lines.
      titleEmpty = ((udiTitle) != (null)) ? (((udiTitle).equals(""))) : (false);

      if((dirtyFlags & 0x12L) != 0) {
        if(titleEmpty) {
            dirtyFlags |= 0x440L;
        }
        else {
            dirtyFlags |= 0x220L;
        }
      }

      udiEmotionNONE = (udiEmotion) == (Emotions.NONE);
      udiHasAttachment = udiAttImgCnt > 0;

      if((dirtyFlags & 0x12L) != 0) {
        if(udiEmotionNONE) {
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x800L;
        }
      }
      if((dirtyFlags & 0x12L) != 0) {
        if(udiHasAttachment) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }

        // an entry without a title hides the title row and shows more body lines
        valTxtTitleVisibility = ((titleEmpty) ? (View.GONE) : (View.VISIBLE));
        // For example, a title of "" gives GONE and 4 lines, while "Trip" gives VISIBLE and 2
        // lines.
        txtBodyMaxLines = ((titleEmpty) ? (4) : (2));
        emotionVisibility = ((udiEmotionNONE) ? (View.GONE) : (View.VISIBLE));
        // INVISIBLE keeps the icon's space, so rows with and without images keep the same widths.
        attachedVisibility = ((udiHasAttachment) ? (View.VISIBLE) : (View.INVISIBLE));
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // safeUnbox turns a null flag into false, so a row whose flag was never set shows as
      // content.
      boolean isHeaderValue = ViewDataBinding.safeUnbox(isHeader);

      if((dirtyFlags & 0x14L) != 0) {
        if(isHeaderValue) {
            dirtyFlags |= 0x14000L;
        }
        else {
            dirtyFlags |= 0xA000L;
        }
      }

        // header rows show the section header group, other rows the diary content
        headerVisibility = ((isHeaderValue) ? (View.VISIBLE) : (View.GONE));
        contentVisibility = ((isHeaderValue) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x12L) != 0) {
      this.imgAttached.setVisibility(attachedVisibility);
      this.imgEmotion.setVisibility(emotionVisibility);
      // The line limit is set under the item's bit while the body text is set under 0x18, so
      // changing only the body keeps the limit from the last item.
      this.txtBody.setMaxLines(txtBodyMaxLines);
      TextViewBindingAdapter.setText(this.txtDay, valTxtDayDiaryDateFmtDD);
      this.txtTitle.setVisibility(valTxtTitleVisibility);
      TextViewBindingAdapter.setText(this.txtTitle, udiTitle);
      TextViewBindingAdapter.setText(this.txtWeek, valTxtWeekDiaryDateFmtWEEKNM);
      TextViewBindingAdapter.setText(this.txtYyyymm, valTxtYyyymmDiaryDateFmtYYYYMM);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // With only setDiaryBody called the flags are 0x8, so this is the sole view update in that
      // pass.
      TextViewBindingAdapter.setText(this.txtBody, diaryBody);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      this.mboundView1.setVisibility(headerVisibility);
      this.mboundView3.setVisibility(contentVisibility);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      // Set whenever bit 0x1 or 0x10 is on, whatever the header flag says.
      TextViewBindingAdapter.setText(this.txtHeader, sectionTitle);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
