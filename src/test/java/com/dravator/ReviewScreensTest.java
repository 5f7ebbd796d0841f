/*
 * Exercises the review screens against the TestServer server, with token-user-1 and user id 1 put
 * in Variable before each test and cleared after. Drafts are seeded through AppDatabase's draft
 * DAO on a worker thread. Pickers are checked by tapping a row and reading the result code and
 * intent. Transfers are sent with the title bar's right button and checked through the records the
 * server keeps under "manuscript_checks". Helpers size a RecyclerView to 480 by 800 so row holders
 * exist before a tap, and search a dialog's views for a button by its text.
 */
package com.dravator;

import static com.dravator.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.rmcb.dao.db.AppDatabase;
import com.dravator.rmcb.dao.db.model.ManuscriptDraftEntity;
import com.dravator.rmcb.databinding.RmcbActivityTransferReviewBinding;
import com.dravator.rmcb.work.activity.DepartmentSelectActivity;
import com.dravator.rmcb.work.activity.DraftsActivity;
import com.dravator.rmcb.work.activity.FastChannelSelectActivity;
import com.dravator.rmcb.work.activity.ReferrerListSelectActivity;
import com.dravator.rmcb.work.activity.operation.TransferReviewActivity;
import com.dravator.rmcb.work.network.response.ChannelBean;
import com.dravator.rmcb.work.network.response.DepartmentBean;
import com.dravator.rmcb.work.network.response.FastChannelBean;
import com.evterio.maanshan.TestServer;
import com.google.gson.JsonObject;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import server.StandInServer;

