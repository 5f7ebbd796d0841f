package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

    private static String configText;
    private static JSONObject config;

    /** The whole settings file as text. */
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
        return configText;
    }

    private static JSONObject getConfig() {
        if (config == null) {
            try {
                config = new JSONObject(readConfig());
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

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.opt(key).toString());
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
}
