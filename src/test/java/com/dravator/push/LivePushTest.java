/*
 * Tests of the live-push screen as the push service opens it from a JSON settings string, each
 * with its own test server and restarted router. open asks the service, catches the activity start
 * it records, and builds the real activity from that intent, keeping the controller for
 * recreation. The assertions read the shared pusher held in LivePusherManager.mAlivcLivePusher and
 * the live_push_records list the server keeps.
 */
package com.dravator.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.dravator.basic.common.service.AliLivePushService;
import com.dravator.basic.dao.model.response.allivepush.LivePushSettingBean;
import static com.dravator.ShellTests.waitFor;

import com.dravator.ShellTests;
import com.dravator.push.activity.AliLivePushActivity;
import com.evterio.maanshan.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import live.LivePusherManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import app.dialog.ParamSettingBottomSheet;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LivePushTest {

    private StandInServer server;
    /**
     * Kept from open so a test can recreate the same screen through it.
     */
    private ActivityController<AliLivePushActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server starts before the router restart and before any screen, so addresses the app
        // builds point at it.
        server = TestServer.start();
        ShellTests.restartRouter();
    }

    @After
    public void tearDown() {
        // Stopped in @After, so the server is shut down even when a test fails.
        server.stop();
    }

    /** The screen as the provider opens it for the JSON settings. */
    private AliLivePushActivity open(String json) throws InterruptedException {
        AliLivePushService service = (AliLivePushService) ARouter.getInstance()
                .build("/al_live_push/service/AliLivePushServiceImp").navigation();
        // The service only starts the screen; under Robolectric that start is recorded, not run,
        // hence the wait and the build from the caught intent.
        service.openLivePushActivity(json);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Building from the started intent carries its extras, such as ALI_LIVE_PUSH_SETTING, into
        // the activity.
        controller = Robolectric.buildActivity(AliLivePushActivity.class, started[0]).setup();
        return controller.get();
    }

    private JsonArray records() {
        // Reads the server's current list on each call, so the waits below see records as they
        // arrive.
        return server.state().list("live_push_records");
    }


    @Test
    public void providerJsonOpensThePushScreenWithItsSettings() throws Exception {
        // A resolution of lp_sd in the JSON is expected to give the pusher 540P.
        AliLivePushActivity activity = open("{\"id\":\"9\",\"pushStreamUrl\":\"rtmp://127.0.0.1/live/9\",\"resolution\":\"lp_sd\"}");
        LivePushSettingBean setting = activity.getIntent().getParcelableExtra("ALI_LIVE_PUSH_SETTING");
        assertEquals("rtmp://127.0.0.1/live/9", setting.getPushStreamUrl());
        assertEquals(AlivcResolutionEnum.RESOLUTION_540P, LivePusherManager.mAlivcLivePusher.getConfig().getResolution());
    }

    @Test
    public void startPushIsRecordedByTheServerAndStopClosesTheRecord() throws Exception {
        AliLivePushActivity activity = open("{\"id\":\"9\",\"liveType\":\"1\",\"reporterId\":\"3\",\"pushStreamUrl\":\"rtmp://127.0.0.1/live/9\"}");
        // The same button starts and, on a second click, stops pushing.
        activity.findViewById(R.id.btn_start_push).performClick();
        assertTrue(LivePusherManager.mAlivcLivePusher.isPushing());
        waitFor(() -> records().size() == 1);
        // Later waits re-read fields of this one object, so they pass only if the server updates
        // the record in place.
        JsonObject record = records().get(0).getAsJsonObject();
        assertEquals("rtmp://127.0.0.1/live/9", record.get("pushUrl").getAsString());
        LivePushSettingBean setting = activity.getIntent().getParcelableExtra("ALI_LIVE_PUSH_SETTING");
        // Waits until the id the server gave the record shows up as the setting's record id.
        waitFor(() -> record.get("id").getAsString().equals(setting.getRecordId()));
        activity.findViewById(R.id.btn_start_push).performClick();
        assertFalse(LivePusherManager.mAlivcLivePusher.isPushing());
        // Stopping is expected to fill in the record's stopTime.
        waitFor(() -> !record.get("stopTime").getAsString().isEmpty());
    }

    @Test
    public void qualityPickedInTheSheetReachesThePusherConfig() throws Exception {
        AliLivePushActivity activity = open("{\"id\":\"9\",\"pushStreamUrl\":\"rtmp://127.0.0.1/live/9\"}");
        // Without a resolution in the JSON the pusher is expected at 720P.
        assertEquals(AlivcResolutionEnum.RESOLUTION_720P, LivePusherManager.mAlivcLivePusher.getConfig().getResolution());
        activity.findViewById(R.id.tv_setting).performClick();
        // Idling the main looper lets the sheet's fragment transaction run so it can be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ParamSettingBottomSheet sheet = (ParamSettingBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("param_setting");
        sheet.getView().findViewById(R.id.tv_super_definition).performClick();
        assertEquals(AlivcResolutionEnum.RESOLUTION_1080P, LivePusherManager.mAlivcLivePusher.getConfig().getResolution());
    }

    @Test
    public void theQualitySheetComesBackWithARecreatedScreen() throws Exception {
        open("{\"id\":\"9\",\"pushStreamUrl\":\"rtmp://127.0.0.1/live/9\"}").findViewById(R.id.tv_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation must bring back the open sheet under the same param_setting tag.
        AliLivePushActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("param_setting") instanceof ParamSettingBottomSheet);
    }

    @Test
    public void startWithAnEmptyPushAddressIsRefused() throws Exception {
        // An empty push address must not start pushing, must show a toast and must add no record.
        AliLivePushActivity activity = open("{\"id\":\"9\",\"pushStreamUrl\":\"\"}");
        activity.findViewById(R.id.btn_start_push).performClick();
        assertFalse(LivePusherManager.mAlivcLivePusher.isPushing());
        assertEquals("推流地址为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, records().size());
    }
}
