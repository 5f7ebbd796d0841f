/*
 * Robolectric tests of the community style 3 module's main screen and its own screens, each run
 * against a fresh local server from TestServer with a user token set. Tests reach screens through
 * MainActivity, Go2Util links or the open helper. waitFor pumps the main looper until server
 * answers have shown, and the view tree is checked with find, row, count and sendIcon. Some tests
 * replace one server endpoint with server.handle to reach failure paths, or edit records in
 * server.state() before refreshing a list.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The community (style 3) module's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ModCommunityStyle3Test {

    /**
     * Started in setUp and stopped in tearDown, so handlers replaced by server.handle and edited
     * records last for one test only.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Screens start signed in with this token, which the link test treats as a manager's.
        Variable.SETTING_USER_TOKEN = "token-user-1";
    }

    @After
    public void tearDown() {
        // The token is a static global shared with every other test, so it is reset after each.
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void homeShowsAnchorsAndInteractionFromTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Both the interaction part and the anchor part fill from server answers, so the wait
        // covers both before the tab labels are checked.
        waitFor(() -> find(root, "江城生活") != null && find(root, "早安江城") != null);
        assertNotNull(find(root, "主播"));
        assertNotNull(find(root, "互动"));
    }

    @Test
    public void homeSurvivesBeingRecreated() throws Exception {
        // recreate() destroys the set-up activity and builds a new one; get() then returns the
        // rebuilt instance, which must load the home again.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        waitFor(() -> find(activity.getWindow().getDecorView(), "江城生活") != null);
    }

    @Test
    public void followingAForumPutsItsPostsInTheFollowedFeed() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = main.getWindow().getDecorView();
        waitFor(() -> find(feed, "江城生活") != null);
        // Before the follow, the post from forum 4 must not be in the followed feed.
        assertEquals(null, find(feed, "今天的江城动态第2条。"));
        Activity forum = open(ModCommunityStyle3SubForumDetailActivity.class, "id", "4");
        View root = forum.getWindow().getDecorView();
        // Waits for the forum's name and for the subscribe button, whose label comes from
        // Variable.
        waitFor(() -> find(root, "旅行") != null && find(root, Variable.subscribe_button_title) != null);
        find(root, Variable.subscribe_button_title).performClick();
        // The button's label must switch to the subscribed title once the server has taken the
        // follow.
        waitFor(() -> find(root, Variable.subscribed_button_title) != null);
        // the user pulls the followed feed down
        View followed = (View) main.findViewById(
                com.zenbefen.android.factorymodcommunitystyle3.R.id.login_layout).getParent();
        ((SmartRecyclerViewLayout) followed.findViewById(
                com.zenbefen.android.factorymodcommunitystyle3.R.id.smartRecyclerViewLayout)).startRefresh();
        // The forum's post is expected in the followed feed after the refresh started on that
        // page.
        waitFor(() -> find(feed, "今天的江城动态第2条。") != null);
    }

    @Test
    public void forumPageListsItsSubForumsAndPostsAndPagesOn() throws Exception {
        ModCommunityStyle3ForumDetailActivity activity = (ModCommunityStyle3ForumDetailActivity)
                open(ModCommunityStyle3ForumDetailActivity.class, "id", "1");
        View root = activity.getWindow().getDecorView();
        SmartRecyclerViewLayout list = activity.findViewById(com.zenbefen.android.factorymodcommunitystyle3.R.id.community3_form_post);
        // The first page is expected to hold 20 posts, shown along with the sub-forum name.
        waitFor(() -> find(root, "美食") != null && count(list) == 20);
        assertNotNull(find(root, "更多"));
        // Calls the load-more callback directly, as the list would on reaching its end; 20 plus a
        // further 5 gives 25 in the adapter.
        activity.onLoadMore(list, false);
        waitFor(() -> count(list) == 25);
    }

    @Test
    public void pickingATagOrAChannelReportsItAndCloses() throws Exception {
        List<Object> picked = new ArrayList<>();
        // Nothing here calls onEventMainThread; EventUtil reaches it once the object is
        // registered.
        Object listener = new Object() {
            @SuppressWarnings("unused")
            public void onEventMainThread(EventBean event) {
                // Keeps each event's object in arrival order, so the tag pick is element 0 and the
                // channel pick element 1.
                picked.add(event.object);
            }
        };
        EventUtil.getInstance().register(listener);
        try {
            Activity tags = open(ModCommunityStyle3TagListActivity.class);
            waitFor(() -> find(tags.getWindow().getDecorView(), "#美食#") != null);
            // row climbs to the whole list row, so the click lands on the row.
            row(find(tags.getWindow().getDecorView(), "#美食#")).performClick();
            // Both the close and the reported pick are needed before the event's object is
            // checked.
            waitFor(() -> tags.isFinishing() && !picked.isEmpty());
            assertEquals("美食", ((Community3TagBean) picked.get(0)).getTitle());

            Activity channels = open(ModCommunityStyle3ChannelListActivity.class);
            waitFor(() -> find(channels.getWindow().getDecorView(), "马鞍山交通音乐广播") != null);
            row(find(channels.getWindow().getDecorView(), "马鞍山交通音乐广播")).performClick();
            waitFor(() -> channels.isFinishing() && picked.size() == 2);
            assertEquals("2", ((CommunityColumnBean) picked.get(1)).getId());
        } finally {
            // EventUtil is a singleton, so the listener is removed even when an assertion fails,
            // which keeps it from collecting events in later tests.
            EventUtil.getInstance().unregister(listener);
        }
    }

    @Test
    public void managerPassesACommentOnTheirForum() throws Exception {
        // The server's record for comment 3 must change to status "1", and its pending label must
        // disappear.
        View root = passThePendingComment();
        waitFor(() -> "1".equals(server.state().find("comments", "id", "3").get("status").getAsString()));
        waitFor(() -> find(root, "待审核") == null);
    }

    @Test
    public void auditAnswerWithoutAStatusIsReportedAndAClearedStatusHidesTheLabel() throws Exception {
        // Replaces the audit answer with an object whose only field is status "ok"; with it the
        // screen is expected to show the failure toast.
        server.handle("manage_audit_comment", (request, state) -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "ok");
            return answer;
        });
        View root = passThePendingComment();
        waitFor(() -> "审核失败".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject comment = server.state().find("comments", "id", "3");
        // Editing the stored record changes what the next list answer returns.
        comment.addProperty("status", "");
        comment.addProperty("content", "求推荐停车的地方（已编辑）");
        View list = find(root, "求推荐停车的地方");
        // Climbs from the comment's text to the SmartRecyclerViewLayout holding it, so that exact
        // list is refreshed.
        while (!(list instanceof SmartRecyclerViewLayout)) {
            list = (View) list.getParent();
        }
        ((SmartRecyclerViewLayout) list).startRefresh();
        waitFor(() -> find(root, "求推荐停车的地方（已编辑）") != null);
        // With the status cleared, the label view in that comment's row must be gone.
        View label = row(find(root, "求推荐停车的地方（已编辑）")).findViewById(com.zenbefen.android.factorymodcommunitystyle3.R.id.topic_detail_delete);
        assertEquals(View.GONE, label.getVisibility());
    }

    /** Opens the comments tab of the main screen, taps the pending comment's label and picks 通过; answers the root view. */
    private static View passThePendingComment() throws InterruptedException {
        // The label clicked below is the one on the pending comment, and its menu is the latest
        // dialog.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        waitFor(() -> find(root, "评论") != null);
        find(root, "评论").performClick();
        waitFor(() -> find(root, "待审核") != null);
        find(root, "待审核").performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(com.zenbefen.android.factory.compbase.R.id.content_list);
        // Position and id 1 pick the menu's second entry.
        items.performItemClick(null, 1, 1);
        return root;
    }

    @Test
    public void linkToTheCommunityTabHandsItTheParamsAndItRereadsTheUser() throws Exception {
        // The main screen opens with this second user, for whom the send icon must end up hidden.
        Variable.SETTING_USER_TOKEN = "token-user-2";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> sendIcon(main.getWindow().getDecorView()).getVisibility() == View.GONE);
        Variable.SETTING_USER_TOKEN = "token-user-1";  // a manager signs in elsewhere
        // The link is expected to start MainActivity again, with index "1" in its extra bundle.
        Go2Util.goTo(main, "mxuinner://community3?index=1", "", "", null);
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("1", link.getBundleExtra("extra").getString("index"));
        // Delivering the link to the same activity makes it reread the user, now token-user-1, so
        // the send icon must show.
        controller.newIntent(link);
        waitFor(() -> sendIcon(main.getWindow().getDecorView()).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anchorCategoryShowsItsAnchors() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Go2Util.goTo(main, "mxuinner://community3_anchor", "", "", null);  // no tab: a screen of its own
        // The link started a ModuleActivity, which is built from that intent to host the anchor
        // screen.
        Activity host = Robolectric.buildActivity(ModuleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = host.getWindow().getDecorView();
        waitFor(() -> find(root, "早安江城") != null && find(root, "音乐") != null);
        // An anchor from another category stays hidden until that category is picked.
        assertEquals(null, find(root, "夜听"));
        row(find(root, "音乐")).performClick();
        // Picking the category swaps the list: its anchor shows and the first one's is gone.
        waitFor(() -> find(root, "夜听") != null && find(root, "早安江城") == null);
    }

    @Test
    public void failedAnswerShowsTheFailureView() throws Exception {
        // The list endpoint fails on every call, so the screen gets no answer and must offer a
        // retry.
        server.handle("bbs_topic_list", (request, state) -> {
            throw new IllegalStateException("down");
        });
        Activity activity = open(ModCommunityStyle3ForumDetailActivity.class, "id", "1");
        waitFor(() -> find(activity.getWindow().getDecorView(), "加载失败，点击重试") != null);
    }

    @Test
    public void emptyForumAnswerShowsTheFailureView() throws Exception {
        // An empty JSON array for the forum detail must also count as a failure.
        server.handle("bbs_forum_detail", (request, state) -> new JsonArray());
        Activity activity = open(ModCommunityStyle3SubForumDetailActivity.class, "id", "4");
        waitFor(() -> find(activity.getWindow().getDecorView(), "点击重试") != null);
    }

    @Test
    public void topicListShowsWhenTheTopicFailsToLoad() throws Exception {
        // Only the topic's own detail fails; its post list must still load and show a post.
        server.handle("bbs_post_detail", (request, state) -> {
            throw new IllegalStateException("down");
        });
        Activity activity = open(ModCommunityStyle3TopicDetailActivity.class, "id", "26");
        waitFor(() -> find(activity.getWindow().getDecorView(), "我的江边照片") != null);
    }

    /** Opens the module's screen with the key/value pairs in its "extra" bundle. */
    private static Activity open(Class<? extends Activity> screen, String... pairs) {
        // Pairs are read two at a time as key then value, so ("id", "4") puts id "4" next to the
        // sign; an odd count throws on the missing value.
        Bundle extra = new Bundle();
        extra.putString("sign", "community3");
        for (int i = 0; i < pairs.length; i += 2) {
            extra.putString(pairs[i], pairs[i + 1]);
        }
        // The sign and the pairs travel in one bundle under "extra", the key these screens read.
        return Robolectric.buildActivity(screen, new Intent().putExtra("extra", extra)).setup().get();
    }

    private static int count(SmartRecyclerViewLayout list) {
        // The cast throws ClassCastException if the list uses another adapter type.
        return ((BaseSimpleSmartRecyclerAdapter<?, ?>) list.getRecyclerView().getAdapter()).getAdapterItemCount();
    }

    /** The list row holding the view. */
    private static View row(View view) {
        // Stops at the RecyclerView's direct child; with no RecyclerView above, the climb fails
        // with an exception at the top of the tree.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The visible view showing exactly this text, or null. */
    static TextView find(View view, String text) {
        // A hidden view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ImageView sendIcon(View view) {
        // Matches by the resource the drawable was created from, not by view id; visibility is not
        // checked, so the tests can wait for the icon to become GONE.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && shadowOf(((ImageView) view)
                .getDrawable()).getCreatedFromResId() == com.zenbefen.android.factorymodcommunitystyle3.R.drawable.community3_send_icon) {
            return (ImageView) view;
        }
        // Depth first, returning the first matching icon, or null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = sendIcon(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 50 ms looper time, about 15 seconds simulated, with a real 10 ms
        // sleep in each.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Fails the test with this message when the rounds run out.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
