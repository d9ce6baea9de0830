/*
 * An identity key for a download target, built from url, path and flag; equality and hashing both
 * use one lazily cached string joining the three. The path constructor sets flag to false and
 * derives a parent path, while the flag constructor leaves both paths null. Listener list, byte
 * counter and pause state are mutable but never enter equality, so they can change while the key
 * sits in a hash-based collection. Methods that touch listeners or pause state synchronize on the
 * instance.
 */
package com.ss.android.socialbase.downloader.segment;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

class FileKey {

    final String url;

    final String path;

    final String parentPath;

    final boolean flag;

    private final List<ChunkProgress> listeners = new ArrayList();

    /**
     * Atomic, so addBytes needs no lock; it is not shown in toString.
     */
    private final AtomicLong byteCount = new AtomicLong();

    private String cachedKey;

    /**
     * 0 means not yet computed, and the fields it derives from are final, so the cache never goes
     * stale.
     */
    private int cachedHash;

    /**
     * Counts every pause call; resume leaves it unchanged.
     */
    private int pauseCount;

    private boolean paused;

    public FileKey(String url, String path) {
        this.url = url;
        this.flag = false;
        this.path = path;
        this.parentPath = parentOf(this.path);
    }

    public FileKey(String url, boolean flag) {
        this.url = url;
        this.flag = flag;
        this.path = null;
        this.parentPath = null;
    }

    private String parentOf(String str) {
        if (!TextUtils.isEmpty(str)) {
            String separator = decrypt_string.decrypt(new int[]{4041, 231});
            try {
                int lastIndex = str.lastIndexOf(separator);
                // Returns the text before the last separator. When the separator is absent or only
                // at index 0, the result is null.
                if (lastIndex > 0 && lastIndex < str.length()) {
                    return str.substring(0, lastIndex);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

    public synchronized void addListener(ChunkProgress chunkProgress) {
        this.listeners.add(chunkProgress);
    }

    public synchronized void removeListener(ChunkProgress chunkProgress) {
        try {
            // Removes the first equal listener; failures are swallowed.
            this.listeners.remove(chunkProgress);
        } catch (Throwable ignored) {
        }
    }

    public synchronized int listenerCount() {
        return this.listeners.size();
    }

    public synchronized void pause() {
        this.pauseCount++;
        this.paused = true;
    }

    public synchronized void resume() {
        this.paused = false;
    }

    public synchronized boolean isPaused() {
        return this.paused;
    }

    public void addBytes(long bytes) {
        this.byteCount.addAndGet(bytes);
    }

    @Override
    public int hashCode() {
        if (this.cachedHash == 0) {
            this.cachedHash = getKey().hashCode();
        }
        return this.cachedHash;
    }

    private String getKey() {
        if (this.cachedKey == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.url);
            String separator = decrypt_string.decrypt(new int[]{55293, 162});
            sb.append(separator);
            String str = this.path;
            if (str == null) {
                // A null path is replaced by a fixed placeholder string in the key.
                str = decrypt_string.decrypt(new int[]{47127});
            }
            sb.append(str);
            sb.append(separator);
            sb.append(this.flag);
            this.cachedKey = sb.toString();
        }
        return this.cachedKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two keys with the same url, path and flag are equal, which matches hashCode because both
        // use getKey.
        return (obj instanceof FileKey) && getKey().equals(((FileKey) obj).getKey());
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{43352, 13, 42, 52, 10, 61, 59, 55, 42, 60, 35, 45, 42, 52, 101, 127}) + this.url + "'" + decrypt_string.decrypt(new int[]{45403, 119, 123, 50, 43, 102, 124}) + this.path + "'" + decrypt_string.decrypt(new int[]{42495, 211, 223, 150, 143, 185, 158, 146, 150, 147, 134, 194, 216}) + this.parentPath + "'" + decrypt_string.decrypt(new int[]{45849, 53, 57, 112, 106, 84, 120, 112, 119, 76, 107, 117, 36}) + this.flag + decrypt_string.decrypt(new int[]{45765, 233, 229, 163, 164, 172, 169, 160, 161, 145, 172, 168, 160, 182, 248}) + this.pauseCount + decrypt_string.decrypt(new int[]{28938, 38, 42, 99, 121, 73, 127, 120, 120, 111, 100, 126, 76, 107, 99, 102, 111, 110, 55}) + this.paused + '}';
    }
}
