/*
 * Sends token and content; an unset content is still sent, as an empty string.
 */
package me.mz.net.api.params;

public class ContentParam extends BaseParam {

    private String token;
    private String content;

    public void setToken(String token) {
        this.token = token;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
