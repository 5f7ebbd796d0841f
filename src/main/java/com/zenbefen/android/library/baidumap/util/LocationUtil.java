package com.zenbefen.android.library.baidumap.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

/**
 * The device's position: the latest fix the location service has, kept in Variable.LAT/LNG.
 * Without a fix (or the permission) the listener hears onReceiveLocationFail.
 */
public class LocationUtil {

    public static void getLocation(Context context, CurrentLocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            best = null;
        }
        if (best == null) {
            listener.onReceiveLocationFail();
            return;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(best.getLatitude());
        location.setLongitude(best.getLongitude());
        Variable.LAT = String.valueOf(best.getLatitude());
        Variable.LNG = String.valueOf(best.getLongitude());
        listener.onReceiveLocationSuccess(location);
    }
}
