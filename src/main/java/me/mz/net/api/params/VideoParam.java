/*
 * Sends token and video_url; an unset video_url still appears, as an empty string.
 */
package me.mz.net.api.params;

public class VideoParam extends BaseParam {
    private String token;
    private String video_url;

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideoUrl(String video_url) {
        this.video_url = video_url;
    }


}
