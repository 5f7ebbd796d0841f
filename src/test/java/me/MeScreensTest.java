/*
 * Covers three screens reached from the personal centre. The security-centre row opens UrlActivity
 * on the server's securityCenter page. The messages screen lists the signed-in member's messages
 * newest first. Feedback rejects empty text, then sends it, closes and leaves one record on the
 * server. Navigation ends in a started intent, and startNext waits for that intent and builds the
 * activity it names. setUp and tearDown reset the server, the router and the stored member between
 * tests.
 */
package me;

import static com.dravator.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.ShellTests;
import com.dravator.basic.dao.model.response.user.MsgBean;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.scan.NavigationHelper;
import main.UrlActivity;
import main.UrlFragment;
import server.StandInServer;

/** The personal centre's own screens: 安全中心, 我的消息, 意见反馈. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        ShellTests.restartRouter();
    }

    @After
    public void tearDown() {
        server.stop();
        SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).put(MemberManager.KEY_TOKEN, "");
        MemberManager.restore(RuntimeEnvironment.getApplication());
    }

    /** Starts the screen that the last navigation asked for. */
    private static <T extends Activity> T startNext(Class<T> type) throws Exception {
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the loop keeps the first
        // non-null one instead of asking twice.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The named activity is built with the captured intent, so it gets the same extras the
        // navigation set.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    @Test
    public void securityCentreRowLoadsItsPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(com.evterio.maanshan.R.id.main_tabs);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        // Waits until the other-functions list has its three rows laid out. The second row, index
        // 1, must lead to the security centre.
        waitFor(() -> activity.findViewById(R.id.me_rv_other_function) != null
                && ((RecyclerView) activity.findViewById(R.id.me_rv_other_function)).getChildCount() == 3);
        // the menu drops a tap within half a second of the last one (the clock starts near 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) activity.findViewById(R.id.me_rv_other_function)).getChildAt(1).performClick();
        UrlActivity page = startNext(UrlActivity.class);
        // The web view is reached through the fragment in contentFrame. The loaded address is the
        // server base plus securityCenter and a trailing "?".
        UrlFragment fragment = (UrlFragment) page.getSupportFragmentManager().findFragmentById(com.dravator.basic.core.R.id.contentFrame);
        assertEquals(server.baseUrl() + "securityCenter?",
                shadowOf((android.webkit.WebView) fragment.getWebView().getView()).getLastLoadedUrl());
        assertEquals("安全中心", ((TextView) page.findViewById(com.dravator.basic.core.R.id.title_bar_title)).getText().toString());
    }

    @Test
    public void messagesAreTheMembersOwnNewestFirst() throws Exception {
        UserBean member = new UserBean();
        member.setMember_id("2");
        member.setAccess_token("token-user-2");
        MemberManager.onUserLogin(RuntimeEnvironment.getApplication(), member);
        // navigate takes a route path and must start MyMsgActivity; the feedback test uses
        // openPage instead.
        NavigationHelper.INSTANCE.navigate("/me/MyMsgActivity");
        MyMsgActivity page = startNext(MyMsgActivity.class);
        // The adapter fills only after the server answers, so the test waits for at least one
        // item.
        waitFor(() -> page.adapter.getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (Object message : page.adapter.getData()) {
            titles.add(((MsgBean) message).getTitle());
        }
        // The expected list holds only this member's messages, newest first.
        assertEquals(List.of("评论回复", "报名成功", "欢迎加入"), titles);
    }

    @Test
    public void feedbackEmptyIsRefusedAndSentIsKept() throws Exception {
        NavigationHelper.INSTANCE.openPage("/me/FeedBackActivity");
        FeedBackActivity page = startNext(FeedBackActivity.class);
        // Submitting with no content must only show a toast and leave the screen open.
        page.viewBinding.feedbackBtnSubmit.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        page.viewBinding.feedbackEtContent.setText("希望增加夜间模式");
        page.viewBinding.feedbackBtnSubmit.performClick();
        // A successful send finishes the screen, and waitFor lets the request complete first.
        waitFor(page::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server state must hold exactly one feedback entry, carrying the typed content.
        assertEquals(1, server.state().list("feedbacks").size());
        assertEquals("希望增加夜间模式", ((JsonObject) server.state().list("feedbacks").get(0)).get("content").getAsString());
    }
}
