/*
 * Callbacks ImConnector raises from its threads for packets, lost connections and failed connects.
 */
package com.im.sdk.core;

import com.im.sdk.core.packet.Packet;

/**
 * Tcp通道事件回调
 *
 */
public interface ConnectorListener {

    void onPacket(Packet packet);

    void onConnectionLost();

    void onConnectFailed();
}
