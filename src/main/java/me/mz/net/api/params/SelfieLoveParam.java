/*
 * Sends selfie_video_id, token and is_love; is_love is an int, so toMap sends "1" for 1 and "0"
 * when it is unset.
 */
package me.mz.net.api.params;

public class SelfieLoveParam extends BaseParam {
    private int selfie_video_id;
    private String token;
    private int is_love;

    public void setSelfieVideoId(int selfie_video_id) {
        this.selfie_video_id = selfie_video_id;
    }

    public void setIsLove(int is_love) {
        this.is_love = is_love;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
