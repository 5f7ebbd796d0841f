/*
 * Locates views for a tracker. buildMatch resolves an optional root path to a first view and the
 * main path to a list of views, and keys the result by the searched view's hash code.
 * findMatchingViews either resolves the path nodes to a single root and checks the filters against
 * it, or, without nodes, walks the whole subtree collecting each view that passes all filters.
 * Node matching goes to a new ViewMatcher on every call.
 */
package obtevel;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewFinder {
    public static class ViewMatch {
        public final int hashKey;
        /**
         * 通过ViewPath匹配到的view可能不止一个
         */
        public List<View> views;
        /**
         * 通过rootPath匹配到的第一个View，可能为空
         */
        public View firstView;
        public View rootView;

        public ViewMatch(final int key, final List<View> matches, final View early) {
            hashKey = key;
            views = matches;
            firstView = early;
        }

        /**
         * Empties the list in place before dropping it, so any other holder of the same list also
         * sees it empty.
         */
        public void clear() {
            firstView = null;
            rootView = null;
            if (views != null) {
                views.clear();
                views = null;
            }
        }
    }

    public static View findMatchingView(final View lookfor, final List<ViewMatcher.MatchNode> path, final boolean exact, final boolean rootFirst) {
        return new ViewMatcher().match(lookfor, path, exact, rootFirst);
    }

    /**
     * The key is lookfor.hashCode(), so repeated matches from the same view share one tracker
     * group. Only the first view found on the root path is kept.
     */
    public static ViewMatch buildMatch(final View lookfor, final NodeTracker builder) {
        View firstView = null;
        if (builder.rootPath != null) {
            final List<View> views = findMatchingViews(lookfor, builder.rootPath, false, false);
            if (views != null && !views.isEmpty()) {
                firstView = views.get(0);
            }
        }
        final List<View> views = findMatchingViews(lookfor, builder.path, false, false);
        return new ViewMatch(lookfor.hashCode(), views, firstView);
    }

    public static List<View> findMatchingViews(final View lookfor, final ViewPath path, final boolean exact, final boolean rootFirst) {
        View root = null;
        // Null nodes skip root resolution entirely. An anchor depth of zero with no nodes makes
        // the starting view itself the root.
        if (path.nodes != null) {
            if (path.anchorDepth == 0 && path.nodes.isEmpty()) {
                root = lookfor;
            } else {
                root = ViewFinder.findMatchingView(lookfor, path.nodes, exact, rootFirst);
            }
            if (root == null) {
                return null;
            }
        }
        // A resolved root that fails any filter gives null, not an empty list.
        if (root != null && path.filters != null && !path.filters.isEmpty()) {
            for (final ViewFilter filter : path.filters) {
                if (!filter.matches(root)) {
                    return null;
                }
            }
        }
        if (root != null) {
            final List<View> matches = new ArrayList<>();
            matches.add(root);
            return matches;
        }
        // Reached only without nodes: filters run over the whole subtree, including lookfor, and
        // the list may come back empty. With neither nodes nor filters the result is null.
        if (path.filters != null && !path.filters.isEmpty()) {
            final List<View> matches = new ArrayList<>();
            collectMatchingViews(lookfor, path.filters, matches);
            return matches;
        }
        return null;
    }

    /**
     * Depth-first, each parent before its children. An empty filter list matches every view, and
     * null children end their branch through the null check.
     */
    public static void collectMatchingViews(final View root, final List<ViewFilter> filters, final List<View> matches) {
        if (root == null) {
            return;
        }
        boolean allMatch = true;
        for (final ViewFilter filter : filters) {
            if (!filter.matches(root)) {
                allMatch = false;
                break;
            }
        }
        if (allMatch) {
            matches.add(root);
        }
        // 子View无论父View是否匹配都继续查找
        if (root instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) root;
            final int count = group.getChildCount();
            for (int i = 0; i < count; ++i) {
                collectMatchingViews(group.getChildAt(i), filters, matches);
            }
        }
    }
}
