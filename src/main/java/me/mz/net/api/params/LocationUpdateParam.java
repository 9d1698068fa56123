/*
 * Sends token with lon and lat, both held as strings, so coordinates go out in whatever text form
 * the caller set.
 */
package me.mz.net.api.params;

public class LocationUpdateParam extends BaseParam {

    private String token;
    private String lon;
    private String lat;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

}
