/*
 * Runs each scanned text through ScanDispatcher.startScanFromActivity on one activity, with
 * ScanServiceStub supplying the text. Each outcome is checked: the message of the latest
 * CommonDialog, a login record on the server, or the data of the next started activity. The steps
 * share state, so the login made before the scan-login step is still in place for the web-link
 * steps.
 */
package app.scan;

import static com.dravator.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import com.dravator.ShellTests;
import com.dravator.basic.core.base.BaseActivityKt;
import com.dravator.scan.ScanServiceStub;
import com.evterio.maanshan.TestServer;
import com.google.gson.JsonElement;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import ui.ScanSchemes;
import widget.CommonDialog;

/** A scan through the scanner service and the four result branches. */
@RunWith(RobolectricTestRunner.class)
public class ScanDispatcherTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
        // Clears the stub's text so no later scan gets this test's last value.
        ScanServiceStub.setText(null);
        // Empties the stored token before MemberManager.restore, so the login made in the test is
        // not what restore finds.
        SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).put(MemberManager.KEY_TOKEN, "");
        MemberManager.restore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachScanBranchReachesItsResult() throws Exception {
        server = TestServer.start();
        ShellTests.restartRouter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BaseActivityKt activity = Robolectric.buildActivity(BaseActivityKt.class).setup().get();

        scan(activity, "9200000000000000000001");
        // waitFor polls because the dialog appears only after the server answers.
        waitFor(() -> message().contains("姓名：张明\n身份证：340500199001010011"));
        scan(activity, "https://health.example/code?isScan=A10&id=afm:qrcode&no=1");
        waitFor(() -> message().contains("姓名：李华"));

        // A member with id 1 signs in before the scan-login text. The server's record carries that
        // id and the whole scanned text, prefix included.
        UserBean member = new UserBean();
        member.setMember_id("1");
        member.setAccess_token("token-user-1");
        MemberManager.onUserLogin(RuntimeEnvironment.getApplication(), member);
        scan(activity, ScanSchemes.Companion.getInstance().scanPrefix() + "c42");
        waitFor(() -> server.state().list("scan_logins").size() == 1);
        JsonElement login = server.state().list("scan_logins").get(0);
        assertEquals("1", login.getAsJsonObject().get("member_id").getAsString());
        assertEquals("mxuscan://login?code=c42", login.getAsJsonObject().get("code").getAsString());

        // This link is not on the server's base URL, so the view intent gets hideTopView=1 and
        // isFullScreen=1, joined with & after the existing query.
        scan(activity, "https://example.org/news?id=3");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/news?id=3&hideTopView=1&isFullScreen=1", web.getDataString());

        // A link on the server's base URL gets appKey and appSecret added, while the same path on
        // another host comes back unchanged.
        scan(activity, server.baseUrl() + "exchange/integral?id=1");
        String own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertTrue(own, own.contains("&appKey=") && own.contains("&appSecret="));
        scan(activity, "https://other.example/exchange/integral?id=1");
        assertEquals("https://other.example/exchange/integral?id=1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    private static void scan(BaseActivityKt activity, String text) {
        ScanServiceStub.setText(text);
        ScanDispatcher.Companion.startScanFromActivity(activity);
    }

    /**
     * Gives an empty string while no CommonDialog is showing, so waitFor keeps polling instead of
     * failing.
     */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof CommonDialog && dialog.isShowing() ? ((CommonDialog) dialog).getMessageView().getText().toString() : "";
    }
}
