/*
 * Carries openid, access_token, phone, send_code, push_code and the ints equipment_type and
 * access_type; unlike most params here it holds no token. toMap sends every field, so any field a
 * caller leaves unset still appears, as "" for strings or "0" for ints.
 */
package me.mz.net.api.params;

public class LoginParam extends BaseParam {


    private String openid;
    private String access_token;
    private String phone;
    private String send_code;
    private String push_code;
    private int equipment_type;
    private int access_type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPushCode(String push_code) {
        this.push_code = push_code;
    }

    public void setEquipmentType(int equipment_type) {
        this.equipment_type = equipment_type;
    }

    public void setAccessType(int access_type) {
        this.access_type = access_type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public void setSendCode(String send_code) {
        this.send_code = send_code;
    }
}
