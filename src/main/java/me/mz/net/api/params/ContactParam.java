/*
 * Sends phone_contact, token, type and send_code under those field names; toMap renders type as
 * text, so an unset type goes out as "0", not empty.
 */
package me.mz.net.api.params;

public class ContactParam extends BaseParam {
    private String phone_contact;
    private String token;
    private int type;
    private String send_code;

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSendCode(String send_code) {
        this.send_code = send_code;
    }

    public void setPhoneContact(String phone_contact) {
        this.phone_contact = phone_contact;
    }
}
