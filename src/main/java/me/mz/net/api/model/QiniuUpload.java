/*
 * Same two fields as QiniuToken, but here both url and token_qiniu are readable.
 */
package me.mz.net.api.model;

public class QiniuUpload extends BaseVO {
    //七牛上传返回码
    private String token_qiniu;
    private String url;

    public String getUrl() {
        return url;
    }

    public String getTokenQiniu() {
        return token_qiniu;
    }
}
