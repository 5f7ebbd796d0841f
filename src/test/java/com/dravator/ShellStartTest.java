/*
 * Robolectric tests of the app's start-up wiring, each run against a freshly restarted router so
 * routes resolve for that test's own application. Services are looked up by interface and by path,
 * and an activity path is followed to the intent it starts. Tests that need the network start the
 * test server before the screen or helper under test runs and stop it afterwards. Asynchronous
 * answers are collected into local lists or arrays and awaited with waitFor, which runs the main
 * looper between checks.
 */
package com.dravator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dravator.ShellTests.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.SubscribeModuleService;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.service.WstService;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.subscribe.service.SubscribeServiceImp;
import com.analysys.AnalysysAgent;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.evterio.maanshan.TestServer;
import com.zenbefen.android.factory.variable.Variable;
import com.dravator.module_wst.wst.WstServiceImpl;

import main.UrlFragment;
import me.MeBsgcFragment;
import net.dravator.tts.TtsServiceImpl;
import net.dravator.widget.bcx.MSBUrlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.flavor.AppFlavorHelper;
import app.config.flavor.SignInActivityHelper;
import kotlin.Unit;
import server.StandInServer;

/** The application's start (ARouter with the build-time tables), statistics, site configuration and check-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellStartTest {

    @Before
    public void setUp() {
        ShellTests.restartRouter();
    }

    @Test
    public void eachTableResolvesItsRoutes() throws Exception {
        // Lookup by interface class must return an instance of the implementation each table
        // registers for that service.
        assertTrue(ARouter.getInstance().navigation(WstService.class) instanceof WstServiceImpl);
        assertTrue(ARouter.getInstance().navigation(SubscribeModuleService.class) instanceof SubscribeServiceImp);
        assertTrue(ARouter.getInstance().navigation(TtsService.class) instanceof TtsServiceImpl);
        // Lookup by path must yield exactly WstServiceImpl; assertEquals on the class rejects
        // subclasses, which the instanceof checks above would accept.
        assertEquals(WstServiceImpl.class, ARouter.getInstance().build("/mas/service/WstService").navigation().getClass());
        assertTrue(ARouter.getInstance().build("/me/MeBSGCFragment").navigation() instanceof MeBsgcFragment);
        // For an activity route, navigation returns nothing useful; the start is recorded on the
        // application's shadow, so the test polls for it below.
        ARouter.getInstance().build("/widget_bcx/MSBUrlActivity").navigation();
        // A one-element array lets the lambda store the intent it finds, since a captured local
        // must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MSBUrlActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void msbPageAddsItsUrlFragmentWithTheMembersAddress() throws Exception {
        // The server starts before the activity is built, so the page's address begins with
        // server.baseUrl().
        StandInServer server = TestServer.start();
        Variable.SETTING_USER_TOKEN = "token-user-2";
        // This member id is what appears as userId=2 in the expected address.
        Variable.SETTING_USER_ID = "2";
        try {
            MSBUrlActivity page = Robolectric.buildActivity(MSBUrlActivity.class).setup().get();
            UrlFragment fragment = (UrlFragment) page.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            assertEquals(server.baseUrl() + "MediaConvergenceXinhua-MSB#/pages/msb-system/index?login=1&hideTopView=1&userId=2&closeOldPage=1",
                    shadowOf((android.webkit.WebView) fragment.getWebView().getView()).getLastLoadedUrl());
        } finally {
            // Both settings are cleared in finally, so later tests never run as this member, even
            // when an assertion fails.
            Variable.SETTING_USER_TOKEN = "";
            Variable.SETTING_USER_ID = "";
            server.stop();
        }
    }

    @Test
    public void aStatisticsCallReachesTheRegisteredServices() {
        HashMap<String, String> event = new HashMap<>();
        event.put("activityId", "7");
        // The event map with activityId 7 must appear in the agent's records as the message of a
        // checkIn track call.
        AppStatisticUtils.getInstance().onCheckIn(RuntimeEnvironment.getApplication(), event);
        assertTrue(AnalysysAgent.getRecords().contains("track: checkIn {message={activityId=7}}"));
    }

    @Test
    public void siteConfigurationFallsBackToTheCacheWhenTheServerFails() throws Exception {
        StandInServer server = TestServer.start();
        List<RequestSiteInfoResult> answers = new ArrayList<>();
        // The callback returns Unit.INSTANCE because the helper takes a Kotlin function type.
        AppFlavorHelper.loadSiteInfo(RuntimeEnvironment.getApplication(), site -> {
            answers.add(site);
            return Unit.INSTANCE;
        });
        waitFor(() -> answers.size() == 1);
        // Stopping the server between the two calls makes the second load unable to reach it, so
        // its answer can only come from what the first load left behind.
        server.stop();
        AppFlavorHelper.loadSiteInfo(RuntimeEnvironment.getApplication(), site -> {
            answers.add(site);
            return Unit.INSTANCE;
        });
        waitFor(() -> answers.size() == 2);
        // Both answers are expected to carry the same site name.
        assertEquals("马鞍山融媒", answers.get(0).getSiteName());
        assertEquals("马鞍山融媒", answers.get(1).getSiteName());
    }

    @Test
    public void checkInRuleIsFoundByItsSceneWithItsShortInfo() throws Exception {
        StandInServer server = TestServer.start();
        List<Object[]> results = new ArrayList<>();
        // The callback gets the response and the rule; each pair is stored as an Object[] with the
        // response at index 0 and the rule at index 1.
        SignInActivityHelper.loadActivityRule(RuntimeEnvironment.getApplication(), "7", "home",
                (response, rule) -> results.add(new Object[] {response, rule}));
        waitFor(() -> results.size() == 1);
        server.stop();
        assertEquals("12", ((com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean) results.get(0)[1]).getId());
        assertEquals(5, ((com.dravator.basic.dao.model.response.user.SignInActivityResponse) results.get(0)[0]).getSignDays());
    }
}
