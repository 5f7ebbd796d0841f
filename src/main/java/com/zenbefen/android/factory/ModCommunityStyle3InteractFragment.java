/*
 * Builds a community interaction screen with two parts: a collapsible header holding a four-column
 * grid of forum entries, loaded from cache and then from the network, and below it a tab strip
 * bound to a ViewPager of child list pages. The tabs come from a "key=name;..." config string
 * parsed into columnContent. The pages are built in the same order with a comment page last, so
 * tab i is page i. getContentView must inflate and wire the views before onCreateView builds the
 * pages. Child pages call onScorll to pin or release the header, and event bus messages hide the
 * content during video playback.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zenbefen.android.factory.fragment.ModCommunityStyle3AttentionFragment;
import com.zenbefen.android.factory.fragment.ModCommunityStyle3CommentFragment;
import com.zenbefen.android.factory.fragment.ModCommunityStyle3HotFragment;
import com.zenbefen.android.factory.fragment.ModCommunityStyle3TopicFragment;
import com.zenbefen.android.factory.listener.AppBarOnScrollListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.flutter.HogeFlutterBaseFragment;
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
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户端互动栏目
 */
public class ModCommunityStyle3InteractFragment extends BaseSimpleFragment implements AppBarOnScrollListener {

    /**
     * Config keys the tab string may use. isColumnAvailable and initViewPager match entry keys
     * against key, and name supplies the tab title for the three default tabs that initTags adds
     * when nothing valid was configured.
     */
    private enum ColumnTags {
        ATTENTION("attention", "关注"),
        HOT("hot", "热门"),
        TOPIC("topic", "话题"),
        ANCHOR("anchor", "主播"),
        ;
        private String key;
        private String name;

        ColumnTags(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Color of unselected tab titles. The selected title color and the indicator line both use
     * buttonColor, which getContentView replaces with the configured button background color,
     * falling back to "#1FADE5".
     */
    private int columnDefaultColor = 0xFF333333;
    private int buttonColor = 0xFF046FFC;
    /**
     * Passed to SimplePagerTitleView.setTextSize for every tab title.
     */
    private int columnFontSize = 15;

    private RecyclerView module_recycler;
    private ModCommunity3ModuleAdapter moduleAdapter;
    private MagicIndicator titleView;
    private LinearLayout tab_layout;
    private ArrayList<Fragment> fragments;
    private MyViewPager view_pager;
    private CoordinatorLayout content_layout;
    private CollapsingToolbarLayout community3_collbarlayout;
    private ModCommunityStyle3HotFragment hotFragment;
    private ModCommunityStyle3TopicFragment topicFragment;
    private ModCommunityStyle3AttentionFragment attentionFragment;
    /**
     * Cached layout params of the collapsing header. onScorll changes their scroll flags and
     * reassigns them, so initView must set this before any child page calls back.
     */
    private AppBarLayout.LayoutParams layoutParams;
    private AppBarLayout community3_appbarlayout;
    //互动栏目样式
    private String interactColunmStyle;
    //主播锚点
    private String anchorLink;
    //列表数据
    private List<HashMap<String, String>> columnContent;

    /**
     * Page shown first, set from a "selectIdx" entry. ViewPager.setCurrentItem clamps it into the
     * page range.
     */
    private int selectIndex = 0;
    /**
     * FrameLayout added to mRootLayout and handed to the attention and hot pages. It is created
     * once and reused when the view is recreated.
     */
    private ViewGroup parent;

    /**
     * Builds the view only on the first call; later calls reuse it. initView must run first
     * because initTabLayout, getFormList and the offset listener all use the views and adapter it
     * sets up. The view is removed from its old parent because Android throws when a view that
     * still has a parent is added to another one.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (mContentView == null){
            mContentView = inflater.inflate(R.layout.community3_interact_layout,null);
            buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#1FADE5");
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initBaseViews(mContentView);
            initView();
            initTags();
            initTabLayout();
            getFormList();
            // Happens once, inside the null check, and is matched by the unregister call in
            // onDestroy.
            EventUtil.getInstance().register(this);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Reads the two config values that initTags and initViewPager depend on. An absent value
     * becomes an empty string, which makes initTags fall back to the default tabs and
     * isColumnAvailable reject the anchor tab.
     */
    @Override
    protected void getModuleData() {
        super.getModuleData();
        interactColunmStyle = ConfigureUtils.getMultiValue(module_data,"attrs/interactColunmStyle","");
        anchorLink = ConfigureUtils.getMultiValue(module_data,"attrs/anchorLink","");
    }

    /**
     * Parses interactColunmStyle as entries separated by ";", each of the form "key=name"; any
     * entry without exactly one "=" is dropped. For example "hot=热门;topic=话题;selectIdx=1" gives
     * two tabs, then the comment tab, and a selectIndex of 1.
     */
    private void initTags() {
        if (columnContent == null) {
            columnContent = new ArrayList<>();
        } else {
            columnContent.clear();
        }
        if (!TextUtils.isEmpty(interactColunmStyle)) {
            String[] split = interactColunmStyle.split(";");
            for (String colum : split) {
                String[] colums = colum.split("=");
                if (colums.length == 2) {
                    // The test runs on the whole entry, so "selectIdx" anywhere in the key or the
                    // name marks the entry as the index entry.
                    if (colum.contains("selectIdx")) {//默认选中的栏目下标
                        selectIndex = ConvertUtils.toInt(colums[1]);
                    } else if (isColumnAvailable(colums[0])) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("key", colums[0]);
                        map.put("name", colums[1]);
                        columnContent.add(map);
                    }
                }
            }
        }

        // Runs when the string was empty or every entry was rejected. For example, "anchor=主播"
        // with no anchorLink gives attention, hot, topic, then comment.
        if (columnContent.size() == 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("key", ColumnTags.ATTENTION.getKey());
            map.put("name", ColumnTags.ATTENTION.getName());
            columnContent.add(map);
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("key", ColumnTags.HOT.getKey());
            map2.put("name", ColumnTags.HOT.getName());
            columnContent.add(map2);
            HashMap<String, String> map3 = new HashMap<>();
            map3.put("key", ColumnTags.TOPIC.getKey());
            map3.put("name", ColumnTags.TOPIC.getName());
            columnContent.add(map3);
        }
        // the comment page initViewPager always adds last gets its tab too
        HashMap<String, String> comment = new HashMap<>();
        comment.put("key", "comment");
        comment.put("name", "评论");
        columnContent.add(comment);
    }

