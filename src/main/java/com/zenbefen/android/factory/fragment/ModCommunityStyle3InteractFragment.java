/*
 * Builds the forum home's interact tab, which has two parts. A collapsing header holds a
 * four-column grid of forum modules. Below it, a pager holds three child pages: attention, hot and
 * topic, switched by a custom tab strip. getContentView inflates and wires the layout once, fills
 * the module grid from the cache and then the network, and registers for events. onCreateView adds
 * a shared FrameLayout and builds the pager children the first time it runs. Children lock or
 * unlock header collapsing through onScorll, and header offset changes are broadcast as a
 * scroll-to-top event that the topic child listens for.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zenbefen.android.factory.adapter.ModCommunity3ModuleAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.listener.AppBarOnScrollListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.ModuleSpaceItemDecoration;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 论坛首页--底部二级模块--互动Fragment
 */
public class ModCommunityStyle3InteractFragment extends BaseSimpleFragment implements AppBarOnScrollListener {
    /**
     * Tab titles. getCount and getTitleView read this list, and a title click selects the pager
     * page at the same index, so its order must match the order in which initViewPager adds
     * fragments (attention, hot, topic).
     */
    private ArrayList<String> columnContent = new ArrayList<String>() {
        {
            add("关注");
            add("热门");
            add("话题");
        }
    }; //默认分类

    private int columnDefaultColor = 0xff333333;//默认分类默认颜色

    /**
     * The literal is only a fallback: getContentView overwrites it from module_data before
     * initTabLayout reads it for titles and the indicator.
     */
    private int buttonColor = 0xff046ffc;//自定义按钮，选中颜色属性


    private int columnFontSize = 15;//默认字体

