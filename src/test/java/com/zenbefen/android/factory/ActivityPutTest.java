package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.ModCommunityStyle3Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.maanshan.TestServer;
import com.zenbefen.android.factory.comp.RedPacketDialogActivity;
import com.zenbefen.android.factory.comp.WebViewDialogActivity;
import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.factory.ActivityPutFactory;
import com.zenbefen.android.factory.comp.view.DialogStyleView;
import com.zenbefen.android.factory.comp.view.FloatImageStyleView;
import com.zenbefen.android.factory.comp.view.RedPacketStyleView;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Activity put entries, the red packet lottery and the web popup against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPutTest {

    private StandInServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Variable.SETTING_USER_TOKEN = "";
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void sceneAddsFloatingAndRedPacketEntriesAndAFloatingRedPacketAsksForLoginFirst() throws Exception {
        RelativeLayout page = put("home", null, 2);
        assertTrue(page.getChildAt(0) instanceof FloatImageStyleView);
        assertTrue(page.getChildAt(1) instanceof RedPacketStyleView);

        page.getChildAt(0).findViewById(R.id.iv_float).performClick();
        assertEquals(CompLoginStyle8Activity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        LoginEvent event = new LoginEvent("");
        event.setState(LoginEvent.LOGIN_STATE.LOGIN_SUCCESS);
        LoginUtil.getInstance(host).post(event);
        Intent redPacket = shadowOf(host).getNextStartedActivity();
        assertEquals(RedPacketDialogActivity.class.getName(), redPacket.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/red-packet?activity_id=1", redPacket.getStringExtra("key_alert_link"));
    }

    @Test
    public void aDrawShowsThePrizeAndASecondDrawTheNoPrizeMessage() throws Exception {
        Variable.SETTING_USER_TOKEN = "token-user-1";
        View redPacket = put("home", null, 2).getChildAt(1);
        redPacket.findViewById(R.id.iv_content_bg).performClick();
        waitFor(() -> redPacket.findViewById(R.id.tv_money).getVisibility() == View.VISIBLE);
        assertEquals("8.88", text(redPacket, R.id.tv_money));
        assertEquals("元", text(redPacket, R.id.tv_unit));

        Intent again = new Intent(host, RedPacketDialogActivity.class)
                .putExtra("key_alert_link", server.baseUrl() + "h5/red-packet?activity_id=1");
        Activity dialog = Robolectric.buildActivity(RedPacketDialogActivity.class, again).setup().get();
        View root = dialog.getWindow().getDecorView();
        waitFor(() -> root.findViewById(R.id.tv_no_money).getVisibility() == View.VISIBLE);
        assertEquals("您已参与过本次活动", text(root, R.id.tv_no_money));
        assertEquals(View.GONE, root.findViewById(R.id.tv_money).getVisibility());
    }

    @Test
    public void anAlertEntryOpensTheWebPopupWithItsLink() throws Exception {
        RelativeLayout page = put("detail", "1", 1);
        assertTrue(page.getChildAt(0) instanceof DialogStyleView);
        page.getChildAt(0).findViewById(R.id.iv_content_bg).performClick();
        Intent popup = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewDialogActivity.class.getName(), popup.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebViewDialogActivity.class, popup).setup().get();
        assertEquals(server.baseUrl() + "h5/activity?id=3",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl());
    }

    /** The host page after the scene's entries were put on it. */
    private RelativeLayout put(String scene, String contentId, int views) throws InterruptedException {
        RelativeLayout page = new RelativeLayout(host);
        host.setContentView(page);
        ActivityPutFactory.request(host, "home", "api/activity_put/list", contentId, scene, page);
        waitFor(() -> page.getChildCount() == views);
        return page;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
