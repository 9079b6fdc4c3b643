/*
 * Declares the typed handle for activity_gallery: nine final view references, among them a banner
 * AdView, navigation buttons, a thumbnail RecyclerView, a zoomable TouchImageView and a
 * ProgressBar, plus one bindable variable, mIsPurchagedUser. The getter returns the stored value,
 * while writes go through the abstract setIsPurchagedUser that a subclass implements. Views arrive
 * once through the protected constructor. The static inflate and bind overloads resolve
 * R.layout.activity_gallery through ViewDataBinding, using DataBindingUtil's default component
 * unless a component is passed to one of the deprecated overloads.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortiz.touchview.TouchImageView;
import com.landenor.unodiary.unodiary2.R;

/**
 * Abstract binding class for the {@code activity_gallery} layout.
 */
public abstract class ActivityGalleryBinding
        extends ViewDataBinding {

    // ── Variable-field backing values ────────────────────────────────────────

    @Bindable
    protected Boolean mIsPurchagedUser;

    // ── View fields ──────────────────────────────────────────────────────────

    /** Banner advertisement view. */
    @NonNull
    public final AdView adView;

    /** Left navigation button. */
    @NonNull
    public final ImageButton btnLeft;

    /** Right navigation button. */
    @NonNull
    public final ImageButton btnRight;

    /** Floating action button. */
    @NonNull
    public final FloatingActionButton fab;

    /** Grid of image thumbnails. */
    @NonNull
    public final RecyclerView gridView;

    /** Zoomable image view. */
    @NonNull
    public final TouchImageView imgContent;

    /** Progress indicator. */
    @NonNull
    public final ProgressBar progress;

    /** The Toolbar of the activity. */
    @NonNull
    public final Toolbar toolbar;

    /** Message shown when there are no images. */
    @NonNull
    public final TextView txtNoImages;

    // ── Constructor ──────────────────────────────────────────────────────────

    protected ActivityGalleryBinding(
            @Nullable Object component,
            @NonNull View root,
            int localFieldCount,
            @NonNull AdView adView,
            @NonNull ImageButton btnLeft,
            @NonNull ImageButton btnRight,
            @NonNull FloatingActionButton fab,
            @NonNull RecyclerView gridView,
            @NonNull TouchImageView imgContent,
            @NonNull ProgressBar progress,
            @NonNull Toolbar toolbar,
            @NonNull TextView txtNoImages) {
        // Root and local field count go to ViewDataBinding first; the view fields are assigned
        // after.
        super(component, root, localFieldCount);

        // The two ImageButton parameters share a type, so a caller that swaps them still compiles
        // but wires left and right the wrong way round.
        this.adView = adView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.fab = fab;
        this.gridView = gridView;
        this.imgContent = imgContent;
        this.progress = progress;
        this.toolbar = toolbar;
        // Last assignment; every view field is final and set only here.
        this.txtNoImages = txtNoImages;
    }

    // ── Getter / setter ──────────────────────────────────────────────────────

    @Nullable
    public Boolean getIsPurchagedUser() {
        // Null until the setter is called with a value.
        return mIsPurchagedUser;
    }

    /**
     * Abstract so the subclass can flag the change and request a rebind; writing the field
     * directly bypasses that.
     */
    public abstract void setIsPurchagedUser(@Nullable Boolean isPurchagedUser);

    // ── Inflate ──────────────────────────────────────────────────────────────

    public static ActivityGalleryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, null unless one was registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component.
     */
    @Deprecated
    public static ActivityGalleryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Inflates activity_gallery under root, attaching only when attachToRoot is true, and
        // returns the binding for the new view tree.
        return ViewDataBinding.<ActivityGalleryBinding>inflateInternal(
                inflater,
                R.layout.activity_gallery,
                root,
                attachToRoot,
                component);
    }

    /**
     * No parent and no attachment, which suits setContentView(binding.getRoot()).
     */
    public static ActivityGalleryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Routes through the deprecated two-argument overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component.
     */
    @Deprecated
    public static ActivityGalleryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Equivalent to the three-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<ActivityGalleryBinding>inflateInternal(
                inflater,
                R.layout.activity_gallery,
                null,
                false,
                component);
    }

    // ── Bind ─────────────────────────────────────────────────────────────────

    /**
     * Binds to an already-inflated root view of the layout.
     */
    public static ActivityGalleryBinding bind(@NonNull View view) {
        // Wraps a view tree that is already inflated; view must be the activity_gallery root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component.
     */
    @Deprecated
    public static ActivityGalleryBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the library's base-typed result to this class.
        return (ActivityGalleryBinding) bind(component, view, R.layout.activity_gallery);
    }
}
