/*
 * Subclasses WheelView with both constructors passed straight through, and replaces its change
 * notification with a loop that passes this view and the old and new values to the listeners.
 */
package com.zenbefen.android.factory.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A WheelView whose listeners are called through their WheelView2 form.
 */
public class WheelView2 extends WheelView {

    public WheelView2(Context context) {
        super(context);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Listeners run in list order; one that throws stops the ones after it.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
