/*
 * Tracks views found inside positioned containers, grouping them by match hash key in
 * insertion-ordered maps. attachMatch starts from match.firstView, which must be a ViewGroup, and
 * releases the previous group for that key. It then walks the tracker's path steps with
 * collectChildViews. At each step, children are limited to one container position and matched
 * against the node slice up to the next step. Views reached after the last step are tracked and
 * tagged with the hash key. releaseViews and detachMatch undo this.
 */
package obtevel;

import android.util.SparseArray;
import android.view.View;
import android.view.View.AccessibilityDelegate;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.analysys.ui.UniqueViewHelper;
import com.analysys.utils.AnsReflectUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含具有位置信息的View的追踪器
 */
public class PositionedViewTracker extends ViewTracker {

	/**
	 * 所追踪的所有View, 根据匹配的哈希值进行分组
	 */
	public final SparseArray<LinkedHashMap<View, TrackedView>> viewsByPosition = new SparseArray<>();

	public PositionedViewTracker(final String eventId, final int id) {
		super(eventId, id);
	}

	/**
	 * 获取一个在可以View所在容器中的位置
	 */
	public static int positionOf(View v) {
		// Returns the view's position in its parent container, or -1 when the parent is of another
		// kind or a reflective lookup yields null.
		int p;
		ViewParent parent = v.getParent();
		if (parent instanceof AdapterView) {
			p = ((AdapterView) parent).getPositionForView(v);
		} else if (UniqueViewHelper.isExtendsFromUniqueClass(parent.getClass().getName(), "unique.RecyclerView")) {
			Object childPosition = AnsReflectUtils.invokeMethod(parent, "getChildAdapterPosition"
					, new Class[]{View.class}, new Object[]{v});
			if (childPosition != null) {
				p = (int) childPosition;
			} else {
				p = -1;
			}
		} else if (UniqueViewHelper.isExtendsFromUniqueClass(parent.getClass().getName(), "unique.ViewPager")) {
			// For pager-like parents, infoForChild returns an item-info object whose position
			// field is read; null at either step gives -1.
			Object pageInfo = AnsReflectUtils.invokeMethod(parent, "infoForChild"
					, new Class[]{View.class}, new Object[]{v});
			if (pageInfo != null) {
				Object position = AnsReflectUtils.getField(pageInfo, "position");
				if (position != null) {
					p = (int) position;
				} else {
					p = -1;
				}
			} else {
				p = -1;
			}
		} else {
			p = -1;
		}
		return p;
	}

	/**
	 * 获取所有指定容器下的View
	 */
	@Override
	public List<View> getViewsAt(final int position) {
		// The argument is used as a key of viewsByPosition, which holds match hash keys. The
		// result is a new list in insertion order, or null rather than an empty list when no group
		// exists.
		Map<View, TrackedView> views = viewsByPosition.get(position);
		List<View> result = null;
		if (views != null) {
			result = new ArrayList<>(views.keySet());
		}
		return result;
	}

	/**
	 * 通过匹配的结果添加追踪
	 */
	@Override
	public void attachMatch(final ViewFinder.ViewMatch match) {
		// With no ViewGroup to descend into, the call returns and leaves any existing group for
		// this key unchanged.
		if (!(match.firstView instanceof ViewGroup)) {
			return;
		}
		LinkedHashMap<View, TrackedView> trackedViews = viewsByPosition.get(match.hashKey);
		if (trackedViews == null) {
			trackedViews = new LinkedHashMap<>();
			viewsByPosition.put(match.hashKey, trackedViews);
		}
		// The map instance is reused: old views are detached and cleared first, then
		// collectChildViews refills the same map.
		releaseViews(trackedViews);
		// The first step seeds the walk: node slicing resumes just after its nodeIndex, its
		// position is the required container position, and the remaining steps go down the
		// recursion. Without steps the group stays present but empty.
		if (path.steps != null && path.steps.size() > 0) {
			collectChildViews((ViewGroup) match.firstView, path.steps.get(0).nodeIndex + 1
					, path.steps.get(0).position, match.hashKey
					, path.nodes, path.steps.subList(1, path.steps.size()), trackedViews);
		}
	}

