/*
 * Builds a style-10 column tab bar in which each tab shows an image instead of text, with a small
 * rounded line under the selected tab. setCompBar creates a CommonNavigator, sets its padding and
 * margins from inherited fields, attaches the adapter and stores the ViewPager for click handling.
 * The adapter is built once and cached, and it reads tagBeanList on every getCount, so later list
 * changes still affect the tab count. Clicking a tab switches the pager without animation and
 * reports the index to iPagerSelectedListener.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compcolumnbarstyle10.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SizeUtils;

public class CompColumnBarStyle10OfTabLayout extends CompColumnBarBaseViewOfTabLayout {

    public CompColumnBarStyle10OfTabLayout(Context context) {
        super(context);
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static CompColumnBarStyle10OfTabLayout getInstance(Context context) {
        return new CompColumnBarStyle10OfTabLayout(context);
    }

    @Override
    protected void initFadeView() {
        // The superclass runs first, then this style's left and right fade drawables are assigned
        // to the fade views.
        super.initFadeView();

        ThemeUtil.setImageResource(mFadeLeftView, R.drawable.comp_columebarstyle10_fadeleft_bg);
        ThemeUtil.setImageResource(mFadeRightView, R.drawable.comp_columebarstyle10_faderight_bg);
    }

    @Override
    protected boolean checkAvrage() {
        // Auto layout always turns off even spreading, whatever the base class would decide.
        if (isAutoLayout) {
            return false;
        }
        return super.checkAvrage();
    }

    @Override
    public void setCompBar(ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        mViewPager = viewPager;
        commonNavigator = new CommonNavigator(mContext);
        // Either the inherited check or the columnAverage flag is enough to turn on adjust mode.
        if (checkAvrage() || columnAverage) {
            commonNavigator.setAdjustMode(true);//不能滑动，宽度平均
        }

        // Keeps the rightmost 50dp free of tabs when column sort is on (openColumnSort == 1) or a
        // right outlink is set.
        if (openColumnSort == 1 || !TextUtils.isEmpty(columnBarRightOutlink)) {
            commonNavigator.setPadding(0, 0, SizeUtils.dp2px(50), 0);
        }
        // The horizontal item padding is 40% of tagPading, for example tagPading 20 gives (int)(20
        // * 0.8 / 2) = 8, with paddingTop used unchanged.
        commonNavigator.setTabItemPadding((int) (tagPading * 0.8 / 2), paddingTop);

        commonNavigator.setTabItemMargin(marginLeft, marginTop);
        commonNavigator.setAdapter(getCommonNavigatorAdapter());
        mTabLayout.setNavigator(commonNavigator);
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    @Override
    protected CommonNavigatorAdapter getCommonNavigatorAdapter() {
        // Returns the cached adapter, so the anonymous adapter below is created only once per
        // instance.
        if (commonNavigatorAdapter != null) {
            return commonNavigatorAdapter;
        }

        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of throwing.
                return tagBeanList == null ? 0 : tagBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final TagBean tagBean = tagBeanList.get(index);

                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.compcolumnbarstyle10_item_layout);

                final ImageView imgView = commonPagerTitleView.findViewById(R.id.item_img);
                // The image width in dp scales with the bar height, for example columnHeight 33
                // gives (33 - 3) * 1.47 = 44.1dp before dp2px converts it to pixels.
                float imgWidth = (float) ((columnHeight - 3) * 1.47);
                // The cast assumes the item layout places the image inside a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                lp.width = SizeUtils.dp2px(imgWidth);
                imgView.setLayoutParams(lp);
                // The loader receives the same pixel width that was set on the view, so the image
                // is requested at its display width.
                ImageLoaderUtil.loadingImg(mContext, tagBean.getIndexpic(), imgView, SizeUtils.dp2px(imgWidth), 0);

                final ImageView indicatorLine = commonPagerTitleView.findViewById(R.id.item_line);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Each selection builds a fresh drawable in cursorLineColor, and
                        // deselection uses color 0, which is fully transparent.
                        indicatorLine.setImageDrawable(getGradientDrawable(cursorLineColor));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        indicatorLine.setImageDrawable(getGradientDrawable(0));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the global scroll-to-top flag is set, a RefreshData event is posted
                        // on "sign" before the page changes.
                        if (Variable.ListScroll2TopAction) {
                            EventUtil.getInstance().post("sign", Constants.RefreshData, null);
                        }
                        // The tab's own index is captured from getTitleView, and passing false
                        // jumps to the page without smooth scrolling.
                        mViewPager.setCurrentItem(index, false);

                        if (iPagerSelectedListener != null) {
                            iPagerSelectedListener.setOnPagerSelectListener(index);
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // There is no shared indicator; each tab's own line view shows the selection
                // instead.
                return null;
            }
        };
        return commonNavigatorAdapter;
    }

    /**
     * Builds a solid rounded rectangle with a 2dp radius, given as eight values because each
     * corner takes both an x and a y radius.
     */
    private GradientDrawable getGradientDrawable(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        int dp = SizeUtils.dp2px(2);
        gd.setCornerRadii(new float[]{dp, dp, dp, dp, dp, dp, dp, dp});
        return gd;
    }

}
