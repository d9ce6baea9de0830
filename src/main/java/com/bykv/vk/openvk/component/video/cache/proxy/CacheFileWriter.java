package com.bykv.vk.openvk.component.video.cache.proxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Random access to a cached video file; every failure is a CacheWriteException. */
public class CacheFileWriter {
    /** Reading or writing the cache file failed. */
    public static class CacheWriteException extends Exception {
        public CacheWriteException(Throwable cause) {
            super(cause);
        }
    }

    private final RandomAccessFile file;

    public CacheFileWriter(File file, String mode) throws CacheWriteException {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (Exception e) {
            throw new CacheWriteException(e);
        }
    }

    public void seek(long position) throws CacheWriteException {
        try {
            file.seek(position);
        } catch (IOException e) {
            throw new CacheWriteException(e);
        }
    }

    public int read(byte[] buffer) throws CacheWriteException {
        try {
            return file.read(buffer);
        } catch (IOException e) {
            throw new CacheWriteException(e);
        }
    }

    public void write(byte[] buffer, int offset, int count) throws CacheWriteException {
        try {
            file.write(buffer, offset, count);
        } catch (IOException e) {
            throw new CacheWriteException(e);
        }
    }

    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }
}
