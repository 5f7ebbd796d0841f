package com.dravator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers of the media-review shell's tests. */
public final class ShellTests {

    private ShellTests() {
    }

    /**
     * ARouter keeps the first application it was started with for the whole JVM, while Robolectric
     * makes a new one for each test: a test that navigates starts it anew for its own application.
     */
    public static void restartRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds (evaluated once per round), at most ~12 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean reached = condition.getAsBoolean();
        for (int i = 0; i < 200 && !reached; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            reached = condition.getAsBoolean();
        }
        assertTrue(reached);
    }
}
