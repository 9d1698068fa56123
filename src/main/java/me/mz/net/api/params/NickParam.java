/*
 * Sends nick and token; an unset nick goes out as "".
 */
package me.mz.net.api.params;

public class NickParam extends BaseParam {

    private String nick;
    private String token;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
