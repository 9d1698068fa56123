/*
 * Contact-list entry combining the friendship row, the friend's profile and voip account fields.
 * Only the display name, nickname, sex and avatar are readable; getDisplayName picks the remark
 * over the nickname, and toString prints every field.
 */
package me.mz.net.api.model;

//联系人
public class FriendItem extends BaseVO {
    private Long user_friend_id;
    private String lanrorix_id;//自己
    private String friend_lanrorix_id;//好友
    /**
     * Boxed Integer fields such as is_push, sex and isdelete are null when unset. Primitive ints
     * such as age, active_state and passive_state read 0 instead.
     */
    private Integer is_push;//是否推送
    private long end_time;//接受时间
    private Integer isdelete;
    private String creator;
    private long create_time;
    private String modifier;
    private long modify_time;

    private String date_explain;//同日详情
    private String remarks;//备注

    private String subAccountSid;//访问的ID
    private String voipAccount;//账号
    private String nick;
    private Integer sex;
    private String user_img_url;
    private int active_state;//自己
    private int passive_state;//对方
    private String province;
    private String city;
    private String signature;
    private int age;


    /**
     * Same rule as FriendDetail: remarks null or "" falls back to getNick, and any non-empty
     * remark, even spaces, is returned as is.
     */
    public String getDisplayName() {
        return remarks != null && !remarks.isEmpty() ? remarks : getNick();
    }

    public String getNick() {
        return nick;
    }

    //性别
    public Integer getSex() {
        // Returns the boxed value, so a caller assigning it to an int must check for null first or
        // the unboxing throws.
        return sex;
    }

    //头像
    public String getUserImgUrl() {
        return user_img_url;
    }

    @Override
    public String toString() {
        // Prints every field, voipAccount and subAccountSid included, under the label
        // FriendItemVO{.
        return "FriendItemVO{" +
                "user_friend_id=" + user_friend_id +
                ", lanrorix_id='" + lanrorix_id + '\'' +
                ", friend_lanrorix_id='" + friend_lanrorix_id + '\'' +
                ", is_push=" + is_push +
                ", end_time=" + end_time +
                ", isdelete=" + isdelete +
                ", creator='" + creator + '\'' +
                ", create_time=" + create_time +
                ", modifier='" + modifier + '\'' +
                ", modify_time=" + modify_time +
                ", date_explain='" + date_explain + '\'' +
                ", remarks='" + remarks + '\'' +
                ", subAccountSid='" + subAccountSid + '\'' +
                ", voipAccount='" + voipAccount + '\'' +
                ", nick='" + nick + '\'' +
                ", sex=" + sex +
                ", user_img_url='" + user_img_url + '\'' +
                ", active_state=" + active_state +
                ", passive_state=" + passive_state +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", signature='" + signature + '\'' +
                ", age=" + age +
                '}';

    }

}
