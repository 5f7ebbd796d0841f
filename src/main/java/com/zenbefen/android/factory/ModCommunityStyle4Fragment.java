/*
 * Shows a two-page tab screen: a row of scaling titles placed in the action bar's title slot,
 * above a pager holding two ModCommunityStyle4EventFragment children. The two children differ only
 * in their "is_activity" argument and share this fragment's sign. getContentView finds the pager,
 * builds the title strip (which also attaches the page listener) and fills the pager;
 * initActionBar later moves the strip into the action bar. The index field links the title clicks,
 * setDynamicBundle, the page listener and the resume and pause forwarding. The fragment joins the
 * event bus in onCreate and leaves it in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;

public class ModCommunityStyle4Fragment extends BaseSimpleFragment {
    private final static int SEARCH_MENU = 121;
    private MagicIndicator titleView;
    private MyViewPager viewPager;
    protected ArrayList<Fragment> fragments;
    //栏目内容
    protected ArrayList<String> columnContent = new ArrayList<String>() {{
        add("活动");
        add("投票");
    }};
    //栏目默认颜色
    private int columnDefaultColor = 0xB2ffffff;
    //栏目选择颜色
    private int columnSelectedColor = 0xffffffff;
    //栏目默认大小
    private int columnFontSize = 17;
    //栏目选择大小
    private int selectedColumnFontSize = 18;
    /**
     * Position of the page last selected. The page listener keeps it current, and it picks which
     * child receives the forwarded onResume and onPause.
     */
    private int index = 0;

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventUtil.getInstance().register(this);
    }

    /*------------ActionBar的构建方法start------------*/
    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // Inflated with a null root, so the layout params of the XML root are not applied until
        // the view is attached by its parent.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.community4_main_layout, null);
        // The pager is looked up first because initTabLayout attaches the page listener to it and
        // initViewPager sets its adapter.
        viewPager = (MyViewPager) mContentView.findViewById(R.id.view_pager);
        initTabLayout();//初始化CompColumnBar
        initViewPager();
        return mContentView;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        initCusActionBar();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.toDip(18.0f), Util.toDip(18.0f));
        params.setMargins(0, 0, Util.toDip(16.0f), 0);
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        setSelectFragment(bundle);
    }

    /**
     * Reads "index" as a decimal string; a value Integer.valueOf cannot parse throws. With two
     * columns, "1" smoothly scrolls to the second page and "2" is ignored. Before getContentView
     * has run viewPager is null, and nothing changes, not even the stored index.
     */
    private void setSelectFragment(Bundle bundle) {
        if (bundle.getString("index") != null) {
            int index = Integer.valueOf(bundle.getString("index"));
            if (viewPager != null && index < columnContent.size()) {
                // Stored before the scroll; onPageSelected will write the same value again once
                // the page is selected.
                this.index = index;
                viewPager.setCurrentItem(index, true);
            }
        }
    }

    @Override
    public void onMenuClick(int viewid, View view) {
        super.onMenuClick(viewid, view);
    }

    /*------------ActionBar的构建方法end------------*/

    /*------------初始化构建方法start------------*/

    /**
     * 初始化CompColumnBar
     */
    protected void initTabLayout() {
        // Built in code rather than from the layout because it is placed in the action bar, not in
        // the content view.
        titleView = new MagicIndicator(mContext);
        CommonNavigator titleNavigator = new CommonNavigator(mContext);
        titleNavigator.setAdjustMode(false);
        titleNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final SimplePagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(mContext);
                ((ScaleTransitionPagerTitleView) colorTransitionPagerTitleView).setMaxScale(1.06f);
                colorTransitionPagerTitleView.setNormalColor(columnDefaultColor);
                colorTransitionPagerTitleView.setSelectedColor(columnSelectedColor);
                //设置字体大小
                colorTransitionPagerTitleView.setTextSize(columnFontSize);
                colorTransitionPagerTitleView.setText(columnContent.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null gives the navigator no indicator, so only the title views are
                // drawn.
                return null;
            }
        });
        // WRAP_CONTENT with centre gravity keeps the titles as a compact group in the middle
        // instead of stretching them across the bar.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        titleView.setMagicLayoutParams(params);
        titleView.setNavigator(titleNavigator);

        // Needs viewPager to be set already, which getContentView does before calling this method.
        setViewPagerListener();
    }

    /**
     * Swaps the default title views for the tab strip, filling the bar and centred in it. It reads
     * titleView, so initTabLayout must have run before initActionBar calls this.
     */
    protected void initCusActionBar() {
        actionBar.removeTitleViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        titleView.setLayoutParams(params);
        actionBar.setTitleView(titleView);
    }

    protected void setViewPagerListener() {
        // Passes every pager callback on to the title strip so that it follows swipes.
        // onPageSelected also records the page so that resume and pause reach the right child.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
    }

    /*------------初始化构建方法end------------*/

    /*------------Fragment构建方法start------------*/

    private void initViewPager() {
        // Two separate bundles give each child its own arguments: "1" for the first column and "2"
        // for the second, matching columnContent order.
        fragments = new ArrayList<Fragment>();
        ModCommunityStyle4EventFragment vFragment;
        Bundle vBundle = new Bundle();
        Bundle vBundle2 = new Bundle();
        //活动
        vFragment = new ModCommunityStyle4EventFragment();
        vBundle.putString("is_activity", "1");
        vBundle.putString("sign", sign);
        vFragment.setArguments(vBundle);
        fragments.add(vFragment);

        //投票
        vFragment = new ModCommunityStyle4EventFragment();
        vBundle2.putString("is_activity", "2");
        vBundle2.putString("sign", sign);
        vFragment.setArguments(vBundle2);
        fragments.add(vFragment);

        // getItem hands back the prebuilt instances, so the fragments list and the pager refer to
        // the same children that onResume and onPause call.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // index keeps its last value if the content view is rebuilt, so the pager reopens on the
        // page that was last selected; on a fresh fragment it is 0.
        viewPager.setCurrentItem(index);
    }

    /*------------Fragment构建方法end------------*/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait shows the action bar. Landscape both flags it hidden and sets it GONE.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            Util.setVisibility(actionBar, View.VISIBLE);
        } else {

            actionBar.setHide_actionBar(true);
            Util.setVisibility(actionBar, View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The guard requires a built list, an index inside it and a non-null entry. With two
        // children and index 1 the second child gets onResume; before getContentView the list is
        // null and nothing is called.
        if (fragments != null && fragments.size() > 0 && fragments.size() > index && fragments.get(index) != null) {
            fragments.get(index).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same guard as onResume, so only the child at the current page is paused.
        if (fragments != null && fragments.size() > 0 && fragments.size() > index && fragments.get(index) != null) {
            fragments.get(index).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate.
        EventUtil.getInstance().unregister(this);
    }

}
