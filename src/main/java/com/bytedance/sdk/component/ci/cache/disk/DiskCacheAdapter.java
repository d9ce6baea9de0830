/*
 * Exposes a DiskLruCache as an ObjectCache of byte arrays keyed by strings, storing each entry as
 * a single value at index 0. The constructor opens the cache once. If opening fails, diskCache
 * stays null and every method then reports a miss, false or does nothing. Writes go through an
 * editor that is committed and then flushed. Reads take a snapshot and either return its stream or
 * copy it fully into memory.
 */
package com.bytedance.sdk.component.ci.cache.disk;

import android.util.Log;

import com.bytedance.sdk.component.image.ObjectCache;
import com.bytedance.device.IoUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public class DiskCacheAdapter implements ObjectCache {

    /**
     * Null when open failed; every method checks this first.
     */
    private DiskLruCache diskCache;
    /**
     * Kept so that trimToRatio can scale the limit the cache was opened with.
     */
    private long maxSize;
    public DiskCacheAdapter(File dir, long maxSize, ExecutorService executorService) {
        this.maxSize = maxSize;
        try {
            // Opened with a fixed version number, one value per entry and the given byte limit;
            // the executor is handed to the cache.
            diskCache = DiskLruCache.open(dir, 20210302, 1, maxSize, executorService);
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{36048, 156, 162, 165, 147, 191, 165, 190, 164, 148, 185, 163, 187,
                    147, 177, 179, 184, 181}), e.toString());
        }
    }

    @Override
    public boolean contains(Object k) {
        // Keys are cast to String, so a non-String key throws ClassCastException.
        return hasEntry((String) k);
    }

    @Override
    public byte[] get(Object k) {
        return readBytes((String) k);
    }

    @Override
    public InputStream openStream(String key) {
        if (diskCache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                // Returns the stream of value 0 without closing the snapshot, leaving it to the
                // caller to close the stream.
                return snapshot.getInputStream(0);
            }
        }catch ( IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{39391, 147, 173, 170, 156, 176, 170, 177, 171, 155, 182, 172, 180,
                    156, 190, 188, 183, 186}), e.getMessage());
        }

        return null;
    }

    @Override
    public boolean put(String key, byte[] data) {
        String tag = decrypt_string.decrypt(new int[]{55518, 146, 172, 171, 157, 177, 171, 176, 170, 154, 183, 173,
                181, 157, 191, 189, 182, 187});
        // A missing cache, null data or a null key each return false before any editor is taken.
        if (diskCache == null ) {
            return false;
        }
        if (data == null) {
            return false;
        }
        if (key == null) {
            return false;
        }
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        try {
            // A null editor ends the call with false and a log line, and nothing is written.
            editor = diskCache.edit(key);
            if (editor == null) {
                Log.w(tag, decrypt_string.decrypt(new int[]{45003, 184, 170, 189, 174, 235}) + key
                        + decrypt_string.decrypt(new int[]{55887, 111, 41, 46, 38, 35, 42, 43, 111, 41, 32,
                        61, 111, 42, 43, 38, 59, 111, 33, 58, 35, 35}));
                return false;
            }

            outputStream = editor.newOutputStream(0);
            // When the editor hands back the shared null stream, the write is abandoned and the
            // editor aborted so the entry is not left open.
            if (outputStream == DiskLruCache.NULL_OUTPUT_STREAM) {
                Log.w(tag, decrypt_string.decrypt(new int[]{45003, 184, 170, 189, 174, 235}) + key
                        + decrypt_string.decrypt(new int[]{64391, 167, 225, 230, 238, 235, 226, 227, 167,
                        225, 232, 245, 167, 233, 242, 235, 235, 167, 200, 242, 243, 247, 242, 243, 212, 243,
                        245, 226, 230, 234}));
                editor.abort();
                return false;
            }
            outputStream.write(data);
            // The editor is committed before the flush, so the flush writes out an edit that has
            // already been committed.
            editor.commit();
            diskCache.flush();
            return true;
        } catch (IOException e) {
            Log.w(tag, e.toString());
            // Aborting can itself throw; that second failure is ignored so the method still
            // returns false.
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException e2) {

            }
        } finally {
            // The stream is closed on every path, including after commit or abort.
            IoUtils.closeQuietly(outputStream);
        }
        return false;
    }

    public byte[] readBytes(String key) {
        if (diskCache == null || key == null) {
            return null;
        }
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            DiskLruCache.Snapshot snapshot =  diskCache.get(key);
            if (snapshot == null) {
                return null;
            }

            in = snapshot.getInputStream(0);

            if (in != null)  {
                out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                // Copies the stream in 1024-byte chunks until read returns -1, collecting the
                // whole value in memory.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{52383, 211, 237, 234, 220, 240, 234, 241, 235, 219,
                    246, 236, 244, 220, 254, 252, 247, 250}), e.toString());
        }finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
        return null;
    }

    public boolean hasEntry(String k) {
        if (diskCache == null) {
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot =  diskCache.get(k);
            return snapshot != null;
        } catch (IOException e) {
            Log.w(decrypt_string.decrypt(new int[]{49960, 100, 90, 93, 107, 71, 93, 70, 92, 108, 65, 91, 67,
                    107, 73, 75, 64, 77}), e.getMessage());
        }finally {
            // Only the snapshot's presence is needed, so it is closed right away in all cases.
            IoUtils.closeQuietly(snapshot);
        }
        return false;
    }

    @Override
    public void trimToRatio(double ratio) {
        if (diskCache == null) {
            return;
        }
        // The target is maxSize times ratio, truncated to long; for example, 40 MB with a ratio of
        // 0.5 trims to 20 MB.
        diskCache.trimToSize((long) (maxSize * ratio));
    }
}
