/*
 * Adds scaling to the text tab: full maxScale when selected, 1 when deselected, and a linear blend
 * during a scroll. Colour changes still come from SimplePagerTitleView through the super calls in
 * onSelected and onDeselected.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A text tab that grows to maxScale while selected and scales smoothly while the pager moves.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    /**
     * Default scale of the selected tab; it is read on each callback, so a change applies from the
     * next one.
     */
    private float mMaxScale = 1.2f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    private void scale(float s) {
        setScaleX(s);
        setScaleY(s);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        scale(mMaxScale);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        scale(1f);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Grows from 1 to mMaxScale, e.g. 1.2 at enterPercent 0.5 gives 1.1.
        scale(1f + (mMaxScale - 1f) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Shrinks from mMaxScale back to 1, e.g. 1.2 at leavePercent 0.5 gives 1.1.
        scale(mMaxScale - (mMaxScale - 1f) * leavePercent);
    }
}
