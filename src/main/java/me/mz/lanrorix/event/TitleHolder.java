/*
 * Immutable carrier of one string title, stored unchanged and read through getTitle.
 */
package me.mz.lanrorix.event;

/**
 * 消息发送状态更新(ClientId)
 */
public class TitleHolder {
    private final String title;

    public TitleHolder(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
