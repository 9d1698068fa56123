/*
 * Holds the header ints and text body shared by received and sent frames, and encodes them into
 * one length-prefixed big-endian frame with toBytes.
 */
package com.im.sdk.core.packet;

import com.im.sdk.codec.ByteConverter;
import com.im.sdk.codec.PacketWriter;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 数据包。帧格式(大端):
 * int 长度(不含本4字节) | int messageType | int userId | int roomId | int reVersion | int packetId | int extra | UTF-8 data
 */
public class Packet {

    /** 长度之后的固定头部字节数 */
    public static final int HEADER_LENGTH = 24;
    /**
     * Shared by encoding here and by InboundPacket's decoding, so body text round-trips through
     * the same charset.
     */
    static final Charset UTF8 = Charset.forName("UTF-8");

    protected int messageType;
    protected int userId;
    protected int roomId;
    protected int reVersion;
    protected int packetId;
    protected int extra;
    /**
     * Starts empty, so a packet with no body encodes as a 28-byte frame: a prefix of 24 plus the 4
     * prefix bytes themselves.
     */
    protected String data = "";

    public int getMessageType() {
        return messageType;
    }

    public int getType() {
        return messageType;
    }

    public int getUserId() {
        return userId;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getReVersion() {
        return reVersion;
    }

    public int getPacketId() {
        return packetId;
    }

    public int getExtra() {
        return extra;
    }

    public String getData() {
        return data;
    }

    public String getBody() {
        return data;
    }

    /**
     * 整帧字节,含长度前缀
     */
    public byte[] toBytes() throws IOException {
        // A null body encodes like an empty one. The prefix counts UTF-8 bytes, not chars: data
        // "é" gives 2 body bytes and a prefix of 26.
        byte[] body = data == null ? new byte[0] : data.getBytes(UTF8);
        PacketWriter writer = new PacketWriter();
        writer.writeBytes(ByteConverter.toBytes(HEADER_LENGTH + body.length));
        // This header order must match the read order in InboundPacket.read.
        writer.writeBytes(ByteConverter.toBytes(messageType));
        writer.writeBytes(ByteConverter.toBytes(userId));
        writer.writeBytes(ByteConverter.toBytes(roomId));
        writer.writeBytes(ByteConverter.toBytes(reVersion));
        writer.writeBytes(ByteConverter.toBytes(packetId));
        writer.writeBytes(ByteConverter.toBytes(extra));
        writer.writeBytes(body);
        byte[] bytes = writer.toByteArray();
        writer.close();
        return bytes;
    }
}
