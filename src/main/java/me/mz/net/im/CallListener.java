/*
 * Callback contract for live room events: call progress, timeout, cancel and close, state and
 * connection changes, plus updates to call state, timers and messages.
 */
package me.mz.net.im;

/**
 * 直播间各种回调
 */
public interface CallListener {
    void onProgress(int userId);

    void onTimeout();

    void onCancel();

    void onClose();

    void onStateChanged(int state);

    void onConnectionError(int code);

    void showMessage(String msg);

    void updateCallState(boolean oldExists, int oldRoleId, int newExists, int newRoleId, int roomId);

    void updateTimer(int roleId, boolean showDingdong, int leftSecond, int maxSecond, int roomId);

    void notifyMessage(int roleId, String content, String destId, String sendId, String typeUrl, int timer);
}
