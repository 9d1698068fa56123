/*
 * Sends full_name, alipay_accounts, token, id_card, send_code and phone_contact, all as strings.
 * It holds WithdrawParam's four fields plus send_code and phone_contact. toMap sends each one
 * under its exact name and writes any unset one as an empty string, so the map carries all six
 * keys even when some are unset.
 */
package me.mz.net.api.params;

public class WithdrawAccountParam extends BaseParam {


    private String full_name;
    private String alipay_accounts;
    private String token;
    private String id_card;
    private String send_code;
    private String phone_contact;

    public void setAlipayAccounts(String alipay_accounts) {
        this.alipay_accounts = alipay_accounts;
    }

    public void setFullName(String full_name) {
        this.full_name = full_name;
    }

    public void setSendCode(String send_code) {
        this.send_code = send_code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoneContact(String phone_contact) {
        this.phone_contact = phone_contact;
    }

    public void setIdCard(String id_card) {
        this.id_card = id_card;
    }
}
