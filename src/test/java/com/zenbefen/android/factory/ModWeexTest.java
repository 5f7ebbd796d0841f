/*
 * Drives the app's main screen and its Weex pages under Robolectric, and calls the native modules
 * (interactive, fileManager, request, stream, audio) the way a page script would, while an HTTP
 * test server answers. setUp starts the server and clears the stored user token. It then builds
 * MainActivity, waits until the tab's page has rendered its "每日签到" label, and picks the single
 * WXSDKInstance bound to that activity. tearDown clears the token again and stops the server. Each
 * module call gets an Answers list that records every callback value as a string, and waitFor
 * pumps the main looper until the expected answers arrive. find walks the view tree for a TextView
 * with exact text, which is how the tests click page buttons and read what the page shows.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evterio.maanshan.MainActivity;
import com.evterio.maanshan.TestServer;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.variable.Variable;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.WXSDKManager;
import org.apache.weex.bridge.JSCallback;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.MeBsgcFragment;
import server.StandInServer;

/** The Weex pages: the 服务 tab's page and its native modules, called as a page's script would. */
@RunWith(RobolectricTestRunner.class)
public class ModWeexTest {

    /**
     * Started fresh for each test; its baseUrl prefixes every request and file URL the tests hand
     * to the modules.
     */
    private StandInServer server;
    /**
     * The controller is kept so a test can deliver a new intent to the same MainActivity instead
     * of building another one.
     */
    private ActivityController<MainActivity> mainScreen;
    private Activity main;
    /**
     * The one Weex instance rendered inside main; every direct module call goes through it.
     */
    private WXSDKInstance page;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Cleared before the activity is built so each test starts signed out; tests that need a
        // member set a token afterwards.
        Variable.SETTING_USER_TOKEN = "";
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainScreen.get();
        // Once this label exists the page's script has rendered, so the WXSDKInstance is
        // registered before pageOf looks for it.
        waitFor(() -> find(main.getWindow().getDecorView(), "每日签到") != null);
        page = pageOf(main);
    }

    @After
    public void tearDown() {
        // The token is a static field, so without this it would carry over into the next test.
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    @Test
    public void tabShowsItsPageAndItsButtonsCallTheModules() throws Exception {
        View root = main.getWindow().getDecorView();
        find(root, "登录状态").performClick();
        // The page writes the module's answer into a text view, so the signed-out answer "0"
        // appearing shows that the button reached seekLoginStatus.
        waitFor(() -> find(root, "0") != null);
    }

    @Test
    public void linkToOpensTheLocalPageWithItsOptions() throws Exception {
        find(main.getWindow().getDecorView(), "江城活动").performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records started activities instead of launching them, so the test takes the
        // recorded intent and builds the detail activity from it itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ModWeexStyle1Activity.class.getName(), intent.getComponent().getClassName());
        // A second recorded start would show up here, so null proves the link started exactly one
        // activity.
        assertNull("the local link goes nowhere else", shadowOf(app).getNextStartedActivity());
        Activity detail = Robolectric.buildActivity(ModWeexStyle1Activity.class, intent).setup().get();
        waitFor(() -> find(detail.getWindow().getDecorView(), "是否已收藏") != null);
        // The title passed in the link's options shows up on the opened page.
        assertNotNull(find(detail.getWindow().getDecorView(), "江城活动"));
    }

    @Test
    public void audioElementOfAPagePlaysThroughTheService() throws Exception {
        String url = server.baseUrl() + "files/song.mp3";
        Bundle extra = new Bundle();
        // The page reads the title and audio options from the query part of this local script URL.
        extra.putString("jsNameUrl", "local://weexJs/index.js?title=音频&audio=" + url);
        Activity detail = Robolectric.buildActivity(ModWeexStyle1Activity.class,
                new Intent().putExtra("extra", extra)).setup().get();
        waitFor(() -> find(detail.getWindow().getDecorView(), "播放") != null);
        Application app = RuntimeEnvironment.getApplication();
        // Rendering a page with an audio element already starts AudioService once with state
        // "init", before any click.
        assertEquals("init", shadowOf(app).getNextStartedService().getStringExtra("state"));
        find(detail.getWindow().getDecorView(), "播放").performClick();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("play", play.getStringExtra("state"));
        assertEquals(url, play.getStringExtra("url"));
    }

    @Test
    public void loginStatusFollowsTheMember() throws Exception {
        Answers answers = new Answers();
        // One Answers list is shared by the three calls so their order is kept; none of them needs
        // the looper, which is why no waitFor is used.
        page.callModuleMethod("interactive", "seekLoginStatus", answers);
        UserBean user = new UserBean();
        user.setAccess_token("token-user-1");
        MemberManager.onUserLogin(main, user);
        page.callModuleMethod("interactive", "seekLoginStatus", answers);
        page.callModuleMethod("interactive", "pushLoginPage", answers);  // signed in: no login page
        // Read as: signed out gives "0", then after onUserLogin the status gives "1" and
        // pushLoginPage answers "1".
        assertEquals("[0, 1, 1]", answers.toString());
    }

    @Test
    public void userCenterOfASignedInMemberIsTheMeTab() throws Exception {
        // Setting the static token is how this test signs the member in.
        Variable.SETTING_USER_TOKEN = "token-user-1";
        page.callModuleMethod("interactive", "pushUserCenter", new Answers());
        // pushUserCenter starts MainActivity by intent; handing that intent back through newIntent
        // lets the existing activity switch tabs. If no MeBsgcFragment is attached, the
        // findFirst().get() below throws and the test fails.
        mainScreen.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Fragment me = mainScreen.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MeBsgcFragment).findFirst().get();
        assertTrue(me.isVisible());
    }

    @Test
    public void signInOncePerDay() throws Exception {
        Variable.SETTING_USER_TOKEN = "token-user-1";
        Answers answers = new Answers();
        page.callModuleMethod("interactive", "signInClick", answers);
        // Sign-in answers come from the server asynchronously, so each call waits for its answer
        // before the next call is made; otherwise the second call could race the first.
        waitFor(() -> answers.size() == 1);
        page.callModuleMethod("interactive", "signInClick", answers);
        waitFor(() -> answers.size() == 2);
        page.callModuleMethod("interactive", "loadSignInStatus", answers);
        waitFor(() -> answers.size() == 3);
        // Expected answers: the first sign-in succeeds with "1", the second is refused with "0"
        // and a message, and the status query then answers "1".
        assertEquals("1", new JSONObject(answers.get(0)).getString("success"));
        JSONObject refused = new JSONObject(answers.get(1));
        assertEquals("0", refused.getString("success"));
        assertEquals("今天已经签到过了", refused.getString("msg"));
        assertEquals("1", answers.get(2));
    }

    @Test
    public void favouriteAddStateCancel() throws Exception {
        Variable.SETTING_USER_TOKEN = "token-user-2";
        Answers answers = new Answers();
        // The same content string, keyed by content_id, is sent in all four calls so they all act
        // on one favourite.
        String content = "{\"content_id\":\"21\",\"title\":\"江城活动\"}";
        page.callModuleMethod("interactive", "executeCollectOperation", content, answers);
        waitFor(() -> answers.size() == 1);
        page.callModuleMethod("interactive", "obtainCollectedState", content, answers);
        waitFor(() -> answers.size() == 2);
        page.callModuleMethod("interactive", "cancelCollectOperation", content, answers);
        waitFor(() -> answers.size() == 3);
        page.callModuleMethod("interactive", "obtainCollectedState", content, answers);
        waitFor(() -> answers.size() == 4);
        // Read as: add gives 1, the state is then 1, cancel gives 1, and the state afterwards is
        // 0.
        assertEquals("[1, 1, 1, 0]", answers.toString());
    }

    @Test
    public void uploadFileSendsAPictureWithProgress() throws Exception {
        File picture = new File(main.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file starts with the first four bytes of the PNG signature and is followed by a
            // few arbitrary bytes.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // parameters is a JSON string nested inside the JSON, and imageUrl is an array of local
        // file paths.
        JSONObject params = new JSONObject()
                .put("url", server.baseUrl() + "api/upload/m_upload?")
                .put("parameters", "{\"title\":\"x\"}")
                .put("imageUrl", new JSONArray().put(picture.getAbsolutePath()));
        Answers answers = new Answers();
        page.callModuleMethod("fileManager", "uploadFile", params.toString(), answers);
        // uploadFile answers more than once: progress answers carry status "2" and the final
        // answer carries status "1". The wait therefore ends once any recorded answer contains
        // status "1".
        waitFor(() -> answers.toString().contains("\"status\":\"1\""));
        assertEquals("2", new JSONObject(answers.get(0)).getString("status"));
        // The last answer is the result; its first file entry names the form field and a URL under
        // the server's files/ path.
        JSONObject done = new JSONObject(answers.get(answers.size() - 1));
        JSONObject file = done.getJSONObject("data").getJSONArray("files").getJSONObject(0);
        assertEquals("photos", file.getString("field"));
        assertTrue(file.getString("url").startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void aPicturePickedOnTheLinkedPageIsUploaded() throws Exception {
        find(main.getWindow().getDecorView(), "江城活动").performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(ModWeexStyle1Activity.class, link).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> find(root, "选择图片") != null);
        find(root, "选择图片").performClick();
        // The picker button starts an activity for result. The test writes a file and then
        // delivers RESULT_OK with that file's Uri, as if the user had picked it.
        Intent picker = shadowOf(detail).getNextStartedActivityForResult().intent;
        File picture = new File(detail.getCacheDir(), "pick.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        Files.write(picture.toPath(), bytes);
        shadowOf(detail).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The page shows the picked path as {"imageUrl":[path]}, so finding a view with that exact
        // text proves the pick reached the page. The same view later shows the upload answer.
        TextView result = (TextView) find(root,
                new JSONObject().put("imageUrl", new JSONArray().put(picture.getAbsolutePath())).toString());
        find(root, "上传图片").performClick();
        waitFor(() -> result.getText().toString().contains("\"status\":\"1\""));
        String url = new JSONObject(result.getText().toString()).getJSONObject("data").getJSONArray("files")
                .getJSONObject(0).getString("url");
        // Downloading the returned URL and comparing bytes proves the server stored exactly the
        // picked file.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void postAnswersTheRawBody() throws Exception {
        Answers answers = new Answers();
        // The request module takes the URL and a JSONObject body, and answers with the response
        // body as a raw, unparsed string.
        page.callModuleMethod("request", "POST", server.baseUrl() + "api/userInfo/m_check_mobile_bind?",
                new JSONObject().put("tel", "13800000001"), answers);
        waitFor(() -> answers.size() == 1);
        assertEquals("[{\"is_bind\":\"13800000001\"}]", answers.get(0));
    }

    @Test
    public void fetchGoesThroughTheAppsHttpAdapter() throws Exception {
        Answers answers = new Answers();
        JSONObject request = new JSONObject().put("method", "POST")
                .put("url", server.baseUrl() + "api/userInfo/m_check_mobile_bind?")
                .put("body", "{\"tel\":\"13800000002\"}");
        // fetch takes a single JSON string holding method, url and body, and answers with an
        // object that wraps status and data.
        page.callModuleMethod("stream", "fetch", request.toString(), answers);
        waitFor(() -> answers.size() == 1);
        JSONObject response = new JSONObject(answers.get(0));
        assertEquals(200, response.getInt("status"));
        assertEquals("[{\"is_bind\":\"13800000002\"}]", response.getString("data"));
    }

    @Test
    public void audioModulePlaysAndReportsTheDuration() throws Exception {
        String url = server.baseUrl() + "files/song.mp3";
        // Registers a 185000 ms duration for this URL with ShadowMediaPlayer, so the player the
        // service prepares reports it back through initAudioPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(185000, 0));
        Answers answers = new Answers();
        page.callModuleMethod("audio", "initAudioPlayer", "{\"playUrl\":\"" + url + "\"}", answers);
        // Idling the main looper lets the module's start of the service be recorded before it is
        // read below.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // The started service is only recorded, so the test builds AudioService from that intent
        // and runs onStartCommand itself, with start id 1 here and 2 for play.
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> answers.size() == 1);
        assertEquals(185000, new JSONObject(answers.get(0)).getInt("duration"));

        page.callModuleMethod("audio", "play");
        shadowOf(Looper.getMainLooper()).idle();
        // withIntent sends the play command to the same service instance that received init.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // playing is a static flag on AudioService, read directly here.
        waitFor(() -> AudioService.playing);
        page.callModuleMethod("audio", "isPlaying", answers);
        assertEquals("1", answers.get(answers.size() - 1));
        service.destroy();
    }

    /** What a page's callback receives, in order. */
    private static class Answers extends ArrayList<String> implements JSCallback {
        @Override
        public void invoke(Object data) {
            // Every value is stored through String.valueOf, so a null answer becomes "null" and
            // JSON objects become their string form; the list's toString then gives forms such as
            // "[0, 1, 1]".
            add(String.valueOf(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Kept-alive callbacks, such as upload progress, are recorded the same way, so
            // repeated answers pile up in order.
            invoke(data);
        }
    }

    /**
     * Filters all live instances by identity of their context, so only pages rendered in this
     * activity count.
     */
    private static WXSDKInstance pageOf(Activity activity) {
        List<WXSDKInstance> pages = new ArrayList<>();
        for (WXSDKInstance instance : WXSDKManager.getInstance().getAllInstances()) {
            if (instance.getContext() == activity) {
                pages.add(instance);
            }
        }
        // Exactly one page is expected; a second page in the same activity would fail here.
        assertEquals(1, pages.size());
        return pages.get(0);
    }

    private static View find(View view, String text) {
        // The match is exact rather than a substring, and contentEquals compares the TextView's
        // CharSequence by characters. The search is depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing matches; callers that click the result assume the view exists.
        return null;
    }

    /** Runs the main looper (answers, delayed posts) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 400 rounds and stops early once the condition holds. Each round advances the
        // main looper's clock by 50 ms (20 s of simulated time in all) and sleeps 10 ms of real
        // time so work on other threads, such as HTTP calls, can progress.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checked once more so that running out of rounds fails the test with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
