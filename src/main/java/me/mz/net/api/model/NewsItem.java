/*
 * News entry with content, create time, an image URL and the image's height and width. getNewsId
 * returns a boxed Long, null if absent, while getCreateTime returns a primitive that reads 0.
 */
package me.mz.net.api.model;

public class NewsItem extends BaseVO {
    private Long news_id;
    private String lanrorix_id;
    private String title;
    private String content;
    private Integer type;//类型
    private Integer state;//1:为读  2：已读
    private long create_time;
    private String img_url;//图片
    /**
     * height and width have no getter and appear only in toString; both read 0 when nothing sets
     * them.
     */
    private int height;
    private int width;

    public Long getNewsId() {
        return news_id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return create_time;
    }

    public String getImgUrl() {
        return img_url;
    }

    @Override
    public String toString() {
        // Log form prints every field under the label NewsItemVO{.
        return "NewsItemVO{" +
                "news_id=" + news_id +
                ", lanrorix_id='" + lanrorix_id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", state=" + state +
                ", create_time=" + create_time +
                ", img_url='" + img_url + '\'' +
                ", height=" + height +
                ", width=" + width +
                '}';
    }
}
