/*
 * A WheelView that keeps a second listener list of OnWXWheelChangedListener. Whenever the base
 * wheel reports a change of current item, this class forwards it to both lists.
 */
package com.zenbefen.android.factory.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel of the style-4 pickers: a WheelView that also tells OnWXWheelChangedListeners.
 */
public class Community4WheelView extends WheelView {
    /**
     * Separate from the inherited changingListeners; addChangingListener here is an overload
     * taking the other listener type.
     */
    private final List<OnWXWheelChangedListener> wxListeners = new ArrayList<>();

    public Community4WheelView(Context context) {
        super(context);
    }

    public Community4WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(OnWXWheelChangedListener listener) {
        wxListeners.add(listener);
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Base listeners are told first, then the listeners in this list in the order they were
        // added.
        super.notifyChangingListeners(oldValue, newValue);
        for (OnWXWheelChangedListener listener : wxListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
