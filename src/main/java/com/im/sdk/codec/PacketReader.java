/*
 * Reads exactly len bytes, blocking until they arrive or throwing EOFException if the stream ends
 * first, then converts them with ByteConverter.
 */
package com.im.sdk.codec;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 从DataInputStream中读取指定长度的字节并转换为int
 */
public class PacketReader {


    public static int readInt(DataInputStream dis, int len) throws IOException{
        byte[] data = new byte[len];
        dis.readFully(data, 0, len);
        return ByteConverter.toInt(data);
    }

}
