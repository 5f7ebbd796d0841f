/*
 * Hosts a ModMixListStyle12PagerView whose columns arrive through an asynchronous load.
 * getContentView sets up the base views, reads openColumn from module_data, creates the pager with
 * the action bar and child fragment manager, starts the column load, registers for events and
 * appends the pager to the content view. A successful load turns the result into TagBeans; an
 * empty or single-column list, or openColumn 0, turns off the tab bar and swiping. The tabs are
 * then shown, and the content view is revealed 100 ms later. Video play events later hide or
 * restore the action bar, tab bar and swiping, and pause and resume are passed on to the pager.
 */
package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.adapter.ModMixListStyle12PagerView;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modmixliststyle12.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;

public class ModMixListStyle12Fragment extends BaseSimpleFragment {

    private ModMixListStyle12PagerView mPagerView;
    private ArrayList<TagBean> mTagList;
    private int openColumn;


    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.main_layout, null);

        initBaseViews(mContentView);
        initModuleData();
        mPagerView = new ModMixListStyle12PagerView(mContext, module_data, actionBar, getChildFragmentManager());
        initNavigator();
        // Registered here rather than in onCreate; onDestroy unregisters it.
        EventUtil.getInstance().register(this);
        ((ViewGroup) mContentView).addView(mPagerView);
        return mContentView;
    }

    private void initModuleData() {
        // Defaults to 0 when the attribute is missing, and setTagsToView treats 0 as a screen
        // without a tab bar or swiping.
        openColumn = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumn", 0);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // getArguments must not be null. "title" is used first and "fid_name" second; if both are
        // empty the title set by initActionBar in the base class is kept.
        if (!Util.isEmpty(getArguments().getString("title", ""))) {
            actionBar.setTitle(getArguments().getString("title", ""));
        } else if (!Util.isEmpty(getArguments().getString("fid_name", ""))) {
            actionBar.setTitle(getArguments().getString("fid_name", ""));
        }
    }

    //数据加载
    private void initNavigator() {
        // Without a column bar nothing is loaded, so setTagsToView never runs and the pager gets
        // no tabs from this method.
        if (mPagerView.getCompColumnBarBase() == null) {
            return;
        }
        mPagerView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
            @Override
            public void success(NavBean navBean, String columnString) {
                if (navBean == null) {
                    mTagList = JsonUtil.getTagBeanList(columnString);
                } else {
                    mTagList = JsonUtil.convertNavList2TagList(navBean);
                }
                setTagsToView();
            }

            @Override
            public void error() {

            }
        });
    }

    private void setTagsToView() {
        // A null result is treated the same as an empty list.
        if (mTagList == null) {
            mTagList = new ArrayList<>();
        }
        if (mTagList.size() == 0) {//没有栏目时放入一个空栏目并隐藏标签栏
            // openColumn is forced to 0 both in the field and in module_data, so that later reads
            // of either one see a closed tab bar. A blank TagBean gives the pager one page to
            // show.
            openColumn = 0;
            TagBean bean = new TagBean();
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            mPagerView.enableTabBar(false);
            mTagList.add(bean);
        }
        // For example, a single column with openColumn 1, or three columns with openColumn 0, both
        // end with the tab bar hidden and swiping off.
        if (mTagList.size() == 1 || openColumn == 0) {
            mPagerView.enableTabBar(false);
            mPagerView.setCanScroll(false);
        }
        mPagerView.setTabList(mTagList);
        dynamicChangeTab();
        mPagerView.show(getArguments());
        // Posted to the handler so that the content view is revealed 100 ms after show is called,
        // not straight away.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                showContentView(false, mPagerView);
            }
        }, 100);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // An object of 2 hides the action bar, tab bar and swiping; any other value restores what
        // setup allowed.
        // The object must be an Integer. The tab bar toggles only when openColumn is 1, and the
        // action bar returns only if the column bar reports it visible.
        if (EventUtil.isEvent(eventBean, sign, "video_play_action")) {
            if ((Integer) eventBean.object == 2) {
                Util.setVisibility(actionBar, View.GONE);
                if (openColumn == 1) {
                    mPagerView.enableTabBar(false);
                }
                mPagerView.setCanScroll(false);
            } else {
                if (mPagerView.getCompColumnBarBase() != null && mPagerView.getCompColumnBarBase().getActionBarVisibility()) {
                    Util.setVisibility(actionBar, View.VISIBLE);
                }
                // The restore mirrors setTagsToView. For example, openColumn 1 with three tags
                // brings back both the tab bar and swiping; openColumn 2 brings back only swiping;
                // a single tag brings back neither.
                boolean singleColumn = mTagList != null && mTagList.size() == 1;
                if (openColumn == 1 && !singleColumn) {
                    mPagerView.enableTabBar(true);
                }
                if (openColumn != 0 && !singleColumn) {
                    mPagerView.setCanScroll(true);
                }

            }
        }
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // mPagerView stays null until getContentView runs, so the check covers lifecycle calls
        // that come before the view exists.
        if (mPagerView != null) {
            mPagerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPagerView != null) {
            mPagerView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
