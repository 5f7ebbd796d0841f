/*
 * Tests JsonUtil.parseJsonBykey, which returns a key's value as text. Scalars come back in their
 * string form, nested objects and arrays come back as JSON text that parses again, and JSON null
 * or a missing key gives an empty string.
 */
package com.zenbefen.android.factory.util.json;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void givesNestedValuesAsJsonTextThatParsesAgain() throws Exception {
        JSONObject post = new JSONObject("{\"id\":7,\"indexpic\":{\"url\":\"a.jpg\",\"w\":640},"
                + "\"pics\":[{\"url\":\"b.jpg\"},{\"url\":\"c.jpg\"}],\"brief\":null}");

        assertEquals("7", JsonUtil.parseJsonBykey(post, "id"));
        assertEquals("a.jpg", new JSONObject(JsonUtil.parseJsonBykey(post, "indexpic")).getString("url"));
        assertEquals("c.jpg", new JSONArray(JsonUtil.parseJsonBykey(post, "pics")).getJSONObject(1).getString("url"));
        assertEquals("", JsonUtil.parseJsonBykey(post, "brief"));
        assertEquals("", JsonUtil.parseJsonBykey(post, "missing"));
        // optJSONObject gives null for the absent key, so the method must also accept a null
        // object and return an empty string.
        assertEquals("", JsonUtil.parseJsonBykey(post.optJSONObject("absent"), "url"));
    }
}
