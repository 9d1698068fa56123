/*
 * Coordinate that can produce a shifted CoordinatePoint by way of CoordTransform.
 */
package me.mz.lanrorix.location.coord;

/**
 * GPS 经纬度坐标. 所有使用全球定位系统获取的坐标(GPS, 谷歌, 微软Bing, Esri天地图, 等WGS84坐标系)
 *
 */
public class GpsCoordinate extends Coordinate{

    public GpsCoordinate() {
    }

    public GpsCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** GPS坐标系 = 世界标准地理坐标系 = 百度高德坐标系位移 */
    public CoordinatePoint toWgs84(){
        CoordinatePoint p;
        // Points outside the box come back unchanged; points inside have the offset computed at
        // the original point subtracted, offset[0] from latitude and offset[1] from longitude.
        if(CoordTransform.isOutOfChina(latitude, longitude)){
            p = new CoordinatePoint(latitude, longitude);
        }else{
            double[] offset = CoordTransform.calculateOffset(latitude, longitude);
            p = new CoordinatePoint(latitude-offset[0], longitude-offset[1]);
        }

        return p;
    }

}
