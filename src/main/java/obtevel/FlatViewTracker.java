/*
 * Keeps, for each match hash key, a map from the views of that match to their TrackedView records,
 * and brings it up to date each time a new match arrives. attachMatch detaches views that dropped
 * out of the match, then registers every view in the match. It reuses a TrackedView already found
 * on a view, or creates and attaches a new one. detachMatch releases the whole group for a key and
 * removes it. getAccessibilityDelegate answers only for a view registered under the given key.
 */
package obtevel;

import android.util.SparseArray;
import android.view.View;
import android.view.View.AccessibilityDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * 没有顺序关系的View的追踪器
 */
public class FlatViewTracker extends ViewTracker {

	/**
	 * 所有被追踪的View
	 */
	public final SparseArray<Map<View, TrackedView>> viewsByPosition = new SparseArray<>();

	public FlatViewTracker(final String eventId, final int id) {
		super(eventId, id);
	}

	/**
	 * 通过匹配情况添加追踪
	 */
	@Override
	public void attachMatch(final ViewFinder.ViewMatch match) {
		// A null or empty view list returns before any lookup, so the views already tracked under
		// this key stay attached.
		if (match.views == null || match.views.isEmpty()) {
			return;
		}
		Map<View, TrackedView> trackedViews = viewsByPosition.get(match.hashKey);
		if (trackedViews == null) {
			trackedViews = new HashMap<>();
			viewsByPosition.put(match.hashKey, trackedViews);
		}
		// Views tracked before but absent from the new match get their tag cleared and are
		// detached. Views still present are only put back below.
		for (final Map.Entry<View, TrackedView> entry : trackedViews.entrySet()) {
			if (!match.views.contains(entry.getKey())) {
				entry.getKey().setTag(50331648, null);
				ViewTrackHelper.detach(entry.getKey(), this, entry.getValue());
			}
		}
		// The map is emptied and rebuilt from match.views, so afterwards its keys are exactly the
		// views of this match, with duplicates collapsed into one entry.
		trackedViews.clear();
		for (int i = 0; i < match.views.size(); ++i) {
			final View v = match.views.get(i);
			// 在View上记录所属匹配的哈希值
			v.setTag(50331648, match.hashKey);
			final Object tracked = TrackedView.getTrackedView(v);
			TrackedView trackedView;
			// A TrackedView already stored on the view is only bound to this tracker; otherwise
			// ViewTrackHelper.attach attaches the new one and binds it.
			if (tracked instanceof TrackedView) {
				trackedView = (TrackedView) tracked;
				trackedView.bindTracker(this);
			} else {
				trackedView = new TrackedView(v, this);
				ViewTrackHelper.attach(v, this, trackedView);
			}
			trackedViews.put(v, trackedView);
		}
	}

	/**
	 * 通过匹配情况移除追踪
	 */
	@Override
	public void detachMatch(final ViewFinder.ViewMatch match) {
		final Map<View, TrackedView> trackedViews = viewsByPosition.get(match.hashKey);
		if (trackedViews == null) {
			return;
		}
		for (final View view : trackedViews.keySet()) {
			view.setTag(50331648, null);
			ViewTrackHelper.detach(view, this, trackedViews.get(view));
		}
		trackedViews.clear();
		// Removing the key makes later delegate lookups for this hash key return null.
		this.viewsByPosition.remove(match.hashKey);
	}

	@Override
	public AccessibilityDelegate getAccessibilityDelegate(final int hashCode, final View view) {
		final Map<View, TrackedView> views = viewsByPosition.get(hashCode);
		if (views == null) {
			return null;
		}
		//确保是hascode对应的view调用了同一个delegate
		for (View v : views.keySet()) {
			if (view != v) {
				continue;
			}
			final TrackedView weakTrackedView = views.get(view);
			if (weakTrackedView == null) {
				return null;
			}
			final Object d = weakTrackedView.getDelegate(v);
			return (d instanceof AccessibilityDelegate) ? (AccessibilityDelegate) d : null;
		}
		return null;
	}
}
