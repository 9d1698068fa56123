/*
 * A user's row in a room, also carrying friend and request ids, a distance and a favor count.
 * favor_numbers is the only field with a setter; the rest are read through getters or toString.
 * lat, lon and sex are boxed Doubles and null when missing.
 */
package me.mz.net.api.model;

public class RoomListInfo extends BaseVO {
    private Long room_user_id;
    private Long room_id;
    private String lanrorix_id;
    private String address;
    /**
     * lat and lon are Doubles here, while NearbyRoom and Room store them as Strings, so the same
     * value has different types across these models.
     */
    private Double lat;
    private Double lon;
    private String nick;
    /**
     * sex is a Double, unlike the Integer or int sex in other models, so a value of 1 is held as
     * 1.0 and prints as 1.0 in toString.
     */
    private Double sex;
    private String user_img_url;
    private Integer state;
    private String remarks;
    private Integer isdelete;
    private String creator;
    private String create_time;
    private String modifier;
    private String modify_time;
    private String friend_lanrorix_id;//好友ID
    /**
     * Though the name is plural, this is one String, and getReceiveLanrorixIds returns it unsplit.
     */
    private String receive_lanrorix_ids;//接收者ID
    private String initiate_lanrorix_id;//发起者ID
    private String distance;
    /**
     * favor_numbers is a String, so a caller changing the count must parse it and format it back.
     * setFavorNumbers stores whatever it is given, null included.
     */
    private String favor_numbers;

    public String getFavorNumbers() {
        return favor_numbers;
    }

    public void setFavorNumbers(String favor_numbers) {
        this.favor_numbers = favor_numbers;
    }

    public String getLanrorixId() {
        return lanrorix_id;
    }

    public String getNick() {
        return this.nick;
    }

    public String getFriendLanrorixId() {
        return friend_lanrorix_id;
    }

    public String getReceiveLanrorixIds() {
        return receive_lanrorix_ids;
    }

    public String getInitiateLanrorixId() {
        return initiate_lanrorix_id;
    }

    public String getDistance() {
        return distance;
    }


    @Override
    public String toString() {
        // toString leaves out favor_numbers, so a count changed through setFavorNumbers does not
        // show in this output.
        return "RoomListInfoVO{" +
                "room_user_id=" + room_user_id +
                ", room_id=" + room_id +
                ", lanrorix_id='" + lanrorix_id + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lon=" + lon +
                ", nick='" + nick + '\'' +
                ", sex=" + sex +
                ", user_img_url='" + user_img_url + '\'' +
                ", state=" + state +
                ", remarks='" + remarks + '\'' +
                ", isdelete=" + isdelete +
                ", creator='" + creator + '\'' +
                ", create_time='" + create_time + '\'' +
                ", modifier='" + modifier + '\'' +
                ", modify_time='" + modify_time + '\'' +
                ", friend_lanrorix_id='" + friend_lanrorix_id + '\'' +
                ", receive_lanrorix_ids='" + receive_lanrorix_ids + '\'' +
                ", initiate_lanrorix_id='" + initiate_lanrorix_id + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
