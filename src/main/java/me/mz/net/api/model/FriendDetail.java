/*
 * A friendship row joined with the friend's profile; FriendList carries these in its three lists.
 * getDisplayName prefers the user's own remark over the friend's nickname, and toString logs only
 * the ids and the two states.
 */
package me.mz.net.api.model;

public class FriendDetail extends BaseVO {
    private long user_friend_id;
    private String lanrorix_id;
    private String friend_lanrorix_id;
    private long modify_time;
    private String nick;
    private String remarks;
    private String phone;
    private String user_img_url;
    private int age;
    private int sex;
    private String city;
    private String province;
    private String signature;
    private String date_explain;
    private long end_time;
    private int active_state;//自己
    private int passive_state;//对方
    private int is_push;
    private long last_access_time;
    private String creator;
    private long create_time;
    private String modifier;
    private int isdelete;

    public int getActiveState() {
        return active_state;
    }

    public int getPassiveState() {
        return passive_state;
    }

    public String getPhone() {
        return phone;
    }

    public long getUserFriendId() {
        return user_friend_id;
    }

    public String getLanrorixId() {
        return lanrorix_id;
    }

    public String getFriendLanrorixId() {
        return friend_lanrorix_id;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public long getCreateTime() {
        return create_time;
    }

    //姓名
    public String getDisplayName() {
        // Any non-empty remark wins, even one made only of spaces; null or "" falls back to
        // getNick. So remarks "Bob" gives Bob, remarks "" gives the nickname, and the result is
        // null if remarks is empty and nick is null.
        return remarks != null && !remarks.isEmpty() ? remarks : getNick();
    }

    public String getNick() {
        return nick;
    }

    //性别
    public int getSex() {
        return sex;
    }

    //头像
    public String getUserImgUrl() {
        return user_img_url;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }

    public int getAge() {
        return age;
    }

    public long getLastAccessTime() {
        return last_access_time;
    }

    @Override
    public String toString() {
        // Short log form: only friend_lanrorix_id, active_state and passive_state appear, so phone
        // and the other profile fields stay out of log output.
        return "friend_lanrorix_id:" + friend_lanrorix_id + " active_state:" + active_state + " passive_state:" + passive_state;
    }
}
