/*
 * Sends token and an int num, which toMap writes as decimal text.
 */
package me.mz.net.api.params;

public class NumParam extends BaseParam {
    private String token;
    private int num;

    public void setToken(String token) {
        this.token = token;
    }

    public void setNum(int num) {
        this.num = num;
    }

}
