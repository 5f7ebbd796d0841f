/*
 * Builds FragmentStatePagerViewOfTabLayout for style 10 with an empty configuration map and gives
 * it three fragments and three tags. It checks that the column bar shows one title view per tag,
 * and that tapping a title moves the pager to that page and resumes its fragment.
 */
package com.zenbefen.android.factory.views.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.comp.CompColumnBarStyle10OfTabLayout;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentStatePagerViewOfTabLayoutTest {

    private static void collectTitles(View view, List<View> out) {
        // Gathers every CommonPagerTitleView in the tree. It does not look inside a title view, so
        // a title nested in another would not be counted.
        if (view instanceof CommonPagerTitleView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void style10BarShowsATabPerTagAndATabClickShowsItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentStatePagerViewOfTabLayout pagerView =
                new FragmentStatePagerViewOfTabLayout(activity, 10, new HashMap<String, String>(), null);
        activity.setContentView(pagerView);
        assertTrue(pagerView.getCompColumnBarBase() instanceof CompColumnBarStyle10OfTabLayout);

        ArrayList<Fragment> fragments = new ArrayList<>();
        List<TagBean> tags = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TagBean tag = new TagBean();
            tag.setId(String.valueOf(i));
            tag.setTitle("column " + i);
            tags.add(tag);
            fragments.add(new Fragment());
        }
        // The fragments go to the activity's own fragment manager. Idling afterwards lets pending
        // fragment transactions and the bar's layout complete before the titles are counted.
        pagerView.setViewPagerAdapter(fragments, tags, true, activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        List<View> titles = new ArrayList<>();
        collectTitles(pagerView.getCompColumnBarBase(), titles);
        assertEquals(3, titles.size());

        // Tapping the third title must select page 2 and, after idling, leave that page's fragment
        // resumed.
        titles.get(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pagerView.getViewPager().getCurrentItem());
        assertTrue(fragments.get(2).isResumed());
    }
}