    private boolean isColumnAvailable(String key) {
        if (TextUtils.equals(key, ColumnTags.ANCHOR.getKey())) {
            return !TextUtils.isEmpty(anchorLink) && anchorLink.startsWith("mxuinner://");
        }
        return TextUtils.equals(key, ColumnTags.ATTENTION.getKey())
                || TextUtils.equals(key, ColumnTags.HOT.getKey())
                || TextUtils.equals(key, ColumnTags.TOPIC.getKey());
    }


    /**
     * The wrapper is detached from any earlier root before being re-added, for the same reason as
     * in getContentView. Pages are built only while fragments is null, so recreating the view
     * keeps the same child fragments. initViewPager needs the views and columnContent that
     * getContentView sets up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (parent == null) {
            parent = new FrameLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(layoutParams);
        }
        if (parent.getParent() != null) {
            ((ViewGroup) parent.getParent()).removeView(parent);
        }
        mRootLayout.addView(parent);
        if (fragments == null) {
            initViewPager();
        }
        return mRootLayout;
    }

    /**
     * When this fragment becomes hidden, tells the hot and attention pages to tear down their
     * video. The null checks cover pages that have not been built yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            if (hotFragment !=null) {
                hotFragment.videoDestory();
            }
            if (attentionFragment != null) {
                attentionFragment.videoDestory();
            }
        }
    }

    private void initView(){
        content_layout = mContentView.findViewById(R.id.community3_content_layout);
        module_recycler = mContentView.findViewById(R.id.community3_interact_module_recycler);
        tab_layout = mContentView.findViewById(R.id.community3_interact_tab_layout);
        view_pager = mContentView.findViewById(R.id.community3_interact_view_pager);
        community3_appbarlayout = mContentView.findViewById(R.id.community3_appbarlayout);
        community3_collbarlayout = mContentView.findViewById(R.id.community3_collbarlayout);
        layoutParams = (AppBarLayout.LayoutParams) community3_collbarlayout.getLayoutParams();

        moduleAdapter = new ModCommunity3ModuleAdapter(mContext,sign);
        // Four entries per row, with ModuleSpaceItemDecoration adding the spacing between them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        module_recycler.setLayoutManager(gridLayoutManager);
        module_recycler.setAdapter(moduleAdapter);
        module_recycler.addItemDecoration(new ModuleSpaceItemDecoration(15));
        // verticalOffset is 0 only when the header is fully expanded and negative while it
        // collapses. Listeners on "scroll_to_top_sign" therefore get true at the top and false
        // otherwise, and a post happens on every offset change.
        community3_appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {//收起时候 时verticalOffset = -（滑动大小）
                if (verticalOffset == 0) {
                    EventUtil.getInstance().post("scroll_to_top_sign", "scroll_to_top_action", true);
                } else {
                    EventUtil.getInstance().post("scroll_to_top_sign", "scroll_to_top_action", false);
                }
            }
        });
    }

    /**
     * The navigator adapter reads columnContent on each call instead of copying it, so the tab
     * count follows whatever initTags produced. With adjust mode off, tabs keep their own width
     * plus 30dp padding instead of being split evenly. The indicator does not observe the pager
     * itself; setViewPagerListener forwards pager events to it.
     */
    private void initTabLayout() {

        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setTabItemPadding(Util.toDip(30), 0);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(mContext);
                titleView.setNormalColor(columnDefaultColor);
                titleView.setSelectedColor(buttonColor);
                titleView.setTextSize(columnFontSize);
                // The bound check keeps a stale index from throwing if columnContent has shrunk;
                // the title is then left blank.
                if (index < columnContent.size())
                titleView.setText(columnContent.get(index).get("name"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager with animation, and the pager listener
                        // then moves the indicator.
                        view_pager.setCurrentItem(index, true);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(mContext);
                linePagerIndicator.setLineWidth(Util.toDip(15));
                // MODE_EXACTLY draws a fixed 15dp line under the selected title instead of
                // matching the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(buttonColor);
                linePagerIndicator.setLineHeight(Util.toDip(2));
                linePagerIndicator.setYOffset(2);
                return linePagerIndicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        // Clearing first keeps a repeat call from stacking a second indicator.
        tab_layout.removeAllViews();
        tab_layout.addView(titleView);

        setViewPagerListener();
    }


    /****************************网络请求操作************************************/
    // 获取表单内容
    private void getFormList() {
        // Shows cached forum entries, stored under the request URL, so the grid fills before the
        // network answers. A valid network response then replaces them.
        showProgressView(false, content_layout);
        final String url = ConfigureUtils.getUrl(api_data, "bbs_interaction_forum_list");
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (dbListBean != null && dbListBean != null) {
            ArrayList<CommunityColumnBean> beans = CommunityJsonParse.getColumnData(dbListBean.getData());
            if (beans != null && beans.size() > 0) {
                moduleAdapter.clearData();
                moduleAdapter.appendData(beans);
            }
        }

        // On success the raw response is cached under the same URL for the next start. If the
        // response fails the validity check, the header is hidden but any cached entries stay in
        // the adapter.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                showContentView(false, content_layout);
                if (!ValidateHelper.isHogeValidData(mContext, response, false)) {
                    community3_collbarlayout.setVisibility(View.GONE);
                    return;
                }
                Util.save(fdb, DBListBean.class, response, url);
                ArrayList<CommunityColumnBean> beans = CommunityJsonParse.getColumnData(response);
                // A valid but empty list clears the adapter and hides the header.
                moduleAdapter.clearData();
                if (beans != null && beans.size()>0) {
                    community3_collbarlayout.setVisibility(View.VISIBLE);
                    moduleAdapter.appendData(beans);
                } else {
                    community3_collbarlayout.setVisibility(View.GONE);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure the header stays visible only if cached entries were loaded earlier,
                // so an empty grid is never shown.
                if (moduleAdapter.getAdapterItemCount() == 0) {
                    community3_collbarlayout.setVisibility(View.GONE);
                } else {
                    community3_collbarlayout.setVisibility(View.VISIBLE);
                }
                showContentView(false, content_layout);
            }
        });
    }

