/*
 * A user's nickname and avatar URL. time has no getter and is not read here.
 */
package me.mz.net.api.model;

public class UserBrief extends BaseVO {
    private String img_url;
    private String nick;

    private long time;

    public String getNick() {
        return nick;
    }

    public String getImgUrl() {
        return img_url;
    }
}
