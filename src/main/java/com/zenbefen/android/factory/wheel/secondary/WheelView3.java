/*
 * Subclasses WheelView from the wheel package, passing both constructors through unchanged, and
 * overrides the change notification so each listener in changingListeners gets this view with the
 * old and new values.
 */
package com.zenbefen.android.factory.wheel.secondary;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.wheel.OnWheelChangedListener;
import com.zenbefen.android.factory.wheel.WheelView;

/**
 * A WheelView whose listeners are called through their WheelView3 form.
 */
public class WheelView3 extends WheelView {

    public WheelView3(Context context) {
        super(context);
    }

    public WheelView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Same loop as the base notification, but the view handed over is this one; an exception
        // from a listener ends the loop.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
