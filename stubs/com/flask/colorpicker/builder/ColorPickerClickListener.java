// Stand-in for the colour picker library's positive-button listener (com.flask.colorpicker, not
// on Maven Central): it gets the dialog, the selected colour and the colours that were offered.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, int[] offeredColors);
}
