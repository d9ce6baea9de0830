package com.zk.adengine.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdkwrapper.AdEngine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The engine's bitmaps: scene images decoded from their files at the scene's scale, one entry per
 * file, scale and frame (so views asking for the same image share it), and blank bitmaps the scene
 * draws into. A loaded image is decoded when first drawn and again after it was dropped to free
 * memory.
 */
public class BitmapManager {
    private final HashMap<String, Entry> entries = new HashMap<>();
    private final ArrayList<Entry> created = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    private int mode;
    private AdEngine engine;

    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEngine(AdEngine engine) {
        this.engine = engine;
    }

    public synchronized AdBitmap createBitmap(int width, int height, Bitmap.Config config) {
        Entry entry = new Entry(null, 1.0F);
        entry.bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
        created.add(entry);
        return entry;
    }

    public synchronized AdBitmap loadBitmap(String filePath, float scale, int frame) {
        String key = filePath + '|' + scale + '|' + frame;
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(filePath, scale);
            entries.put(key, entry);
        }
        return entry;
    }

    /** Drops the decoded images not drawn within the last idleMs milliseconds. */
    public synchronized void trimMemory(long idleMs) {
        long now = SystemClock.uptimeMillis();
        for (Entry entry : entries.values()) {
            if (now - entry.lastUsed > idleMs) {
                entry.drop();
            }
        }
    }

    /** Drops every decoded image; each is decoded again when next drawn. */
    public synchronized void recycle() {
        for (Entry entry : entries.values()) {
            entry.drop();
        }
    }

    public synchronized void release() {
        recycle();
        for (Entry entry : created) {
            entry.drop();
        }
        entries.clear();
        created.clear();
        engine = null;
    }

    private static class Entry implements AdBitmap {
        private final String path;
        private final float scale;
        private Bitmap bitmap;
        private long lastUsed;

        Entry(String path, float scale) {
            this.path = path;
            this.scale = scale;
        }

        @Override
        public synchronized Bitmap getBitmap() {
            lastUsed = SystemClock.uptimeMillis();
            if ((bitmap == null || bitmap.isRecycled()) && path != null) {
                bitmap = decode();
            }
            return bitmap;
        }

        private Bitmap decode() {
            Bitmap decoded = BitmapFactory.decodeFile(path);
            if (decoded == null || scale == 1.0F || scale <= 0.0F) {
                return decoded;
            }
            int width = Math.max(1, Math.round(decoded.getWidth() * scale));
            int height = Math.max(1, Math.round(decoded.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
            if (scaled != decoded) {
                decoded.recycle();
            }
            return scaled;
        }

        synchronized void drop() {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }

        @Override
        public int getWidth() {
            Bitmap b = getBitmap();
            return b != null ? b.getWidth() : 0;
        }

        @Override
        public int getHeight() {
            Bitmap b = getBitmap();
            return b != null ? b.getHeight() : 0;
        }
    }
}
