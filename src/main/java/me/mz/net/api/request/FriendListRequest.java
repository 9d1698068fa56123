package me.mz.net.api.request;

import me.mz.net.api.params.BaseParam;

/**
 * Asks for the friends changed since last_time (empty: all); fields are the request keys.
 */
public class FriendListRequest extends BaseParam {
    private String token;
    private String user_id;
    private String last_time;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setLastTime(String last_time) {
        this.last_time = last_time;
    }
}
