/*
 * Carries a code and a token; either one left unset goes out as "".
 */
package me.mz.net.api.params;

public class CodeParam extends BaseParam {

    private String code;
    private String token;

    public void setCode(String code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
