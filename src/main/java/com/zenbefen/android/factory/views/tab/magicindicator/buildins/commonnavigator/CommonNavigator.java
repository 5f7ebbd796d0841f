/*
 * Builds a horizontal tab strip from a CommonNavigatorAdapter. A HorizontalScrollView holds a
 * frame with the indicator layer under a row of title views. Setters that change the tabs call
 * rebuild, which throws away and recreates every title view and the indicator from the adapter.
 * After each layout pass, the tab rectangles are measured and given to the indicator. The page
 * callbacks forwarded by MagicIndicator then drive the titles' enter, leave and selected states,
 * the indicator, and scrolling the selected tab toward the pivot.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs from a CommonNavigatorAdapter with an indicator layer under them. In adjust mode the
 * tabs share the width equally; otherwise the row scrolls and keeps the selected tab in view.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    /**
     * Bounds of each title view inside titleContainer, refreshed on every onLayout. titleContainer
     * sits at the content's origin, so these are also scroll coordinates for scrollView.
     */
    private final List<Rect> tabBounds = new ArrayList<>();
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    /**
     * -1 means no padding has been set, and the title views keep their own padding.
     */
    private int itemPaddingH = -1, itemPaddingV = -1;
    private int itemMarginLeft, itemMarginTop;
    /**
     * Index of the selected tab. It is kept across rebuilds unless it is no longer below the tab
     * count.
     */
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the content to the visible width, so that in adjust mode the
        // MATCH_PARENT row can share that width.
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The indicator layer is added first so that it draws under the titles.
        content.addView(indicatorContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** true: tabs share the width equally and do not scroll. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        rebuild();
    }

    /** Where the selected tab's centre is kept, as a fraction of the visible width (0.5 = centre). */
    public void setScrollPivotX(float scrollPivotX) {
        // Only scrollToSelected reads this, so a new value takes effect at the next scroll without
        // a rebuild.
        this.scrollPivotX = scrollPivotX;
    }

    /** Padding of each tab: horizontal on both sides, vertical on top and bottom. */
    public void setTabItemPadding(int horizontal, int vertical) {
        itemPaddingH = horizontal;
        itemPaddingV = vertical;
        rebuild();
    }

    /** Left and top margin of each tab. */
    public void setTabItemMargin(int left, int top) {
        itemMarginLeft = left;
        itemMarginTop = top;
        rebuild();
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    private void rebuild() {
        // Every title view and the indicator are dropped, and all of them are made again from the
        // adapter.
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titles.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        int count = adapter.getCount();
        // content already has params from the constructor. Its width switches between filling and
        // wrapping, and titleContainer follows the same width.
        ViewGroup.LayoutParams contentLp = content.getLayoutParams();
        contentLp.width = adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(contentLp);
        titleContainer.getLayoutParams().width = contentLp.width;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            // A title that is not a View is left out of both the row and titles.
            if (!(title instanceof View)) {
                continue;
            }
            View view = (View) title;
            if (itemPaddingH >= 0) {
                view.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
            }
            // In adjust mode, width 0 with weight 1 splits the row equally. Example: 4 tabs on a
            // 400 px strip get 100 px each, less their left margin.
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = itemMarginLeft;
            lp.topMargin = itemMarginTop;
            titleContainer.addView(view, lp);
            titles.add(title);
        }
        // A null indicator gets no callbacks. An indicator that is not a View still gets them but
        // is not drawn here.
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Example: with selected at 5 and a new adapter of 3 tabs, the selection falls back to 0.
        if (selected >= count) {
            selected = 0;
        }
        // The titles get their selected state at once, before any page callback arrives.
        applySelection();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tab rectangles are known only after layout, so they are collected here on each pass and
        // handed to the indicator.
        tabBounds.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            tabBounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(tabBounds);
        }
        // Before the first layout, tabBounds is empty and scrollToSelected does nothing. This jump
        // without animation, made when this view's size or position changes, brings an early
        // selection into view.
        if (changed) {
            scrollToSelected(false);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles.size();
        if (count == 0) {
            return;
        }
        // Titles hand over only while the pager is between two pages: the tab at position leaves
        // and the tab after it enters by the same fraction. Example: position 2 with offset 0.3
        // calls onLeave(0.3) on tab 2 and onEnter(0.3) on tab 3. The indicator gets every call.
        if (position >= 0 && position < count && positionOffset > 0f) {
            titles.get(position).onLeave(position, count, positionOffset, true);
            if (position + 1 < count) {
                titles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        // position is not range-checked. An index outside the titles deselects them all, and
        // scrollToSelected then returns without scrolling.
        selected = position;
        applySelection();
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToSelected(true);
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Each title gets exactly one of onSelected or onDeselected, with its index and the tab count.
     */
    private void applySelection() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == selected) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
    }

    private void scrollToSelected(boolean smooth) {
        // Adjust mode never scrolls, because all the tabs already fit.
        if (adjustMode || selected < 0 || selected >= tabBounds.size()) {
            return;
        }
        Rect r = tabBounds.get(selected);
        // Example: a tab centre at 700 on a 400 px wide view with pivot 0.5 gives x = 500.
        // HorizontalScrollView clamps values outside its range, so the tabs at either end stop at
        // the edge.
        int x = (int) (r.centerX() - scrollView.getWidth() * scrollPivotX);
        if (smooth) {
            scrollView.smoothScrollTo(x, 0);
        } else {
            scrollView.scrollTo(x, 0);
        }
    }
}
