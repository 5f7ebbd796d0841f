/*
 * Drives DataRequestUtil against a local HTTP server that startServer starts for each test. It
 * covers a GET whose callback must run on the main looper, a refused POST that ValidateHelper must
 * recognise and toast, and a multipart upload with progress followed by a download of the stored
 * file. Callbacks fill AtomicReferences, and await idles Robolectric's main looper until they are
 * set, because the callbacks are expected to run on that looper. Addresses come from api, which
 * puts a key under the server's api/ path.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evterio.maanshan.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import server.ApiRequest;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataRequestUtilTest {

    private StandInServer server;
    private DataRequestUtil http;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        http = DataRequestUtil.getInstance(context);
    }

    @After
    public void stopServer() {
        // Each test starts its own server in startServer, so it is stopped here after every test.
        server.stop();
    }

    @Test
    public void getAnswerIsParsedOnTheMainThread() throws Exception {
        // Records the looper the success callback ran on, to compare with the main looper
        // afterwards.
        AtomicReference<Looper> thread = new AtomicReference<>();
        AtomicReference<JSONArray> comments = new AtomicReference<>();
        // parameters go unencoded, as the screens append them (a raw space and Chinese text)
        http.request(api("bbs_get_commentlist") + "&post_id=1&count=20&offset=0&keyword=江 景",
                response -> {
                    thread.set(Looper.myLooper());
                    try {
                        // A body that is not a JSON array fails the test with the raw body as its
                        // message.
                        comments.set(new JSONArray(response));
                    } catch (Exception e) {
                        throw new AssertionError(response, e);
                    }
                }, error -> {
                    throw new AssertionError(error);
                });
        await(comments);
        // assertSame proves the success callback ran on the main looper's thread.
        assertSame(Looper.getMainLooper(), thread.get());
        JSONObject first = comments.get().getJSONObject(0);
        assertEquals("傍晚人多吗？", first.getString("content"));
        assertEquals("采石矶游客", first.getString("user_name"));
        assertEquals("周末人不少，工作日清静。", first.getJSONArray("reply_list").getJSONObject(0).getString("content"));
    }

    @Test
    public void refusedCallReachesTheErrorPath() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", "1");
        params.put("content", "没登录也想评论");
        // Success and transport error both write to the same reference, with the error prefixed so
        // it cannot pass for a server answer. Nothing in this test signs a member in, and the
        // expected text asks the user to log in first.
        http.post(api("bbs_post_comment"), answer::set, error -> answer.set("transport: " + error), params);
        await(answer);
        Context context = RuntimeEnvironment.getApplication();
        // isHogeValidData must reject the refusal and show its error text as a toast, which the
        // next line reads back.
        assertFalse(ValidateHelper.isHogeValidData(context, answer.get()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("请先登录", ValidateHelper.getErrorText(answer.get()));
    }

    @Test
    public void uploadWithProgressThenDownloadGivesTheSameBytes() throws Exception {
        // a call of this test only: keeps the uploaded photos and answers their pictures
        server.handle("test_upload", (request, state) -> {
            // Each file under the photos field is stored through the server state, which returns a
            // picture object. The title form field is copied onto each picture.
            JsonArray pictures = new JsonArray();
            for (ApiRequest.Upload upload : request.uploads("photos")) {
                JsonObject picture = state.saveUpload(upload);
                picture.addProperty("title", request.require("title"));
                pictures.add(picture);
            }
            return pictures;
        });
        File photo = File.createTempFile("photo", ".jpg");
        // 200 000 random bytes from a fixed seed give the same content on every run and a body
        // large enough that any altered transfer shows in the final comparison.
        byte[] bytes = new byte[200_000];
        new Random(7).nextBytes(bytes);
        Files.write(photo.toPath(), bytes);
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "江景 1");
        // A list of File values under one key is sent as file parts named photos.
        params.put("photos", Collections.singletonList(photo));
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Integer> progress = new AtomicReference<>(0);
        // The same setter takes both success and error text, so an error also ends await. The
        // title assertion then fails instead of the test hanging.
        http.postWithProgress(api("test_upload"), 60000, answer::set, answer::set, progress::set, params);
        await(answer);
        // The last progress value received must be exactly 100.
        assertEquals(100, (int) progress.get());
        JSONObject picture = new JSONArray(answer.get()).getJSONObject(0);
        assertEquals("江景 1", picture.getString("title"));

        // The download address joins host, dir, filepath and filename, the same parts the parsers
        // join for pictures.
        String url = picture.getString("host") + picture.getString("dir") + picture.getString("filepath")
                + picture.getString("filename");
        File dir = Files.createTempDirectory("download").toFile();
        AtomicReference<File> file = new AtomicReference<>();
        // Only the success and error callbacks are supplied; the other slots get null.
        http.downLoad(RuntimeEnvironment.getApplication(), url, dir.getPath(), "copy.jpg", null, file::set,
                error -> {
                    throw new AssertionError(error);
                }, null, null);
        await(file);
        // The downloaded file must match the uploaded bytes exactly.
        assertArrayEquals(bytes, Files.readAllBytes(file.get().toPath()));
    }

    private String api(String key) {
        // The trailing "?" lets callers append parameters with "&" straight away.
        return server.baseUrl() + "api/" + key + "?";
    }

    /** Runs the main looper until the callback has filled the reference. */
    private static void await(AtomicReference<?> result) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, give the background
        // request time to finish. A reference that is still null fails with "no answer".
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", result.get());
    }
}
