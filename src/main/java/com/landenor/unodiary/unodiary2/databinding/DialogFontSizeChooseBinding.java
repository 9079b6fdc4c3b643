/*
 * Holds typed references to the root ConstraintLayout and the five size TextViews of the
 * dialog_font_size_choose layout, so callers can reach them without repeated findViewById calls.
 * Callers get an instance from inflate, which builds the view tree and then calls bind, or from
 * bind on a tree that is already inflated. bind looks up every required child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. The fields
 * are final and set once in the private constructor.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.unodiary.unodiary2.R;

public final class DialogFontSizeChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtSizeBig;

  @NonNull
  public final TextView txtSizeBigger;

  @NonNull
  public final TextView txtSizeBiggest;

  @NonNull
  public final TextView txtSizeNormal;

  @NonNull
  public final TextView txtSizeSmall;

  private DialogFontSizeChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtSizeBig, @NonNull TextView txtSizeBigger,
      @NonNull TextView txtSizeBiggest, @NonNull TextView txtSizeNormal,
      @NonNull TextView txtSizeSmall) {
    this.rootView = rootView;
    this.txtSizeBig = txtSizeBig;
    this.txtSizeBigger = txtSizeBigger;
    this.txtSizeBiggest = txtSizeBiggest;
    this.txtSizeNormal = txtSizeNormal;
    this.txtSizeSmall = txtSizeSmall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontSizeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontSizeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root stays the
    // layout's own root view that bind casts to ConstraintLayout; with attachToParent true and a
    // null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_font_size_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontSizeChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Labeled block used as a single error exit: any failed lookup breaks out, while success
    // returns from inside, so the lines after the block run only on failure.
    missingId: {
      id = R.id.txt_size_big;
      TextView txtSizeBig = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeBig == null) {
        break missingId;
      }

      id = R.id.txt_size_bigger;
      TextView txtSizeBigger = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeBigger == null) {
        break missingId;
      }

      id = R.id.txt_size_biggest;
      TextView txtSizeBiggest = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeBiggest == null) {
        break missingId;
      }

      id = R.id.txt_size_normal;
      TextView txtSizeNormal = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeNormal == null) {
        break missingId;
      }

      id = R.id.txt_size_small;
      TextView txtSizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (txtSizeSmall == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogFontSizeChooseBinding((ConstraintLayout) rootView, txtSizeBig, txtSizeBigger,
          txtSizeBiggest, txtSizeNormal, txtSizeSmall);
    }
    // id still holds the id whose lookup failed, so getResourceName yields the full name of the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
