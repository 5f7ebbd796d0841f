package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The module settings that ship with the app (assets/config.json): the main screen's menus, and
 * for each module sign its name, the fragment class that shows it, its attrs and its api map.
 * A module's data is a map of its top-level keys; nested objects and arrays stay as JSON text.
 */
public class ConfigureUtils {

    public static final String CONFIG_FILE = "config.json";
    /** Java system property that, when set, replaces the settings' base_url. */
    private static final String BASE_URL_PROPERTY = "app.base_url";

    /** The settings' top-level keys (attrs, menus, modules, api ...); nested values as JSON text. */
    public static final Map<String, String> config_map = new HashMap<>();
    /** The app-wide api map: key to URL. */
    public static final Map<String, String> api_map = new HashMap<>();

    private static String configText;
    private static JSONObject config;

    static {
        if (BaseApplication.getInstance() != null) {
            getConfig();
        }
    }

    /** The whole settings file as text, with the base address the app uses as its base_url. */
    public static String readConfig() throws IOException {
        if (configText == null) {
            InputStream in = BaseApplication.getInstance().getAssets().open(CONFIG_FILE);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                configText = out.toString("UTF-8");
            } finally {
                in.close();
            }
        }
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return configText;
        }
        try {
            return new JSONObject(configText).put("base_url", base).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject getConfig() {
        if (config == null) {
            try {
                JSONObject loaded = new JSONObject(readConfig());
                config_map.putAll(toMap(loaded));
                api_map.putAll(toMap(loaded.optJSONObject("api")));
                Variable.MAIN_COLOR = getMultiColor(config_map, "attrs/colorScheme", "#1FADE5");
                Variable.SUBSCRIBE_IS_BROADCAST = getMultiValue(config_map, "attrs/subscribe_is_broadcast", "0");
                config = loaded;
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("module settings " + CONFIG_FILE + " unreadable", e);
            }
        }
        return config;
    }

    /** The menus of the main screen, in order: each has a module "sign" and a "name". */
    public static JSONArray getMenus() {
        JSONArray menus = getConfig().optJSONArray("menus");
        return menus == null ? new JSONArray() : menus;
    }

    /** The module's settings by sign, top-level keys to values; empty for an unknown sign. */
    public static Map<String, String> getModuleData(String sign) {
        JSONObject modules = getConfig().optJSONObject("modules");
        return toMap(modules == null || sign == null ? null : modules.optJSONObject(sign));
    }

    /** The module's settings by sign as JSON text; "{}" for an unknown sign. */
    public static String getModuleDataString(String sign) {
        JSONObject modules = getConfig().optJSONObject("modules");
        JSONObject module = modules == null || sign == null ? null : modules.optJSONObject(sign);
        return module == null ? "{}" : module.toString();
    }

    /** Whether the module is not one of the main screen's tabs (so it has no bottom menu). */
    public static boolean isMoreModule(String sign) {
        JSONArray menus = getMenus();
        for (int i = 0; i < menus.length(); i++) {
            JSONObject menu = menus.optJSONObject(i);
            if (menu != null && sign != null && sign.equals(menu.optString("sign"))) {
                return false;
            }
        }
        return true;
    }

    /** A JSON object text as a map of its top-level keys; empty for null or bad text. */
    public static Map<String, String> toMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new HashMap<>();
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return new HashMap<>();
        }
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                map.put(key, value == JSONObject.NULL ? "" : value.toString());
            }
        }
        return map;
    }

    /**
     * The fragment of the module named by the bundle's "sign", with the bundle as its arguments;
     * null when the sign has no fragment class in this build.
     */
    public static Fragment getFragment(Context context, Bundle bundle) {
        String className = getModuleData(bundle.getString("sign")).get("fragment");
        if (className == null) {
            return null;
        }
        try {
            Class<?> type = Class.forName(className, false, context.getClassLoader());
            Fragment fragment = (Fragment) type.getDeclaredConstructor().newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The base address: system property app.base_url, else the settings' base_url. */
    private static String getBaseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            base = getConfig().optString("base_url", "");
        }
        return base;
    }

    /**
     * A full address: one with a scheme stays as it is, any other is taken relative to the base
     * address. The result always carries a query part, so callers can append "&key=value".
     */
    public static String getUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (!url.matches("^[A-Za-z][A-Za-z0-9+.-]*:.*")) {
            String base = getBaseUrl();
            if (base.endsWith("/") && url.startsWith("/")) {
                url = base + url.substring(1);
            } else if (base.endsWith("/") || url.startsWith("/") || base.isEmpty() || url.isEmpty()) {
                url = base + url;
            } else {
                url = base + "/" + url;
            }
        }
        return url.contains("?") ? url : url + "?";
    }

    /** The address the api map gives for key (see {@link #getUrl(String)}); a key the map lacks is itself taken as the address. */
    public static String getUrl(Map<String, String> api, String key) {
        String value = api == null || key == null ? null : api.get(key);
        return getUrl(value == null ? key : value);
    }

    /** The address the api map gives for key, with the params appended, URL-encoded. */
    public static String getUrl(Map<String, String> api, String key, Map<String, String> params) {
        StringBuilder url = new StringBuilder(getUrl(api, key));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                url.append(url.charAt(url.length() - 1) == '?' ? "" : "&")
                        .append(encode(entry.getKey())).append('=')
                        .append(encode(entry.getValue() == null ? "" : entry.getValue()));
            }
        }
        return url.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The value at path in the map: the first part is a key of the map, further parts ("/"
     * separated) descend into its JSON text. The default when the value is missing or empty.
     */
    public static String getMultiValue(Map<String, String> map, String path, String def) {
        if (map == null || path == null) {
            return def;
        }
        String[] parts = path.split("/");
        String value = map.get(parts[0]);
        for (int i = 1; i < parts.length && value != null; i++) {
            Object next;
            try {
                next = new JSONObject(value).opt(parts[i]);
            } catch (JSONException e) {
                next = null;
            }
            value = next == null || next == JSONObject.NULL ? null : next.toString();
        }
        return value == null || value.isEmpty() ? def : value;
    }

    /** The colour at path (see getMultiValue); the default colour when missing or unreadable. */
    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        String value = getMultiValue(map, path, defColor);
        try {
            return parseColorStrict(value);
        } catch (IllegalArgumentException e) {
            return parseColor(defColor);
        }
    }

    /** The colour at key in map, else at mainKey in main, else the default colour. */
    public static int getMultiColorByMain(Map<String, String> map, Map<String, String> main, String key,
                                          String mainKey, String defColor) {
        String value = getMultiValue(map, key, null);
        if (value == null) {
            value = getMultiValue(main, mainKey, defColor);
        }
        try {
            return parseColorStrict(value);
        } catch (IllegalArgumentException e) {
            return parseColor(defColor);
        }
    }

    /** The whole number at path (a decimal is cut); the default when missing or not a number. */
    public static int getMultiNum(Map<String, String> map, String path, int def) {
        String value = getMultiValue(map, path, null);
        if (value == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A colour given as "#RRGGBB", "#AARRGGBB" or without the "#"; black when unreadable. */
    public static int parseColor(String color) {
        try {
            return parseColorStrict(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    private static int parseColorStrict(String color) {
        if (color == null) {
            throw new IllegalArgumentException("no colour");
        }
        color = color.trim();
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