    /*************************切换列表 viewpager 初始化*******************************/
    private void setViewPagerListener() {
        // Forwards all three pager callbacks to the MagicIndicator so the underline follows swipes
        // as well as clicks.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // index is the page that the lifecycle forwarding in onResume and onPause acts
                // on.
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
     * Builds pages in columnContent order so page i matches tab i. The "comment" entry matches no
     * branch in the loop, and its page is appended after the loop. One Bundle carrying both signs
     * is shared by every built-in page. getArguments() must be non-null here.
     */
    private void initViewPager() {
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("sign_of_listcontainer", getArguments().getString("sign_of_listcontainer"));
        fragments = new ArrayList<>();
        if (columnContent != null && columnContent.size() > 0) {
            for (HashMap<String, String> item : columnContent) {
                String key = item.get("key");
                if (TextUtils.equals(key,ColumnTags.ATTENTION.getKey())) {//关注
                    attentionFragment = new ModCommunityStyle3AttentionFragment(parent);
                    attentionFragment.setAppBarOnScrollListener(this);
                    attentionFragment.setArguments(bundle);
                    fragments.add(attentionFragment);
                } else if (TextUtils.equals(key,ColumnTags.HOT.getKey())) {//热门
                    // When a key repeats, each occurrence gets its own page and the field refers
                    // to the last one created, which is the instance setUserVisibleHint reaches.
                    hotFragment = new ModCommunityStyle3HotFragment(parent);
                    hotFragment.setAppBarOnScrollListener(this);
                    hotFragment.setArguments(bundle);
                    fragments.add(hotFragment);
                } else if (TextUtils.equals(key,ColumnTags.TOPIC.getKey())) {//话题
                    topicFragment = new ModCommunityStyle3TopicFragment();
                    topicFragment.setAppBarOnScrollListener(this);
                    topicFragment.setArguments(bundle);
                    fragments.add(topicFragment);
                } else if (TextUtils.equals(key,ColumnTags.ANCHOR.getKey())) {//主播
                    if (!TextUtils.isEmpty(anchorLink) && anchorLink.startsWith("mxuinner://")) {
                        String clearLink = anchorLink.replace("mxuinner://", "");
                        Bundle bundle1 = new Bundle();
                        String link = "";
                        if (!anchorLink.contains("?")) {
                            link = clearLink;
                        } else {
                            int index = clearLink.indexOf("?");
                            link = clearLink.substring(0, index);
                            if (clearLink.length() > index) {
                                String param = clearLink.substring(index + 1);
                                Go2Util.parseParamsToBundle(param, bundle1);
                            }
                        }
                        bundle1.putString("sign", link);
                        // The anchor page is whatever fragment ConfigureUtils.getFragment resolves
                        // for that sign, so it receives bundle1 instead of the shared bundle.
                        Fragment fragment = ConfigureUtils.getFragment(mContext, bundle1);
                        fragments.add(fragment);
                    }
                }
            }
        } else {
            attentionFragment = new ModCommunityStyle3AttentionFragment(parent);
            attentionFragment.setAppBarOnScrollListener(this);
            attentionFragment.setArguments(bundle);
            fragments.add(attentionFragment);
            hotFragment = new ModCommunityStyle3HotFragment(parent);
            hotFragment.setAppBarOnScrollListener(this);
            hotFragment.setArguments(bundle);
            fragments.add(hotFragment);
            topicFragment = new ModCommunityStyle3TopicFragment();
            topicFragment.setAppBarOnScrollListener(this);
            topicFragment.setArguments(bundle);
            fragments.add(topicFragment);
        }
        ModCommunityStyle3CommentFragment commentFragment = new ModCommunityStyle3CommentFragment();
        commentFragment.setAppBarOnScrollListener(this);
        commentFragment.setArguments(bundle);
        fragments.add(commentFragment);

        // getItem returns the prebuilt instances instead of creating new ones, so the page fields
        // above refer to the same fragments the pager shows.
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
        // Example: "selectIdx=1" with the default tabs opens the hot page.
        view_pager.setCurrentItem(selectIndex);
    }

    /**
     * Forwards resume only to the page at index. Pages that are HogeFlutterBaseFragment are
     * skipped here, although onPause still reaches them. The size check keeps an index past the
     * end from throwing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fragments != null && fragments.size() > 0 && fragments.size() > index
                && fragments.get(index) != null) {
            if (fragments.get(index) instanceof HogeFlutterBaseFragment) {
            } else {
                fragments.get(index).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragments != null && fragments.size() > 0 && fragments.size() > index
                && fragments.get(index) != null) {
            fragments.get(index).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Handles only "video_play_action" events for this sign. An object value of 2 hides the whole
     * content layout, and any other value shows it again.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        if (EventUtil.isEvent(eventBean, sign, "video_play_action")) {
            if ((int) eventBean.object == 2) {
                content_layout.setVisibility(View.GONE);
            } else {
                content_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Child pages call this through setAppBarOnScrollListener. false clears the scroll flags so
     * the header stays in place. true restores scroll with enter-always-collapsed, but only when
     * the flags are currently 0, so repeated true calls do not reassign the params. Reassigning
     * layoutParams is what makes the header apply the new flags.
     */
    @Override
    public void onScorll(boolean changeFlag) {
        if (!changeFlag) {
            layoutParams.setScrollFlags(0);
            community3_collbarlayout.setLayoutParams(layoutParams);
        } else if (layoutParams.getScrollFlags() == 0) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
            community3_collbarlayout.setLayoutParams(layoutParams);
        }
    }
}
