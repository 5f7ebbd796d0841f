package com.zenbefen.android.factory.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.zenbefen.android.factory.compbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MMAlertTest {

    private int tapRow(Activity activity, int row) {
        final List<Integer> picked = new ArrayList<>();
        Dialog dialog = MMAlert.showBottomAlert(activity, "审核评论", new ArrayList<>(Collections.singletonList("通过")), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        picked.add(whichButton);
                    }
                }, null, false);
        ListView list = dialog.findViewById(R.id.content_list);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, row, row);
        return picked.isEmpty() ? Integer.MIN_VALUE : picked.get(0);
    }

    @Test
    public void bottomMenuReportsTheItemUnderTheTitleAndMinusOneForCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, tapRow(activity, 1));
        assertEquals(-1, tapRow(activity, 2));
    }
}
