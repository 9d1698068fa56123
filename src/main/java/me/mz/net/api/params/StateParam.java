/*
 * Sends token and state, both strings and both empty when unset.
 */
package me.mz.net.api.params;

public class StateParam extends BaseParam {

    private String token;
    private String state;

    public void setToken(String token) {
        this.token = token;
    }


    public void setState(String state) {
        this.state = state;
    }


}
