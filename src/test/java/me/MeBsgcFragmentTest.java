/*
 * Opens MainActivity, taps the last tab of the main tab bar to show the "me" tab, and checks its
 * name view for a signed-in member and for a logged-out user. Each test starts a local server and
 * restarts the router through ShellTests. tearDown blanks the stored token and calls
 * MemberManager.restore, so a member signed in by one test is not seen by the next.
 */
package me;

import static com.dravator.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.ShellTests;
import com.dravator.basic.me.R;
import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.zenbefen.android.factory.CompLoginStyle8Activity;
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

import server.StandInServer;

/** The main screen's "me" tab (personal centre). */
@RunWith(RobolectricTestRunner.class)
public class MeBsgcFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        ShellTests.restartRouter();
    }

    @After
    public void tearDown() {
        server.stop();
        // the kept member outlives the test (the preferences helper keeps its first application)
        SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).put(MemberManager.KEY_TOKEN, "");
        MemberManager.restore(RuntimeEnvironment.getApplication());
    }

    private MainActivity openMeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout tabs = activity.findViewById(com.evterio.maanshan.R.id.main_tabs);
        // The last child of main_tabs is taken to be the "me" tab, so a tab added after it would
        // break this helper.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        return activity;
    }

    @Test
    public void showsTheSignedInMembersName() throws Exception {
        UserBean member = new UserBean();
        member.setMember_id("1");
        member.setMember_name("江畔听风");
        member.setAccess_token("token-user-1");
        // The member is signed in before the activity is built, so the tab sees the member on its
        // first load.
        MemberManager.onUserLogin(RuntimeEnvironment.getApplication(), member);
        MainActivity activity = openMeTab();
        // waitFor polls until the name view exists and shows the member's name, since the tab's
        // content is not there right after setup.
        waitFor(() -> activity.findViewById(R.id.me_tv_name) != null
                && "江畔听风".contentEquals(((TextView) activity.findViewById(R.id.me_tv_name)).getText()));
    }

    @Test
    public void loggedOutTapOnTheNameOpensTheLoginScreen() throws Exception {
        MainActivity activity = openMeTab();
        waitFor(() -> activity.findViewById(R.id.me_tv_name) != null);
        TextView name = activity.findViewById(R.id.me_tv_name);
        // With no member signed in, the name view shows the sign-in prompt instead of a name.
        assertEquals("登录/注册", name.getText().toString());
        name.performClick();
        // The login intent is read from the application's shadow, where the started activity is
        // recorded.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CompLoginStyle8Activity.class.getName(), started.getComponent().getClassName());
    }
}
