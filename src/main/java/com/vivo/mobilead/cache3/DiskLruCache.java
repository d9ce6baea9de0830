package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded disk cache (the repackaged DiskLruCache, with only the members the material
 * cache calls). Each entry is a set of files "KEY.INDEX" in the directory; an edit writes to
 * "KEY.INDEX.tmp" files and commit moves them in place. After a commit the least recently used
 * entries are removed until the directory is within maxSize bytes.
 */
public class DiskLruCache {
    private final File directory;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, valueCount, maxSize);
    }

    public File getFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    /** The entry's values, or null when the entry is absent or incomplete. */
    public synchronized Snapshot get(String key) throws IOException {
        InputStream[] streams = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        for (int i = 0; i < valueCount; i++) {
            File file = getFile(key, i);
            if (!file.isFile()) {
                closeAll(streams);
                return null;
            }
            lengths[i] = file.length();
            try {
                streams[i] = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                closeAll(streams);
                return null;
            }
            file.setLastModified(System.currentTimeMillis());
        }
        return new Snapshot(streams, lengths);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized void flush() {
        trimToSize();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void closeAll(InputStream[] streams) {
        for (InputStream in : streams) {
            closeQuietly(in);
        }
    }

    private synchronized void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    public final class Snapshot implements Closeable {
        private final InputStream[] streams;
        private final long[] lengths;

        Snapshot(InputStream[] streams, long[] lengths) {
            this.streams = streams;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return streams[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            closeAll(streams);
        }
    }

    public final class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        private File tmp(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(tmp(index));
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File t = tmp(i);
                    File target = getFile(key, i);
                    if (!t.isFile()) {
                        throw new IOException("value " + i + " of " + key + " not written");
                    }
                    target.delete();
                    if (!t.renameTo(target)) {
                        throw new IOException("cannot store " + target);
                    }
                }
                trimToSize();
            }
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                tmp(i).delete();
            }
        }
    }
}
