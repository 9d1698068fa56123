/*
 * Sends only phone, with no token, as a one-entry map.
 */
package me.mz.net.api.params;

public class PhoneParam extends BaseParam {
    private String phone;


    public void setPhone(String phone) {
        this.phone = phone;
    }
}
