/*
 * Sends token and wechat_number under their exact field names, each empty when unset.
 */
package me.mz.net.api.params;

public class WechatParam extends BaseParam {

    private String token;
    private String wechat_number;

    public void setToken(String token) {
        this.token = token;
    }

    public void setWechatNumber(String wechat_number) {
        this.wechat_number = wechat_number;
    }
}
