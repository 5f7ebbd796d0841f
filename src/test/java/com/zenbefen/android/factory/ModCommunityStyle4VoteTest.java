/*
 * Robolectric tests that drive the community vote screens through their views and then check both
 * what the local server recorded and what the screens show. setUp starts a fresh server and puts a
 * user token in the static Variable, and tearDown clears the token and stops the server, so each
 * test starts logged in with seeded data. voteForm, filledTextVote, voteDetail and pickCover are
 * helpers for opening the form, filling it, opening vote post 3 and answering a gallery pick. The
 * view lookup, waiting and activity building come from ModCommunityStyle4EventTest, and pickCover
 * is also reused from other tests.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModCommunityStyle4EventTest.build;
import static com.zenbefen.android.factory.ModCommunityStyle4EventTest.find;
import static com.zenbefen.android.factory.ModCommunityStyle4EventTest.first;
import static com.zenbefen.android.factory.ModCommunityStyle4EventTest.open;
import static com.zenbefen.android.factory.ModCommunityStyle4EventTest.openHome;
import static com.zenbefen.android.factory.ModCommunityStyle4EventTest.picture;
import static com.zenbefen.android.factory.ModCommunityStyle4EventTest.popup;
import static com.zenbefen.android.factory.ModCommunityStyle4EventTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.evterio.maanshan.TestServer;
import com.google.gson.JsonObject;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.StandInServer;

/** Community (style 4) votes: the vote form, an advanced option, casting a vote, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ModCommunityStyle4VoteTest {

    /**
     * Assigned anew in each setUp; tests read and change its state through state() and handle().
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Variable.SETTING_USER_TOKEN is a static field, so it stays set for every request the
        // screens send until tearDown clears it.
        Variable.SETTING_USER_TOKEN = "token-user-1";
    }

    @After
    public void tearDown() {
        // The token is cleared before the server stops so no later test inherits a logged-in user.
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void textVoteWithThreeOptionsShowsInTheVotesTab() throws Exception {
        // Passing three places makes filledTextVote add option rows until there is one row per
        // place.
        Activity edit = filledTextVote("江边", "湖边", "山上");
        edit.findViewById(R.id.voting_submit).performClick();
        // Submitting runs its requests asynchronously, so the form finishing is the signal that
        // they are done.
        waitFor(edit::isFinishing);
        // The post is looked up by its title; three options and an indexpic field show that every
        // option and the uploaded cover reached the server.
        JsonObject vote = server.state().find("community4_posts", "title", "周末去哪儿");
        assertEquals(3, vote.getAsJsonArray("options").size());
        assertTrue(vote.has("indexpic"));
        // The home screen's votes tab must then list the new post by its title.
        View root = openHome();
        find(root, "投票").performClick();
        waitFor(() -> find(root, "周末去哪儿") != null);
    }

    @Test
    public void submitTappedAgainWhileTheCoverUploadsPostsOneVote() throws Exception {
        Activity edit = filledTextVote("江边", "湖边");
        // The post count is taken before submitting so the check after the double tap is exactly
        // one new post.
        int posts = server.state().list("community4_posts").size();
        edit.findViewById(R.id.voting_submit).performClick();
        // answers run one at a time until the vote is created; the cover upload is then under way
        Dialog progress = ShadowDialog.getLatestDialog();
        // The loop runs at most 500 rounds. When the main looper is idle it sleeps 10 ms so
        // background answers can post back, and otherwise it runs a single queued task, so it
        // stops as soon as the dialog hides.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // The virtual clock moves one second forward so the second tap does not fall at the same
        // instant as the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        edit.findViewById(R.id.voting_submit).performClick();
        // Both conditions are needed: the form finishing alone could still leave the second
        // submission's dialog showing.
        waitFor(() -> edit.isFinishing() && !ShadowDialog.getLatestDialog().isShowing());
        // Two taps must still add only one post.
        assertEquals(posts + 1, server.state().list("community4_posts").size());
    }

    /** The text vote form filled with a title, a text, these options, tomorrow's end and a cover. */
    Activity filledTextVote(String... places) throws Exception {
        // Options beyond the rows the form starts with are added one at a time through the add
        // button.
        Activity edit = voteForm();
        ((EditText) edit.findViewById(R.id.edit_title)).setText("周末去哪儿");
        ((EditText) edit.findViewById(R.id.edit_content_tv)).setText("选一个地方");
        // Rows are matched to places by index. If the form showed two rows and three places were
        // given, only the third round would tap add, and the new row would be child 2.
        ViewGroup rows = edit.findViewById(R.id.function_1_ll);
        for (int i = 0; i < places.length; i++) {
            if (i >= rows.getChildCount()) {
                edit.findViewById(R.id.funtion_add_tv).performClick();
            }
            ((EditText) rows.getChildAt(i).findViewById(R.id.funtion_content)).setText(places[i]);
        }
        // The end-time row opens a popup. Its first WheelView is moved one item forward and the
        // popup's confirm button is tapped.
        edit.findViewById(R.id.time_end_layout).performClick();
        View picker = popup().getContentView();
        WheelView day = first(picker, WheelView.class);
        day.setCurrentItem(day.getCurrentItem() + 1);
        find(picker, "确定").performClick();
        // The cover is picked last and the filled form is returned unsent, so each test decides
        // when to submit.
        pickCover(edit, R.id.event_indexpic);
        return edit;
    }

    @Test
    public void advancedOptionWithAPictureShowsInTheVoteForm() throws Exception {
        // Tapping function_3_rl opens the advanced-option section, and its first child opens the
        // option screen, which Robolectric only records until build creates it.
        Activity edit = voteForm();
        edit.findViewById(R.id.function_3_rl).performClick();
        ((ViewGroup) edit.findViewById(R.id.function_3_ll)).getChildAt(0).performClick();
        Activity option = build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) option.findViewById(R.id.advance_title)).setText("采石矶夜景");
        ((EditText) option.findViewById(R.id.advance_content)).setText("灯光很美");
        // The option's picture goes through the same gallery flow as a vote cover.
        pickCover(option, R.id.advance_add);
        option.findViewById(R.id.advance_save).performClick();
        waitFor(option::isFinishing);
        // Saving must store the option on the server together with its picture.
        JsonObject saved = server.state().find("community4_adv_options", "title", "采石矶夜景");
        assertTrue(saved.has("indexpic"));
        // The vote form's option list then has to show the saved title.
        waitFor(() -> find(edit.getWindow().getDecorView(), "采石矶夜景") != null);
        // opened again: renamed, then deleted
        Activity again = reopenOption(edit);
        ((EditText) again.findViewById(R.id.advance_title)).setText("采石矶灯会");
        again.findViewById(R.id.advance_save).performClick();
        waitFor(again::isFinishing);
        // This reads the object fetched before the rename, so it passes only if the server updates
        // that stored object in place.
        assertEquals("采石矶灯会", saved.get("title").getAsString());
        waitFor(() -> find(edit.getWindow().getDecorView(), "采石矶灯会") != null);
        Activity last = reopenOption(edit);
        last.findViewById(R.id.advance_del).performClick();
        // Deleting asks for confirmation first; the dialog's ok button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(last::isFinishing);
        // find returns null once no stored option has that title.
        assertEquals(null, server.state().find("community4_adv_options", "title", "采石矶灯会"));
        waitFor(() -> find(edit.getWindow().getDecorView(), "采石矶灯会") == null);
    }

    /** Taps the vote form's first advanced option and waits for its screen to load it. */
    private static Activity reopenOption(Activity edit) throws Exception {
        ((ViewGroup) edit.findViewById(R.id.function_3_ll)).getChildAt(0).performClick();
        // The option screen loads the option asynchronously, so a non-empty title field marks the
        // load as done.
        Activity option = build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor(() -> ((EditText) option.findViewById(R.id.advance_title)).length() > 0);
        return option;
    }

    @Test
    public void castVoteChangesTheCountAndTheStatusAndASecondIsRefused() throws Exception {
        // The option text is found first; its parent row holds the checkbox that selects it.
        Activity detail = voteDetail();
        CheckBox box = (CheckBox) ((View) find(detail.getWindow().getDecorView(), "2.采石矶").getParent())
                .findViewById(R.id.option_text_item_selector);
        box.setChecked(true);
        // The state image on the detail screen casts the vote for the checked option.
        detail.findViewById(R.id.detail_option_state_iv).performClick();
        waitFor(() -> find(detail.getWindow().getDecorView(), "已投票") != null);
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
        // The participant count must have gone up to two, because the seeded post already had one
        // ballot.
        assertTrue(find(detail.getWindow().getDecorView(), "已有2人参与投票") != null);
        // The second vote goes straight to the API with the same token, post 3 and option 2,
        // bypassing the screen.
        HttpURLConnection again = (HttpURLConnection) new URL(server.baseUrl()
                + "api/community4/bbs_vote_create?post_id=3&id=2&access_token=token-user-1").openConnection();
        // HttpURLConnection's getInputStream throws for error status codes, so the refusal has to
        // arrive as a normal answer whose body holds the refusal text.
        try (InputStream in = again.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("投票次数已用完"));
        }
    }

    @Test
    public void voteWithoutAChosenOptionIsRefused() throws Exception {
        Activity detail = voteDetail();
        // With no option checked, the tap only shows a toast.
        detail.findViewById(R.id.detail_option_state_iv).performClick();
        assertEquals("请选择投票选项", ShadowToast.getTextOfLatestToast());
        // The seeded post's single ballot must still be its only one.
        assertEquals(1, server.state().find("community4_posts", "id", "3").getAsJsonArray("ballots").size());
    }

    Activity voteForm() throws Exception {
        // The form is opened through Go2Util's route string, the same way the app navigates to it.
        // The intent this starts is then built into a live activity.
        Go2Util.goTo(RuntimeEnvironment.getApplication(), "community4/ModCommunityStyle4EventVotingEdit", "", "", null);
        return build(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    Activity voteDetail() throws Exception {
        // The detail screen reads the post id from the extras; waiting for option 2's text means
        // the post has loaded.
        Bundle extra = new Bundle();
        extra.putString("id", "3");
        Activity detail = open(ModCommunityStyle4EventVotingDetail1Activity.class, extra);
        waitFor(() -> find(detail.getWindow().getDecorView(), "2.采石矶") != null);
        return detail;
    }

    /** Taps the view, "相册" in the picture menu, and answers the gallery with a picture. */
    static void pickCover(Activity activity, int view) throws Exception {
        // Tapping the view raises a dialog with a ListView menu; the click at position 2 picks its
        // third item.
        activity.findViewById(view).performClick();
        first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2);
        // The gallery request that the tap started is read back so the result can be delivered to
        // that request.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent chosen = new Intent();
        // The picture goes in as ClipData with an empty label, the form that multi-pick gallery
        // results use.
        chosen.setClipData(ClipData.newRawUri("", Uri.fromFile(picture())));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, chosen);
    }
}
