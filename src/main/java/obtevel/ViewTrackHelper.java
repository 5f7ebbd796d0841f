/*
 * Pairs a view and a tracker through the view's ViewTrackState: attach attaches the view, then
 * binds the tracker. detach removes the view only after its last tracker unbinds. Any null
 * argument makes either call do nothing.
 */
package obtevel;

import android.view.View;

public class ViewTrackHelper {
    public static void attach(final View view, final TrackerHost tracker, final ViewTrackState listener) {
        if (view != null && tracker != null && listener != null) {
            listener.attachView(view);
            listener.bindTracker(tracker);
        }
    }

    public static void detach(final View view, final TrackerHost tracker, final ViewTrackState listener) {
        if (view != null && tracker != null && listener != null) {
            listener.unbindTracker(tracker);
            if (listener.getTrackers().isEmpty()) {
                listener.removeView(view);
            }
        }
    }
}
