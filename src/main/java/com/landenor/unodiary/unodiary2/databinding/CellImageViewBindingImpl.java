/*
 * Concrete binding for the image cell: the constructor maps the root and the image view, clears
 * the root's tag and registers the binding on it. With no variables or expressions,
 * executeBindings only zeroes the dirty flags, so a rebind pass changes no view.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortiz.touchview.TouchImageView;
import com.landenor.unodiary.unodiary2.R;

public class CellImageViewBindingImpl extends CellImageViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is the image view and slot 0 the root, which is why mapBindings is given two slots.
    sViewsWithIds.put(R.id.image_view, 1);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public CellImageViewBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CellImageViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TouchImageView) bindings[1]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets flag 0x1 so hasPendingBindings reports true until the first pass clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Zeroing under the same lock that invalidateAll uses keeps hasPendingBindings in step with
    // the last pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
