package com.zenbefen.android.factory.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar whose setEnabled(false) only stops the user from dragging it: it keeps its normal
 * look and still shows the progress set from code (live streams cannot be sought).
 */
public class NoDragSeekBar extends AppCompatSeekBar {

    private boolean dragEnabled = true;

    public NoDragSeekBar(Context context) {
        super(context);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return dragEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragEnabled && super.onTouchEvent(event);
    }
}
