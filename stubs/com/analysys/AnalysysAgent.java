package com.analysys;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Analysys analytics SDK (not served; it uploads to its own collector): it
 * records what it is given instead of uploading it. {@link #getRecords()} lists each call as
 * "name: value", in order.
 */
public final class AnalysysAgent {

    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<>());
    private static AnalysysConfig config;

    private AnalysysAgent() {
    }

    public static void setDebugMode(Context context, int mode) {
        RECORDS.add("debugMode: " + mode);
    }

    public static void init(Context context, AnalysysConfig analysysConfig) {
        config = analysysConfig;
        RECORDS.add("init: " + analysysConfig.appKey + " " + analysysConfig.channel);
    }

    public static void setUploadURL(Context context, String url) {
        RECORDS.add("uploadURL: " + url);
    }

    /** An event with its properties; kept only after init. */
    public static void track(Context context, String eventName, Map<String, Object> properties) {
        if (config != null) {
            RECORDS.add("track: " + eventName + " " + properties);
        }
    }

    public static void pageView(Context context, String pageName, Map<String, Object> properties) {
        if (config != null) {
            RECORDS.add("pageView: " + pageName + " " + properties);
        }
    }

    public static void alias(Context context, String aliasId) {
        if (config != null) {
            RECORDS.add("alias: " + aliasId);
        }
    }

    public static List<String> getRecords() {
        return new ArrayList<>(RECORDS);
    }
}
