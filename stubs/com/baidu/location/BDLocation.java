package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served): one position fix from the device's own location
 * service, which gives no address (its parts are empty).
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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
