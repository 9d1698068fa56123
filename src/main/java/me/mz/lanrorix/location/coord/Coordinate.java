/*
 * Base latitude/longitude holder whose equality and hash use each value rounded to six decimals by
 * one shared DecimalFormat, so points differing only past the sixth decimal are equal and hash
 * alike; package subclasses set the fields directly.
 */
package me.mz.lanrorix.location.coord;

import java.text.DecimalFormat;

/**
 * 经纬度坐标类
 */
public class Coordinate {
    double longitude;
    double latitude;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    static DecimalFormat formatter = new DecimalFormat("0.000000");

    @Override
    public boolean equals(Object o) {
        if(o == this){
            return true;
        }else if( !( o instanceof Coordinate ) ){
            return false;
        }
        Coordinate p = (Coordinate) o;
        // Example: latitudes 39.9000001 and 39.9000004 both format as "39.900000" and count as
        // equal.
        return formatter.format(latitude).equals(formatter.format(p.latitude))
                && formatter.format(longitude).equals(formatter.format(p.longitude));
    }

    @Override
    public int hashCode() {
        return 31 * formatter.format(latitude).hashCode() + formatter.format(longitude).hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("latitude:" + latitude).append(" longitude:" + longitude);
        return sb.toString();
    }
}
