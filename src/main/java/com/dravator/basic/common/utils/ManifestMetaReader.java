package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import attach.ContextAttacher;

/** Reads the application's meta-data from the manifest. */
public final class ManifestMetaReader {

    private ManifestMetaReader() {
    }

    /** The value of the named meta-data, or null when the manifest has none. */
    public static String read(String name) {
        Context context = ContextAttacher.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta == null ? null : meta.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
