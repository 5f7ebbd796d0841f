/*
 * Tests ConfigureUtils' slash-separated lookups into a module map built from JSON. It also tests
 * how API keys become request addresses, relative to a base address read from the app.base_url
 * system property.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfigureUtilsTest {

    @After
    public void clearBaseAddress() {
        // The base address is a JVM-wide system property, so it is cleared after each test to keep
        // it out of other tests.
        System.clearProperty("app.base_url");
    }

    @Test
    public void pathDescendsIntoTheModulesJsonAndFallsBackToTheDefault() {
        Map<String, String> module = ConfigureUtils.toMap(
                "{\"attrs\":{\"button_backgroundcolor\":\"#FF0000\",\"CompColumnBar\":{\"openColumn\":\"2\"},\"empty\":\"\"}}");

        assertEquals("#FF0000", ConfigureUtils.getMultiValue(module, "attrs/button_backgroundcolor", "#000000"));
        assertEquals(2, ConfigureUtils.getMultiNum(module, "attrs/CompColumnBar/openColumn", 0));
        // An empty value counts as missing. A path that goes on past a plain string value also
        // falls back to the default.
        assertEquals("dflt", ConfigureUtils.getMultiValue(module, "attrs/empty", "dflt"));
        assertEquals("dflt", ConfigureUtils.getMultiValue(module, "attrs/button_backgroundcolor/deeper", "dflt"));
        // A missing path parses the default colour text, so "#0000FF" must give Color.BLUE.
        assertEquals(Color.BLUE, ConfigureUtils.getMultiColor(module, "attrs/missing", "#0000FF"));
    }

    @Test
    public void apiAddressesWithoutSchemeFollowTheBaseAddress() {
        System.setProperty("app.base_url", "http://127.0.0.1:8123/");
        Map<String, String> api = new HashMap<>();
        api.put("bbs_topic_list", "bbs/topic_list");
        api.put("outside", "http://127.0.0.1:9000/x?a=1");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "a b");
        params.put("code", "1");

        // A value without a scheme is appended to the base address and gets a trailing "?". A
        // value with a full address is returned unchanged.
        assertEquals("http://127.0.0.1:8123/bbs/topic_list?", ConfigureUtils.getUrl(api, "bbs_topic_list"));
        assertEquals("http://127.0.0.1:9000/x?a=1", ConfigureUtils.getUrl(api, "outside"));
        // Parameters follow the LinkedHashMap's insertion order and are form-encoded, so the space
        // in "a b" becomes "+".
        assertEquals("http://127.0.0.1:8123/bbs/topic_list?name=a+b&code=1",
                ConfigureUtils.getUrl(api, "bbs_topic_list", params));
    }
}
