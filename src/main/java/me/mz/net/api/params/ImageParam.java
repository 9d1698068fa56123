/*
 * Describes an image with text: token, content, img_url, width and height. toMap sends the two int
 * sizes as decimal text, so for width 640 and height 480 the map holds "640" and "480", and "0"
 * for any size not set.
 */
package me.mz.net.api.params;

public class ImageParam extends BaseParam {
    private String token;
    private String content;
    private String img_url;
    private int width;
    private int height;

    public void setToken(String token) {
        this.token = token;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
