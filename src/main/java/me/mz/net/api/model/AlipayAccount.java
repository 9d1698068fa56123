/*
 * A user's Alipay payout account. Only the account and full name are readable; the ids and id_card
 * have no getter.
 */
package me.mz.net.api.model;

public class AlipayAccount extends BaseVO {
    private Long user_alipay_id;//ID
    private String lanrorix_id;//平台账号
    private String alipay_accounts;//支付宝账号
    private String full_name;//真实姓名
    private String id_card;//身份证号

    public String getAlipayAccounts() {
        return alipay_accounts;
    }

    public String getFullName() {
        return full_name;
    }
}
