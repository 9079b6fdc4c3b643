/*
 * Binds one diary card layout. It holds nine views (three buttons, two images and four text views)
 * and two bindable values: a diary item and a separate body string. Instances come from the static
 * inflate or bind methods, which use card_diary_item and the default component unless one is
 * passed. The setters are abstract, and the getters return the stored values without reading the
 * views.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;
import com.landenor.unodiary2.diarylist.UnoDiaryItem;

public abstract class CardDiaryItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final Button btnShow;

  @NonNull
  public final ImageView imgAttached;

  @NonNull
  public final ImageView imgGifMarker;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtDataDate;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  /**
   * The card's body text is bound from mDiaryBody, not from this item, so setting only the item
   * leaves the body text unchanged.
   */
  @Bindable
  protected UnoDiaryItem mUdi;

  @Bindable
  protected String mDiaryBody;

  /**
   * Stores each view reference exactly as passed. The subclass decides which inflated view fills
   * which field.
   */
  protected CardDiaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, Button btnModify, Button btnShow, ImageView imgAttached,
      ImageView imgGifMarker, TextView txtBody, TextView txtDataDate, TextView txtDate,
      TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.btnModify = btnModify;
    this.btnShow = btnShow;
    this.imgAttached = imgAttached;
    this.imgGifMarker = imgGifMarker;
    this.txtBody = txtBody;
    this.txtDataDate = txtDataDate;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
  }

  /**
   * Abstract so the subclass can mark the change and schedule a rebind.
   */
  public abstract void setUdi(@Nullable UnoDiaryItem udi);

  @Nullable
  public UnoDiaryItem getUdi() {
    return mUdi;
  }

  public abstract void setDiaryBody(@Nullable String diaryBody);

  @Nullable
  public String getDiaryBody() {
    return mDiaryBody;
  }

  /**
   * root supplies the parent for layout parameters, and attachToRoot true also adds the card to
   * it.
   */
  @NonNull
  public static CardDiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardDiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardDiaryItemBinding>inflateInternal(inflater, R.layout.card_diary_item, root, attachToRoot, component);
  }

  @NonNull
  public static CardDiaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the card.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardDiaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardDiaryItemBinding>inflateInternal(inflater, R.layout.card_diary_item, null, false, component);
  }

  /**
   * Binds to a card view that is already inflated, using the default component.
   */
  public static CardDiaryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardDiaryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding is of another type.
    return (CardDiaryItemBinding)bind(component, view, R.layout.card_diary_item);
  }
}
