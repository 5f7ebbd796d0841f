package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (the SDK is not served): a position from the
 * device's own location service, which gives no address (its parts are empty).
 */
public class BDLocation {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAddrStr() {
        return "";
    }
}
