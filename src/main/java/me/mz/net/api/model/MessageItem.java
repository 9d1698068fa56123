package me.mz.net.api.model;

/**
 * A message row of the message list: its text and its time (ms).
 */
public class MessageItem extends BaseVO {
    private String content;
    private long time;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
