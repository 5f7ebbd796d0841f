package com.evterio.maanshan;

import java.io.IOException;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import server.StandInServer;

/**
 * Starts the stand-in server on a free loopback port and points the app's base-address setting
 * (system property app.base_url) at it. Stop it when done. The test also gets a new default event
 * bus: the screens of earlier tests are never destroyed, and their subscribers (the 我的 tab's)
 * would otherwise hear this test's events and load the member again.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StandInServer start() throws IOException {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StandInServer server = StandInServer.start(0);
        System.setProperty("app.base_url", server.baseUrl());
        return server;
    }
}
