/*
 * Declares the typed handle for the activity_debug layout: it exposes the layout's toolbar and
 * offers static factories that either inflate the layout or attach to an already inflated root.
 * Every inflate and bind overload ends in one of two library calls keyed on
 * R.layout.activity_debug, and the overloads without a component argument pass DataBindingUtil's
 * default component. A subclass such as ActivityDebugBindingImpl supplies the toolbar through the
 * protected constructor.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Abstract binding class for the {@code activity_debug} layout.
 */
public abstract class ActivityDebugBinding
        extends ViewDataBinding {

    // ── View fields ──────────────────────────────────────────────────────────

    /** The Toolbar of the activity. */
    @NonNull
    public final Toolbar toolbar;

    // ── Constructor ──────────────────────────────────────────────────────────

    protected ActivityDebugBinding(
            @Nullable Object component,
            @NonNull View root,
            int localFieldCount,
            @NonNull Toolbar toolbar) {
        // Hands the component, root view and count of observed local fields to ViewDataBinding
        // before the view field is set.
        super(component, root, localFieldCount);

        // Final and assigned once, so the toolbar reference cannot change for the life of the
        // binding.
        this.toolbar = toolbar;
    }

    // ── Inflate ──────────────────────────────────────────────────────────────

    public static ActivityDebugBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component, which is null unless
        // one was registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes an explicit component; the non-deprecated overloads supply
     * the default one.
     */
    @Deprecated
    public static ActivityDebugBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // The library inflates activity_debug under root and returns the binding for the new view
        // tree; attachToRoot decides whether the view is added to root.
        return ViewDataBinding.<ActivityDebugBinding>inflateInternal(
                inflater,
                R.layout.activity_debug,
                root,
                attachToRoot,
                component);
    }

    /**
     * Inflates with no parent, so the result is not attached to anything.
     */
    public static ActivityDebugBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDebugBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and false attach: the caller must place the returned root itself, for
        // example with setContentView(binding.getRoot()).
        return ViewDataBinding.<ActivityDebugBinding>inflateInternal(
                inflater,
                R.layout.activity_debug,
                null,
                false,
                component);
    }

    // ── Bind ─────────────────────────────────────────────────────────────────

    /**
     * Binds to an already-inflated root view of the layout.
     */
    public static ActivityDebugBinding bind(@NonNull View view) {
        // Wraps a view tree that is already inflated; view must be the root of activity_debug.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDebugBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's base-typed result to this class.
        return (ActivityDebugBinding) bind(component, view, R.layout.activity_debug);
    }

}
