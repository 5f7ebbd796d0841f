/*
 * Holds at most one CommonNavigator as its only child and forwards ViewPager page callbacks to it.
 * While no navigator is set, the callbacks do nothing. Params stored by setMagicLayoutParams apply
 * to the current navigator at once and to any navigator attached later.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Holds one CommonNavigator tab strip and passes the pager's moves on to it.
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator navigator;
    /**
     * Kept so that a navigator set later gets the same params. null means fill this view.
     */
    private FrameLayout.LayoutParams magicLayoutParams;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How the navigator sits inside this view (default: fills it). */
    public void setMagicLayoutParams(FrameLayout.LayoutParams params) {
        magicLayoutParams = params;
        if (navigator != null) {
            navigator.setLayoutParams(params);
        }
    }

    public void setNavigator(CommonNavigator navigator) {
        // Setting the same navigator again is ignored, so it is not removed and added back.
        if (this.navigator == navigator) {
            return;
        }
        // Every child is removed, including the old navigator, before the new one is added.
        // Passing null leaves this view empty.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            FrameLayout.LayoutParams lp = magicLayoutParams != null ? magicLayoutParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(navigator, lp);
        }
    }

    /**
     * These three mirror ViewPager.OnPageChangeListener and are driven by ViewPagerHelper.bind.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
