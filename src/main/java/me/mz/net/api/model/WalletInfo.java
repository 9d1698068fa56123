/*
 * Wallet summary with balance, amount, a nested AlipayAccount and a contact phone. The numbers are
 * boxed Doubles, so getters may return null, and total_amount, actual_amount and tax have no
 * getter.
 */
package me.mz.net.api.model;

public class WalletInfo extends BaseVO {
    private Double account_balance;
    private Double amount;
    private AlipayAccount alipayVO;
    private String phone_contact;
    private Double total_amount;//总计钱数
    private Double actual_amount;//实际收益
    private Double tax;//手续费

    public AlipayAccount getAlipayVO() {
        return alipayVO;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getAccountBalance() {
        return account_balance;
    }

    public String getPhoneContact() {
        return phone_contact;
    }
}
