/*
 * A Dialog whose content view is built in code rather than from a layout. The view is a padded,
 * translucent dark box holding a ProgressBar and a message TextView. The message starts hidden;
 * setMessage fills it and shows it only when the text is not empty.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner with an optional message under it.
 */
public class MyProgressDialog extends Dialog {
    private final TextView messageView;

    /**
     * @param cancelOnTouchOutside whether a touch outside the dialog closes it
     */
    public MyProgressDialog(Context context, int themeResId, boolean cancelOnTouchOutside) {
        super(context, themeResId);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels; for example, a density of 3.0 gives 60 px. Half of this spaces
        // the message below the spinner.
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        // Black with 0xCC alpha, about 80 percent opaque, behind white text.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, pad / 2, 0, 0);
        // Hidden until setMessage receives non-empty text.
        messageView.setVisibility(View.GONE);
        box.addView(messageView);
        setContentView(box);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /** Shows message under the spinner; empty hides it. */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        // TextUtils.isEmpty treats both null and "" as empty, and either one hides the view.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
