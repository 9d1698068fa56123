/*
 * One selfie video with its ranking data. Every field is a reference type, so each getter can
 * return null. current_time carries the server's clock beside create_time, so an age can be taken
 * from two server values, e.g. getCurrentTime() 1000000 minus getCreateTime() 400000 gives 600000
 * in whatever unit the server uses.
 */
package me.mz.net.api.model;

public class SmartVideo extends BaseVO {
    private Long selfie_video_id;
    private String lanrorix_id;
    private String nick;
    private Integer sex;
    private Integer num;
    private String video_url;

    private Integer isdelete;
    private String creator;
    private Long create_time;//创建时间
    /**
     * Both Longs must be non-null before subtracting; unboxing a null Long throws
     * NullPointerException.
     */
    private Long current_time;//服务器当前时间
    private String modifier;
    private Long modify_time;//修改时间

    private Integer examine;//审核
    private Integer ordernum;//名次
    private Integer type;//状态
    private Integer browse_num;//浏览量
    private Integer ranking;//排名
    /**
     * getRankingPercent returns the stored Double unchanged; no scaling or rounding happens here.
     */
    private Double ranking_percent;//排名百分比

    public Long getSelfieVideoId() {
        return selfie_video_id;
    }

    public String getLanrorixId() {
        return lanrorix_id;
    }

    public Integer getNum() {
        return num;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public Long getCreateTime() {
        return create_time;
    }

    public Long getCurrentTime() {
        return current_time;
    }

    public Long getModifyTime() {
        return modify_time;
    }

    public Double getRankingPercent() {
        return ranking_percent;
    }

    @Override
    public String toString() {
        // Log form prints every field under the label SmartVideoVO{.
        return "SmartVideoVO{" +
                "selfie_video_id=" + selfie_video_id +
                ", lanrorix_id='" + lanrorix_id + '\'' +
                ", nick='" + nick + '\'' +
                ", sex=" + sex +
                ", num=" + num +
                ", video_url='" + video_url + '\'' +
                ", isdelete=" + isdelete +
                ", creator='" + creator + '\'' +
                ", create_time=" + create_time +
                ", modifier='" + modifier + '\'' +
                ", modify_time=" + modify_time +
                ", examine=" + examine +
                ", ordernum=" + ordernum +
                ", type=" + type +
                ", browse_num=" + browse_num +
                ", ranking=" + ranking +
                ", ranking_percent=" + ranking_percent +
                '}';
    }
}
