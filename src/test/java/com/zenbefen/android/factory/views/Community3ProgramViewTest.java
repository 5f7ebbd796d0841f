/*
 * Opens Community3ProgramView as a dialog listing three programmes and scrolls its WheelView3 with
 * synthetic touch events. It then presses OK and checks that the callback receives the programme
 * now under the selection. The main looper is idled after show so the dialog is laid out and the
 * wheel has a size before the touches.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.wheel.secondary.WheelView3;
import com.zenbefen.android.factorymodcommunitystyle3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Community3ProgramViewTest {

    @Test
    public void confirmReturnsTheProgramUnderTheWheel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Community3TagBean> programs = new ArrayList<>();
        for (String title : new String[]{"早间新闻", "午间新闻", "晚间新闻"}) {
            Community3TagBean bean = new Community3TagBean();
            bean.setTitle(title);
            programs.add(bean);
        }
        // A one-element array lets the anonymous callback store its choice.
        final Community3TagBean[] picked = new Community3TagBean[1];
        new Community3ProgramView(activity, new Community3ProgramView.IClickCallBack() {
            @Override
            public void click(Community3TagBean bean) {
                picked[0] = bean;
            }
        }).show(programs);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView3 wheel = dialog.findViewById(R.id.wheel);

        // Touches start at the wheel's centre. The wheel starts on the first title, so an upward
        // drag of two rows should land on the third, 晚间新闻.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        float up = 2 * wheel.getHeight() / 5f;  // two of the five rows the wheel shows
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The event times spread the gesture over three seconds: a small first move, then the full
        // drag, then the release where the finger stopped.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - up, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y - up, 0));
        // The looper is idled after the click so anything the OK handler posts has run before
        // picked is read.
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("晚间新闻", picked[0].getTitle());
    }
}
