/*
 * Wraps AnalysysAgent calls in one shared instance. Events and page views send their text under
 * the property "message", durations send theirs under "duration", and setUserId aliases the user
 * id. Each call passes whatever context ContextAttacher holds at that moment, as set by
 * ContextAttacher.attach.
 */
package analytics;

import android.content.Context;

import com.analysys.AnalysysAgent;

import java.util.HashMap;
import java.util.Map;

import attach.ContextAttacher;

/** Sends the shell's events, pages, durations and user id to the Analysys SDK. */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event, String message) {
        AnalysysAgent.track(context(), event, properties("message", message));
    }

    public void trackPage(String page, String message) {
        AnalysysAgent.pageView(context(), page, properties("message", message));
    }

    public void setUserId(String userId) {
        AnalysysAgent.alias(context(), userId);
    }

    public void trackDuration(String title, long duration) {
        AnalysysAgent.track(context(), title, properties("duration", duration));
    }

    private static Context context() {
        return ContextAttacher.getContext();
    }

    /**
     * Builds a new single-entry map on each call, e.g. properties("duration", 1500L) gives
     * {duration=1500}.
     */
    private static Map<String, Object> properties(String key, Object value) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(key, value);
        return properties;
    }
}
