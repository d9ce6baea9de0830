package com.vivo.secboxsdk.protocol;

/**
 * Reads big-endian numbers from a packet.
 */
public class ByteReader {
    public static int readUInt16(byte[] data) {
        return readUInt16(data, 0);
    }

    public static int readUInt16(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    public static int readInt32(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16) | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }
}
