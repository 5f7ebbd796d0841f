/*
 * A NodeTracker whose match hooks do nothing; it evaluates property configs against one view
 * supplied by the caller. evaluateToJson sets targetView for the call, parses each config with
 * PropertyConfig, merges the buildProperties results into one JSON object, then clears targetView.
 * getTargetView derives its view from that field. loadProperties rebuilds the inherited properties
 * map from JSON strings.
 */
package obtevel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.analysys.utils.ExceptionUtil;
import com.analysys.visual.bind.VisualBindManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisualNodeTracker extends NodeTracker {

	public View targetView = null;

	public VisualNodeTracker(final String eventId) {
		super(eventId);
	}

	@Override
	public void applyValues(final Object... params) {
	}

	@Override
	public void attachMatch(final ViewFinder.ViewMatch match) {
	}

	@Override
	public void detachMatch(final ViewFinder.ViewMatch match) {
	}

	@Override
	public View getTargetView(TrackingContext context) {
		if (targetView == null) {
			return null;
		}
		View view = targetView;
		// Climbs context.query.depth parents; for example, a depth of 2 yields the grandparent. A
		// non-View parent before the climb ends gives null.
		for (int i = (int) (0 + context.query.depth); i > 0; --i) {
			final ViewParent viewParent = view.getParent();
			if (viewParent instanceof View) {
				view = (View) viewParent;
			} else {
				return null;
			}
		}
		return view;
	}

	public String evaluateToJson(final Object object, final String properties) {
		// Returns null for a non-View object or empty properties.
		if (object instanceof View && !TextUtils.isEmpty(properties)) {
			targetView = ((View) object);
			final JSONObject result = new JSONObject();
			// Any failure is passed to ExceptionUtil.exceptionThrow. Keys gathered before the
			// failure stay in the result, and later configs overwrite earlier keys of the same
			// name.
			try {
				final JSONArray propsArray = new JSONArray(properties);
				for (int i = 0; i < propsArray.length(); i++) {
					final PropertyMatcher matcher = PropertyConfig.parseConfig(propsArray.getJSONObject(i));
					final Map<String, Object> props = buildProperties(matcher);
					if (props != null) {
						for (String key : props.keySet()) {
							result.put(key, props.get(key));
						}
					}
				}
			} catch (Throwable e) {
				ExceptionUtil.exceptionThrow(e);
			}
			targetView = null;
			return result.toString();
		}
		return null;
	}

	/**
	 * 重载准备用来绑定的属性
	 */
	public void loadProperties(final String properties, final String eproperties) {
		// A new map replaces the old one on each call. eproperties are merged second, and only
		// while VisualBindManager reports editing, so they win on duplicate keys. Any parse
		// failure sets the map to null, dropping keys already read.
		this.properties = new HashMap<>();
		try {
			if (!TextUtils.isEmpty(properties)) {
				final JSONObject result = new JSONObject(properties);
				final Iterator<String> keys = result.keys();
				while (keys.hasNext()) {
					final String key = keys.next();
					final Object value = result.get(key);
					this.properties.put(key, value);
				}
			}
			if (!TextUtils.isEmpty(eproperties) && VisualBindManager.getInstance().isEditing()) {
				final JSONObject result = new JSONObject(eproperties);
				final Iterator<String> keys = result.keys();
				while (keys.hasNext()) {
					final String key = keys.next();
					final Object value = result.get(key);
					this.properties.put(key, value);
				}
			}
		} catch (Throwable e) {
			this.properties = null;
			ExceptionUtil.exceptionPrint(e);
		}
	}
}
