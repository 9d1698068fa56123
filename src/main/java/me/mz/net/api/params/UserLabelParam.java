/*
 * Sends token, content and a long user_label_id; toMap writes the id through its text form, so
 * 9000000000 goes out as "9000000000".
 */
package me.mz.net.api.params;

public class UserLabelParam extends BaseParam {
    private String token;
    private String content;
    private long user_label_id;

    public void setUserLabelId(long user_label_id) {
        this.user_label_id = user_label_id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
