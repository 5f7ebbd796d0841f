/*
 * Drives CompLoginStyle8Activity through its account, mobile-code, register and forgot-password
 * panels against the test server, asserting both the screen and the records the server stored.
 * setUp launches the activity with the login sign extra and advances the main looper so the
 * delayed panels exist before any test touches them. Tests type into fields, click buttons and
 * call waitFor to pump the looper until asynchronous answers arrive. Verification codes are read
 * back from the server's verifycodes records, and a successful login shows up as the activity
 * finishing and as the static Variable user fields changing.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evterio.maanshan.TestServer;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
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

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CompLoginStyle8ActivityTest {

    private StandInServer server;
    /**
     * The controller is kept so tearDown can drive the activity through pause and destroy.
     */
    private ActivityController<CompLoginStyle8Activity> controller;
    private CompLoginStyle8Activity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Variable.SETTING_USER_TOKEN = "";
        // The sign goes inside a nested Bundle stored under the "extra" key of the Intent.
        Bundle extra = new Bundle();
        extra.putString("sign", LoginUtil.LOGIN_SIGN);
        controller = Robolectric.buildActivity(
                CompLoginStyle8Activity.class, new Intent().putExtra("extra", extra));
        activity = controller.setup().get();
        // the other panels are built 100 ms after onCreate
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @After
    public void tearDown() {
        // The activity is paused and destroyed before the server stops, so its teardown still runs
        // while the server is up.
        controller.pause().destroy();
        server.stop();
    }

    @Test
    public void accountAndPasswordLogInAndCloseTheScreen() throws Exception {
        type(R.id.login_account_input1, "13800000001");
        type(R.id.login_account_input2, "123456");
        activity.findViewById(R.id.login_account_btn).performClick();
        waitFor(() -> activity.isFinishing());
        // The prefix shows which account logged in: in these tests 13800000001 yields token-1- and
        // 13800000002 yields token-2-.
        assertTrue(Variable.SETTING_USER_TOKEN.startsWith("token-1-"));
        assertEquals("江畔听风", Variable.SETTING_USER_NAME);
        String token = Variable.SETTING_USER_TOKEN;
        Variable.SETTING_USER_TOKEN = "";
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();  // the next start
        assertEquals(token, Variable.SETTING_USER_TOKEN);
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        type(R.id.login_account_input1, "13800000001");
        type(R.id.login_account_input2, "wrong1");
        TextView btn = activity.findViewById(R.id.login_account_btn);
        btn.performClick();
        // A failed login leaves the token empty, keeps the screen open, and shows the server's
        // error text on the button in place of "登录".
        waitFor(() -> "账号或密码错误".contentEquals(btn.getText()));
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        // With both fields empty, the refusal toast is shown before any request goes out, so no
        // wait is needed and the button keeps its label.
        activity.findViewById(R.id.login_account_btn).performClick();
        assertEquals(activity.getString(R.string.login8_error_mobile_email), ShadowToast.getTextOfLatestToast());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.login_account_btn)).getText().toString());
    }

    @Test
    public void agreementLinkOpensItsPageWithTheServersText() throws Exception {
        // The agreement page loads its body from the server, so the test waits until that text
        // appears in its view tree.
        activity.findViewById(R.id.login1_register_user_protocal_txt).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        waitFor(() -> texts(about.getWindow().getDecorView()).contains("注册或登录即表示你同意遵守本协议"));
        assertTrue(texts(about.getWindow().getDecorView()).contains("用户协议"));
    }

    @Test
    public void mobileCodeLogsIn() throws Exception {
        activity.findViewById(R.id.login_account_to_mobile).performClick();
        waitFor(() -> visible(R.id.login_mobile_root));
        type(R.id.login_mobile_input1, "13800000002");
        String code = requestCode(R.id.login_mobile_input2_verify, "13800000002|login");
        type(R.id.login_mobile_input2, code);
        activity.findViewById(R.id.login_mobile_btn).performClick();
        waitFor(() -> activity.isFinishing());
        assertTrue(Variable.SETTING_USER_TOKEN.startsWith("token-2-"));
    }

    @Test
    public void registerByMobileThenLogIn() throws Exception {
        // The register panel is reached through onMenuClick rather than through a view click.
        activity.onMenuClick(101, null);
        waitFor(() -> visible(R.id.register_mobile_root));
        type(R.id.register_mobile_input1, "13900000009");
        String code = requestCode(R.id.register_mobile_input2_verify, "13900000009|register");
        type(R.id.register_mobile_input2, code);
        activity.findViewById(R.id.register_mobile_btn).performClick();
        // After the code is accepted, registration continues on the forget_step2 panel to set the
        // password.
        waitFor(() -> visible(R.id.forget_step2_root));
        type(R.id.forget_step2_input1, "abc123");
        type(R.id.forget_step2_input2, "abc123");
        activity.findViewById(R.id.forget_step2_btn).performClick();
        waitFor(() -> visible(R.id.register_success_root));
        // The server stores the password exactly as it was typed on the second step.
        assertEquals("abc123", server.state().find("users", "mobile", "13900000009").get("password").getAsString());

        activity.findViewById(R.id.i_got_it).performClick();
        waitFor(() -> visible(R.id.login_account_root));
        assertEquals("13900000009", ((EditText) activity.findViewById(R.id.login_account_input1)).getText().toString());
        // The token is cleared so the login below starts from a logged-out state.
        Variable.SETTING_USER_TOKEN = "";
        type(R.id.login_account_input2, "abc123");
        activity.findViewById(R.id.login_account_btn).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("13900000009", Variable.SETTING_USER_MOBILE);
    }

    @Test
    public void registerCodeGoesToTheNumberThatWasChecked() throws Exception {
        activity.onMenuClick(101, null);
        waitFor(() -> visible(R.id.register_mobile_root));
        type(R.id.register_mobile_input1, "13900000009");
        activity.findViewById(R.id.register_mobile_input2_verify).performClick();
        // Changing the number right after the tap, here to a number one digit short, checks that
        // the code is requested for the number that was present at the moment of the tap.
        type(R.id.register_mobile_input1, "1390000000");
        waitFor(() -> server.state().find("verifycodes", "target", "13900000009|register") != null);
        assertNull(server.state().find("verifycodes", "target", "1390000000|register"));
        waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));  // its answer is not left to the next test
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        activity.findViewById(R.id.login_account_forget_pwd).performClick();
        waitFor(() -> visible(R.id.forget_mobile_root));
        type(R.id.forget_mobile_input1, "13800000002");
        String code = requestCode(R.id.forget_mobile_input2_verify, "13800000002|forget");
        type(R.id.forget_mobile_input2, code);
        activity.findViewById(R.id.forget_mobile_btn).performClick();
        waitFor(() -> visible(R.id.forget_step2_root));
        type(R.id.forget_step2_input1, "newpass1");
        type(R.id.forget_step2_input2, "newpass1");
        activity.findViewById(R.id.forget_step2_btn).performClick();
        waitFor(() -> visible(R.id.login_account_root));
        assertEquals("13800000002", ((EditText) activity.findViewById(R.id.login_account_input1)).getText().toString());
        type(R.id.login_account_input2, "newpass1");
        activity.findViewById(R.id.login_account_btn).performClick();
        waitFor(() -> activity.isFinishing());
        assertTrue(Variable.SETTING_USER_TOKEN.startsWith("token-2-"));
    }

    /** Taps "get code" and returns the code the server issued for target|action. */
    private String requestCode(int verifyId, String targetAndAction) throws InterruptedException {
        // Codes are stored under a "number|action" target, and the record appears only after the
        // request thread has reached the server, hence the wait before the second lookup.
        activity.findViewById(verifyId).performClick();
        waitFor(() -> server.state().find("verifycodes", "target", targetAndAction) != null);
        return server.state().find("verifycodes", "target", targetAndAction).get("code").getAsString();
    }

    private boolean visible(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String texts(View view) {
        // Walks the tree depth-first and adds each TextView's text followed by a newline, so a
        // layout holding TextViews "a" and "b" gives "a\nb\n".
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper (answers, animations, delayed posts) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 400 rounds, each advancing 50 ms of looper time and sleeping 10 ms
        // of real time for the server thread: up to 20 s simulated and about 4 s real.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so running out of rounds fails the
        // test with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
