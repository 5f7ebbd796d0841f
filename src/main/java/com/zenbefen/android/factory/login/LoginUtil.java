package com.zenbefen.android.factory.login;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the login screen for a screen that needs a signed-in user and hands that screen the
 * outcome. The open login screens register here and get the login events (and the WeChat
 * sign-in answer) on the main thread.
 */
public class LoginUtil {

    /** Module sign and screen name of the login screen. */
    public static final String LOGIN_SIGN = "login";
    public static final String LOGIN_SCREEN = "CompLoginStyle8";

    private static LoginUtil instance;

    private final EventBus bus = EventBus.builder().logNoSubscriberMessages(false)
            .sendNoSubscriberEvent(false).build();
    private Context mContext;
    private ILoginListener listener;

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        instance.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public void register(Object subscriber) {
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /** Whether a screen waits for the outcome of the current login. */
    public boolean needCallback() {
        return listener != null;
    }

    /** Hands the outcome to the waiting screen (once) and to the open login screens. */
    public void post(LoginEvent event) {
        ILoginListener waiting = listener;
        listener = null;
        bus.post(event);
        if (waiting == null || event.getState() == null) {
            return;
        }
        switch (event.getState()) {
            case LOGIN_SUCCESS:
                waiting.onLoginSuccess(mContext);
                break;
            case LOGIN_CANCEL:
                waiting.onLoginCancel(mContext);
                break;
            default:
                waiting.onLoginFailure(mContext);
                break;
        }
    }

    /** Passes an outside sign-in answer (e.g. WeChat's code) to the open login screens. */
    public void post(EventBean event) {
        bus.post(event);
    }

    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, null, listener);
    }

    /**
     * Opens the login screen; the listener hears the outcome. action names what the login is
     * for (the calling screen), and comes back in the login event.
     */
    public void goLogin(String sign, String action, ILoginListener listener) {
        this.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString(Constants.ACTION, action != null ? action : sign);
        Go2Util.startDetailActivity(mContext, LOGIN_SIGN, LOGIN_SCREEN, null, bundle);
    }

    /** Opens the screen that binds a mobile number to the account; the listener hears the outcome. */
    public void goBind(String sign, ILoginListener listener) {
        this.listener = listener;
        Go2Util.goBindActivity(mContext, sign);
    }
}
