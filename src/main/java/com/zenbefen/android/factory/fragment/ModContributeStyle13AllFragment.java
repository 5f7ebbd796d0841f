/*
 * Builds a tabbed pager of contribution columns, one ModContribute13ListFragment per column id.
 * After a 300 ms delay it requests the column list, and success, invalid data, a parse failure and
 * a network error all end in setDatasToView, which falls back to a single default column, so at
 * least one page is always shown. Pages are cached in mFragmentsMap by column id, so rebuilding
 * the tabs reuses them, and the tab bar appears only when configured and there is more than one
 * column.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModContributeStyle13AllFragment extends BaseSimpleFragment {
    private FragmentStatePagerViewOfTabLayout mPagerView;
    /**
     * Pages keyed by column id; an entry stored under an empty id is never looked up again.
     */
    private HashMap<String,Fragment> mFragmentsMap;
    private List<TagBean> tagBeanList;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The content view is built once and reused across view recreations.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.contribute13_all_layout, null);
            initView();
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // Detaches the reused view from its old parent; adding a view that still has a parent
        // throws IllegalStateException.
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    private void initView() {
        initBaseViews(mContentView);
        mFragmentsMap = new HashMap<>();
        int menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        // A zero menu height falls back to ModuleData.getMenuHeight() unless
        // ConfigureUtils.isMoreModule(sign) is true; the value is in dp and becomes bottom
        // padding.
        if (menuHeight == 0 && !ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ModuleData.getMenuHeight();
        }
        FrameLayout content_layout = (FrameLayout) mContentView.findViewById(R.id.content_layout);
        mPagerView = new FragmentStatePagerViewOfTabLayout(mContext,0,module_data,actionBar);
        mPagerView.getCompColumnBarBase().setActionBar(actionBar);
        mPagerView.getCompColumnBarBase().setModuleData(module_data);
        content_layout.addView(mPagerView);
        content_layout.setPadding(0, 0, 0, Util.dip2px(menuHeight));
        // The progress view stays up until showTabsView switches to the content view.
        showProgressView(false, mContentView);
        // The column request starts 300 ms after the view is built.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTabs();
            }
        }, 300);
    }

    private void loadTabs() {
        String url = ConfigureUtils.getUrl(api_data, "contribute_column");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // Invalid data keeps the current tagBeanList, null on a first load, and lets
                    // setDatasToView apply its fallback.
                    if (!ValidateHelper.isHogeValidData(mActivity, result)) {
                        setDatasToView();
                        return;
                    }
                    tagBeanList = ContributeJsonUtil.getContributeTag(result);
                    setDatasToView();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure drops any partly built list, so the single default column is
                    // used.
                    tagBeanList = null;
                    setDatasToView();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                setDatasToView();
            }
        });
    }

    private void setDatasToView() {
        if (tagBeanList!= null&&tagBeanList.size()>0) {
            showTabsView();
        } else {
            // A missing or empty column list becomes one default TagBean, giving a single page.
            tagBeanList = new ArrayList<>();
            tagBeanList.add(new TagBean());
            showTabsView();
        }
    }

    private void showTabsView() {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        boolean openTab = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "0"));
        // A single column hides the tab bar even when openColumn is configured on.
        if (tagBeanList.size() == 1) {
            openTab = false;
        }

        ArrayList<Fragment> fragments = new ArrayList<>();
        if (tagBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < tagBeanList.size(); i++) {
            Fragment fragment = null;
            TagBean tagBean = tagBeanList.get(i);
            String key = tagBean.getId();
            // An empty id skips the cache lookup, so that column gets a new fragment on every
            // rebuild.
            if (!Util.isEmpty(key)) {
                fragment = mFragmentsMap.get(key);
            }
            if (fragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("sign", sign);
                fragment = new ModContribute13ListFragment();
                // The child reads "id" as its sortId when building request URLs.
                bundle.putString("id", key);
                fragment.setArguments(bundle);
                mFragmentsMap.put(tagBean.getId(), fragment);
            }
            fragments.add(fragment);
        }
        mPagerView.setViewPagerAdapter(fragments, tagBeanList, true, getChildFragmentManager());
        // With the tab bar on, the pager is padded by the column bar's height so pages start below
        // the tabs.
        if (openTab) {
            mPagerView.enableTabBar(true);
            int top = mPagerView.getCompColumnBarBase().getColumnBarHeight();
            mPagerView.getViewPager().setPadding(0, top, 0, 0);
        } else {
            mPagerView.enableTabBar(false);
            mPagerView.getViewPager().setPadding(0, 0, 0, 0);
        }
        mPagerView.setCurrentIndex(index);
        showContentView(false, mContentView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards onPause to the page of the current tab, looked up by that tab's column id.
        if (mFragmentsMap != null && mFragmentsMap.size() > 0&&mFragmentsMap.size()>index&&mFragmentsMap.get(tagBeanList.get(index).getId())!= null) {
            mFragmentsMap.get(tagBeanList.get(index).getId()).onPause();
        }
    }
}
