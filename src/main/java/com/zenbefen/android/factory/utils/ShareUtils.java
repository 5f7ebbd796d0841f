package com.zenbefen.android.factory.utils;

import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ShareVariable;

/**
 * Share texts: the link to a content under the configured share prefix, and the share text made
 * from a brief.
 */
public class ShareUtils {

    /** Longest share text, in characters. */
    private static final int MAX_CONTENT_LENGTH = 100;

    /**
     * The content's share link: the share prefix with module_id and id (and info_id, info_type
     * when given) as query parameters.
     */
    public static String getShareLink(String moduleId, String id, String infoId, String infoType) {
        String prefix = ShareVariable.share_url_prefix == null ? "" : ShareVariable.share_url_prefix;
        StringBuilder link = new StringBuilder(prefix);
        link.append(prefix.contains("?") ? "&" : "?");
        link.append("module_id=").append(moduleId == null ? "" : moduleId);
        link.append("&id=").append(id == null ? "" : id);
        if (!TextUtils.isEmpty(infoId)) {
            link.append("&info_id=").append(infoId);
        }
        if (!TextUtils.isEmpty(infoType)) {
            link.append("&info_type=").append(infoType);
        }
        return link.toString();
    }

    /** The brief on one line, cut to {@value #MAX_CONTENT_LENGTH} characters; "" for none. */
    public static String getShareContent(String brief) {
        if (brief == null) {
            return "";
        }
        String text = brief.replaceAll("\\s+", " ").trim();
        if (text.length() > MAX_CONTENT_LENGTH) {
            text = text.substring(0, MAX_CONTENT_LENGTH) + "…";
        }
        return text;
    }
}
