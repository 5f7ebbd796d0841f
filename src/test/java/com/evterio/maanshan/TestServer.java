package com.evterio.maanshan;

import java.io.IOException;

import server.StandInServer;

/**
 * Starts the stand-in server on a free loopback port and points the app's base-address setting
 * (system property app.base_url) at it. Stop it when done.
 */
public final class TestServer {

    private TestServer() {
    }

    public static StandInServer start() throws IOException {
        StandInServer server = StandInServer.start(0);
        System.setProperty("app.base_url", server.baseUrl());
        return server;
    }
}
