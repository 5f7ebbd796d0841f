package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (not served): how the own position is shown (kept, not drawn). */
public class MyLocationConfiguration {

    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, Object customMarker) {
        this.locationMode = mode;
    }
}
