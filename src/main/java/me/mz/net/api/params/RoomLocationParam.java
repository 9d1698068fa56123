/*
 * Sends token, room_id, lat and lon; room_id is an int and goes out as text, while lat and lon
 * pass through as the strings given.
 */
package me.mz.net.api.params;

public class RoomLocationParam extends BaseParam {

    private String token;
    private int room_id;
    private String lat;
    private String lon;

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setRoomId(int room_id) {
        this.room_id = room_id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
