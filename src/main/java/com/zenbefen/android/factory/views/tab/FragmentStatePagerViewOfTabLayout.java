package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.CompColumnBarBaseViewOfTabLayout;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.views.actionbar.CustomActionBar;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pager of fragments, one per tag, under a column bar at the top that shows a tab per tag. The
 * bar style is a number: 0 is the plain text bar, n is comp.CompColumnBarStyle{n}OfTabLayout.
 */
public class FragmentStatePagerViewOfTabLayout extends FrameLayout {
    private final MyViewPager mViewPager;
    private final CompColumnBarBaseOfTabLayout mColumnBar;

    public FragmentStatePagerViewOfTabLayout(Context context, int columnBarStyle, Map<String, String> module_data,
                                             CustomActionBar actionBar) {
        super(context);
        mViewPager = new MyViewPager(context);
        // FragmentStatePagerAdapter puts the pages into the container by its id.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mColumnBar = createColumnBar(context, columnBarStyle);
        mColumnBar.setActionBar(actionBar);
        mColumnBar.setModuleData(module_data);
        addView(mColumnBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mColumnBar.getColumnBarHeight(), Gravity.TOP));
        ViewPagerHelper.bind(mColumnBar.getTabLayout(), mViewPager, null);
    }

    private static CompColumnBarBaseOfTabLayout createColumnBar(Context context, int style) {
        if (style > 0) {
            try {
                Class<?> cls = Class.forName("com.zenbefen.android.factory.comp.CompColumnBarStyle" + style + "OfTabLayout");
                return (CompColumnBarBaseOfTabLayout) cls.getMethod("getInstance", Context.class).invoke(null, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new CompColumnBarBaseViewOfTabLayout(context);
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mColumnBar;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Shows fragments (one per tag, in the same order) in the pager and a tab per tag in the bar.
     * canScroll: whether the pages can also be changed by swiping.
     */
    public void setViewPagerAdapter(final ArrayList<Fragment> fragments, final List<TagBean> tagBeanList,
                                    boolean canScroll, FragmentManager fragmentManager) {
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }
        });
        mViewPager.setCanScroll(canScroll);
        mColumnBar.setTagBeanList(tagBeanList);
        mColumnBar.setCompBar(mViewPager, null);
        mColumnBar.getTabLayout().onPageSelected(mViewPager.getCurrentItem());
    }

    public void enableTabBar(boolean enable) {
        mColumnBar.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Shows the page at index without animation; an index outside the pages is ignored. */
    public void setCurrentIndex(int index) {
        if (mViewPager.getAdapter() != null && index >= 0 && index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index, false);
        }
    }
}
