/*
 * Serves a portal from an HttpServer on the loopback address, registers its base under
 * "web_cache_portal" in ConfigureUtils.api_map, and calls CachingWebViewClient directly. A cached
 * script lives under StoragePaths.getRootPath() at its URL path, with the version query after "@"
 * instead of "?". So js/app.js?vcache9 maps to /js/app.js@vcache9. The tests seed such files and
 * check which are served, written or removed.
 */
package com.dravator;

import static com.dravator.ShellTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.webkit.WebSettings;

import com.dravator.basic.core.base.CachingWebViewClient;
import com.sun.net.httpserver.HttpServer;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.zenbefen.android.factory.util.ConfigureUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.scan.StoragePaths;

/** The web cache of versioned scripts, against a portal on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CachingWebViewClientTest {

    private HttpServer portal;
    private String base;
    /**
     * Written on the server's handler thread and read by waitFor on the test thread, hence
     * volatile.
     */
    private volatile boolean goneServed;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back after start.
        portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        portal.createContext("/js/", exchange -> {
            // The body repeats the query, so a request for app.js?vcache10 returns "script
            // vcache10" and shows which version was fetched.
            byte[] body = ("script " + exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        portal.createContext("/gone/", exchange -> {
            byte[] body = "Not Found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            goneServed = true;
        });
        portal.start();
        base = "http://127.0.0.1:" + portal.getAddress().getPort() + "/";
        ConfigureUtils.api_map.put("web_cache_portal", base);
    }

    @After
    public void tearDown() {
        // Removed so the portal entry does not reach other tests.
        ConfigureUtils.api_map.remove("web_cache_portal");
        portal.stop(0);
    }

    @Test
    public void aCachedScriptIsServedAndANewerVersionFetchedIntoTheCache() throws Exception {
        File old = new File(StoragePaths.getRootPath() + "/js/app.js@vcache9");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "kept v9".getBytes(StandardCharsets.UTF_8));

        WebResourceResponse cached = new CachingWebViewClient().shouldInterceptRequest(null, base + "js/app.js?vcache9");
        assertEquals("application/x-javascript", cached.getMimeType());
        assertEquals("kept v9", read(cached.getData()));

        // A newer version is fetched in the background. Waiting for the full 15-byte length avoids
        // reading a file still being written, and the older version's file is gone by then.
        new CachingWebViewClient().shouldInterceptRequest(null, base + "js/app.js?vcache10");
        File fetched = new File(StoragePaths.getRootPath() + "/js/app.js@vcache10");
        waitFor(() -> fetched.length() == "script vcache10".length());
        assertFalse(old.exists());
        assertEquals("script vcache10", read(new CachingWebViewClient().shouldInterceptRequest(null, base + "js/app.js?vcache10").getData()));
    }

    @Test
    public void anErrorAnswerIsNotCachedAndALoadErrorKeepsHttpContentOutOfSecurePages() throws Exception {
        File old = new File(StoragePaths.getRootPath() + "/gone/app.js@vcache1");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "kept v1".getBytes(StandardCharsets.UTF_8));
        // The 404 handler sets goneServed, and the extra half second gives the client time to have
        // written a file if it were going to.
        new CachingWebViewClient().shouldInterceptRequest(null, base + "gone/app.js?vcache2");
        waitFor(() -> goneServed);
        Thread.sleep(500);
        assertFalse(new File(StoragePaths.getRootPath() + "/gone/app.js@vcache2").exists());

        WebView web = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        // Every boolean method of the proxy answers false and every other method answers null, so
        // the request reports itself as not for the main frame.
        WebResourceRequest subresource = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
        new CachingWebViewClient().onReceivedError(web, subresource, null);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