    private CoordinatorLayout content_layout;
    private RecyclerView module_recycler;
    private LinearLayout tab_layout;
    private AppBarLayout community3_appbarlayout;
    private CollapsingToolbarLayout community3_collbarlayout;
    /**
     * Layout params of the collapsing toolbar, kept so onScorll can change their scroll flags and
     * reapply them.
     */
    private AppBarLayout.LayoutParams layoutParams;
    private ModCommunity3ModuleAdapter moduleAdapter;
    private MagicIndicator titleView;
    private MyViewPager view_pager;
    /**
     * Pager pages in tab order. This stays null until initViewPager runs, and onCreateView uses
     * that null check so the children are built only once.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Attention and hot are kept as fields, unlike the topic child, so that setUserVisibleHint can
     * call videoDestory on them.
     */
    private ModCommunityStyle3AttentionFragment attentionFragment;//关注Fragment
    private ModCommunityStyle3HotFragment hotFragment;//热门Fragment
    /**
     * FrameLayout created once in onCreateView and passed to the attention and hot constructors;
     * the same instance is re-added every time the view is created.
     */
    private ViewGroup parent;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflation, configuration, the first data load and event registration happen only while
        // mContentView is null; later calls reuse the cached view.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.community3_interact_layout, null);
            // Must run before initTabLayout, because the title and indicator factories read
            // buttonColor.
            buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#1FADE5");
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initBaseViews(mContentView);
            initView();
            initTabLayout();
            getFormList();
            EventUtil.getInstance().register(this);
        }
        // The cached view may still sit in an earlier container; Android throws when a view that
        // already has a parent is added again, so it is detached first.
        ViewGroup p = (ViewGroup) mContentView.getParent();
        if (p != null) {
            p.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (parent == null) {
            parent = new FrameLayout(mContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(params);
        }
        // The reused FrameLayout is detached from any old root before being added to the new one.
        if (parent.getParent() != null) {
            ((ViewGroup) parent.getParent()).removeView(parent);
        }
        mRootLayout.addView(parent);
        // Only the first creation builds the pager. initViewPager uses view_pager and parent, so
        // both must exist by this point.
        if (fragments == null) {
            initViewPager();
        }
        return mRootLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible does nothing here. Null checks cover the case where the children have
        // not yet been built by initViewPager.
        if (!isVisibleToUser) {
            if (hotFragment != null) {
                hotFragment.videoDestory();
            }
            if (attentionFragment != null) {
                attentionFragment.videoDestory();
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        content_layout = mContentView.findViewById(R.id.community3_content_layout);
        module_recycler = mContentView.findViewById(R.id.community3_interact_module_recycler);
        tab_layout = mContentView.findViewById(R.id.community3_interact_tab_layout);
        view_pager = mContentView.findViewById(R.id.community3_interact_view_pager);
        community3_appbarlayout = mContentView.findViewById(R.id.community3_appbarlayout);
        community3_collbarlayout = (CollapsingToolbarLayout) mContentView.findViewById(R.id.community3_collbarlayout);
        layoutParams = (AppBarLayout.LayoutParams) community3_collbarlayout.getLayoutParams();
        moduleAdapter = new ModCommunity3ModuleAdapter(mContext, sign);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        module_recycler.setLayoutManager(mLayoutManager);
        module_recycler.setAdapter(moduleAdapter);
        module_recycler.addItemDecoration(new ModuleSpaceItemDecoration(15));
        // An offset of 0 means the app bar is fully expanded. Every offset change posts true or
        // false, and the topic child uses that value to enable or disable pull-to-refresh.
        community3_appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset == 0) {
                    EventUtil.getInstance().post("scroll_to_top_sign", "scroll_to_top_action", true);
                } else {
                    EventUtil.getInstance().post("scroll_to_top_sign", "scroll_to_top_action", false);
                }
            }
        });
    }

    /**
     * 初始化tab布局
     */
    private void initTabLayout() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setTabItemPadding(Util.toDip(30), 0); //设置title之间的间距
        mCommonNavigator.setAdjustMode(false);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of failing.
                return null == columnContent ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(mContext);
                simplePagerTitleView.setNormalColor(columnDefaultColor);
                simplePagerTitleView.setSelectedColor(buttonColor);
                simplePagerTitleView.setTextSize(columnFontSize);
                simplePagerTitleView.setText(columnContent.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view_pager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(15));
                indicator.setMode(2);
                indicator.setColors(buttonColor);
                indicator.setLineHeight(Util.toDip(2));
                indicator.setYOffset(2);
                return indicator;
            }
        });
        titleView.setNavigator(mCommonNavigator);
        // Clearing first keeps exactly one indicator in the container.
        tab_layout.removeAllViews();
        tab_layout.addView(titleView);
        // The pager's scroll, selection and state changes reach titleView only through this
        // listener, which keeps the tab highlight in step with swipes.
        setViewPagerListener();
    }

    /**
     * 获取模块
     */
    private void getFormList() {
        // The API URL serves as both the request address and the local cache key.
        showProgressView(false, content_layout);
        final String url = ConfigureUtils.getUrl(api_data, "bbs_interaction_forum_list");
        DBListBean oldBean = Util.find(fdb, DBListBean.class, url);
        // A cached response fills the grid at once, before the network answers; a null or empty
        // parse leaves the adapter untouched.
        if (oldBean != null) {
            ArrayList<CommunityColumnBean> beans = CommunityJsonParse.getColumnData(oldBean.getData());
            if (beans != null && beans.size() > 0) {
                moduleAdapter.clearData();
                moduleAdapter.appendData(beans);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(final String fromJson) {
                showContentView(false, content_layout);
                // On invalid data the whole header is hidden, even if cached modules were shown.
                if (!ValidateHelper.isHogeValidData(mContext, fromJson, false)) {
                    community3_collbarlayout.setVisibility(View.GONE);
                    return;
                }
                // Only a response that passes ValidateHelper is cached.
                Util.save(fdb, DBListBean.class, fromJson, url);
                ArrayList<CommunityColumnBean> beans = CommunityJsonParse.getColumnData(fromJson);
                // The adapter is cleared before the empty check, so an empty response removes
                // stale cached modules and the header is hidden.
                moduleAdapter.clearData();
                if (beans != null && beans.size() > 0) {
                    community3_collbarlayout.setVisibility(View.VISIBLE);
                    moduleAdapter.appendData(beans);
                } else {
                    community3_collbarlayout.setVisibility(View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // After a network failure the header stays visible only if cached modules were
                // loaded earlier.
                if (moduleAdapter.getAdapterItemCount() == 0) {
                    community3_collbarlayout.setVisibility(View.GONE);
                } else {
                    community3_collbarlayout.setVisibility(View.VISIBLE);
                }
                showContentView(false, content_layout);
            }
        });
    }

    /**
     * 设置ViewPager监听
     */
    private void setViewPagerListener() {
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // index records the visible page. onResume and onPause pass the lifecycle call
                // only to that page.
                index = position;
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // All three children share one Bundle holding this fragment's sign and the container sign
        // from its own arguments, so getArguments must not be null here.
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("sign_of_listcontainer", getArguments().getString("sign_of_listcontainer"));
        fragments = new ArrayList<>();
        // Each child receives this fragment as its scroll listener, so it can lock or unlock the
        // header through onScorll.
        attentionFragment = new ModCommunityStyle3AttentionFragment(parent);
        attentionFragment.setAppBarOnScrollListener(ModCommunityStyle3InteractFragment.this);
        attentionFragment.setArguments(bundle);
        fragments.add(attentionFragment);
        hotFragment = new ModCommunityStyle3HotFragment(parent);
        hotFragment.setAppBarOnScrollListener(ModCommunityStyle3InteractFragment.this);
        hotFragment.setArguments(bundle);
        fragments.add(hotFragment);
        ModCommunityStyle3TopicFragment topicFragment = new ModCommunityStyle3TopicFragment();
        topicFragment.setAppBarOnScrollListener(ModCommunityStyle3InteractFragment.this);
        topicFragment.setArguments(bundle);
        fragments.add(topicFragment);
        // The adapter returns the prebuilt instances by position, so the list order sets the page
        // order.
        view_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        view_pager.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // index is updated by onPageSelected, and the size and null checks stop an out-of-range
        // lookup before the child is called.
        if (fragments != null && fragments.size() > 0 && fragments.size() > index && fragments.get(index) != null) {
            fragments.get(index).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragments != null && fragments.size() > 0 && fragments.size() > index && fragments.get(index) != null) {
            fragments.get(index).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in getContentView.
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // For this sign's video_play_action event, an action of 2 hides the content layout and any
        // other value shows it. The payload must be an Integer or the unboxing cast throws.
        if (EventUtil.isEvent(eventBean, sign, "video_play_action")) {
            int action = (int) eventBean.object;
            if (action == 2) {
                content_layout.setVisibility(View.GONE);
            } else {
                content_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Children call this to lock or unlock header scrolling. Example: onScorll(false) sets the
     * flags to 0, and the header stays fixed. A following onScorll(true) sees 0, sets 9 and
     * reapplies the params. A second onScorll(true) sees 9 and does nothing, which avoids a
     * redundant layout update.
     */
    @Override
    public void onScorll(boolean enable) {
        if (!enable) {
            layoutParams.setScrollFlags(0);
            community3_collbarlayout.setLayoutParams(layoutParams);
        } else {
            if (layoutParams.getScrollFlags() == 0) {
                layoutParams.setScrollFlags(9);
                community3_collbarlayout.setLayoutParams(layoutParams);
            }
        }
    }
}
