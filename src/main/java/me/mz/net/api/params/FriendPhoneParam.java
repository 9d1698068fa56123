/*
 * Sends token and friend_phone; toMap keys each by its exact field name and sends "" for unset
 * values.
 */
package me.mz.net.api.params;

public class FriendPhoneParam extends BaseParam {
    private String token;
    private String friend_phone;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFriendPhone(String friend_phone) {
        this.friend_phone = friend_phone;
    }


}
