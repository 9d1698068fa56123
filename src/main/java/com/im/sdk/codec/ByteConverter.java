/*
 * Converts an int to and from four big-endian bytes, highest byte first; toInt reads only the
 * first four bytes of data.
 */
package com.im.sdk.codec;

/**
 * int与字节数组互转(大端)
 */
public final class ByteConverter {

    public static int toInt(byte[] data) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
