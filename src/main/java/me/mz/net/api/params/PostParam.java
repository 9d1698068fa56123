/*
 * Sends nine fields keyed by name, though only token, lon, lat and title have setters here.
 */
package me.mz.net.api.params;

public class PostParam extends BaseParam {

    private String token;
    /**
     * img_url, introduc, remarks and address are never assigned in this class, so toMap sends them
     * as "", and sends type as "0".
     */
    private String img_url;
    private String title;
    private String introduc;
    private String lat;
    private String lon;
    private int type;
    private String remarks;
    private String address;

    public void setToken(String token) {
        this.token = token;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
