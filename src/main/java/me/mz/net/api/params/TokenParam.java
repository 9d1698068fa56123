/*
 * Sends only token, as "" if it was never set.
 */
package me.mz.net.api.params;

public class TokenParam extends BaseParam {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
