/*
 * Declares the typed handle for activity_diary_list: it exposes the banner AdView, a container
 * LinearLayout and the toolbar, and holds one bindable variable, mIsPurchasedUser. Callers set
 * that variable through the abstract setIsPurchasedUser, which ActivityDiaryListBindingImpl
 * implements to mark the binding dirty and schedule a rebind; the getter just returns the stored
 * value. The static inflate and bind overloads resolve R.layout.activity_diary_list through
 * ViewDataBinding, with the default component unless one is given.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.landenor.unodiary.unodiary2.R;

/**
 * Abstract binding class for the {@code activity_diary_list} layout.
 */
public abstract class ActivityDiaryListBinding
        extends ViewDataBinding {

    // ── Variable-field backing values ────────────────────────────────────────

    @Bindable
    protected Boolean mIsPurchasedUser;

    // ── View fields ──────────────────────────────────────────────────────────

    /** Banner advertisement view, hidden for purchased users. */
    @NonNull
    public final AdView adView;

    /** Container layout. */
    @NonNull
    public final LinearLayout layoutContainer;

    /** The Toolbar of the activity. */
    @NonNull
    public final Toolbar toolbar;

    // ── Constructor ──────────────────────────────────────────────────────────

    protected ActivityDiaryListBinding(
            @Nullable Object component,
            @NonNull View root,
            int localFieldCount,
            @NonNull AdView adView,
            @NonNull LinearLayout layoutContainer,
            @NonNull Toolbar toolbar) {
        // Passes the root and local field count on before the view fields are set.
        super(component, root, localFieldCount);

        // Each view field is final and set only here.
        this.adView = adView;
        this.layoutContainer = layoutContainer;
        this.toolbar = toolbar;
    }

    // ── Getter / setter ──────────────────────────────────────────────────────

    @Nullable
    public Boolean getIsPurchasedUser() {
        // Null until a value is set; the implementation treats null as false when it applies the
        // value.
        return mIsPurchasedUser;
    }

    /**
     * Abstract so the subclass can record the change and request a rebind; assigning the field
     * directly would not update the views.
     */
    public abstract void setIsPurchasedUser(@Nullable Boolean isPurchasedUser);

    // ── Inflate ──────────────────────────────────────────────────────────────

    public static ActivityDiaryListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Falls through to the deprecated overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes an explicit component.
     */
    @Deprecated
    public static ActivityDiaryListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // The library inflates activity_diary_list under root, attaches it only when attachToRoot
        // is true, and returns the binding for the new root.
        return ViewDataBinding.<ActivityDiaryListBinding>inflateInternal(
                inflater,
                R.layout.activity_diary_list,
                root,
                attachToRoot,
                component);
    }

    /**
     * Convenience for activities: no parent, not attached.
     */
    public static ActivityDiaryListBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDiaryListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the three-argument call with a null root and attachToRoot false.
        return ViewDataBinding.<ActivityDiaryListBinding>inflateInternal(
                inflater,
                R.layout.activity_diary_list,
                null,
                false,
                component);
    }

    // ── Bind ─────────────────────────────────────────────────────────────────

    /**
     * Binds to an already-inflated root view of the layout.
     */
    public static ActivityDiaryListBinding bind(@NonNull View view) {
        // Wraps an already inflated activity_diary_list root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDiaryListBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's base-typed result to this class.
        return (ActivityDiaryListBinding) bind(component, view, R.layout.activity_diary_list);
    }
}
