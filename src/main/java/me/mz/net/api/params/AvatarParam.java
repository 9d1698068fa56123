/*
 * Sends token and user_img_url under those exact field names; any unset one goes out as an empty
 * string.
 */
package me.mz.net.api.params;

public class AvatarParam extends BaseParam {
    private String token;
    private String user_img_url;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserImgUrl(String user_img_url) {
        this.user_img_url = user_img_url;
    }

}
