/*
 * Immutable carrier of one error message string, set once at construction.
 */
package me.mz.lanrorix.event;

/**
 * 异地登录
 */
public class KickOffEvent {
    private final String errorMsg;

    public KickOffEvent(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
