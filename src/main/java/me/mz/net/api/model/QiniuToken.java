/*
 * Holds a Qiniu upload token; url has no getter here.
 */
package me.mz.net.api.model;

public class QiniuToken extends BaseVO {
    private String token_qiniu;
    private String url; //七牛给的域名

    public String getTokenQiniu() {
        return token_qiniu;
    }
}
