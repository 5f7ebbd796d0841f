/*
 * Builds one non-cyclic wheel of DAYS consecutive days starting today, for picking a date. The
 * list is built once from the clock at construction and shared with the wheel's adapter. Each
 * change of the wheel's current item is turned into year, month, day and weekday through the
 * matching DateObject and passed to the listener.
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
 * A day wheel: item 0 is today, then the next DAYS - 1 days, each shown as its date and weekday.
 */
public class DatePicker extends LinearLayout {
    static final int DAYS = 365;
    private final WheelView wheel;
    private final List<DateObject> days = new ArrayList<>();
    private OnChangeListener onChangeListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to give 1-12.
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        int week = today.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < DAYS; i++) {
            // Item i gets today's day of month and weekday each plus i; DateObject receives these
            // sums unwrapped.
            days.add(new DateObject(year, month, day + i, week + i));
        }
        wheel = new WheelView(context);
        wheel.setViewAdapter(new DateObjectWheelAdapter(context, days));
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                if (onChangeListener != null) {
                    // newValue comes from the wheel, which keeps it within the list, so this
                    // lookup stays in range.
                    DateObject d = days.get(newValue);
                    onChangeListener.onChange(newValue, d.getYear(), d.getMonth(), d.getDay(), d.getWeek());
                }
            }

            @Override
            public void onChanged(WheelView2 w, int oldValue, int newValue) {
            }

            @Override
            public void onChanged(WheelView3 w, int oldValue, int newValue) {
            }
        });
        // Zero width with weight 1 lets the wheel take all the row's width.
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public int getCurrentItemIndex() {
        return wheel.getCurrentItem();
    }

    public void setCurrentItem(int index) {
        // Jumps without animation; since the wheel is not cyclic, an index outside 0 to DAYS - 1
        // is ignored.
        wheel.setCurrentItem(index);
    }

    /** {year, month (1-12), day} of item index, or null when there is no such item. */
    public int[] getCustomItem(int index) {
        if (index < 0 || index >= days.size()) {
            return null;
        }
        DateObject d = days.get(index);
        return new int[]{d.getYear(), d.getMonth(), d.getDay()};
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /** The chosen day: its item, year, month (1-12), day of month, and weekday (1 = Sunday). */
    public interface OnChangeListener {
        void onChange(int item, int year, int month, int day, int days);
    }
}
