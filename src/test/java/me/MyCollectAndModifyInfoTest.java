/*
 * Drives MainActivity's 我的 tab under Robolectric against a StandInServer, signed in as member 2.
 * setUp starts the server, logs the member in and opens the last tab, and tearDown undoes those
 * steps. Each test reaches a screen through open, then reads results from that screen's list
 * through rows or from the server's state.
 */
package me;

import static com.dravator.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.ShellTests;
import com.dravator.basic.me.R;
import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.google.gson.JsonObject;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The 我的 tab's 收藏 / 评论 lists and its name and avatar screen, for the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectAndModifyInfoTest {

    private StandInServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        ShellTests.restartRouter();
        UserBean member = new UserBean();
        member.setMember_id("2");
        member.setMember_name("采石矶游客");
        member.setAccess_token("token-user-2");
        // The login happens before the activity is built, so MainActivity starts with member 2
        // signed in, and the list tests expect only that member's rows.
        MemberManager.onUserLogin(RuntimeEnvironment.getApplication(), member);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayout tabs = main.get().findViewById(com.evterio.maanshan.R.id.main_tabs);
        // The last child of main_tabs is the 我的 tab, and waitFor holds until its fragment has put
        // me_tv_name on screen.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        waitFor(() -> main.get().findViewById(R.id.me_tv_name) != null);
    }

    @After
    public void tearDown() {
        main.destroy(); // the tab's fragment leaves the event bus
        server.stop();
        // Blanks the token stored under MemberManager.KEY_TOKEN before calling restore, so setUp's
        // login does not carry into the next test.
        SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).put(MemberManager.KEY_TOKEN, "");
        MemberManager.restore(RuntimeEnvironment.getApplication());
    }

    /** Taps the view on the 我的 tab and starts the screen its route opened. */
    private <T extends android.app.Activity> T open(int id, Class<T> screen) {
        main.get().findViewById(id).performClick();
        // getNextStartedActivity takes the intent the click started, and the assertion fails the
        // test if the route opened some other screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Each shown row as "text|post title". */
    private static List<String> rows(MyCollectActivity activity) {
        RecyclerView list = activity.recyclerView;
        // Laying the list out at 480×800 makes it bind rows, so findViewHolderForAdapterPosition
        // finds a holder for each one that fits. A favorite with no post text gives a row such as
        // "采石矶夜景|".
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.me_tv_title)).getText() + "|" + ((TextView) row.findViewById(R.id.me_tv_post)).getText());
        }
        return rows;
    }

    /**
     * Adds one row to the server's favorites table, and user_id decides whose list shows it.
     */
    private void favorite(String userId, String contentId, String title) {
        JsonObject favorite = new JsonObject();
        favorite.addProperty("user_id", userId);
        favorite.addProperty("content_id", contentId);
        favorite.addProperty("title", title);
        server.state().insert("favorites", favorite);
    }

    @Test
    public void collectListsTheMembersOwnFavouritesNewestFirst() throws Exception {
        favorite("2", "21", "江城活动");
        // This favorite belongs to member 1, so it must not show. Of member 2's two favorites, the
        // one added last (23) is expected first.
        favorite("1", "22", "别人的收藏");
        favorite("2", "23", "采石矶夜景");
        MyCollectActivity activity = open(R.id.me_ll_collect, MyCollectActivity.class);
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(List.of("采石矶夜景|", "江城活动|"), rows(activity));
    }

    @Test
    public void commentListsTheMembersOwnCommentsWithTheirPosts() throws Exception {
        // Inserts nothing, so the two comments and their post titles come from the data the server
        // starts with.
        MyCollectActivity activity = open(R.id.me_ll_comment, MyCollectActivity.class);
        waitFor(() -> activity.adapter.getItemCount() == 2);
        assertEquals(List.of("求推荐停车的地方|江城动态3", "傍晚人多吗？|周末去采石矶看江景"), rows(activity));
    }

    @Test
    public void aNewNameIsSavedAndShownOnTheMeTab() throws Exception {
        ModifyInfoActivity activity = open(R.id.me_iv_edit, ModifyInfoActivity.class);
        activity.binding.modifyEtName.setText(" ");
        activity.binding.modifyBtnSave.performClick();
        // The toast is read right after the click with no wait, so a name of a single space is
        // rejected synchronously.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        activity.binding.modifyEtName.setText("江边散步的人");
        activity.binding.modifyBtnSave.performClick();
        // Waits until the server's users row with id 2 holds the new name, then finishes the
        // screen and waits for the 我的 tab to show it.
        waitFor(() -> "江边散步的人".equals(server.state().find("users", "id", "2").get("user_name").getAsString()));
        activity.finish();
        TextView name = main.get().findViewById(R.id.me_tv_name);
        waitFor(() -> "江边散步的人".contentEquals(name.getText()));
    }
}
