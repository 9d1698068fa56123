/*
 * Sends friend_lanrorix_id, token and type; type is an int, so it goes out as "0" when unset,
 * while the strings go out empty.
 */
package me.mz.net.api.params;

public class FriendTypeParam extends BaseParam {


    private String friend_lanrorix_id;
    private String token;

    private int type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFriendLanrorixId(String friend_lanrorix_id) {
        this.friend_lanrorix_id = friend_lanrorix_id;
    }

    public void setType(int type) {
        this.type = type;
    }

}
