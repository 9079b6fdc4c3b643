package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.unodiary.unodiary2.R;

/**
 * ViewBinding class for {@code activity_fingerprint_lock.xml}.
 *
 * <p>Usage:</p>
 *
 * <pre>
 *   ActivityFingerprintLockBinding binding = ActivityFingerprintLockBinding.inflate(getLayoutInflater());
 *   setContentView(binding.getRoot());
 *   binding.txtTitle.setText("...");
 * </pre>
 */
public final class ActivityFingerprintLockBinding
        implements ViewBinding {

    // ── View fields ──────────────────────────────────────────────────────────

    /** Lock icon. */
    @NonNull
    public final ImageView ivLockIcon;

    /** Root constraint layout. */
    @NonNull
    public final ConstraintLayout panelLock;

    /** Sub text. */
    @NonNull
    public final TextView txtSubText;

    /** Title text. */
    @NonNull
    public final TextView txtTitle;

    // ── Root view ────────────────────────────────────────────────────────────

    @NonNull
    private final ConstraintLayout rootView;

    // ── Constructor ──────────────────────────────────────────────────────────

    private ActivityFingerprintLockBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivLockIcon,
            @NonNull ConstraintLayout panelLock,
            @NonNull TextView txtSubText,
            @NonNull TextView txtTitle) {
        // rootView and panelLock are the same ConstraintLayout instance, because bind passes the
        // root for both.
        this.rootView     = rootView;
        this.ivLockIcon   = ivLockIcon;
        this.panelLock    = panelLock;
        this.txtSubText   = txtSubText;
        this.txtTitle     = txtTitle;
    }

    // ── ViewBinding contract ─────────────────────────────────────────────────

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // ── Static factories ─────────────────────────────────────────────────────

    /**
     * Inflates the layout without attaching it to a parent.
     */
    @NonNull
    public static ActivityFingerprintLockBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching. The view gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and optionally attaches it to {@code parent}.
     *
     * @param inflater  the {@link LayoutInflater} to use
     * @param parent    the parent {@link ViewGroup}
     * @param attachToParent whether to attach the inflated view to {@code parent}
     */
    @NonNull
    public static ActivityFingerprintLockBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach false, so the parent only supplies layout params. Attaching happens
        // separately, and bind always receives the inflated root.
        View root = inflater.inflate(R.layout.activity_fingerprint_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind throws NullPointerException if a required child id is missing from the layout.
        return bind(root);
    }

    /**
     * Binds to an already-inflated root view of the layout.
     *
     * @throws NullPointerException if any required view is missing
     */
    @NonNull
    public static ActivityFingerprintLockBinding bind(@NonNull View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id = R.id.iv_lock_icon;
        // id tracks the view currently being looked up, so the exception names the first one that
        // is missing.
        ImageView ivLockIcon = ViewBindings.findChildViewById(rootView, R.id.iv_lock_icon);
        if (ivLockIcon != null) {
            // The root itself is panelLock, so no lookup is needed and it cannot be missing.
            ConstraintLayout panelLock = (ConstraintLayout) rootView;
            id = R.id.txt_sub_text;
            TextView txtSubText = ViewBindings.findChildViewById(rootView, R.id.txt_sub_text);
            if (txtSubText != null) {
                id = R.id.txt_title;
                TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txt_title);
                if (txtTitle != null) {
                    // panelLock is passed twice, as both the root and the panelLock field.
                    return new ActivityFingerprintLockBinding(
                            panelLock,
                            ivLockIcon,
                            panelLock,
                            txtSubText,
                            txtTitle);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
