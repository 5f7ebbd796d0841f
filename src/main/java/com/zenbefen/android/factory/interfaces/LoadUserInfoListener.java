package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

/** The answer of a member-info request. */
public interface LoadUserInfoListener {
    void success(UserBean userBean);

    void error();
}
