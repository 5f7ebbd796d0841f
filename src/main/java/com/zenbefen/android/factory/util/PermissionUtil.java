package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for runtime permissions directly; the answer comes back to the activity's
 * {@code onRequestPermissionsResult} with the given request code.
 */
public class PermissionUtil {

    /** Asks for recording audio and writing storage. */
    public static void AudioPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
