/*
 * An immutable latitude and longitude pair, stored exactly as passed to the constructor with no
 * range check and read back through two getters.
 */
package com.dravator.basic.common.http.bean;

/** A place by latitude and longitude. */
public class AddressInfo {

    private final double latitude;
    private final double longitude;

    public AddressInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
