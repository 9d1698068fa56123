package me.mz.lanrorix.fragment;

import me.mz.lanrorix.application.AppSession;
import me.mz.net.im.CallListener;
import me.mz.net.im.ImCallback;

/**
 * Passes the ImClient's call events on to a live screen written against ImCallback: login, the
 * match, the 180 s countdown, the likes that clear the masks and the end of a match.
 */
class ImCallbackAdapter implements CallListener {
    final ImCallback callback;
    int localLevel, remoteLevel;

    ImCallbackAdapter(ImCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(int side) {
        // As on the slide screen, side 0 counts on the peer's mask and the other side on ours.
        if (side == 0) {
            remoteLevel++;
        } else {
            localLevel++;
        }
        callback.onLevelChanged(0, localLevel, remoteLevel);
    }

    @Override
    public void onTimeout() {
    }

    /** The mic request was accepted: waiting for a partner. */
    @Override
    public void onCancel() {
        callback.onConnecting();
    }

    /** A like was refused for lack of balance (45001). */
    @Override
    public void onClose() {
        callback.onNotEnoughBalance();
    }

    /** 1 is a local cancel; 2 (peer swapped), 3 (time up or hangup) and 4 (socket lost) end it. */
    @Override
    public void onStateChanged(int state) {
        if (state != 1) {
            callback.onPeerLeft();
        }
    }

    @Override
    public void onConnectionError(int code) {
        callback.onAgentLost(code);
    }

    /** Only sent on a successful login. */
    @Override
    public void showMessage(String msg) {
        callback.onAgentReady();
    }

    @Override
    public void updateCallState(boolean oldExists, int oldRoleId, int newExists, int newRoleId, int roomId) {
    }

    @Override
    public void updateTimer(int roleId, boolean showDingdong, int leftSecond, int maxSecond, int roomId) {
        callback.onProgressUpdated(roleId, showDingdong, leftSecond);
    }

    /** The match: peer id, connect id (the channel), peer name, ... */
    @Override
    public void notifyMessage(int roleId, String content, String destId, String sendId, String typeUrl, int timer) {
        localLevel = 0;
        remoteLevel = 0;
        callback.onMatched(Integer.valueOf(AppSession.getInstance().getUserId()), content, destId);
    }
}
