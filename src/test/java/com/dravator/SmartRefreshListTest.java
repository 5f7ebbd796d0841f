/*
 * Exercises the refresh-layout list base with a minimal fragment that serves 10-row pages from an
 * in-memory list. The fragment's refresh and load-more hooks share one load step that reads the
 * base's pageNum and isRefresh and writes back through adapter, noMoreData, the empty layout and
 * finishRefreshLayout. The test walks one fixed order: a refresh with no rows, then 15 rows
 * refreshed, then one load-more.
 */
package com.dravator;

import static com.dravator.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The refresh-layout list base: empty page, refresh and paging on. */
@RunWith(RobolectricTestRunner.class)
public class SmartRefreshListTest {

    /**
     * A presenter with no behaviour of its own, present only because the base fragment is typed by
     * one; the test checks the base has created it.
     */
    public static class PagedPresenter extends BasePresenter<PagedFragment> {
        public PagedPresenter(Context context, PagedFragment view) {
            super(context, view);
        }
    }

    /** A list of 10-row pages cut from rows. */
    public static class PagedFragment extends BaseSmartRefreshFragment<PagedPresenter> {
        /**
         * The rows the pages are cut from; the test adds to it between refreshes.
         */
        final List<String> rows = new ArrayList<>();

        @Override
        public BaseQuickAdapter createAdapter() {
            return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, String item) {
                    holder.setText(android.R.id.text1, item);
                }
            };
        }

        @Override
        public void onRefresh() {
            // load reads the base's page number and refresh flag, so the base's own handling runs
            // first.
            super.onRefresh();
            load();
        }

        @Override
        public void loadMore() {
            super.loadMore();
            load();
        }

        @SuppressWarnings("unchecked")
        private void load() {
            // Math.min keeps both bounds inside rows: with 15 rows, page 1 is 0..10 (10 rows),
            // page 2 is 10..15 (5 rows), page 3 is 15..15 (empty). The copy matters because
            // subList is a view that becomes invalid once rows changes.
            List<String> page = new ArrayList<>(rows.subList(Math.min((pageNum - 1) * 10, rows.size()), Math.min(pageNum * 10, rows.size())));
            // A refresh replaces the list; a load-more appends to it.
            if (isRefresh) {
                adapter.setList(page);
            } else {
                adapter.addData(page);
            }
            // A short page marks the end: 5 rows sets no-more, while a full page of exactly 10
            // does not, even if nothing follows.
            noMoreData(page.size() < 10);
            // The empty check uses the adapter's total, so an empty load-more page after earlier
            // rows does not show the empty layout.
            if (adapter.getItemCount() == 0) {
                showEmptyState();
            } else {
                hideEmptyLayout();
            }
            // Returns the layout to rest, which settled checks before the next trigger.
            finishRefreshLayout();
        }
    }

    /** The refresh layout is back at rest and takes the next refresh or load. */
    private static boolean settled(PagedFragment fragment) {
        return fragment.refreshLayout.getState() == RefreshState.None;
    }

    @Test
    public void anEmptyPageShowsTheEmptyLayoutThenPagesGoOn() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedFragment fragment = new PagedFragment();
        // commitNow attaches the fragment synchronously, so its views and presenter exist before
        // the assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.presenter != null);

        fragment.triggerRefresh();
        waitFor(() -> fragment.emptyLayout.getVisibility() == View.VISIBLE && settled(fragment));
        assertEquals(1, fragment.emptyLayout.getErrorType());
        assertEquals(View.VISIBLE, fragment.scrollView.getVisibility());

        // 15 rows give one full page and a second page of 5.
        for (int i = 1; i <= 15; i++) {
            fragment.rows.add("稿件" + i);
        }
        fragment.triggerRefresh();
        waitFor(() -> fragment.adapter.getItemCount() == 10 && settled(fragment));
        assertEquals(View.GONE, fragment.scrollView.getVisibility());
        assertFalse(fragment.hasNoMore);

        // Calls the load-more hook directly instead of via a drag; the wait then checks the 5 rows
        // were appended to the first 10.
        fragment.handleLoadMore(fragment.refreshLayout);
        waitFor(() -> fragment.adapter.getItemCount() == 15);
        assertEquals(2, fragment.pageNum);
        assertTrue(fragment.hasNoMore);
    }
}
