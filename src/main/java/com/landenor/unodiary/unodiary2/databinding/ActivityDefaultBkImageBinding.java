/*
 * Declares the typed handle for activity_default_bk_image, exposing seven views: two navigation
 * buttons, a floating action button, a RecyclerView, a TouchImageView, the toolbar and an
 * empty-state text. The view references arrive once through the protected constructor and are
 * final afterwards. The static inflate and bind overloads all end in one of two ViewDataBinding
 * calls keyed on R.layout.activity_default_bk_image; overloads without a component argument pass
 * DataBindingUtil's default component, and the overloads that take one are deprecated.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortiz.touchview.TouchImageView;
import com.landenor.unodiary.unodiary2.R;

/**
 * Abstract binding class for the {@code activity_default_bk_image} layout.
 */
public abstract class ActivityDefaultBkImageBinding
        extends ViewDataBinding {

    // ── View fields ──────────────────────────────────────────────────────────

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

    /** The Toolbar of the activity. */
    @NonNull
    public final Toolbar toolbar;

    /** Message shown when there are no images. */
    @NonNull
    public final TextView txtNoImages;

    // ── Constructor ──────────────────────────────────────────────────────────

    protected ActivityDefaultBkImageBinding(
            @Nullable Object component,
            @NonNull View root,
            int localFieldCount,
            @NonNull ImageButton btnLeft,
            @NonNull ImageButton btnRight,
            @NonNull FloatingActionButton fab,
            @NonNull RecyclerView gridView,
            @NonNull TouchImageView imgContent,
            @NonNull Toolbar toolbar,
            @NonNull TextView txtNoImages) {
        // Registers the root and local field count with ViewDataBinding before the view fields are
        // assigned.
        super(component, root, localFieldCount);

        // btnLeft and btnRight share a type, so a caller that swaps their order still compiles but
        // wires the buttons the wrong way round.
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.fab = fab;
        this.gridView = gridView;
        this.imgContent = imgContent;
        this.toolbar = toolbar;
        this.txtNoImages = txtNoImages;
    }

    // ── Inflate ──────────────────────────────────────────────────────────────

    public static ActivityDefaultBkImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, null unless one was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component.
     */
    @Deprecated
    public static ActivityDefaultBkImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // The library inflates the layout under root, attaching it only when attachToRoot is true,
        // and returns the binding for the new root.
        return ViewDataBinding.<ActivityDefaultBkImageBinding>inflateInternal(
                inflater,
                R.layout.activity_default_bk_image,
                root,
                attachToRoot,
                component);
    }

    /**
     * Inflates detached from any parent; the caller attaches getRoot() itself.
     */
    public static ActivityDefaultBkImageBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit component.
     */
    @Deprecated
    public static ActivityDefaultBkImageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and false attach, the same as the three-argument overload called with
        // (inflater, null, false).
        return ViewDataBinding.<ActivityDefaultBkImageBinding>inflateInternal(
                inflater,
                R.layout.activity_default_bk_image,
                null,
                false,
                component);
    }

    // ── Bind ─────────────────────────────────────────────────────────────────

    /**
     * Binds to an already-inflated root view of the layout.
     */
    public static ActivityDefaultBkImageBinding bind(@NonNull View view) {
        // Wraps an existing view tree; view must be the root of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDefaultBkImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the library's bind returns the base ViewDataBinding type.
        return (ActivityDefaultBkImageBinding) bind(component, view, R.layout.activity_default_bk_image);
    }

}
