/*
 * Mutable bean holding a latitude and longitude, both 0.0 until set.
 */
package me.mz.lanrorix.location.service;

public class LocationData {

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
}
