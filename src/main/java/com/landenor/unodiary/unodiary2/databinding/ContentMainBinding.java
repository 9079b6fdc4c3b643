/*
 * Holds typed references to the views of the content_main layout: four cards, their sub-text
 * labels and four padding views, so callers skip repeated lookups. A binding is made either by
 * inflate, which inflates the layout and then hands the root to bind, or by calling bind on a root
 * that already exists. bind resolves every view by ID and passes them all to the private
 * constructor. The root must be a ConstraintLayout because bind casts it, and the final fields
 * keep each binding tied to the one view tree it was built from.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.unodiary.unodiary2.R;

/**
 * Each public field is non-null once an instance exists, because bind refuses to build one when
 * any lookup returns null.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardDataManagement;

  @NonNull
  public final CardView cardReadDiary;

  @NonNull
  public final CardView cardSync;

  @NonNull
  public final CardView cardWriteDiary;

  @NonNull
  public final TextView dataManageBtnSubText;

  @NonNull
  public final TextView readBtnSubText;

  @NonNull
  public final View rel1LeftPad;

  @NonNull
  public final View rel2LeftPad;

  @NonNull
  public final View rel3LeftPad;

  @NonNull
  public final View rel4LeftPad;

  @NonNull
  public final TextView syncBtnSubText;

  @NonNull
  public final TextView writeBtnSubText1;

  @NonNull
  public final TextView writeBtnSubText2;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ContentMainBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardDataManagement,
      @NonNull CardView cardReadDiary, @NonNull CardView cardSync, @NonNull CardView cardWriteDiary,
      @NonNull TextView dataManageBtnSubText, @NonNull TextView readBtnSubText, @NonNull View rel1LeftPad,
      @NonNull View rel2LeftPad, @NonNull View rel3LeftPad, @NonNull View rel4LeftPad,
      @NonNull TextView syncBtnSubText, @NonNull TextView writeBtnSubText1,
      @NonNull TextView writeBtnSubText2) {
    this.rootView = rootView;
    this.cardDataManagement = cardDataManagement;
    this.cardReadDiary = cardReadDiary;
    this.cardSync = cardSync;
    this.cardWriteDiary = cardWriteDiary;
    this.dataManageBtnSubText = dataManageBtnSubText;
    this.readBtnSubText = readBtnSubText;
    this.rel1LeftPad = rel1LeftPad;
    this.rel2LeftPad = rel2LeftPad;
    this.rel3LeftPad = rel3LeftPad;
    this.rel4LeftPad = rel4LeftPad;
    this.syncBtnSubText = syncBtnSubText;
    this.writeBtnSubText1 = writeBtnSubText1;
    this.writeBtnSubText2 = writeBtnSubText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and its layout parameters are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself afterwards, so bind always gets
    // the layout's own root; with true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    // parent is dereferenced only when attachToParent is true, so a null parent is accepted only
    // together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so reaching the code after
    // the block means a view is missing. Example: if card_sync is absent, the first two lookups
    // succeed, id holds R.id.card_sync at the break, and the exception names that resource.
    missingId: {
      id = R.id.card_data_management;
      // findChildViewById returns null when no child of the root holds the ID.
      CardView cardDataManagement = ViewBindings.findChildViewById(rootView, id);
      if (cardDataManagement == null) {
        break missingId;
      }

      id = R.id.card_read_diary;
      CardView cardReadDiary = ViewBindings.findChildViewById(rootView, id);
      if (cardReadDiary == null) {
        break missingId;
      }

      id = R.id.card_sync;
      CardView cardSync = ViewBindings.findChildViewById(rootView, id);
      if (cardSync == null) {
        break missingId;
      }

      id = R.id.card_write_diary;
      CardView cardWriteDiary = ViewBindings.findChildViewById(rootView, id);
      if (cardWriteDiary == null) {
        break missingId;
      }

      id = R.id.data_manage_btn_sub_text;
      TextView dataManageBtnSubText = ViewBindings.findChildViewById(rootView, id);
      if (dataManageBtnSubText == null) {
        break missingId;
      }

      id = R.id.read_btn_sub_text;
      TextView readBtnSubText = ViewBindings.findChildViewById(rootView, id);
      if (readBtnSubText == null) {
        break missingId;
      }

      // The four padding views are typed as plain View, so any widget type carrying these IDs is
      // accepted.
      id = R.id.rel1_leftPad;
      View rel1LeftPad = ViewBindings.findChildViewById(rootView, id);
      if (rel1LeftPad == null) {
        break missingId;
      }

      id = R.id.rel2_leftPad;
      View rel2LeftPad = ViewBindings.findChildViewById(rootView, id);
      if (rel2LeftPad == null) {
        break missingId;
      }

      id = R.id.rel3_leftPad;
      View rel3LeftPad = ViewBindings.findChildViewById(rootView, id);
      if (rel3LeftPad == null) {
        break missingId;
      }

      id = R.id.rel4_leftPad;
      View rel4LeftPad = ViewBindings.findChildViewById(rootView, id);
      if (rel4LeftPad == null) {
        break missingId;
      }

      id = R.id.sync_btn_sub_text;
      TextView syncBtnSubText = ViewBindings.findChildViewById(rootView, id);
      if (syncBtnSubText == null) {
        break missingId;
      }

      id = R.id.write_btn_sub_text1;
      TextView writeBtnSubText1 = ViewBindings.findChildViewById(rootView, id);
      if (writeBtnSubText1 == null) {
        break missingId;
      }

      id = R.id.write_btn_sub_text2;
      TextView writeBtnSubText2 = ViewBindings.findChildViewById(rootView, id);
      if (writeBtnSubText2 == null) {
        break missingId;
      }

      // The cast happens only after all thirteen lookups succeed; a root of any other type throws
      // ClassCastException here.
      return new ContentMainBinding((ConstraintLayout) rootView, cardDataManagement, cardReadDiary,
          cardSync, cardWriteDiary, dataManageBtnSubText, readBtnSubText, rel1LeftPad, rel2LeftPad,
          rel3LeftPad, rel4LeftPad, syncBtnSubText, writeBtnSubText1, writeBtnSubText2);
    }
    // getResourceName turns the numeric ID into its readable package, type and name form for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