	/**
	 * 通过匹配结果移除追踪
	 */
	@Override
	public void detachMatch(final ViewFinder.ViewMatch match) {
		// When firstView is null the call returns before lookup, and a group stored under this key
		// stays in place.
		if (match.firstView == null) {
			return;
		}
		final LinkedHashMap<View, TrackedView> trackedViews = viewsByPosition.get(match.hashKey);
		if (trackedViews != null) {
			releaseViews(trackedViews);
			viewsByPosition.remove(match.hashKey);
		}
	}

	@Override
	public AccessibilityDelegate getAccessibilityDelegate(final int hashCode, final View view) {
		final Map<View, TrackedView> views = viewsByPosition.get(hashCode);
		if (views != null) {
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
		}
		//如果都没有找到，那肯定是有问题的，所以就不回调了。
		return null;
	}

	/**
	 * Here position is the start offset into nodes, and index is the container position a child
	 * must have, where -1 accepts any child.
	 */
	public final void collectChildViews(final ViewGroup parent, final int position, final int index
			, final int hashKey, final List<ViewMatcher.MatchNode> nodes, final List<ViewPath.PathStep> steps
			, final LinkedHashMap<View, TrackedView> validViews) {
		List<ViewMatcher.MatchNode> trimmedNodes;
		ViewPath.PathStep step = null;
		// With a further step, the slice ends at that step's node inclusive; otherwise it runs to
		// the end of nodes. For example, with 5 nodes, position 1 and nodeIndex 2, the slice holds
		// nodes 1 and 2 and the recursion starts at node 3. A step whose nodeIndex is the last
		// node or beyond ends this branch.
		if (steps.size() > 0) {
			step = steps.get(0);
			if (step.nodeIndex >= nodes.size() - 1) {
				return;
			}
			trimmedNodes = nodes.subList(position, step.nodeIndex + 1);
		} else {
			trimmedNodes = nodes.subList(position, nodes.size());
		}
		int count = parent.getChildCount();
		for (int i = 0; i < count; ++i) {
			final View child = parent.getChildAt(i);
			if (child == null) {
				continue;
			}
			// Positions come from positionOf, so under a parent of an unsupported kind every child
			// reports -1 and only an index of -1 lets children through.
			if (index != -1) {
				final int childIndex = positionOf(child);
				if (childIndex != index) {
					continue;
				}
			}
			final View view = ViewFinder.findMatchingView(child, trimmedNodes, true, true);
			if (view != null) {
				// A match that leads to a further step must be a ViewGroup, since it is cast and
				// searched again with the remaining steps.
				if (step != null) {
					collectChildViews((ViewGroup) view, step.nodeIndex + 1, step.position
							, hashKey, nodes, steps.subList(1, steps.size()), validViews);
				} else {
					// After the last step, the view is registered the same way as in the flat
					// tracker: an existing TrackedView is rebound, or a new one is attached.
					final Object tracked = TrackedView.getTrackedView(view);
					TrackedView weakView;
					if (tracked instanceof TrackedView) {
						weakView = (TrackedView) tracked;
						weakView.bindTracker(this);
					} else {
						weakView = new TrackedView(view, this);
						ViewTrackHelper.attach(view, this, weakView);
					}
					validViews.put(view, weakView);
					// 在View上记录所属匹配的哈希值
					view.setTag(50331648, hashKey);
				}
			}
		}
	}

	/**
	 * Detaches every view through ViewTrackHelper, which removes the view from its TrackedView
	 * only when no trackers remain. The map is then cleared but stays owned by the caller.
	 */
	public final void releaseViews(final LinkedHashMap<View, TrackedView> trackedViews) {
		for (View view : trackedViews.keySet()) {
			if (view != null) {
				final TrackedView trackedView = trackedViews.get(view);
				if (trackedView != null) {
					ViewTrackHelper.detach(view, this, trackedView);
				}
			}
		}
		trackedViews.clear();
	}
}
