package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.CustomToast;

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

    /**
     * Shares the bundle (title, content, pic_url, content_url) to the platform; when its app is
     * not on the device nothing is sent, and with showToast the user is told.
     */
    public static void startShare(Activity activity, String sign, IShare share, Bundle bundle, Object listener,
                                  boolean showToast) {
        if (!share.isAvailable()) {
            if (showToast) {
                CustomToast.showToast(activity, "未安装" + share.getName() + "客户端");
            }
            return;
        }
        share.share(bundle);
    }
}
