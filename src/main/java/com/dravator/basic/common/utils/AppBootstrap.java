package com.dravator.basic.common.utils;

import android.app.Application;

import com.zenbefen.android.factory.member.MemberManager;

/** The program's own start: brings back the member that an earlier run kept. */
public final class AppBootstrap {

    private AppBootstrap() {
    }

    public static void init(Application application) {
        MemberManager.restore(application);
    }
}
