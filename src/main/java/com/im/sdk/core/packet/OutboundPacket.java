/*
 * Builds a frame to send: each new packet takes its packetId from IdGenerator when constructed,
 * and the setters fill the other header fields and the text body that Packet.toBytes encodes.
 */
package com.im.sdk.core.packet;

import com.im.sdk.codec.IdGenerator;

/**
 * 发送的数据包
 */
public class OutboundPacket extends Packet {

    public OutboundPacket() {
        packetId = IdGenerator.nextId();
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Writes the same field as setMessageType; setFlag and setBody likewise write reVersion and
     * data.
     */
    public void setType(int type) {
        this.messageType = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setReVersion(int reVersion) {
        this.reVersion = reVersion;
    }

    public void setFlag(int flag) {
        this.reVersion = flag;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setBody(String body) {
        this.data = body;
    }
}
