// Stand-in for the colour picker library's dialog builder (com.flask.colorpicker, not on Maven
// Central): an AlertDialog around a ColorPickerView; the positive button hands the selected colour
// to its listener, the negative button closes the dialog.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    private final Context context;
    private int initialColor;
    private int density = 8;
    private int positiveTextId;
    private ColorPickerClickListener positiveListener;
    private int negativeTextId;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /** The swatches are round: CIRCLE is the only type. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    /** Swatches per row and per column. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(int textId, ColorPickerClickListener listener) {
        positiveTextId = textId;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeTextId = textId;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        ColorPickerView picker = new ColorPickerView(context, density, initialColor);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        picker.setPadding(pad, pad, pad, 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(picker);
        if (positiveTextId != 0) {
            builder.setPositiveButton(positiveTextId, (dialog, which) -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, picker.getSelectedColor(), picker.getOfferedColors());
                }
            });
        }
        if (negativeTextId != 0) builder.setNegativeButton(negativeTextId, negativeListener);
        return builder.create();
    }
}
