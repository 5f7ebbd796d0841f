package com.zenbefen.android.factory.view;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.login.LoginEvent;

import java.util.ArrayList;

/**
 * The login screen as the login presenter drives it.
 */
public interface ILoginView {

    void showLoginProgress();

    void hideLoginProgress();

    void hideRequestLayout();

    /** Called once a login (e.g. through a third-party platform) has succeeded. */
    void loginSuccessToView(UserBean userBean);

    void handlerPlatConfig(ArrayList<UserConfigBean> data);

    void initLoginPlat(String string);

    void onEventMainThread(LoginEvent event);
}
