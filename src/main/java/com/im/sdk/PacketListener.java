/*
 * Receives the room event packets that ImClientSession dispatches by message type.
 */
package com.im.sdk;

import com.im.sdk.core.packet.Packet;

public interface PacketListener {

    void onRoomJoined(Packet packet);

    void onRoomLeft(Packet packet);

    void onRoomUpdated(Packet packet);

    void onRoomClosed(Packet packet);
}
