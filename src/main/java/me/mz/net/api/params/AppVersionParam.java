/*
 * Sends token and edition_code; field names are the map keys, so renaming edition_code changes the
 * key toMap emits.
 */
package me.mz.net.api.params;

public class AppVersionParam extends BaseParam {
    private String token;
    private int edition_code;

    public void setToken(String token) {
        this.token = token;
    }

    public void setEditionCode(int edition_code) {
        this.edition_code = edition_code;
    }


}
