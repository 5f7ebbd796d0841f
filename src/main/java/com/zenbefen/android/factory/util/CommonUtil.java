package com.zenbefen.android.factory.util;

import android.content.Intent;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.library.MediaSelectorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Small helpers of the Weex modules: picker results, JSON parameters and file sizes. */
public class CommonUtil {

    /** The file's (or folder's, all its files') size for display, e.g. "0B", "12.5KB", "3.2MB". */
    public static String getFileSize(File file) {
        double size = sizeOf(file);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + "B" : String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    /** A JSON object text as a map of its top-level keys; empty for null or bad text. */
    public static Map<String, Object> toMap(String json) {
        return new HashMap<>(ConfigureUtils.toMap(json));
    }

    /** The file paths of the pictures a picker result holds. */
    public static ArrayList<String> handlePicsResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        for (MediaEntity entity : MediaSelectorUtil.getResult(data)) {
            paths.add(entity.getFinalPath());
        }
        return paths;
    }

    /** The first file a picker result holds, or null. */
    public static MediaEntity handleMediaResult(Intent data) {
        List<MediaEntity> result = MediaSelectorUtil.getResult(data);
        return result.isEmpty() ? null : result.get(0);
    }
}
