package com.zenbefen.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Delayed and repeated background work. One-off delayed jobs share a small pool; each repeating
 * job gets its own scheduler, which the caller stops with {@link #releaseThreadPool}.
 */
public class ThreadPoolUtil {

    private static final ScheduledExecutorService DELAYED = Executors.newScheduledThreadPool(2);

    /** Runs the job once on a background thread after delayMs. */
    public static void executeScheduledThread(Runnable runnable, long delayMs) {
        DELAYED.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Runs the job every periodMs, first after initialDelayMs, until the returned scheduler is released. */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long initialDelayMs, long periodMs) {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(runnable, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
        return scheduler;
    }

    /** Stops a scheduler from {@link #executeScheduleAtFixedRate}; null is ignored. */
    public static void releaseThreadPool(ScheduledExecutorService scheduler) {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
        }
    }
}
