/*
 * Static helpers that test whether a point lies inside a fixed latitude/longitude box and, for
 * points inside it, compute a latitude and longitude offset. calculateOffset shifts the input by
 * −105 in longitude and −35 in latitude, feeds that pair into both trigonometric polynomials, then
 * scales each result by a term that depends on the input latitude. GpsCoordinate.toWgs84 calls
 * isOutOfChina first and calls calculateOffset only for points inside the box. No state is kept
 * between calls.
 */
package me.mz.lanrorix.location.coord;

public class CoordTransform {

    /**
     * 判断是否是国外的经纬度坐标
     *
     *
     * @param latitude  维度
     * @param longitude 经度
     * @return
     */
    public static boolean isOutOfChina(double latitude,
                                       double longitude) {

        // The edges count as inside: longitude 72.004 or 137.8347 passes. Example: latitude 39.9,
        // longitude 116.4 passes both checks and returns false; longitude 140 returns true.
        if (longitude < 72.004 || longitude > 137.8347)
            return true;
        if (latitude < 0.8293 || latitude > 55.8271)
            return true;
        return false;
    }
    public static double transformLng(double longitude, double latitude) {
        double abs_x = Math.sqrt(Math.abs(longitude));
        double lat_pi = latitude * Math.PI;
        // d is the same expression in both polynomials and depends only on the shifted longitude.
        double d = 20.0 * Math.sin(6.0 * longitude * Math.PI) + 20.0 * Math.sin(2.0 * longitude * Math.PI);
        double ret = -100.0 + 2.0 * longitude + 3.0 * latitude + 0.2 * latitude
                * latitude + 0.1 * longitude * latitude + 0.2 * abs_x;
        ret += (d * 2.0 / 3.0);
        ret += (20.0 * Math.sin(lat_pi) + 40.0 * Math.sin(latitude / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(latitude / 12.0 * Math.PI) + 320 * Math
                .sin(lat_pi / 30.0)) * 2.0 / 3.0;
        return ret;

    }

    public static double transformLat(double longitude, double latitude) {
        double abs_x = Math.sqrt(Math.abs(longitude));
        double lng_pi = longitude * Math.PI;
        double d = 20.0 * Math.sin(6.0 * longitude * Math.PI) + 20.0 * Math.sin(2.0 * longitude * Math.PI);
        double ret = 300.0 + longitude + 2.0 * latitude + 0.1 * longitude
                * longitude + 0.1 * longitude * latitude + 0.1 * abs_x;
        ret += (d * 2.0 / 3.0);
        ret += (20.0 * Math.sin(lng_pi) + 40.0 * Math.sin(longitude / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(longitude / 12.0 * Math.PI) + 300.0 * Math.sin(longitude / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;

    }

    /**
     * 计算经纬度偏移量
     */
    public static double[] calculateOffset(double latitude, double longitude) {

        double[] data = new double[2];

        // dLat takes the polynomial from transformLng and dLng the one from transformLat, both
        // given the same shifted pair.
        double dLat = transformLng(longitude - 105.0, latitude - 35.0);
        double dLng = transformLat(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        double ee = 0.00669342162296594323;
        double L = 6378245.0;
        // magic becomes 1 − ee·sin²(lat); at latitude 0 it is 1, so the divisors below reduce to
        // L(1−ee) and L·cos(lat).
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // dLat is multiplied by 180/(π·L(1−ee)/magic^1.5) and dLng by 180/(π·L·cos(lat)/√magic),
        // so larger scale terms give smaller offsets.
        dLat = (dLat * 180.0) / ((L * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (L / sqrtMagic * Math.cos(radLat) * Math.PI);

        // Array order is [latitude offset, longitude offset], which toWgs84 relies on.
        data[0] = dLat;
        data[1] = dLng;

        return data;
    }




}
