/*
 * The constructor paints the bar white and adds the two edge fades. setCompBar then builds a new
 * navigator, picks equal-width or scrolling mode, attaches the cached adapter to mTabLayout and
 * registers the page listener. It hides the fades when tabs share the width. The adapter reads
 * tagBeanList on each call, and a title click moves mViewPager before telling
 * iPagerSelectedListener.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.SizeUtils;

/**
 * The plain column bar: text titles with a line under the selected one and soft fades at both
 * edges. A title click shows its page. Styles change the look by overriding its hooks.
 */
public class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {
    /** Up to this many tabs share the bar width equally. */
    private static final int AVERAGE_MAX_COUNT = 4;

    /** Told the index of a tab the user clicked. */
    public interface IPagerSelectedListener {
        /**
         * Called after the pager has switched, only from a title's click handler and not on
         * swipes.
         */
        void setOnPagerSelectListener(int index);
    }

    /**
     * Added in the constructor after super(), so they come after the parent's own children in draw
     * order.
     */
    protected ImageView mFadeLeftView;
    protected ImageView mFadeRightView;
    protected CommonNavigator commonNavigator;
    /**
     * Cached by getCommonNavigatorAdapter, so repeated setCompBar calls reuse the same adapter
     * object.
     */
    protected CommonNavigatorAdapter commonNavigatorAdapter;
    protected IPagerSelectedListener iPagerSelectedListener;

    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        // The white background matches the white outer end of the fades, so they blend into the
        // bar.
        setBackgroundColor(Color.WHITE);
        initFadeView();
    }

    public void setIPagerSelectedListener(IPagerSelectedListener listener) {
        iPagerSelectedListener = listener;
    }

    /** Adds the edge fades over the tabs (white to clear). */
    protected void initFadeView() {
        int width = SizeUtils.dp2px(20);
        mFadeLeftView = new ImageView(mContext);
        mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The left fade is white at the bar edge and clear toward the tabs; the right fade is the
        // mirror image.
        mFadeLeftView.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.WHITE, Color.TRANSPARENT}));
        addView(mFadeLeftView, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        mFadeRightView = new ImageView(mContext);
        mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
        mFadeRightView.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.TRANSPARENT, Color.WHITE}));
        addView(mFadeRightView, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    /** Whether the tabs share the width equally: few tabs and no auto layout. */
    protected boolean checkAvrage() {
        // Three tags without auto layout gives true; five tags, an empty list or a null list gives
        // false.
        return !isAutoLayout && tagBeanList != null && tagBeanList.size() > 0
                && tagBeanList.size() <= AVERAGE_MAX_COUNT;
    }

    @Override
    public void setCompBar(ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        mViewPager = viewPager;
        commonNavigator = new CommonNavigator(mContext);
        // columnAverage forces equal widths even with more than four tabs.
        boolean average = checkAvrage() || columnAverage;
        commonNavigator.setAdjustMode(average);
        // Reserves 50 dp at the right end of the tab row when openColumnSort is 1 or
        // columnBarRightOutlink is set.
        if (openColumnSort == 1 || !TextUtils.isEmpty(columnBarRightOutlink)) {
            commonNavigator.setPadding(0, 0, SizeUtils.dp2px(50), 0);
        }
        // Each item gets half of tagPading; for example, tagPading 30 gives 15.
        commonNavigator.setTabItemPadding((int) (tagPading / 2), paddingTop);
        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        mTabLayout.setNavigator(commonNavigator);
        // Only a non-null listener is registered with the pager.
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
        // Fades only matter when the row can scroll.
        int fade = average ? View.GONE : View.VISIBLE;
        // Equal-width tabs fit the bar and do not scroll, so both fades are hidden.
        mFadeLeftView.setVisibility(fade);
        mFadeRightView.setVisibility(fade);
    }

    /** Text titles in grey, the selected one and its line in cursorLineColor. */
    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {
        if (commonNavigatorAdapter != null) {
            return commonNavigatorAdapter;
        }
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list counts as zero tabs.
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // The index comes from the navigator and stays below getCount.
                titleView.setText(tagBeanList.get(index).getTitle());
                titleView.setTextSize(15);
                titleView.setNormalColor(0xff666666);
                titleView.setSelectedColor(cursorLineColor);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false switches the page without a smooth scroll, and the
                        // listener is told only after the switch.
                        mViewPager.setCurrentItem(index, false);
                        if (iPagerSelectedListener != null) {
                            iPagerSelectedListener.setOnPagerSelectListener(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // A 2 dp line in the same colour as the selected title.
                indicator.setLineHeight(SizeUtils.dp2px(2));
                indicator.setColors(cursorLineColor);
                return indicator;
            }
        };
        return commonNavigatorAdapter;
    }
}
