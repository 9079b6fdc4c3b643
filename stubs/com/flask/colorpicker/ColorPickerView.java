// Stand-in for the colour picker library's picker view (com.flask.colorpicker, not on Maven
// Central): a grid of round colour swatches built in code, density by density: a column per hue
// and one of greys, each from light to dark. Tapping a swatch selects its colour; the initial
// colour stays selected until then.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { CIRCLE }

    private final int[] offeredColors;
    private int selectedColor;
    private View selectedSwatch;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        setOrientation(VERTICAL);
        selectedColor = initialColor;
        int n = Math.max(2, density);
        offeredColors = new int[n * n];
        for (int row = 0; row < n; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < n; col++) {
                int color = paletteColor(row, col, n);
                offeredColors[row * n + col] = color;
                View swatch = new Swatch(context, color);
                swatch.setOnClickListener(v -> select(v, color));
                line.addView(swatch, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                if (color == initialColor && selectedSwatch == null) mark(swatch);
            }
            addView(line);
        }
    }

    /** Row 0 is the lightest, the last row the darkest; the last column is grey. */
    private static int paletteColor(int row, int col, int n) {
        float t = row / (float) (n - 1);
        if (col == n - 1) {
            int v = Math.round(255 * (1 - t));
            return Color.rgb(v, v, v);
        }
        float hue = 360f * col / (n - 1);
        float saturation = Math.min(1f, 0.25f + 1.5f * t);
        float value = Math.min(1f, 1.6f - t);
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }

    private void select(View swatch, int color) {
        selectedColor = color;
        mark(swatch);
    }

    private void mark(View swatch) {
        if (selectedSwatch != null) selectedSwatch.setSelected(false);
        selectedSwatch = swatch;
        swatch.setSelected(true);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int[] getOfferedColors() {
        return offeredColors.clone();
    }

    /** A square cell with a round swatch; a selected one gets a contrasting ring. */
    private static final class Swatch extends View {
        private final GradientDrawable circle = new GradientDrawable();
        private final int ringWidth;
        private final int ringColor;

        Swatch(Context context, int color) {
            super(context);
            float dp = context.getResources().getDisplayMetrics().density;
            ringWidth = Math.round(3 * dp);
            ringColor = Color.luminance(color) < 0.5f ? Color.WHITE : Color.BLACK;
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            setBackground(new InsetDrawable(circle, Math.round(3 * dp)));
            setClickable(true);
            setContentDescription(String.format("#%06X", color & 0xFFFFFF));
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            circle.setStroke(selected ? ringWidth : 0, ringColor);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, width);
        }
    }
}
