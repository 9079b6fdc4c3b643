/*
 * Concrete binding for the add-sync-device dialog that locates the views and holds the ip and port
 * values without applying them to any view. The constructor maps the tree into a seven-slot array,
 * with slot 0 the ConstraintLayout root and slots 1 to 6 the views listed by id, then forces a
 * first binding pass. setIp, setPort and setVariable only store values, and executeBindings only
 * clears the dirty bits. As a result, text typed into the fields and these variables never reach
 * each other through this class.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

public class DialogAddSyncDeviceBindingImpl extends DialogAddSyncDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array, and the constructor casts each slot to its
        // view type, so a slot and its cast must change together.
        sViewsWithIds.put(R.id.til_ip_addr, 1);
        sViewsWithIds.put(R.id.edit_ip_addr, 2);
        sViewsWithIds.put(R.id.til_port_num, 3);
        sViewsWithIds.put(R.id.edit_port_num, 4);
        sViewsWithIds.put(R.id.btn_positive, 5);
        sViewsWithIds.put(R.id.btn_negative, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogAddSyncDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogAddSyncDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x4 bit, replacing the all-ones initial value, so
                // hasPendingBindings reports true until the next pass.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 stores ip and id 19 stores port; any other id returns false. A value that is not a
        // String throws ClassCastException at the cast.
        if (7 == variableId) {
            setIp((String) variable);
        }
        else if (19 == variableId) {
            setPort((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIp(@Nullable String Ip) {
        // Sets no dirty bit and requests no rebind, so getIp sees the value at once but no view
        // changes.
        this.mIp = Ip;
    }

    public void setPort(@Nullable String Port) {
        this.mPort = Port;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is bound here, so the pass only clears the bits, and hasPendingBindings goes
        // back to false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ip
        flag 1 (0x2L): port
        flag 2 (0x4L): null
    flag mapping end*/
}
