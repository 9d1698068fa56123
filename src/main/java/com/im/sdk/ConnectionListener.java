/*
 * Callbacks ImClient raises for heartbeat replies, connect outcomes and disconnection.
 */
package com.im.sdk;

/**
 * 连接通道状态的监听
 */
public interface ConnectionListener {

    void onHeartbeatAck();

    void onConnectResult(boolean isSucceed);

    void onDisconnected();

}
