/*
 * Read-only wallet snapshot: only account_balance and loving_heart have getters. No setter or
 * constructor writes any field, so values arrive only through reflective population such as JSON
 * parsing.
 */
package me.mz.net.api.model;

public class AccountBalance extends BaseVO {
    private long accounts_id;//钱包id
    private String lanrorix_id;//平台账号
    private double account_balance;
    private int loving_heart;
    private int history_loving_heart;
    private double total_amount;
    private double pay_admire;//支付的赞赏金额
    private double get_admire;//获取的赞赏金额
    private int status;//0 正常 1 禁用
    private int isdelete;

    public double getAccountBalance() {
        return account_balance;
    }

    public int getLovingHeart() {
        return loving_heart;
    }
}
