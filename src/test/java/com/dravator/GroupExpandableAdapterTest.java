/*
 * Builds a GroupExpandableAdapter from two parent groups parsed by Gson, marks id 3 as already
 * picked, expands both groups and taps rows by flat position. Once expanded, the flat rows are 0
 * 新闻, 1 id 1, 2 id 2, 3 文化 and 4 id 3. The picked list keeps its order: id 3 from before, then id
 * 2, since id 1 is picked and then undone.
 */
package com.dravator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.dravator.basic.dao.model.response.subscribe.AuthGroupListBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.modle_media_certification.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.adapter.GroupExpandableAdapter;

/** Picking media groups in the two-level list. */
@RunWith(RobolectricTestRunner.class)
public class GroupExpandableAdapterTest {

    private static final String GROUPS = "{\"list\":[{\"name\":\"新闻\",\"groups\":[{\"id\":\"1\",\"name\":\"时政\"},"
            + "{\"id\":\"2\",\"name\":\"民生\"}]},{\"name\":\"文化\",\"groups\":[{\"id\":\"3\",\"name\":\"读书\"}]}]}";

    @Test
    public void pickedGroupsAreKeptAndAPickUndone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableListView list = new ExpandableListView(activity);
        activity.setContentView(list);
        GroupExpandableAdapter adapter = new GroupExpandableAdapter(new Gson().fromJson(GROUPS, AuthGroupListBean.class));
        list.setAdapter(adapter);
        // a group kept from before shows as picked
        ArrayList<MediaInfoGroupsBean> before = new ArrayList<>();
        before.add(new Gson().fromJson("{\"id\":\"3\",\"name\":\"读书\"}", MediaInfoGroupsBean.class));
        // Set before expansion, so the rows bound later show id 3 as picked.
        adapter.setSelectedGroups(before);
        list.expandGroup(0);
        list.expandGroup(1);
        // Idling runs the expansion, and layout creates the row views that getChildAt reads.
        shadowOf(Looper.getMainLooper()).idle();
        list.layout(0, 0, 480, 800);

        child(list, 1).performClick(); // 时政
        child(list, 2).performClick(); // 民生
        // A second tap removes the group rather than adding it twice.
        child(list, 1).performClick(); // 时政 again: undone
        assertEquals(2, adapter.getSelectedGroups().size());
        assertEquals("3", adapter.getSelectedGroups().get(0).getId());
        assertEquals("2", adapter.getSelectedGroups().get(1).getId());
        assertTrue(child(list, 4).findViewById(R.id.iv_selected).isSelected());
    }

    /** The row at the flat position (groups and children as shown). */
    private static View child(ExpandableListView list, int flatPosition) {
        // getChildAt counts visible rows only, hence the offset by the first visible position.
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }
}
