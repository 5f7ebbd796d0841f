package com.zenbefen.android.factory.widget.callback;

import com.zenbefen.android.factory.bean.BindPlatBean;

/**
 * Outcome of one login-style-8 request.
 */
public interface ILogin8CallBack {

    void success();

    void failed(String error);

    /** The account's reset mode, for the forgotten-password lookup. */
    void callBack(BindPlatBean bindPlatBean);
}
