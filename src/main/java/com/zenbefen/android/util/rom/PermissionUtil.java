package com.zenbefen.android.util.rom;

import android.Manifest;

/**
 * Runtime-permission groups the screens ask for, and the callback a base screen's
 * {@code requestPermission} answers through.
 */
public class PermissionUtil {

    /** Told once whether every asked permission was granted. */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    /** What taking a picture or recording a video needs: the camera and the microphone. */
    public static String[] getCameraAudioPermission() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }
}
