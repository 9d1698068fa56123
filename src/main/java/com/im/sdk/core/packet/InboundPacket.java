/*
 * Decodes one received frame whose length prefix the caller has already read: six big-endian
 * header ints in the order Packet lists them, then the remaining bytes as UTF-8 text.
 */
package com.im.sdk.core.packet;

import com.im.sdk.codec.PacketReader;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 收到的数据包
 */
public class InboundPacket extends Packet {

    /**
     * 读取长度前缀之后的 length 个字节
     */
    public void read(DataInputStream in, int length) throws IOException {
        // Checked first because a length under the 24-byte header would make the body size below
        // negative.
        if (length < HEADER_LENGTH) {
            throw new IOException("packet too short: " + length);
        }
        messageType = PacketReader.readInt(in, 4);
        userId = PacketReader.readInt(in, 4);
        roomId = PacketReader.readInt(in, 4);
        reVersion = PacketReader.readInt(in, 4);
        packetId = PacketReader.readInt(in, 4);
        extra = PacketReader.readInt(in, 4);
        byte[] body = new byte[length - HEADER_LENGTH];
        in.readFully(body);
        data = new String(body, UTF8);
    }
}
