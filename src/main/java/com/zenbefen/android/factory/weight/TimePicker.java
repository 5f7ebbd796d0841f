/*
 * Two cyclic wheels side by side, hours on the left and minutes on the right, each starting at the
 * current time. Both lists are built once from the clock at construction. One shared change
 * listener reads both wheels' current items whenever either wheel changes, so each report pairs
 * the current hour with the current minute.
 */
package com.zenbefen.android.factory.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.wheel.OnWheelChangedListener;
import com.zenbefen.android.factory.wheel.WheelView;
import com.zenbefen.android.factory.wheel.WheelView2;
import com.zenbefen.android.factory.wheel.secondary.WheelView3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Hour and minute wheels, both cyclic and both starting (item 0) at the current time: the hour
 * wheel runs through 24 hours from now, the minute wheel through 60 minutes from now.
 */
public class TimePicker extends LinearLayout {
    private final WheelView hourWheel;
    private final WheelView minsWheel;
    private final List<DateObject> hours = new ArrayList<>();
    private final List<DateObject> mins = new ArrayList<>();
    private OnChangeListener onChangeListener;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        for (int i = 0; i < 24; i++) {
            // Item i is built from the current hour plus i, unwrapped; the -1 and the flag pass no
            // minute and choose hour mode in DateObject.
            hours.add(new DateObject(hour + i, -1, true));
        }
        for (int i = 0; i < 60; i++) {
            // Item i is built from the current minute plus i; -1 passes no hour, and false chooses
            // minute mode.
            mins.add(new DateObject(-1, minute + i, false));
        }
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (onChangeListener != null) {
                    // Both wheels are read here, not just the one that changed, so the report is
                    // always a complete time.
                    int h = hourWheel.getCurrentItem();
                    int m = minsWheel.getCurrentItem();
                    // The wheels are cyclic, so their items are always inside the lists and these
                    // lookups stay in range.
                    onChangeListener.onChange(h, m, hours.get(h).getHour(), mins.get(m).getMinute());
                }
            }

            @Override
            public void onChanged(WheelView2 wheel, int oldValue, int newValue) {
            }

            @Override
            public void onChanged(WheelView3 wheel, int oldValue, int newValue) {
            }
        };
        // The call order sets the layout order: the hour wheel is added first, so it sits left of
        // the minutes.
        hourWheel = newWheel(context, hours, listener);
        minsWheel = newWheel(context, mins, listener);
    }

    private WheelView newWheel(Context context, List<DateObject> items, OnWheelChangedListener listener) {
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new DateObjectWheelAdapter(context, items));
        // Cyclic means scrolling past the last hour or minute returns to the first, and
        // setCurrentItem wraps out-of-range indexes.
        wheel.setCyclic(true);
        wheel.addChangingListener(listener);
        // Each wheel gets zero width with weight 1, so the two split the row equally.
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public int getHourCurrentItemIndex() {
        return hourWheel.getCurrentItem();
    }

    public int getMinsCurrentItemIndex() {
        return minsWheel.getCurrentItem();
    }

    public void setHourCurrentItem(int index) {
        hourWheel.setCurrentItem(index);
    }

    public void setMinsCurrentItem(int index) {
        minsWheel.setCurrentItem(index);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /** The chosen time: the two wheel items, then the hour (0-23) and minute (0-59) they show. */
    public interface OnChangeListener {
        void onChange(int hourItemIndex, int minsItemIndex, int hour, int mins);
    }
}
