package com.zenbefen.android.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbefen.android.library.bean.EventBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventUtilTest {

    /** A subscriber in the screens' style: a plain public onEventMainThread(EventBean). */
    public static class Screen {
        final List<String> seen = new ArrayList<>();

        public void onEventMainThread(EventBean event) {
            if (Looper.myLooper() == Looper.getMainLooper() && EventUtil.isEvent(event, "community", "refresh")) {
                seen.add(String.valueOf(event.object));
            }
        }
    }

    @Test
    public void deliversPostsFromAnyThreadOnTheMainThreadUntilUnregistered() throws Exception {
        Screen screen = new Screen();
        EventUtil.getInstance().register(screen);

        Thread worker = new Thread(() -> EventUtil.getInstance().post("community", "refresh", 1));
        worker.start();
        worker.join();
        EventUtil.getInstance().post("other", "refresh", 2);
        shadowOf(Looper.getMainLooper()).idle();
        EventUtil.getInstance().unregister(screen);
        EventUtil.getInstance().post("community", "refresh", 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("1"), screen.seen);
    }
}
