/*
 * Typed handle for the add-sync-device dialog layout. It exposes the two buttons, the IP address
 * and port text fields and their TextInputLayout wrappers as final fields, plus bindable ip and
 * port strings. Every inflate and bind overload resolves to ViewDataBinding.inflateInternal or
 * bind with the dialog_add_sync_device layout id, using the default component when none is given.
 * setIp and setPort are left to the subclass. The getters here return the stored fields, so a
 * value read back is whatever the last setter stored, null included.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.landenor.unodiary.unodiary2.R;

public abstract class DialogAddSyncDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final EditText editIpAddr;

  @NonNull
  public final EditText editPortNum;

  @NonNull
  public final TextInputLayout tilIpAddr;

  @NonNull
  public final TextInputLayout tilPortNum;

  /**
   * Both strings start null, and the getters return null until a setter runs.
   */
  @Bindable
  protected String mIp;

  @Bindable
  protected String mPort;

  /**
   * The six views are stored in the order given. Because the fields are final, a subclass must
   * pass each one already cast from the inflated tree.
   */
  protected DialogAddSyncDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, EditText editIpAddr, EditText editPortNum,
      TextInputLayout tilIpAddr, TextInputLayout tilPortNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.editIpAddr = editIpAddr;
    this.editPortNum = editPortNum;
    this.tilIpAddr = tilIpAddr;
    this.tilPortNum = tilPortNum;
  }

  public abstract void setIp(@Nullable String ip);

  @Nullable
  public String getIp() {
    return mIp;
  }

  public abstract void setPort(@Nullable String port);

  @Nullable
  public String getPort() {
    return mPort;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the dialog root is not
   * added to it.
   */
  @NonNull
  public static DialogAddSyncDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can cast it to correct type.
   */
  @Deprecated
  @NonNull
  public static DialogAddSyncDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAddSyncDeviceBinding>inflateInternal(inflater, R.layout.dialog_add_sync_device, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the root gets no container layout parameters at this point.
   */
  @NonNull
  public static DialogAddSyncDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can cast it to correct type.
   */
  @Deprecated
  @NonNull
  public static DialogAddSyncDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAddSyncDeviceBinding>inflateInternal(inflater, R.layout.dialog_add_sync_device, null, false, component);
  }

  /**
   * Reuses a view already inflated from dialog_add_sync_device instead of inflating again.
   */
  public static DialogAddSyncDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. Application can cast it to correct type.
   */
  @Deprecated
  public static DialogAddSyncDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAddSyncDeviceBinding)bind(component, view, R.layout.dialog_add_sync_device);
  }
}
