/*
 * Accumulates bytes in memory through a DataOutputStream layered on a ByteArrayOutputStream;
 * toByteArray returns a copy of everything written so far and can be called repeatedly, and close
 * closes both streams.
 */
package com.im.sdk.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 将数据写入内存缓冲
 */
public class PacketWriter {

    ByteArrayOutputStream out;
    DataOutputStream dout;

    public PacketWriter() {
        out = new ByteArrayOutputStream();
        dout = new DataOutputStream(out);
    }

    public void writeBytes(byte[] data) throws IOException {
        dout.write(data, 0, data.length);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public void close() throws IOException{
        out.close();
        dout.close();
    }

}
