/*
 * Builds a dialog in code: a white, rounded, vertical box holding a hidden title and, for each
 * addButton call, a divider line plus a full-width text button. Sizes are converted from dp with
 * the screen density read once in the constructor, and the box is set as content at 80% of the
 * screen width. Callers set the title and add buttons, then call show.
 */
package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;

/**
 * A dialog with a title and a column of buttons; tapping a button runs its listener and closes it.
 */
public class CustomDialog {
    private final Context context;
    private final Dialog dialog;
    private final LinearLayout box;
    private final TextView titleView;
    private final float density;

    public CustomDialog(Context context) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        dialog = new Dialog(context, R.style.MyDialogStyle);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(20);
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setVisibility(View.GONE);
        box.addView(titleView);
        // At 1080 px of screen width the box is 864 px wide; its height follows its content.
        dialog.setContentView(box, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Truncates toward zero: 20 dp at density 1.5 is 30 px, but 7 dp would be 10 px rather than
     * 10.5.
     */
    private int dp(float v) {
        return (int) (v * density);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Null or empty text hides the title row, so the first divider then sits at the top of the
        // box.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Adds a button under the others. */
    public void addButton(String text, int textSizeSp, final View.OnClickListener listener) {
        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        // The divider goes above every button, including the first, and is one pixel tall at any
        // density, not one dp.
        box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFF1FADE5);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the caller's listener runs; with a null listener the
                // button only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Each button is a fixed 48 dp tall, whatever its text size.
        box.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    public void show() {
        dialog.show();
    }
}
