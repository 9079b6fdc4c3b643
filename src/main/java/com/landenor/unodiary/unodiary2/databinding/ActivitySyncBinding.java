/*
 * Declares the fields and factory methods for the sync screen's bound views: the banner, the
 * floating button, the confirm switch, the toolbar and three last-sync text views. Every inflate
 * and bind path ends in the library's inflateInternal or bind with the activity_sync layout. The
 * concrete subclass fills the fields and applies the purchase flag to the banner.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of activity_sync. isPurchasedUser hides the banner (adView) for users who
 * removed ads.
 */
public abstract class ActivitySyncBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final SwitchCompat switchConfirmSyncDev;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtLastSyncDtm;

  @NonNull
  public final TextView txtLastSyncPcIp;

  @NonNull
  public final TextView txtLastSyncPcName;

  /**
   * Holds the last value passed to setIsPurchasedUser and is null until then. The subclass unboxes
   * null as false, so the banner stays shown.
   */
  @Bindable
  protected Boolean mIsPurchasedUser;

  /**
   * Stores views the subclass has already taken from its bindings array. They must arrive in this
   * parameter order, which is not the order of their array slots.
   */
  protected ActivitySyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, FloatingActionButton fab, SwitchCompat switchConfirmSyncDev, Toolbar toolbar,
      TextView txtLastSyncDtm, TextView txtLastSyncPcIp, TextView txtLastSyncPcName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.fab = fab;
    this.switchConfirmSyncDev = switchConfirmSyncDev;
    this.toolbar = toolbar;
    this.txtLastSyncDtm = txtLastSyncDtm;
    this.txtLastSyncPcIp = txtLastSyncPcIp;
    this.txtLastSyncPcName = txtLastSyncPcName;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind. The banner therefore
   * changes at the next rebind pass, not within this call.
   */
  public abstract void setIsPurchasedUser(@Nullable Boolean isPurchasedUser);

  @Nullable
  public Boolean getIsPurchasedUser() {
    return mIsPurchasedUser;
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default binding component. root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySyncBinding>inflateInternal(inflater, R.layout.activity_sync, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySyncBinding>inflateInternal(inflater, R.layout.activity_sync, null, false, component);
  }

  @NonNull
  public static ActivitySyncBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_sync instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySyncBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySyncBinding)bind(component, view, R.layout.activity_sync);
  }
}
