/*
 * Checks that the main screen builds one tab per configured menu, in the same order and with the
 * same names as ConfigureUtils.getMenus. When any tabs exist, tapping the last one must leave
 * exactly one visible child in the main container.
 */
package com.evterio.maanshan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void holdsATabForEachModuleTheSettingsList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabBar = activity.findViewById(R.id.main_tabs);
        JSONArray menus = ConfigureUtils.getMenus();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < menus.length(); i++) {
            // optString gives an empty string for a menu without a name, so such a menu expects an
            // empty tab label.
            expected.add(menus.optJSONObject(i).optString("name"));
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Assumes each child of the tab bar is a TextView.
            shown.add(((TextView) tabBar.getChildAt(i)).getText().toString());
        }
        assertEquals(expected, shown);
        // With no menus there is no tab to tap, so the container check is skipped.
        if (!expected.isEmpty()) {
            tabBar.getChildAt(tabBar.getChildCount() - 1).performClick();
            View container = activity.findViewById(R.id.main_container);
            assertEquals(1, visibleChildren((android.view.ViewGroup) container));
        }
    }

    private static int visibleChildren(android.view.ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only VISIBLE counts; INVISIBLE and GONE children are left out.
            if (group.getChildAt(i).getVisibility() == View.VISIBLE) count++;
        }
        return count;
    }
}
