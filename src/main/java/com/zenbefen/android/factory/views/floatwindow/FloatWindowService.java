package com.zenbefen.android.factory.views.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating mini player. Players stop it when they take over the display; nothing in this app
 * starts it, so it holds no window of its own.
 */
public class FloatWindowService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
