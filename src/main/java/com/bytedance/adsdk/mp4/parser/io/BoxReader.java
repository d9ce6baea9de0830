package com.bytedance.adsdk.mp4.parser.io;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads a box stream held in memory: big-endian ints and shorts, four-byte type codes packed
 * with the first character in the lowest byte, and signature checks.
 */
public class BoxReader {
    private final byte[] data;
    private int pos;

    public BoxReader(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public int position() {
        return pos;
    }

    public int available() {
        return data.length - pos;
    }

    private void require(int n) throws IOException {
        if (n > available()) {
            throw new EOFException();
        }
    }

    public byte readByte() throws IOException {
        require(1);
        return data[pos++];
    }

    public short readShort() throws IOException {
        require(2);
        short v = (short) ((data[pos] & 0xFF) << 8 | (data[pos + 1] & 0xFF));
        pos += 2;
        return v;
    }

    public int readInt() throws IOException {
        require(4);
        int v = (data[pos] & 0xFF) << 24 | (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8 | (data[pos + 3] & 0xFF);
        pos += 4;
        return v;
    }

    public int readTypeCode() throws IOException {
        require(4);
        int v = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16 | (data[pos + 3] & 0xFF) << 24;
        pos += 4;
        return v;
    }

    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = Math.min(length, available());
        System.arraycopy(data, pos, buffer, offset, n);
        pos += n;
        return n;
    }

    public void skip(int n) throws IOException {
        require(n);
        pos += n;
    }

    /** Reads as many bytes as the signature has characters and tells whether they match it. */
    public boolean matchSignature(String signature) throws IOException {
        if (signature == null) {
            return false;
        }
        boolean match = available() >= signature.length();
        for (int i = 0; i < signature.length() && pos < data.length; i++) {
            if ((data[pos++] & 0xFF) != (signature.charAt(i) & 0xFF)) {
                match = false;
            }
        }
        return match;
    }
}
