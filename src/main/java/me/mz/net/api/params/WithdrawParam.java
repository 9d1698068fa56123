/*
 * Sends full_name, alipay_accounts, token and id_card, all strings keyed by field name and empty
 * when unset. Unlike WithdrawAccountParam, it carries no send_code or phone_contact.
 */
package me.mz.net.api.params;

public class WithdrawParam extends BaseParam {
    private String full_name;
    private String alipay_accounts;
    private String token;
    private String id_card;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFullName(String full_name) {
        this.full_name = full_name;
    }

    public void setIdCard(String id_card) {
        this.id_card = id_card;
    }

    public void setAlipayAccounts(String alipay_accounts) {
        this.alipay_accounts = alipay_accounts;
    }
}
