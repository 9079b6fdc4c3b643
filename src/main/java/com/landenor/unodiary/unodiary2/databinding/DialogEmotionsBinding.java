/*
 * Declares the fields and factory methods for the emotion dialog's six ImageButtons. The subclass
 * stores the views here and sets each button's tag during its first rebind, so the tags are in
 * place only after pending bindings have run.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.R;

/**
 * Data-bound view of dialog_emotions: one button a feeling. Each button's tag is the ordinal
 * of its Emotions constant, which EmotionDialog reads on a click.
 */
public abstract class DialogEmotionsBinding extends ViewDataBinding {
  /**
   * The fields are in alphabetical order, unlike their slots in the subclass, where happy is 1 and
   * angry is 2.
   */
  @NonNull
  public final ImageButton btnEmoAngry;

  @NonNull
  public final ImageButton btnEmoHappy;

  @NonNull
  public final ImageButton btnEmoJust;

  @NonNull
  public final ImageButton btnEmoLove;

  @NonNull
  public final ImageButton btnEmoNone;

  @NonNull
  public final ImageButton btnEmoSad;

  /**
   * The parameters must be passed in this alphabetical order; the subclass maps each one from its
   * bindings slot.
   */
  protected DialogEmotionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnEmoAngry, ImageButton btnEmoHappy, ImageButton btnEmoJust,
      ImageButton btnEmoLove, ImageButton btnEmoNone, ImageButton btnEmoSad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmoAngry = btnEmoAngry;
    this.btnEmoHappy = btnEmoHappy;
    this.btnEmoJust = btnEmoJust;
    this.btnEmoLove = btnEmoLove;
    this.btnEmoNone = btnEmoNone;
    this.btnEmoSad = btnEmoSad;
  }

  @NonNull
  public static DialogEmotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEmotionsBinding>inflateInternal(inflater, R.layout.dialog_emotions, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEmotionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogEmotionsBinding>inflateInternal(inflater, R.layout.dialog_emotions, null, false, component);
  }

  @NonNull
  public static DialogEmotionsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from dialog_emotions. Its tags are set only once the returned
    // binding's pending bindings run.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmotionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEmotionsBinding)bind(component, view, R.layout.dialog_emotions);
  }
}
