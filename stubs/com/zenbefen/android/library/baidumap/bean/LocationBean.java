package com.zenbefen.android.library.baidumap.bean;

/** Part of the Baidu map stand-in (the SDK is not served): a geocoded place. */
public class LocationBean implements Cloneable {

    private final String address;
    private final double latitude;
    private final double longitude;

    public LocationBean(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
