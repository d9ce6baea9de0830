package com.bykv.vk.openvk.component.video.cache.storage;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.frame.CacheFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a video from the cache: the finished file when the download is complete, else the temp
 * file that the download is writing. A read past what has been written so far returns 0, so the
 * player asks again; past the end of a finished file it returns -1.
 */
public class CacheDataLoader implements DataLoader {
    private final VideoConfig config;
    private RandomAccessFile file;
    private boolean complete;

    public CacheDataLoader(Context context, VideoConfig config) {
        this.config = config;
    }

    private synchronized RandomAccessFile open() throws IOException {
        if (file != null && complete) {
            return file;
        }
        File done = CacheFileUtils.getFile(config.getVideoId(), config.getMd5());
        if (done.exists()) {
            if (file != null) {
                file.close();
            }
            file = new RandomAccessFile(done, "r");
            complete = true;
            return file;
        }
        if (file == null) {
            File temp = CacheFileUtils.getTempFile(config.getVideoId(), config.getMd5());
            if (!temp.exists()) {
                return null;
            }
            file = new RandomAccessFile(temp, "r");
        }
        return file;
    }

    @Override
    public synchronized int read(long position, byte[] buffer, int offset, int size) throws IOException {
        RandomAccessFile raf = open();
        long total = config.getFileSize();
        if (raf == null) {
            return 0;
        }
        if (position >= raf.length()) {
            return complete || (total > 0 && position >= total) ? -1 : 0;
        }
        raf.seek(position);
        int len = raf.read(buffer, offset, size);
        return Math.max(len, complete ? -1 : 0);
    }

    @Override
    public synchronized long getSize() throws IOException {
        RandomAccessFile raf = open();
        if (complete && raf != null) {
            return raf.length();
        }
        return config.getFileSize();
    }

    @Override
    public synchronized void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
        complete = false;
    }
}
