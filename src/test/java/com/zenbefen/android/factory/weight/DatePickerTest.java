package com.zenbefen.android.factory.weight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    @Test
    public void draggingTheWheelReturnsTheChosenDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePicker picker = new DatePicker(activity);
        activity.setContentView(picker, new ViewGroup.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        final int[] chosen = new int[4];
        picker.setOnChangeListener(new DatePicker.OnChangeListener() {
            @Override
            public void onChange(int item, int year, int month, int day, int days) {
                chosen[0] = item;
                chosen[1] = year;
                chosen[2] = month;
                chosen[3] = day;
            }
        });

        View wheel = picker.getChildAt(0);
        int itemHeight = wheel.getHeight() / 5;
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 3 * itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y - 3 * itemHeight, 0));

        assertEquals(3, picker.getCurrentItemIndex());
        Calendar inThreeDays = Calendar.getInstance();
        inThreeDays.add(Calendar.DAY_OF_MONTH, 3);
        int[] expected = {inThreeDays.get(Calendar.YEAR), inThreeDays.get(Calendar.MONTH) + 1,
                inThreeDays.get(Calendar.DAY_OF_MONTH)};
        assertArrayEquals(new int[]{3, expected[0], expected[1], expected[2]}, chosen);
        assertArrayEquals(expected, picker.getCustomItem(3));
    }
}
