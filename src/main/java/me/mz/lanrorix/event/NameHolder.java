/*
 * Immutable carrier of one string, kept in the nickname field and returned unchanged.
 */
package me.mz.lanrorix.event;

/**
 * 带名称(视频路径)的事件
 */
public class NameHolder {
    private final String nickname;

    public NameHolder(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
