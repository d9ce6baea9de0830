package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** A DataSource over a range of a file opened for reading. */
public class SigningBlock implements DataSource {
    private final RandomAccessFile file;
    private final long start;
    private final long size;

    public SigningBlock(RandomAccessFile file, long start, long size) {
        this.file = file;
        this.start = start;
        this.size = size;
    }

    @Override
    public long size() {
        return size;
    }

    @Override
    public ByteBuffer getByteBuffer(long offset, int length) throws IOException {
        if (offset < 0 || length < 0 || offset + length > size) {
            throw new IOException("out of range: " + offset + "+" + length + " > " + size);
        }
        byte[] bytes = new byte[length];
        synchronized (file) {
            file.seek(start + offset);
            file.readFully(bytes);
        }
        return ByteBuffer.wrap(bytes);
    }

    @Override
    public DataSource slice(long offset, long length) {
        if (offset < 0 || length < 0 || offset + length > size) {
            throw new IndexOutOfBoundsException("out of range: " + offset + "+" + length + " > " + size);
        }
        return new SigningBlock(file, start + offset, length);
    }
}
