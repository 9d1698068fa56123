/*
 * Sends only a token, which toMap turns into "" while it is unset.
 */
package me.mz.net.api.params;

public class AuthParam extends BaseParam {

    private String token;


    public void setToken(String token) {
        this.token = token;
    }
}
