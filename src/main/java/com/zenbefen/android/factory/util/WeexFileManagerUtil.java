package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.base.BaseApplication;

import java.util.Map;

/** Where and how a Weex page's files are uploaded. */
public class WeexFileManagerUtil {

    /** The upload address (api key "upload/m_upload"). */
    public static String getAPi() {
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "upload/m_upload");
    }

    /** The headers an upload carries (the app's request headers). */
    public static Map<String, String> create() {
        return Util.getRequestHeader(BaseApplication.getInstance());
    }
}
