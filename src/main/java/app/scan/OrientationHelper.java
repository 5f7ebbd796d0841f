/*
 * Follows the device's physical rotation through an OrientationEventListener and requests
 * portrait, landscape or reverse landscape on an activity it holds weakly. orientationState
 * records the current mode (0, 1 or 2). The flags isSensorChange, isOrientationPending and
 * isReversePending tie a programmatic switch to portrait to the next sensor readings. The
 * constructor reads the current display rotation into the state and starts the listener. The
 * setters turn the listener on or off and change the locks that decide how readings are handled.
 */
package app.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.utils.OrientationOption;

import java.lang.ref.WeakReference;

/**
 * 重力感应刷新
 */
public class OrientationHelper {
    public static final String TAG = "d1";

    public int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    // 0 竖屏，1 横屏，2 反向横屏
    public int orientationState = 0;

    /**
     * Set by restorePortrait. While it is true, a reading in any of the three ranges only updates
     * the state and flags and makes no new orientation request.
     */
    public boolean isSensorChange = false;

    public boolean isOrientationPending = false;

    public boolean isReversePending;

    public WeakReference<Activity> activityRef;

    public boolean orientationEnabled = true;

    public boolean isAutoRotateAllowed = true;

    public boolean isLandscapeLocked = false;

    public boolean isFullLocked = false;

    public OrientationOption orientationOption;

    public OrientationEventListener orientationListener;

    public OrientationHelper(Activity activity) {
        this(activity, null);
    }

    public OrientationHelper(Activity activity, OrientationOption orientationConfig) {
        // Only a weak reference is kept, so the helper does not keep a finished activity alive;
        // each read of the reference checks for null.
        activityRef = new WeakReference<>(activity);
        if (orientationConfig == null) {
            orientationOption = new OrientationOption();
        } else {
            orientationOption = orientationConfig;
        }
        initOrientationState(activity);
        enableOrientationListener();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public int restorePortrait() {
        // Acts only when not already in portrait. It returns 500 after requesting portrait and 0
        // when nothing was done.
        if (orientationState > 0) {
            // Marks the change as programmatic, so the listener treats the following readings as
            // settling rather than as a new rotation.
            isSensorChange = true;
            setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationState = 0;
            isReversePending = false;
            return 500;
        }
        return 0;
    }

    public int getOrientationState() {
        return orientationState;
    }

    public void enableOrientationListener() {
        Activity activity = activityRef.get();
        if (activity == null) return;

        Context appContext = activity.getApplicationContext();
        // Built on the application context, so the listener itself does not reference the
        // activity.
        orientationListener = new OrientationEventListener(appContext) {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onOrientationChanged(int rotation) {
                // Readings are handled when system auto-rotate is on, when isAutoRotateAllowed is
                // false, or when full lock is set while not in portrait; otherwise they are
                // ignored. When isLandscapeLocked is set, every reading is ignored.
                if (Settings.System.getInt(appContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1
                        || !isAutoRotateAllowed
                        || isFullLocked && getOrientationState() != 0) {

                    if (isLandscapeLocked) {
                        return;
                    }

                    // The portrait range wraps around 0 degrees: from 0 up to the start angle, or
                    // from the end angle upward. The unknown reading -1 fails the lower bound
                    // here.
                    if ((rotation >= 0 && rotation <= orientationOption.getNormalPortraitAngleStart()) ||
                            rotation >= orientationOption.getNormalPortraitAngleEnd()) {
                        // 竖屏（正/反向）
                        if (isSensorChange) {
                            if (orientationState > 0 && !isOrientationPending) return;
                            isReversePending = true;
                            isSensorChange = false;
                            orientationState = 0;
                        } else if (orientationState > 0) {
                            // With full lock on, the state stays landscape and no portrait request
                            // is made, but the sensor flag is still cleared.
                            if (!isFullLocked) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                                setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                orientationState = 0;
                            }
                            isSensorChange = false;
                        }
                    } else if (rotation >= orientationOption.getNormalLandAngleStart() && rotation <= orientationOption.getNormalLandAngleEnd()) {
                        // 横屏向左（SCREEN_ORIENTATION_LANDSCAPE）
                        if (isSensorChange) {
                            // Right after restorePortrait, the state is 0 and isReversePending is
                            // false, so landscape readings return here. Only a portrait reading
                            // clears isSensorChange; after that, turning the device to landscape
                            // rotates the screen again through the branch below.
                            if (orientationState != 1 && !isReversePending) return;
                            isOrientationPending = true;
                            isSensorChange = false;
                            orientationState = 1;
                        } else if (orientationState != 1) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            orientationState = 1;
                            isSensorChange = false;
                        }
                    } else if (rotation > orientationOption.getReverseLandAngleStart() && rotation < orientationOption.getReverseLandAngleEnd()) {
                        // 横屏向右（反向横屏）
                        if (isSensorChange) {
                            if (orientationState != 2 && !isReversePending) return;
                            isOrientationPending = true;
                            isSensorChange = false;
                            orientationState = 2;
                        } else if (orientationState != 2) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            setRequestedOrientationSafe(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            orientationState = 2;
                            isSensorChange = false;
                        }
                    }
                }
            }
        };
        orientationListener.enable();
    }

    /**
     * Only a state of 0 is overwritten. ROTATION_0 maps to portrait and ROTATION_270 to reverse
     * landscape. Every other rotation, including ROTATION_180, maps to landscape (state 1).
     */
    public final void initOrientationState(Activity activity) {
        if (orientationState == 0) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0) {
                orientationState = 0;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (rotation == Surface.ROTATION_270) {
                orientationState = 2;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                orientationState = 1;
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    public void setOrientationEnabled(boolean orientationEnabled){
        this.orientationEnabled = orientationEnabled;
        if(orientationEnabled){
            orientationListener.enable();
        }else{
            orientationListener.disable();
        }
    }

    /**
     * Overwrites the state without requesting an orientation, so the next sensor reading is
     * compared against this value.
     */
    public void setOrientationState(int orientationState){
        this.orientationState = orientationState;
    }

    public void setFullLocked(boolean fullLocked){
        this.isFullLocked = fullLocked;
    }

    /**
     * An IllegalStateException from setRequestedOrientation is swallowed, so callers do not see
     * it. It is logged under TAG on Android 8.0 and 8.1 and printed as a stack trace otherwise.
     */
    public final void setRequestedOrientationSafe(int orientation) {
        Activity activity = activityRef.get();
        if (activity == null) return;
        try {
            activity.setRequestedOrientation(orientation);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                Log.e(TAG, "setRequestedOrientation: " + e);
            } else {
                e.printStackTrace();
            }
        }
    }

}
