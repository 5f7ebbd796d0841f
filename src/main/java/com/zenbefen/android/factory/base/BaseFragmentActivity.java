/*
 * Keeps one pending callback per request code. requestPermission stores a callback only when some
 * permission is missing, and onRequestPermissionsResult removes that callback and answers it, so
 * each stored callback runs at most once.
 */
package com.zenbefen.android.factory.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity root of the app's screens: asks for runtime permissions and answers each request
 * through its {@link PermissionUtil.IPermissionCallBack}.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * A second request with the same code before the first answer replaces the earlier callback,
     * which is then never called.
     */
    private final Map<Integer, PermissionUtil.IPermissionCallBack> permissionCallBacks = new HashMap<>();

    /**
     * Calls {@code callBack} at once when every permission is held; otherwise asks the user and
     * calls it with the answer.
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        // An empty permissions array leaves this true, so the callback runs at once without
        // asking.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            if (callBack != null) {
                callBack.permissionsGranted();
            }
            return;
        }
        // A null callback is stored as well; its result then stops at the null check below.
        permissionCallBacks.put(requestCode, callBack);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removing the entry means a repeated result for the same code finds nothing and is
        // ignored.
        PermissionUtil.IPermissionCallBack callBack = permissionCallBacks.remove(requestCode);
        if (callBack == null) {
            return;
        }
        // An empty result array counts as denied, and any one refused permission denies the whole
        // request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callBack.permissionsGranted();
        } else {
            callBack.permissionsDenied();
        }
    }
}
