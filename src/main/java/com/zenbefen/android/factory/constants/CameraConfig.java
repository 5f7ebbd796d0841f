package com.zenbefen.android.factory.constants;

/**
 * How the video recorder reports back: it sets video_url and sends a broadcast with
 * camera_broadcast_action.
 */
public class CameraConfig {

    public static String camera_broadcast_action = "com.zenbefen.android.factory.camera.RECORDED";
    /** Path of the last recorded video. */
    public static String video_url = "";

    /** Forgets the last recording. */
    public static void cleanContainer() {
        video_url = "";
    }
}
