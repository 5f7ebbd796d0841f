package com.zenbefen.android.factory.utils.share;

import android.os.Bundle;

/** A share platform (WeChat, QQ, Weibo, DingTalk …). */
public interface IShare {

    /** The platform's name as the user knows it. */
    String getName();

    /** Whether the platform's app is on the device. */
    boolean isAvailable();

    /** Hands the share (bundle: title, content, pic_url, content_url) to the platform's app. */
    void share(Bundle bundle);
}
