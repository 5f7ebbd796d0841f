package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * What a screen that asked for a signed-in user hears back from the login screen.
 */
public abstract class ILoginListener {

    public abstract void onLoginSuccess(Context context);

    public void onLoginCancel(Context context) {
    }

    public void onLoginFailure(Context context) {
    }
}
