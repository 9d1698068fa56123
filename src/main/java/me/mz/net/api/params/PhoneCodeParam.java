/*
 * Sends phone, send_code and token together; toMap includes all three even when unset, each as an
 * empty string.
 */
package me.mz.net.api.params;

public class PhoneCodeParam extends BaseParam {
    private String phone;
    private String send_code;
    private String token;

    public void setSendCode(String send_code) {
        this.send_code = send_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
