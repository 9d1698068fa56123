/*
 * Sends token and an int amount, which is "0" in the map when unset.
 */
package me.mz.net.api.params;

public class WithdrawAmountParam extends BaseParam {

    private String token;
    private int amount;

    public void setToken(String token) {
        this.token = token;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

}
