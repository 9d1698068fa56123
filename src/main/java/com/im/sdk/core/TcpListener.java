/*
 * Callbacks TcpConnector raises: onClosed gets code 1 for a failed connect and 2 for read/write
 * errors.
 */
package com.im.sdk.core;

import com.im.sdk.core.packet.Packet;

/**
 * Tcp通道事件回调
 *
 */
public interface TcpListener {

    void onClosed( int state);

    void onPacket(Packet packet);

    void onConnectStateChanged(boolean isSucceed);
}
