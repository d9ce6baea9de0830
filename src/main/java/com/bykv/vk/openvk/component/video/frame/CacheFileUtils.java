package com.bykv.vk.openvk.component.video.frame;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Where a cached video lives: the directory is the video id, the file name the md5; a download in
 * progress writes to the same name with a temp suffix.
 */
public class CacheFileUtils {
    private static final String TEMP_SUFFIX = ".temp";

    public static File getFile(String dir, String md5) {
        return new File(dir, md5);
    }

    public static File getTempFile(String dir, String md5) {
        return new File(dir, md5 + TEMP_SUFFIX);
    }

    /** Bytes cached for the video: the finished file's length, else the temp file's. */
    public static long getCachedSize(String dir, String md5) {
        File file = getFile(dir, md5);
        if (file.exists()) {
            return file.length();
        }
        File temp = getTempFile(dir, md5);
        return temp.exists() ? temp.length() : 0;
    }

    /** Writes len bytes of buffer at position pos of the file. */
    public static void writeAt(RandomAccessFile raf, byte[] buffer, int pos, int len, String md5) throws IOException {
        synchronized (raf) {
            raf.seek(pos);
            raf.write(buffer, 0, len);
        }
    }
}
