/*
 * Immutable wrapper for one string, set once in the constructor.
 */
package me.mz.lanrorix.event;

/**
 * 带文本(用户id/消息id)的事件
 */
public class TextHolder {
    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
