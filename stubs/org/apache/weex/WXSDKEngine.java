package org.apache.weex;

import android.app.Application;

import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXException;
import org.apache.weex.common.WXModule;
import org.apache.weex.common.WXRequest;
import org.apache.weex.ui.component.WXComponent;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Apache Weex (not served): the engine's registry of native modules (by the name a
 * page calls), components (by element type) and the app's HTTP adapter. The built-in "stream"
 * module sends a page's fetch through that adapter.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new HashMap<>();

    static {
        MODULES.put("stream", StreamModule.class);
    }

    /**
     * Weex's own initialize also starts its JavaScript framework; this one only hands the config's
     * HTTP adapter to the manager, where the stream module's fetch picks it up.
     */
    public static void initialize(Application application, InitConfig config) {
        WXSDKManager.getInstance().setIWXHttpAdapter(config.getHttpAdapter());
    }

    public static <T extends WXModule> boolean registerModule(String name, Class<T> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name and class are needed");
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component type and class are needed");
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    static Class<? extends WXModule> module(String name) {
        return MODULES.get(name);
    }

    static Class<? extends WXComponent> component(String type) {
        return COMPONENTS.get(type);
    }

    /** Weex's "stream" module: fetch({method, url, headers, body}) answers {status, ok, statusText, data}. */
    public static class StreamModule extends WXModule {
        /**
         * Weex's fetch also takes a progress callback, honours a "type" option (json, text, jsonp)
         * and reports the response headers; here there is one callback, the type is ignored and
         * data always comes back as text, with no headers.
         */
        @JSMethod(uiThread = false)
        public void fetch(String options, final JSCallback callback) throws JSONException {
            JSONObject json = new JSONObject(options);
            WXRequest request = new WXRequest();
            request.method = json.optString("method", "GET").toUpperCase();
            request.url = json.optString("url");
            request.body = json.has("body") ? json.optString("body") : null;
            request.paramMap = new HashMap<>();
            JSONObject headers = json.optJSONObject("headers");
            for (Iterator<String> keys = headers == null ? null : headers.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                request.paramMap.put(key, headers.optString(key));
            }
            IWXHttpAdapter adapter = WXSDKManager.getInstance().getIWXHttpAdapter();
            adapter.sendRequest(request, response -> {
                int status;
                try {
                    status = Integer.parseInt(response.statusCode);
                } catch (NumberFormatException e) {
                    status = -1;
                }
                JSONObject answer = new JSONObject();
                try {
                    answer.put("status", status);
                    answer.put("ok", status >= 200 && status < 300);
                    answer.put("statusText", response.errorMsg != null ? response.errorMsg : response.toastMsg);
                    answer.put("data", response.originalData == null ? ""
                            : new String(response.originalData, StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.invoke(answer.toString());
            });
        }
    }
}
