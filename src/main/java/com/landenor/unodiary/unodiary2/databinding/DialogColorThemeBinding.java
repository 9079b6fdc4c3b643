/*
 * Abstract data-binding base for the dialog_color_theme layout. It exposes seven theme rows, each
 * a text label with main, sub and accent image swatches, plus preview and purchase buttons for the
 * two BkMint and BkPink themes. Two bindable Boolean variables hold purchase state. The setters
 * are abstract, while the getters here only return the protected fields. All inflate and bind
 * overloads funnel into ViewDataBinding's inflateInternal or bind with this layout's ID.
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

public abstract class DialogColorThemeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPreviewBkMint;

  @NonNull
  public final Button btnPreviewBkPink;

  @NonNull
  public final Button btnPurchaseBkMint;

  @NonNull
  public final Button btnPurchaseBkPink;

  @NonNull
  public final ImageView imgBkMintAccent;

  @NonNull
  public final ImageView imgBkMintMain;

  @NonNull
  public final ImageView imgBkMintSub;

  @NonNull
  public final ImageView imgBkPinkAccent;

  @NonNull
  public final ImageView imgBkPinkMain;

  @NonNull
  public final ImageView imgBkPinkSub;

  @NonNull
  public final ImageView imgDefaultAccent;

  @NonNull
  public final ImageView imgDefaultMain;

  @NonNull
  public final ImageView imgDefaultSub;

  @NonNull
  public final ImageView imgGrayAccent;

  @NonNull
  public final ImageView imgGrayMain;

  @NonNull
  public final ImageView imgGraySub;

  @NonNull
  public final ImageView imgGreenAccent;

  @NonNull
  public final ImageView imgGreenMain;

  @NonNull
  public final ImageView imgGreenSub;

  @NonNull
  public final ImageView imgPinkAccent;

  @NonNull
  public final ImageView imgPinkMain;

  @NonNull
  public final ImageView imgPinkSub;

  @NonNull
  public final ImageView imgSkyblueAccent;

  @NonNull
  public final ImageView imgSkyblueMain;

  @NonNull
  public final ImageView imgSkyblueSub;

  @NonNull
  public final TextView themeBkMint;

  @NonNull
  public final TextView themeBkPink;

  @NonNull
  public final TextView themeDefault;

  @NonNull
  public final TextView themeGray;

  @NonNull
  public final TextView themeGreen;

  @NonNull
  public final TextView themePink;

  @NonNull
  public final TextView themeSkyblue;

  /**
   * Boxed Boolean, so the value has three states: null before any set call, then true or false.
   */
  @Bindable
  protected Boolean mIsBkPinkPurchased;

  @Bindable
  protected Boolean mIsBkMintPurchased;

  /**
   * Arguments follow the field order, buttons first, then the 21 swatch images and the 7 labels; a
   * subclass must pass its views in exactly this order.
   */
  protected DialogColorThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPreviewBkMint, Button btnPreviewBkPink, Button btnPurchaseBkMint,
      Button btnPurchaseBkPink, ImageView imgBkMintAccent, ImageView imgBkMintMain,
      ImageView imgBkMintSub, ImageView imgBkPinkAccent, ImageView imgBkPinkMain,
      ImageView imgBkPinkSub, ImageView imgDefaultAccent, ImageView imgDefaultMain,
      ImageView imgDefaultSub, ImageView imgGrayAccent, ImageView imgGrayMain, ImageView imgGraySub,
      ImageView imgGreenAccent, ImageView imgGreenMain, ImageView imgGreenSub,
      ImageView imgPinkAccent, ImageView imgPinkMain, ImageView imgPinkSub,
      ImageView imgSkyblueAccent, ImageView imgSkyblueMain, ImageView imgSkyblueSub,
      TextView themeBkMint, TextView themeBkPink, TextView themeDefault, TextView themeGray,
      TextView themeGreen, TextView themePink, TextView themeSkyblue) {
    // _localFieldCount goes to ViewDataBinding for its count of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPreviewBkMint = btnPreviewBkMint;
    this.btnPreviewBkPink = btnPreviewBkPink;
    this.btnPurchaseBkMint = btnPurchaseBkMint;
    this.btnPurchaseBkPink = btnPurchaseBkPink;
    this.imgBkMintAccent = imgBkMintAccent;
    this.imgBkMintMain = imgBkMintMain;
    this.imgBkMintSub = imgBkMintSub;
    this.imgBkPinkAccent = imgBkPinkAccent;
    this.imgBkPinkMain = imgBkPinkMain;
    this.imgBkPinkSub = imgBkPinkSub;
    this.imgDefaultAccent = imgDefaultAccent;
    this.imgDefaultMain = imgDefaultMain;
    this.imgDefaultSub = imgDefaultSub;
    this.imgGrayAccent = imgGrayAccent;
    this.imgGrayMain = imgGrayMain;
    this.imgGraySub = imgGraySub;
    this.imgGreenAccent = imgGreenAccent;
    this.imgGreenMain = imgGreenMain;
    this.imgGreenSub = imgGreenSub;
    this.imgPinkAccent = imgPinkAccent;
    this.imgPinkMain = imgPinkMain;
    this.imgPinkSub = imgPinkSub;
    this.imgSkyblueAccent = imgSkyblueAccent;
    this.imgSkyblueMain = imgSkyblueMain;
    this.imgSkyblueSub = imgSkyblueSub;
    this.themeBkMint = themeBkMint;
    this.themeBkPink = themeBkPink;
    this.themeDefault = themeDefault;
    this.themeGray = themeGray;
    this.themeGreen = themeGreen;
    this.themePink = themePink;
    this.themeSkyblue = themeSkyblue;
  }

  /**
   * Abstract so the concrete binding decides how a new value is stored and how the views are
   * refreshed.
   */
  public abstract void setIsBkPinkPurchased(@Nullable Boolean isBkPinkPurchased);

  @Nullable
  public Boolean getIsBkPinkPurchased() {
    return mIsBkPinkPurchased;
  }

  /**
   * Same contract as the pink setter, for the mint theme's purchase state.
   */
  public abstract void setIsBkMintPurchased(@Nullable Boolean isBkMintPurchased);

  @Nullable
  public Boolean getIsBkMintPurchased() {
    // May return null, as with the pink getter.
    return mIsBkMintPurchased;
  }

  @NonNull
  public static DialogColorThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and delegates to the deprecated overload, so there is one
    // inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogColorThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the concrete binding for it; attachToRoot
    // is passed through unchanged.
    return inflateInternal(inflater, R.layout.dialog_color_theme, root, attachToRoot, component);
  }

  @NonNull
  public static DialogColorThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogColorThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the root to a window or container.
    return inflateInternal(inflater, R.layout.dialog_color_theme, null, false, component);
  }

  @NonNull
  public static DialogColorThemeBinding bind(@NonNull View view) {
    // Binds to a root that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogColorThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout ID passed is dialog_color_theme, the layout this class
    // describes.
    return (DialogColorThemeBinding)bind(component, view, R.layout.dialog_color_theme);
  }
}
