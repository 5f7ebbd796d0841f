/*
 * Links a ViewPager to a MagicIndicator by adding a page-change listener. The listener forwards
 * each callback first to the indicator and then to an optional extra listener. The listener is
 * added rather than set, so binding the same pager twice forwards every event twice.
 */
package com.zenbefen.android.factory.views.tab.magicindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Links a MagicIndicator to a ViewPager so the tabs follow the pages.
 */
public class ViewPagerHelper {

    /**
     * Forwards the pager's moves to the indicator, then to listener when it is not null.
     */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager, final ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is updated before the extra listener, so the listener sees the
                // tabs already moved.
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        // Pushes the current page once at bind time, because the pager fires no selection callback
        // for the page it is already showing.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
