/*
 * Holds typed references to the root ScrollView and the thirteen weather rows of the
 * dialog_weather layout, each a LinearLayout. Instances come only from the static methods: inflate
 * builds the view tree from the layout and passes it to bind, and bind also accepts a tree that
 * already exists. bind finds each row by id in a fixed order and builds the binding only if all
 * thirteen are present; otherwise it throws, naming the first missing id. Every reference is final
 * and set once in the private constructor, and none is null afterwards.
 */
package com.landenor.unodiary.unodiary2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landenor.unodiary.unodiary2.R;

public final class DialogWeatherBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnWeatherClear;

  @NonNull
  public final LinearLayout btnWeatherCloudy;

  @NonNull
  public final LinearLayout btnWeatherFog;

  @NonNull
  public final LinearLayout btnWeatherMostlyCloudy;

  @NonNull
  public final LinearLayout btnWeatherNone;

  @NonNull
  public final LinearLayout btnWeatherOccRainOrSnow;

  @NonNull
  public final LinearLayout btnWeatherOccasionalRain;

  @NonNull
  public final LinearLayout btnWeatherOccasionalSnow;

  @NonNull
  public final LinearLayout btnWeatherPartlyCloudy;

  @NonNull
  public final LinearLayout btnWeatherRain;

  @NonNull
  public final LinearLayout btnWeatherRainOrSnow;

  @NonNull
  public final LinearLayout btnWeatherSnow;

  @NonNull
  public final LinearLayout btnWeatherThunderstorm;

  /**
   * Private, so an instance can exist only after bind has found every row, which is why all
   * arguments can be marked non-null.
   */
  private DialogWeatherBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnWeatherClear,
      @NonNull LinearLayout btnWeatherCloudy, @NonNull LinearLayout btnWeatherFog,
      @NonNull LinearLayout btnWeatherMostlyCloudy, @NonNull LinearLayout btnWeatherNone,
      @NonNull LinearLayout btnWeatherOccRainOrSnow,
      @NonNull LinearLayout btnWeatherOccasionalRain,
      @NonNull LinearLayout btnWeatherOccasionalSnow,
      @NonNull LinearLayout btnWeatherPartlyCloudy, @NonNull LinearLayout btnWeatherRain,
      @NonNull LinearLayout btnWeatherRainOrSnow, @NonNull LinearLayout btnWeatherSnow,
      @NonNull LinearLayout btnWeatherThunderstorm) {
    this.rootView = rootView;
    this.btnWeatherClear = btnWeatherClear;
    this.btnWeatherCloudy = btnWeatherCloudy;
    this.btnWeatherFog = btnWeatherFog;
    this.btnWeatherMostlyCloudy = btnWeatherMostlyCloudy;
    this.btnWeatherNone = btnWeatherNone;
    this.btnWeatherOccRainOrSnow = btnWeatherOccRainOrSnow;
    this.btnWeatherOccasionalRain = btnWeatherOccasionalRain;
    this.btnWeatherOccasionalSnow = btnWeatherOccasionalSnow;
    this.btnWeatherPartlyCloudy = btnWeatherPartlyCloudy;
    this.btnWeatherRain = btnWeatherRain;
    this.btnWeatherRainOrSnow = btnWeatherRainOrSnow;
    this.btnWeatherSnow = btnWeatherSnow;
    this.btnWeatherThunderstorm = btnWeatherThunderstorm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The return type is narrowed to ScrollView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. Attaching
    // during inflation would make inflate return the parent instead of the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_weather, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The labeled block is a single error exit: each failed lookup breaks out, and only a full set
    // of thirteen rows reaches the return inside.
    missingId: {
      id = R.id.btn_weather_clear;
      // findChildViewById searches only the descendants of rootView, not rootView itself, so each
      // id must belong to a child.
      LinearLayout btnWeatherClear = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherClear == null) {
        break missingId;
      }

      id = R.id.btn_weather_cloudy;
      LinearLayout btnWeatherCloudy = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherCloudy == null) {
        break missingId;
      }

      id = R.id.btn_weather_fog;
      LinearLayout btnWeatherFog = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherFog == null) {
        break missingId;
      }

      id = R.id.btn_weather_mostly_cloudy;
      LinearLayout btnWeatherMostlyCloudy = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherMostlyCloudy == null) {
        break missingId;
      }

      // The order of lookups decides which id the error names when several rows are missing; for
      // example, if both fog and snow are absent, the fog lookup fails first and the message names
      // btn_weather_fog.
      id = R.id.btn_weather_none;
      LinearLayout btnWeatherNone = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherNone == null) {
        break missingId;
      }

      id = R.id.btn_weather_occ_rain_or_snow;
      LinearLayout btnWeatherOccRainOrSnow = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherOccRainOrSnow == null) {
        break missingId;
      }

      id = R.id.btn_weather_occasional_rain;
      LinearLayout btnWeatherOccasionalRain = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherOccasionalRain == null) {
        break missingId;
      }

      id = R.id.btn_weather_occasional_snow;
      LinearLayout btnWeatherOccasionalSnow = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherOccasionalSnow == null) {
        break missingId;
      }

      id = R.id.btn_weather_partly_cloudy;
      LinearLayout btnWeatherPartlyCloudy = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherPartlyCloudy == null) {
        break missingId;
      }

      id = R.id.btn_weather_rain;
      LinearLayout btnWeatherRain = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherRain == null) {
        break missingId;
      }

      id = R.id.btn_weather_rain_or_snow;
      LinearLayout btnWeatherRainOrSnow = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherRainOrSnow == null) {
        break missingId;
      }

      id = R.id.btn_weather_snow;
      LinearLayout btnWeatherSnow = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherSnow == null) {
        break missingId;
      }

      id = R.id.btn_weather_thunderstorm;
      LinearLayout btnWeatherThunderstorm = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherThunderstorm == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root throws ClassCastException
      // rather than the missing-view error.
      return new DialogWeatherBinding((ScrollView) rootView, btnWeatherClear, btnWeatherCloudy,
          btnWeatherFog, btnWeatherMostlyCloudy, btnWeatherNone, btnWeatherOccRainOrSnow,
          btnWeatherOccasionalRain, btnWeatherOccasionalSnow, btnWeatherPartlyCloudy, btnWeatherRain,
          btnWeatherRainOrSnow, btnWeatherSnow, btnWeatherThunderstorm);
    }
    // id still holds the id whose lookup failed; getResourceName returns its full
    // package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding is ever returned with a null row reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
