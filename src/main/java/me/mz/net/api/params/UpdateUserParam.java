/*
 * Gathers profile fields with a token for a single request; toMap sends all ten declared fields,
 * and toString prints the same fields for reading.
 */
package me.mz.net.api.params;

/**
 * 完善个人信息
 */

public class UpdateUserParam extends BaseParam {
    private String invitation_code;
    /**
     * Nothing in this class assigns age or signature, so toMap sends age as "0" and signature as
     * "".
     */
    private int age;
    private int sex;
    private String signature;
    private String nick;
    private String token;
    private String user_img_url;
    private String city;
    private String province;
    private String wechat_number;


    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserImgUrl(String user_img_url) {
        this.user_img_url = user_img_url;
    }


    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }


    public void setInvitationCode(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public void setWechatNumber(String wechat_number) {
        this.wechat_number = wechat_number;
    }

    /**
     * Lists the same ten fields as toMap, including token, but prints nulls as the text null, so
     * an unset nick shows as nick='null' rather than empty.
     */
    @Override
    public String toString() {
        return "UpdateUserParam{" +
                "invitation_code='" + invitation_code + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", signature='" + signature + '\'' +
                ", nick='" + nick + '\'' +
                ", token='" + token + '\'' +
                ", user_img_url='" + user_img_url + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", wechat_number='" + wechat_number + '\'' +
                '}';
    }
}