/** The review screens: drafts, the department and fast-channel pickers, the transfer of a review (with a picked referrer in three-transfer). */
@RunWith(RobolectricTestRunner.class)
public class ReviewScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Variable.SETTING_USER_TOKEN = "token-user-1";
        // The drafts seeded below carry this same user id 1.
        Variable.SETTING_USER_ID = "1";
    }

    @After
    public void tearDown() {
        // Variable fields are static, so both are cleared for later tests.
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        server.stop();
    }

    @Test
    public void savedDraftsListNewestFirstAndADeletedOneIsGone() throws Exception {
        // Built without setup: it only serves as a Context for the database.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        AppDatabase database = AppDatabase.getInstance(context);
        // createTime is epoch milliseconds as text. 1700003600000 is 3600000 ms, one hour, after
        // 1700000000000, so 晚间稿 is the newer draft and lists first.
        onWorker(() -> database.getManuscriptDraftDao().saveDraft(draft("早间稿", "1700000000000")));
        onWorker(() -> database.getManuscriptDraftDao().saveDraft(draft("晚间稿", "1700003600000")));

        DraftsActivity activity = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        // The list loads asynchronously, so the test waits for both rows before laying out.
        waitFor(() -> activity.adapter.getItemCount() == 2);
        RecyclerView list = activity.recyclerView;
        list.layout(0, 0, 480, 800);
        assertEquals("晚间稿", ((ManuscriptDraftEntity) activity.adapter.getData().get(0)).getTitle());

        // Delete opens a confirmation dialog, whose 确定 button is found by its text.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.dravator.rmcb.R.id.btnDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> activity.adapter.getItemCount() == 1);
        assertEquals("早间稿", ((ManuscriptDraftEntity) activity.adapter.getData().get(0)).getTitle());
        // Counts rows in the table itself, so the deletion is shown to reach storage and not only
        // the adapter.
        assertEquals(Integer.valueOf(1), onWorker(() -> {
            try (android.database.Cursor cursor = database.query("SELECT COUNT(*) FROM manuscript_draft_table", null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        }));
    }

    @Test
    public void aPickedDepartmentGoesBackToTheCaller() throws Exception {
        ArrayList<DepartmentBean> departments = new ArrayList<>();
        departments.add(new DepartmentBean("1", "采访部"));
        departments.add(new DepartmentBean("2", "编辑部"));
        // The picker lists the departments passed under depList; row 1 is 编辑部.
        Intent intent = new Intent().putParcelableArrayListExtra("depList", departments);
        DepartmentSelectActivity activity = Robolectric.buildActivity(DepartmentSelectActivity.class, intent).setup().get();
        clickRow(activity.recyclerView, 1);
        // Picking both finishes the screen and returns RESULT_OK with the bean under department.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DepartmentBean picked = shadowOf(activity).getResultIntent().getParcelableExtra("department");
        assertEquals("编辑部", picked.getName());
    }

    @Test
    public void aFastChannelPickedFromTheServersListGoesBack() throws Exception {
        FastChannelSelectActivity activity = Robolectric.buildActivity(FastChannelSelectActivity.class).setup().get();
        // The channels come from the server, so the list is awaited before row 1 is tapped.
        waitFor(() -> activity.adapter.getItemCount() == 2);
        clickRow(activity.recyclerView, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FastChannelBean picked = shadowOf(activity).getResultIntent().getParcelableExtra("channel");
        assertEquals("江城快讯", picked.getName());
    }

    @Test
    public void aTransferWithAQuickPickReviewerAndAnOpinionReachesTheServer() throws Exception {
        TransferReviewActivity activity = startTransfer();
        RmcbActivityTransferReviewBinding binding = activity.binding;
        // Waits for both quick-pick entries and for the channel name taken from the intent's
        // channel 21.
        waitFor(() -> binding.flowLayout.getChildCount() == 2 && "新闻".contentEquals(binding.channelTv.getText()));
        binding.flowLayout.getChildAt(0).performClick();
        // The first entry fills two reviewer names joined by a semicolon.
        assertEquals("王编辑;李主任", binding.reviewerNameTv.getText().toString());
        binding.opinionEdt.setText("同意发布");
        // 同意发布 is 4 characters, so the counter reads 4 of 100.
        assertEquals("4/100", binding.descCountTv.getText().toString());

        activity.findViewById(R.id.title_bar_right).performClick();
        waitFor(activity::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        JsonObject check = server.state().list("manuscript_checks").get(0).getAsJsonObject();
        assertEquals("m1", check.get("manuscriptId").getAsString());
        // The two reviewers' ids go out comma-joined as 31,32, and channelIds carries channel 21
        // from the intent. operateType is 2 here, against 6 for a three-transfer below.
        assertEquals("31,32", check.get("auditUserId").getAsString());
        assertEquals("21", check.get("channelIds").getAsString());
        assertEquals(2, check.get("operateType").getAsInt());
        assertEquals("同意发布", check.get("refer").getAsString());
    }

    @Test
    public void aTransferWithoutAReviewerIsRefusedWithItsMessage() throws Exception {
        TransferReviewActivity activity = startTransfer();
        // With no reviewer picked, submitting only shows the toast: the screen stays open and the
        // server records no check.
        activity.findViewById(R.id.title_bar_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择审核人", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.state().list("manuscript_checks").size());
    }

    @Test
    public void aThreeTransferWithAPickedReferrerReachesTheServer() throws Exception {
        ShellTests.restartRouter();
        // A three-transfer starts with no channel list, and its reviewer comes from the referrer
        // picker.
        Intent intent = new Intent().putExtra("manuscriptId", "m1").putExtra("isThreeTransfer", true);
        TransferReviewActivity activity = Robolectric.buildActivity(TransferReviewActivity.class, intent).setup().get();
        // The reviewer row gets its click listener only after the screen's setup work, so the test
        // waits for it.
        waitFor(activity.binding.reviewerLayout::hasOnClickListeners);
        activity.binding.reviewerLayout.performClick();
        // Robolectric does not run the started picker, so the test builds it from the asked
        // intent, picks row 0, confirms, and passes its result back with receiveResult.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        ReferrerListSelectActivity picker = Robolectric.buildActivity(ReferrerListSelectActivity.class, asked).setup().get();
        clickRow(picker.recyclerView, 0);
        picker.findViewById(R.id.title_bar_right).performClick();
        shadowOf(activity).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("赵总编", activity.binding.reviewerNameTv.getText().toString());

        activity.findViewById(R.id.title_bar_right).performClick();
        waitFor(activity::isFinishing);
        JsonObject check = server.state().list("manuscript_checks").get(0).getAsJsonObject();
        assertEquals("33", check.get("auditUserId").getAsString());
        // operateType is 6 with isThreeTransfer, and auditUserId is the picked referrer's id 33.
        assertEquals(6, check.get("operateType").getAsInt());
    }

    /**
     * Opens a transfer of manuscript m1 with one channel, 21 新闻, passed under channelIds.
     */
    private static TransferReviewActivity startTransfer() {
        ArrayList<ChannelBean> channels = new ArrayList<>();
        channels.add(new ChannelBean("21", "新闻", 1, new ArrayList<>()));
        Intent intent = new Intent().putExtra("manuscriptId", "m1").putParcelableArrayListExtra("channelIds", channels);
        return Robolectric.buildActivity(TransferReviewActivity.class, intent).setup().get();
    }

    private static ManuscriptDraftEntity draft(String title, String createTime) {
        ManuscriptDraftEntity draft = new ManuscriptDraftEntity();
        draft.setTitle(title);
        draft.setCreateTime(createTime);
        draft.setUserId("1");
        draft.setType(1);
        return draft;
    }

    private static void clickRow(RecyclerView list, int position) {
        // Measuring exactly before layout makes the RecyclerView create the rows, so
        // findViewHolderForAdapterPosition finds the holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Database work runs off the main thread, as Room requires. */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        // get() blocks until the work ends, so its result, or its exception, reaches the test
        // thread.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text equals the given
     * string, or null if none matches.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
