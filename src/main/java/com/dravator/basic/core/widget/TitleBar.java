/*
 * Builds a title bar in code as a FrameLayout with three children placed by gravity: a left image
 * button, a centred title and a right text button. The side buttons start GONE and appear only
 * through setLeftButton or setRightBtnOnlyText.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.dravator.basic.core.R;

/**
 * The title bar of {@code BaseTitleActivity}: a left button, the title in the middle and a right
 * text button.
 */
public class TitleBar extends FrameLayout {

    private final ImageView left;
    private final TextView title;
    private final TextView right;

    public TitleBar(Context context) {
        super(context);
        // 48dp converted to pixels with the screen density, for example 144 px at density 3; it
        // also sizes the left button and the right padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        left = new ImageView(context);
        left.setId(R.id.title_bar_left);
        left.setVisibility(GONE);
        // The left button is a height-by-height square at the start edge, centred vertically.
        addView(left, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        title = new TextView(context);
        title.setId(R.id.title_bar_title);
        // A plain number here is taken as sp.
        title.setTextSize(17);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        right = new TextView(context);
        right.setId(R.id.title_bar_right);
        right.setVisibility(GONE);
        // Horizontal padding of a third of the height, 48 px each side at density 3.
        right.setPadding(height / 3, 0, height / 3, 0);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    /** The left button with the given visibility, icon and click. */
    public void setLeftButton(int visibility, @DrawableRes int icon, View.OnClickListener listener) {
        // The caller's visibility is applied, so the button can also be hidden again; icon and
        // listener are set either way.
        left.setVisibility(visibility);
        left.setImageResource(icon);
        left.setOnClickListener(listener);
    }

    /** The right button as a text button. */
    public void setRightBtnOnlyText(@StringRes int text) {
        right.setText(text);
        // Only this method shows the right button; the colour and listener setters leave its
        // visibility alone.
        right.setVisibility(VISIBLE);
    }

    public void setRightBtnTextColor(int color) {
        right.setTextColor(color);
    }

    public void setRightBtnOnClickListen(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
