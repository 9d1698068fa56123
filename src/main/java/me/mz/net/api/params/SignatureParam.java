/*
 * Sends token and signature; each one left unset is still present, as an empty string.
 */
package me.mz.net.api.params;

public class SignatureParam extends BaseParam {

    private String token;
    private String signature;

    public void setToken(String token) {
        this.token = token;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
