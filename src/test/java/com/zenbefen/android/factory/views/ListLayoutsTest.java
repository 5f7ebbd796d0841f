/*
 * Exercises two list containers. SmartRecyclerViewLayout asks a SmartRecyclerDataLoadListener for
 * pages on refresh and when scrolled to the end. RecyclerViewLayout shows a failure view that
 * retries on tap, then an empty view. PagingScreen plays a screen that fills TextAdapter with 20
 * rows per call and records each call, so the test can check both the offsets asked for and the
 * rows shown.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListLayoutsTest {

    /** Rows are plain texts. */
    static class TextAdapter extends BaseSimpleSmartRecyclerAdapter<String, RVBaseViewHolder> {
        TextAdapter(Activity context) {
            super(context);
        }

        @Override
        public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
            // Each row is a TextView 100 pixels high, so the 800-pixel list shows eight rows. A
            // page of 20 overflows it, which makes scrolling to the end possible.
            TextView view = new TextView(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RVBaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
            // Calls the base binding before setting the row's text from items at that position.
            super.onBindViewHolder(holder, position, isItem);
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }

    /** A screen that pages 20 rows at a time, offset by the rows it already shows. */
    static class PagingScreen implements SmartRecyclerDataLoadListener {
        final TextAdapter adapter;
        final List<String> calls = new ArrayList<>();

        PagingScreen(TextAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onLoadMore(SmartRecyclerListener listener, boolean isRefresh) {
            // A refresh restarts at offset 0. Loading more starts at the count already shown, so
            // after a first page of 20 the next call asks from 20 and adds rows 20 to 39.
            int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
            calls.add((isRefresh ? "refresh@" : "more@") + offset);
            ArrayList<String> page = new ArrayList<>();
            for (int i = offset; i < offset + 20; i++) {
                page.add("row " + i);
            }
            if (isRefresh) {
                // Clearing only on refresh makes a refresh replace the list while load-more
                // appends to it.
                adapter.clearData();
            }
            adapter.appendData(page);
            // Load-more is re-enabled after each page. showData(false) is the non-empty case; the
            // second test shows showData(true) bringing up the empty view.
            listener.setPullLoadEnable(true);
            listener.showData(false);
        }
    }

    @Test
    public void refreshesThenLoadsTheNextPageWhenScrolledToTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRecyclerViewLayout layout = new SmartRecyclerViewLayout(activity);
        TextAdapter adapter = new TextAdapter(activity);
        PagingScreen screen = new PagingScreen(adapter);
        layout.setPullRefreshEnable(true);
        // Load-more starts disabled and PagingScreen enables it after its first page, so an
        // end-of-list load can only follow the refresh.
        layout.setPullLoadEnable(false);
        layout.setSmartRecycleDataLoadListener(screen);
        layout.setAdapter(adapter);
        // The fixed 480 by 800 size gives the list room for eight 100-pixel rows.
        activity.setContentView(layout, new FrameLayout.LayoutParams(480, 800));

        // startRefresh reaches onLoadMore with isRefresh true. Idling lets the refresh finish
        // before the count is read.
        layout.startRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals(20, adapter.getAdapterItemCount());
        assertEquals("row 0", adapter.getItem(0));

        RecyclerView recyclerView = layout.getRecyclerView();
        // Scrolling far past the end and then idling must trigger exactly one load-more call, from
        // offset 20.
        recyclerView.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("refresh@0", "more@20"), screen.calls);
        assertEquals(40, adapter.getAdapterItemCount());
        assertEquals("row 39", adapter.getItem(39));
    }

    @Test
    public void recyclerViewLayoutShowsFailureRetriesOnTapThenShowsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewLayout layout = new RecyclerViewLayout(activity);
        BaseSimpleRecycleAdapter<RVBaseViewHolder> adapter = new BaseSimpleRecycleAdapter<RVBaseViewHolder>(activity) {
            @Override
            public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
                return new RVBaseViewHolder(new TextView(mContext));
            }
        };
        List<Boolean> asked = new ArrayList<>();
        // The first call reports failure and each later call reports empty data. asked records the
        // isRefresh flag of every call.
        layout.setListLoadCall((listener, isRefresh) -> {
            asked.add(isRefresh);
            if (asked.size() == 1) {
                listener.showFailure();
            } else {
                listener.showData(true);
            }
        });
        layout.setAdapter(adapter);
        activity.setContentView(layout);

        layout.startRefresh();
        // Views are found by their text from string resources, so the test does not depend on view
        // ids.
        TextView failure = findText(layout, activity.getString(R.string.list_failure));
        assertTrue(failure != null && failure.getVisibility() == View.VISIBLE);
        // While the failure view shows, the list itself must not be visible.
        assertNotEquals(View.VISIBLE, layout.getRecyclerview().getVisibility());

        // The tap must retry with isRefresh true at once: asked is checked without idling the
        // looper.
        failure.performClick();
        assertEquals(List.of(true, true), asked);
        TextView empty = findText(layout, activity.getString(R.string.list_empty));
        assertTrue(empty != null && empty.getVisibility() == View.VISIBLE);
    }

    private static TextView findText(View view, String text) {
        // Searches depth first, checking each view before its children, and returns the first
        // TextView whose text equals the string, or null if none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
