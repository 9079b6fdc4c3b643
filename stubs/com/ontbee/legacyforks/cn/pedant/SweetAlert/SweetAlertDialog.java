// Stand-in for the SweetAlert dialog library (a fork that is not on Maven Central): a plain
// android.app.Dialog built in code, with a mark for the alert type, a title, a content text, and a
// confirm button (android.R.id.button1) and an optional cancel button (android.R.id.button2).
// A button without a listener dismisses the dialog.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the whole view tree in the constructor; the chained setters only change those views or
 * store the listeners, so they work before or after show(). Unlike the library, which also offers
 * progress and custom-image types, this stub gives every type other than normal, success or error
 * the warning mark.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        if (alertType != NORMAL_TYPE) {
            root.addView(typeMark(context, alertType, dp));
        }

        titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setId(android.R.id.message);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setId(android.R.id.button2);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(v -> {
            if (cancelClickListener != null) cancelClickListener.onClick(this);
            else dismiss();
        });
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setId(android.R.id.button1);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(v -> {
            if (confirmClickListener != null) confirmClickListener.onClick(this);
            else dismiss();
        });
        buttons.addView(confirmButton);
        root.addView(buttons);

        setContentView(root);
        // An alert's width on a phone; a wrapped window would be only as wide as the type mark.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /** A round mark in the type's colour: green tick, red cross or orange exclamation mark. */
    private static TextView typeMark(Context context, int alertType, float dp) {
        TextView mark = new TextView(context);
        int color;
        String sign;
        switch (alertType) {
            case SUCCESS_TYPE: color = Color.rgb(0x3C, 0x9A, 0x4A); sign = "\u2713"; break;
            case ERROR_TYPE: color = Color.rgb(0xD3, 0x3B, 0x3B); sign = "\u2715"; break;
            default: color = Color.rgb(0xE8, 0x8A, 0x1A); sign = "!"; break;
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        mark.setBackground(circle);
        mark.setText(sign);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(28);
        mark.setGravity(Gravity.CENTER);
        int size = (int) (56 * dp);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.bottomMargin = (int) (12 * dp);
        mark.setLayoutParams(lp);
        return mark;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    /** Closes the dialog; the window's own exit animation plays. */
    public void dismissWithAnimation() {
        // Unlike the library, which plays its own scale-out animation on the dialog's view and
        // dismisses when that ends, this stub dismisses at once.
        dismiss();
    }
}
