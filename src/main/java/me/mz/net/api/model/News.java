/*
 * News record exposing only its boxed id and image URL. NewsItem carries the same fields plus
 * image size and more getters.
 */
package me.mz.net.api.model;

public class News extends BaseVO {
    private Long news_id;
    private String lanrorix_id;
    private String title;
    private String content;
    private Integer type;
    private Integer state;
    private long create_time;//创建时间
    private String img_url;

    public Long getNewsId() {
        return news_id;
    }

    public String getImgUrl() {
        return img_url;
    }
}
