/*
 * Coordinate whose constructor takes latitude then longitude; the no-argument one leaves both at
 * 0.0.
 */
package me.mz.lanrorix.location.coord;

/**
 * 经纬度坐标点
 *
 */
public class CoordinatePoint extends Coordinate{

    public CoordinatePoint() {
    }

    public CoordinatePoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
