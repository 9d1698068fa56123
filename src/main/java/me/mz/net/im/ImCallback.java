/*
 * Eight void callbacks whose arguments are only ints, a boolean and strings, so an implementer
 * receives ids and counts rather than parsed objects.
 */
package me.mz.net.im;

/**
 * 匹配聊天界面的回调
 */
public interface ImCallback {
    void onAgentReady();

    void onConnecting();

    void onMatched(int uid, String channel, String target);

    void onAgentLost(int agentId);

    void onLevelChanged(int factor, int local, int remote);

    void onProgressUpdated(int progressId, boolean isMatched, int left);

    void onPeerLeft();

    void onNotEnoughBalance();
}
