/*
 * Sends token and an int sex, which is "0" in the map when unset.
 */
package me.mz.net.api.params;

public class SexParam extends BaseParam {
    private String token;
    private int sex;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

}
