/*
 * Robolectric tests for the contribute tab and its compose screen, run against a local server that
 * each test starts fresh with user 1's token set in the static Variable. They cover the tab's
 * columns and items, the cached list used when the server fails or returns an error, sending a
 * contribution with a picture, sending after logging in, refusing empty text, and playing a video
 * row in place. The tab is reached through MainActivity, while the compose screen is built
 * directly with a "sign" extra. View lookup, waiting, picking and picture creation come from the
 * community style 3 tests.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModCommunityStyle3PostTest.pick;
import static com.zenbefen.android.factory.ModCommunityStyle3PostTest.picture;
import static com.zenbefen.android.factory.ModCommunityStyle3Test.find;
import static com.zenbefen.android.factory.ModCommunityStyle3Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.google.gson.JsonObject;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import server.ApiError;
import server.StandInServer;

/** The contribute (style 13) tab and compose screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ModContributeStyle13Test {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Static token, cleared again in tearDown so other tests start logged out.
        Variable.SETTING_USER_TOKEN = "token-user-1";
    }

    @After
    public void tearDown() {
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void tabListsTheColumnsAndTheirItems() throws Exception {
        View root = openTab();
        // The first column's item and the other column's label must both be shown before that
        // column is tapped.
        waitFor(() -> find(root, "雨山湖边的樱花开了") != null && find(root, "求助") != null);
        find(root, "求助").performClick();
        waitFor(() -> find(root, "小区门口的井盖松了，谁来管？") != null && find(root, "已回复") != null);
    }

    @Test
    public void columnShowsItsCachedItemsWhenTheServerFails() throws Exception {
        View first = openTab();
        waitFor(() -> find(first, "雨山湖边的樱花开了") != null);
        // The handler now throws a plain exception, so the second open gets no answer and has to
        // fall back on what the first open cached.
        server.handle("contribute_show", (request, state) -> {
            throw new IllegalStateException("down");
        });
        View again = openTab();
        waitFor(() -> find(again, "雨山湖边的樱花开了") != null);
    }

    @Test
    public void errorAnswerKeepsTheCachedItems() throws Exception {
        View first = openTab();
        waitFor(() -> find(first, "雨山湖边的樱花开了") != null);
        AtomicInteger calls = new AtomicInteger();
        // The counter proves the error answer was actually served before the list is checked.
        server.handle("contribute_show", (request, state) -> {
            calls.incrementAndGet();
            throw new ApiError("500", "busy");
        });
        View second = openTab();
        // An API error answer leaves the item off the screen.
        waitFor(() -> calls.get() > 0 && find(second, "雨山湖边的樱花开了") == null);
        // A later failure must still find the earlier cache, which shows that the error answer did
        // not overwrite it.
        server.handle("contribute_show", (request, state) -> {
            throw new IllegalStateException("down");
        });
        View again = openTab();
        waitFor(() -> find(again, "雨山湖边的樱花开了") != null);
    }

    @Test
    public void pictureContributionShowsInItsColumn() throws Exception {
        ModContributeStyle13EditActivity send = openEdit();
        ((EditText) send.findViewById(R.id.edit_content)).setText("采石河上的龙舟");
        // The gallery request is answered through pick with a 40 by 20 picture.
        send.pickImageFromGallery();
        pick(send, picture("boat.png", 40, 20));
        // Menu id 105 is the send action here, and the tests call it directly instead of tapping a
        // menu view.
        send.onMenuClick(105, null);
        waitFor(send::isFinishing);
        assertEquals("投稿成功，感谢您的爆料", ShadowToast.getTextOfLatestToast());

        View root = openTab();
        waitFor(() -> find(root, "采石河上的龙舟") != null);
        // row climbs from the text to the list item that holds it, where the picture grid lives.
        View row = row(find(root, "采石河上的龙舟"));
        // The grid fills asynchronously; one child means one picture for the one uploaded.
        waitFor(() -> ((ViewGroup) row.findViewById(R.id.pics_grid)).getChildCount() == 1);
        // the picture opens in the image viewer
        ((ViewGroup) row.findViewById(R.id.pics_grid)).getChildAt(0).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The recorded viewer intent is built into a real activity to check its pager.
        Activity pictures = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        ViewGroup content = pictures.findViewById(com.zenbefen.android.factory.compbase.R.id.base_content_container);
        // The pager sits first in the base content container and must hold one page per picture.
        assertEquals(1, ((ViewPager) content.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void loggedOutContributionIsSentAfterLogin() throws Exception {
        // Logged out for this test only; tearDown resets the token either way.
        Variable.SETTING_USER_TOKEN = "";
        ModContributeStyle13EditActivity send = openEdit();
        ((EditText) send.findViewById(R.id.edit_content)).setText("路口积水很深");
        send.onMenuClick(105, null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Sending while logged out opens the login screen instead of posting.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompLoginStyle8Activity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the login screen can be torn down at the end.
        ActivityController<CompLoginStyle8Activity> screen = Robolectric.buildActivity(CompLoginStyle8Activity.class, next).setup();
        Activity login = screen.get();
        ((EditText) login.findViewById(com.zenbefen.android.factory.comploginstyle8.R.id.login_account_input1)).setText("13800000002");
        ((EditText) login.findViewById(com.zenbefen.android.factory.comploginstyle8.R.id.login_account_input2)).setText("123456");
        login.findViewById(com.zenbefen.android.factory.comploginstyle8.R.id.login_account_btn).performClick();
        // The compose screen finishes only once the held contribution has gone out after login.
        waitFor(send::isFinishing);
        JsonObject sent = server.state().find("contributions", "title", "路口积水很深");
        // The stored contribution must carry the id the server gives the account that just logged
        // in, not user 1.
        assertEquals("2", sent.get("user_id").getAsString());
        screen.pause().stop().destroy(); // a finished login screen still hears later logins until destroyed
    }

    @Test
    public void emptyContributionIsRefused() {
        ModContributeStyle13EditActivity send = openEdit();
        // The count is taken first so the check covers any contribution added by this tap.
        int count = server.state().list("contributions").size();
        send.onMenuClick(105, null);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(count, server.state().list("contributions").size());
        // The screen stays open so the user can type something.
        assertFalse(send.isFinishing());
    }

    @Test
    public void videoItemPlaysInPlace() throws Exception {
        View root = openTab();
        waitFor(() -> find(root, "江边放烟花的视频") != null);
        // Tapping the row's image starts playback.
        row(find(root, "江边放烟花的视频")).findViewById(R.id.index_img).performClick();
        View list = row(find(root, "江边放烟花的视频"));
        // The loop climbs from the row until an ancestor contains video_container, the place where
        // the player is added.
        while (list.findViewById(R.id.video_container) == null) {
            list = (View) list.getParent();
        }
        // One child means a single player was put in.
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.video_container)).getChildCount());
    }

    private static View openTab() throws Exception {
        // Each call builds a new MainActivity, so every open loads the tab again from the server
        // or from the cache.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        find(root, "投稿").performClick();
        return root;
    }

    private static ModContributeStyle13EditActivity openEdit() {
        Bundle extra = new Bundle();
        // The screen reads its settings from a bundle stored under the "extra" key, and here that
        // bundle holds only the "sign" value.
        extra.putString("sign", "contribute13");
        return Robolectric.buildActivity(ModContributeStyle13EditActivity.class,
                new Intent().putExtra("extra", extra)).setup().get();
    }

    private static View row(View view) {
        // The view must sit inside a RecyclerView; the loop climbs until the parent is the list,
        // which makes the returned view one row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
