package com.zenbefen.android.library;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus. Subscribers are any objects with a public {@code onEventMainThread(EventBean)}
 * method; they get every posted {@link EventBean} on the main thread and pick theirs with
 * {@link #isEvent}. Posts from other threads are handed to the main thread first; EventBus then
 * dispatches them there. Sticky events also reach subscribers that register later, the last one
 * per sign and action. A subscriber that throws is logged and the others still get the event.
 */
public class EventUtil {

    private static final String TAG = "EventUtil";
    private static final String CALLBACK = "onEventMainThread";
    private static volatile EventUtil instance;

    private final EventBus bus = EventBus.builder().logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Map<String, EventBean> stickyEvents = new LinkedHashMap<>();

    private EventUtil() {
        bus.register(new Receiver());
    }

    public static EventUtil getInstance() {
        if (instance == null) {
            synchronized (EventUtil.class) {
                if (instance == null) {
                    instance = new EventUtil();
                }
            }
        }
        return instance;
    }

    /** Adds a subscriber (once) and hands it the sticky events posted so far, on the main thread. */
    public void register(Object subscriber) {
        if (subscriber == null || subscribers.contains(subscriber) || callbackOf(subscriber) == null) {
            return;
        }
        subscribers.add(subscriber);
        EventBean[] sticky;
        synchronized (stickyEvents) {
            sticky = stickyEvents.values().toArray(new EventBean[0]);
        }
        for (EventBean event : sticky) {
            onMain(new Delivery(event, subscriber));
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(EventBean event) {
        onMain(new Delivery(event, null));
    }

    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    public void postSticky(String action, Object object) {
        postSticky(null, action, object);
    }

    public void postSticky(String sign, String action, Object object) {
        EventBean event = new EventBean(sign, action, object);
        synchronized (stickyEvents) {
            stickyEvents.put(sign + "\n" + action, event);
        }
        post(event);
    }

    /** Whether the event has this sign and action. */
    public static boolean isEvent(EventBean event, String sign, String action) {
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }

    private void onMain(final Delivery delivery) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(delivery);
        } else {
            mainHandler.post(() -> bus.post(delivery));
        }
    }

    private static Method callbackOf(Object subscriber) {
        try {
            Method callback = subscriber.getClass().getMethod(CALLBACK, EventBean.class);
            callback.setAccessible(true);
            return callback;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void deliver(Object subscriber, EventBean event) {
        try {
            callbackOf(subscriber).invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + subscriber.getClass().getName(), e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, subscriber.getClass().getName() + " failed on " + event.sign + "/" + event.action, e.getCause());
        }
    }

    /** An event on its way: to one subscriber, or to all when target is null. */
    private static final class Delivery {
        final EventBean event;
        final Object target;

        Delivery(EventBean event, Object target) {
            this.event = event;
            this.target = target;
        }
    }

    /** Takes deliveries off the bus (posted on the main thread). */
    public final class Receiver {
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onDelivery(Delivery delivery) {
            if (delivery.target != null) {
                if (subscribers.contains(delivery.target)) {
                    deliver(delivery.target, delivery.event);
                }
                return;
            }
            for (Object subscriber : subscribers) {
                if (subscribers.contains(subscriber)) {
                    deliver(subscriber, delivery.event);
                }
            }
        }
    }
}
