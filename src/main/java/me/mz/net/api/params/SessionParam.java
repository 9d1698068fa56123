/*
 * Sends a single token entry, empty when unset.
 */
package me.mz.net.api.params;

public class SessionParam extends BaseParam {


    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
