/*
 * Immutable wrapper for one string, stored unchanged as token.
 */
package me.mz.lanrorix.event;

/**
 * 带文本(错误信息)的事件
 */
public class TokenHolder {
    private final String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
