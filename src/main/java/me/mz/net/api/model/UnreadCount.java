/*
 * Two unread counters that start at 0 rather than null, so the getters return 0 when nothing
 * overwrites them.
 */
package me.mz.net.api.model;

public class UnreadCount extends BaseVO {
    private Integer news_num = 0;//新消息
    private Integer contact_num = 0;//联系未读消息

    public Integer getNewsNum() {
        return news_num;
    }

    public Integer getContactNum() {
        return contact_num;
    }

    @Override
    public String toString() {
        // Log label is UnreadNumBaseVO{.
        return "UnreadNumBaseVO{" +
                "news_num=" + news_num +
                ", contact_num=" + contact_num +
                '}';
    }
}
