package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * Part of the Baidu map stand-in (the location SDK is not served): the device's last known
 * position from the system's location service, kept in Variable.LAT/LNG.
 */
public class LocationUtil {

    /**
     * Unlike the Baidu SDK, which requests a fresh fix, this uses only the newest cached position;
     * with none cached or permission refused, it fails.
     */
    public static void getLocation(Context context, CurrentLocationListener listener) {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            last = null;
        }
        if (last == null) {
            listener.onReceiveLocationFail();
            return;
        }
        Variable.LAT = String.valueOf(last.getLatitude());
        Variable.LNG = String.valueOf(last.getLongitude());
        listener.onReceiveLocationSuccess(new BDLocation(last.getLatitude(), last.getLongitude()));
    }
}
