/* Stand-in for the Baidu location SDK: one reported location (the platform's coordinates, not converted). */
package com.baidu.location;

public class BDLocation {
    /** Baidu's result codes: a GPS fix, a network fix, an offline fix, a cached fix, no fix available. */
    public static final int TypeGpsLocation = 61, TypeNetWorkLocation = 161, TypeOffLineLocation = 66,
            TypeCacheLocation = 65, TypeCriteriaException = 62;
    private final double latitude, longitude;
    private final int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getLocType() {
        return locType;
    }
}
