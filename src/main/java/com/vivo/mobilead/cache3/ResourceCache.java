/*
 * Keeps downloaded resources on disk in three size-limited DiskLruCache stores and one plain
 * directory, whose files are tracked by an in-memory LruCache that maps each key to an absolute
 * path. Every public method first turns the URL into a key with hashKey, so the writes, existence
 * checks and reads for one URL all reach the same entry. init must run once on the shared instance
 * before any other call. A store that failed to open stays null, and the methods that check for
 * null then return false, null, -1 or 1. Bitmap decoding, size queries and byte reads use only the
 * main store, while the secondary and tertiary stores are used for writing, existence checks and
 * building file paths.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.common.decrypt_string;
import com.vivo.mobilead.unified.base.callback.MaterialCallback;
import com.vivo.mobilead.util.CacheLoadTask;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class ResourceCache {

    private static final String TAG = "c";
    /**
     * Holder idiom: the JVM builds INSTANCE lazily and once, on the first getInstance call, with
     * no explicit locking.
     */
    private static class InstanceHolder {
        private static final ResourceCache INSTANCE = new ResourceCache();
    }

    public static ResourceCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each of the three stores is null until openCache succeeds for it, and every read or write
     * path treats null as "store unavailable".
     */
    private DiskLruCache mainCache;
    private DiskLruCache secondaryCache;
    private DiskLruCache tertiaryCache;

    /**
     * Directory of the fourth store, set only when openCache runs with which == 4.
     */
    private File cacheDir;
    /**
     * Maps a hashed key to a file's absolute path in cacheDir. The limit of 50 counts entries, not
     * bytes, because no sizeOf override is given.
     */
    private LruCache<String, String> pathIndex;

    private ResourceCache() {
    }

    public void init(Context context) {
        // Opens the stores in order with byte limits of 20 MB, 10 MB and 10 MB. The fourth call
        // passes 50, which becomes the entry capacity of pathIndex rather than a byte limit.
        openCache(1, context, decrypt_string.decrypt(new int[]{26563,236,172,179,166,173,156,162,167,176,167,168}), 1, 1, 1024L * 1024L * 20L); // 20MB
        openCache(2, context, decrypt_string.decrypt(new int[]{40538,117,53,42,63,52,5,59,62,41,62,49,5,59,57,46,51,53,52}), 1, 1, 1024L * 1024L * 10L); // 10MB
        openCache(3, context, decrypt_string.decrypt(new int[]{49122,205,141,146,135,140,189,131,134,145,134,137,189,145,150,155,142,135}), 1, 1, 1024L * 1024L * 10L); // 10MB
        openCache(4, context, decrypt_string.decrypt(new int[]{47633,62,126,97,116,127,78,112,117,98,117,122,78,107,122,78,112,114,101,120,126,127}), 1, 1, 50L);
    }

    // which: 1 = main, 2 = secondary, 3 = tertiary disk cache, 4 = plain file directory indexed in memory
    private void openCache(int which, Context context, String subDir, int appVersion, int valueCount, long size) {
        // The subdirectory string is appended directly to the app cache path, so any separator has
        // to come from the subDir value itself.
        String basePath = context.getCacheDir().getAbsolutePath() + subDir;
        File dir = new File(basePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Checked again after mkdir, so a directory that could not be created skips opening and
        // leaves the field null.
        if (dir.exists()) {
            String errorMsg = decrypt_string.decrypt(new int[]{8898,171,172,171,182,226,166,171,177,169,174,176,183,161,163,161,170,167,226,164,163,171,174,167,166,227});
            try {
                if (which == 1) {
                    mainCache = DiskLruCache.open(dir, appVersion, valueCount, size);
                } else if (which == 2) {
                    secondaryCache = DiskLruCache.open(dir, appVersion, valueCount, size);
                } else if (which == 3) {
                    tertiaryCache = DiskLruCache.open(dir, appVersion, valueCount, size);
                } else if (which == 4) {
                    cacheDir = dir;
                    // The size parameter is narrowed to int here. With 50 passed from init, the
                    // index holds up to 50 paths.
                    pathIndex = new LruCache<String, String>((int) size) {
                        @Override
                        protected void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            VADLog.e(TAG, key + decrypt_string.decrypt(new int[]{6932,52,57,57,57,57,57,57,57,52,123,120,112,66,117,120,97,113,52,41,52}) + oldValue + decrypt_string.decrypt(new int[]{27607,247,185,178,160,129,182,187,162,178,247,234,247}) + newValue);
                            // evicted entries also lose their file on disk
                            if (evicted) {
                                // The path is handed to FileUtils.deleteAsync only for evictions.
                                // A put that replaces an existing key calls entryRemoved with
                                // evicted false, so the file is kept.
                                FileUtils.deleteAsync(oldValue);
                            }
                        }
                    };
                    // Rebuilds the index from whatever files are already in the directory, using
                    // the file name as the key. This matches saveFile, which names each file after
                    // its hashed key. With more than 50 files, the oldest puts are evicted and
                    // their files are deleted.
                    for (File file : dir.listFiles()) {
                        pathIndex.put(file.getName(), file.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // Any failure is only logged, and the field for that store stays null.
                VADLog.e(TAG, errorMsg + e.getMessage());
            } catch (Exception e) {
                VADLog.e(TAG, errorMsg + e.getMessage());
            }
        }
    }

    /**
     * The three save methods differ only in which store they pass to writeStream.
     */
    public boolean saveMain(String url, InputStream stream) {
        return writeStream(mainCache, url, stream);
    }

    public boolean saveSecondary(String url, InputStream stream) {
        return writeStream(secondaryCache, url, stream);
    }

    public boolean saveTertiary(String url, InputStream stream) {
        return writeStream(tertiaryCache, url, stream);
    }

    /**
     * Reads the whole main-store entry for the URL into memory. Any exception, including a missing
     * entry, is logged and gives null.
     */
    public byte[] readBytes(String url) {
        byte[] result = null;
        ByteArrayOutputStream output = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        String inputCloseError = decrypt_string.decrypt(new int[]{13083,124,126,111,89,98,111,126,104,59,114,117,107,110,111,72,111,105,126,122,118,59,120,119,116,104,126,59,125,122,114,119,126,127,33,59});
        String outputCloseError = decrypt_string.decrypt(new int[]{20870,225,227,242,196,255,242,227,245,166,228,231,233,245,166,229,234,233,245,227,166,224,231,239,234,227,226,188,166});
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return null;
            }
            output = new ByteArrayOutputStream();
            // The buffer is sized to the entry's recorded length, so a single read usually moves
            // the whole entry. The loop keeps reading until end of stream in case a read returns
            // fewer bytes.
            int length = (int) snapshot.getLength(0);
            byte[] buffer = new byte[length];
            int count;
            inputStream.mark(length);
            while ((count = inputStream.read(buffer, 0 , length)) != -1) {
                output.write(buffer, 0, count);
            }
            output.flush();
            result = output.toByteArray();
        } catch (Exception e) {
            String errorMessage = decrypt_string.decrypt(new int[]{47286,209,211,194,244,207,194,211,197,150,208,215,223,218,211,210,140,150});
            VADLog.e(TAG, errorMessage + e.getMessage());
        } finally {
            // The snapshot is closed before the two streams. Each close failure is logged
            // separately, so one failing close does not skip the others.
            DiskLruCache.closeQuietly(snapshot);
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {
                    VADLog.e(TAG, outputCloseError + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, inputCloseError + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Copies the stream into the given store under the hashed key and returns true only after
     * editor.commit succeeds.
     */
    public boolean writeStream(DiskLruCache cache, String url, InputStream inputStream) {
        DiskLruCache.Editor editor = null;
        String writeErrorMessage = decrypt_string.decrypt(new int[]{33374,57,59,42,126,59,58,55,42,126,56,63,55,50,59,58,100,126});
        String errorCloseStr = decrypt_string.decrypt(new int[]{36598,159,152,214,153,132,214,153,131,130,214,149,154,153,133,147,214,144,151,159,154,147,146,204,214});
        // Covers a store that failed to open or a call made before init.
        if (cache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{13485,201,196,222,198,193,223,216,206,204,206,197,200,141,196,222,141,195,216,193,193}));
            return false;
        }
        String key = hashKey(url);
        OutputStream os = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        boolean done = false;
        try {
            editor = cache.edit(key);
            // If edit gives no editor, nothing is written and false is returned, but the store is
            // still flushed.
            if (editor != null) {
                os = editor.newOutputStream(0);
                bos = new BufferedOutputStream(os, 8192);
                bis = new BufferedInputStream(inputStream, 8192);
                int data;
                // Copies one byte at a time. Both sides are wrapped in 8192-byte buffers, so the
                // per-byte calls rarely touch the underlying streams.
                while ((data = bis.read()) != -1) {
                    bos.write(data);
                }
                editor.commit();
                // Set only after commit, so an exception thrown by commit or by the copy leaves
                // the result false.
                done = true;
            }
            // Flushing runs even when no editor was obtained.
            cache.flush();
        } catch (IOException e) {
            VADLog.e(TAG, writeErrorMessage + e.getMessage());
            if (editor != null) {
                try {
                    // On an I/O failure the edit is aborted so the half-written entry is not kept.
                    // A second failure during abort is only logged.
                    editor.abort();
                } catch (Exception e1) {
                    VADLog.e(TAG, decrypt_string.decrypt(new int[]{64753,148,149,152,133,209,148,149,152,133,158,131,209,151,144,152,157,148,149,203,209}) + e.getMessage());
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, writeErrorMessage + e.getMessage());
        } finally {
            try {
                // Only the buffered wrappers are closed here. The editor's raw stream and the
                // caller's stream are reached through them.
                StreamUtils.closeQuietly(bos);
                StreamUtils.closeQuietly(bis);
            } catch (Exception e) {
                VADLog.e(TAG, errorCloseStr + e.getMessage());
            }
        }
        return done;
    }

    /**
     * Builds a file path inside the tertiary store's directory from the cache directory, two
     * encoded path parts, the hashed key and an encoded suffix. This happens only when the
     * tertiary store holds an entry for the URL; otherwise the method returns a fixed encoded
     * fallback value.
     */
    public String buildCachePath(Context context, String url) {
        if (containsTertiary(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{48116,219,155,132,145,154,171,149,144,135,144,159,171,135,128,141,152,145}) + decrypt_string.decrypt(new int[]{19042,77}) + hashKey(url) + decrypt_string.decrypt(new int[]{49977,23,9});
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{56880,87,85,68,16,64,81,68,88,16,85,66,66,95,66,10,16}) + e.getMessage());
            }
        }
        return decrypt_string.decrypt(new int[]{17926});
    }

    /**
     * Returns true at once, without reading the stream, when the index already has a non-empty
     * path for the key.
     */
    public boolean saveFile(String url, InputStream inputStream) {
        try {
            String key = hashKey(url);
            if (!TextUtils.isEmpty(pathIndex.get(key))) {
                return true;
            }
            // The file or folder is named after the hashed key alone, which lets the rebuild in
            // openCache and the disk check in getFilePath find it again.
            String path = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            // The path is recorded in the index only when FileUtils.extractZip reports success.
            // Any exception is swallowed and gives false.
            if (FileUtils.extractZip(path, inputStream)) {
                pathIndex.put(key, path);
                return true;
            }
        } catch (Exception ignore) {

        }
        return false;
    }

    /**
     * Same construction as buildCachePath, but checked against the secondary store and using its
     * own encoded path parts.
     */
    public String getCachePathSafe(Context context, String url) {
        if (containsSecondary(url)) {
            try {
                return context.getCacheDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{64103,72,8,23,2,9,56,6,3,20,3,12,56,6,4,19,14,8,9}) + decrypt_string.decrypt(new int[]{35213,162}) + hashKey(url) + decrypt_string.decrypt(new int[]{50866,156,130});
            } catch (Exception e) {
                VADLog.e(TAG, decrypt_string.decrypt(new int[]{1201,214,212,197,145,193,208,197,217,145,212,195,195,222,195,139,145}) + e.getMessage());
            }
        }
        return decrypt_string.decrypt(new int[]{59011});
    }

    /**
     * Looks in the in-memory index first and falls back to the disk. It requires init to have set
     * cacheDir and pathIndex.
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        String path = pathIndex.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
        File file = new File(path);
        // A file that exists on disk but was missing from the index is added back, so the next
        // lookup is served from memory.
        if (file.exists()) {
            path = file.getAbsolutePath();
            pathIndex.put(key, path);
            return path;
        }
        // Neither the index nor the disk has it, so the method returns a fixed encoded fallback
        // value.
        return decrypt_string.decrypt(new int[]{37085});
    }

    /**
     * Returns the main store's file for the entry's first value. Any exception, including a null
     * main store, is logged and gives null.
     */
    public File getCachedFile(String url) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            return mainCache.getFile(key, 0);
        } catch (Exception fallback) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{48464,55,53,36,18,41,36,53,35,112,54,49,57,60,53,52,106,112}) + fallback.getMessage());
        } finally {
            DiskLruCache.closeQuietly(snapshot);
        }
        return null;
    }

    /**
     * Reports whether the store currently holds a readable entry for the URL. An empty URL, a null
     * store, an empty key or an exception from get all give false.
     */
    public boolean existsIn(DiskLruCache cache, String url) {
        String errorPrefix = decrypt_string.decrypt(new int[]{59158,127,101,82,121,97,120,122,121,119,114,44,54});
        if (TextUtils.isEmpty(url)) return false;
        if (cache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{60053,241,252,230,254,249,231,224,246,244,246,253,240,181,252,230,181,251,224,249,249}));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            if (TextUtils.isEmpty(key)) return false;
            snapshot = cache.get(key);
        } catch (IOException e) {
            VADLog.e(TAG, errorPrefix + e.getMessage());
            return false;
        } catch (Exception e) {
            VADLog.e(TAG, errorPrefix + e.getMessage());
            return false;
        }
        String errorCloseMessage = decrypt_string.decrypt(new int[]{54885,22,11,4,21,22,13,10,17,69,0,29,6,0,21,17,12,10,11,95,69});
        // A non-null snapshot means the entry exists. It is closed right away, because only its
        // presence matters.
        if (snapshot != null) {
            try {
                if (snapshot != null) snapshot.close();
            } catch (Exception e) {
                VADLog.e(TAG, errorCloseMessage + e.getMessage());
            }
            return true;
        } else {
            try {
                if (snapshot != null) snapshot.close();
            } catch (Exception e) {
                VADLog.e(TAG, errorCloseMessage + e.getMessage());
            }
        }
        return false;
    }

    public boolean containsMain(String url) {
        return existsIn(mainCache, url);
    }

    public boolean containsSecondary(String url) {
        return existsIn(secondaryCache, url);
    }

    public boolean containsTertiary(String url) {
        return existsIn(tertiaryCache, url);
    }

    /**
     * Returns null, not an empty list, for a null or empty input. Otherwise it returns, in input
     * order, the URLs with no main-store entry, keeping duplicates.
     */
    public ArrayList<String> filterUncached(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }
        ArrayList<String> uncached = new ArrayList<>();
        for (String url : urls) {
            if (!containsMain(url)) {
                uncached.add(url);
            }
        }
        return uncached;
    }

    /**
     * Decodes the full bitmap from the main store. The result is null for an empty URL, a missing
     * store or entry, or a decode failure.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        String errorCloseMessage = decrypt_string.decrypt(new int[]{6822,193,195,210,228,207,210,203,199,214,134,192,199,207,202,195,194,156,134});
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{57479,227,238,244,236,235,245,242,228,230,228,239,226,167,238,244,167,233,242,235,235}));
            return null;
        }
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{12,107,105,120,44,110,101,120,97,109,124,44,105,126,126,99,126,32,44}) + e.getMessage());
        } finally {
            // The stream is closed before its snapshot, and each close is guarded separately so
            // one failure does not skip the other.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, errorCloseMessage + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, errorCloseMessage + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads only the image header from the main store and returns width and height, without
     * allocating pixels.
     */
    public int[] getBitmapSize(String url) {
        String errorCloseMessage = decrypt_string.decrypt(new int[]{19751,64,66,83,101,78,83,74,70,87,7,65,70,78,75,66,67,29,7});
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{10584,60,49,43,51,52,42,45,59,57,59,48,61,120,49,43,120,54,45,52,52}));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int[] size = null;
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeStream returns no bitmap and fills outWidth and
            // outHeight, which BitmapFactory sets to -1 when the header cannot be decoded.
            BitmapFactory.decodeStream(inputStream, null, options);
            size = new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{61441,102,100,117,33,99,104,117,108,96,113,33,100,115,115,110,115,45,33}) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, errorCloseMessage + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, errorCloseMessage + e.getMessage());
                }
            }
        }
        return size;
    }

    /**
     * Returns the number of bytes that available() reports for the entry's first value, or -1 when
     * the URL is empty, the store or entry is missing, or an error occurs.
     */
    public int getSize(String url) {
        String errorCloseString = decrypt_string.decrypt(new int[]{10558,89,91,74,125,95,93,86,91,115,95,74,91,76,87,95,82,109,87,68,91,4,30,93,82,81,77,91,30,77,74,76,91,95,83,30,88,95,87,82,91,90,18,30});
        Closeable closeable = null;
        Closeable inputCloseable = null;
        int size = -1;
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            if (mainCache == null) return -1;
            DiskLruCache.Snapshot snapshot = mainCache.get(hashKey(url));
            if (snapshot == null) return -1;
            // Each resource is recorded before the next step can fail, so the finally block closes
            // whatever was opened.
            closeable = snapshot;
            InputStream inputStream = snapshot.getInputStream(0);
            inputCloseable = inputStream;
            if (inputStream == null) return -1;
            size = inputStream.available();
        } catch (Exception e) {
            VADLog.w(TAG, decrypt_string.decrypt(new int[]{814,73,75,90,109,79,77,70,75,99,79,90,75,92,71,79,66,125,71,84,75,20,14,72,79,71,66,75,74,2,14}) + e.getMessage());
        } finally {
            try {
                StreamUtils.closeQuietly(inputCloseable, closeable);
            } catch (Exception e) {
                VADLog.w(TAG, errorCloseString + e.getMessage());
            }
        }
        return size;
    }

    /**
     * Picks a whole-number downscale factor for the main-store image so that it still covers the
     * target box. The result is never below 1.
     */
    public int calculateSampleSize(String url, float targetWidth, float targetHeight) {
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        String errorCloseMessage = decrypt_string.decrypt(new int[]{22355,52,54,39,17,58,39,62,50,35,115,53,50,58,63,54,55,105,115});
        // An empty URL or two zero targets means no scaling, so the result is 1.
        if (TextUtils.isEmpty(url) || (targetWidth == 0 && targetHeight == 0)) return 1;
        if (mainCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{13668,0,13,23,15,8,22,17,7,5,7,12,1,68,13,23,68,10,17,8,8}));
            return 1;
        }
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, o);
                int widthSample, heightSample;
                if (targetWidth == 0) {
                    widthSample = 1;
                } else {
                    // Example: a 1080x1920 image with a 540x480 target gives floor(2.0) = 2 for
                    // width and floor(4.0) = 4 for height. The smaller value, 2, is used so
                    // neither side drops below its target.
                    widthSample = (int) Math.floor(o.outWidth / targetWidth);
                }
                if (targetHeight == 0) {
                    heightSample = 1;
                } else {
                    heightSample = (int) Math.floor(o.outHeight / targetHeight);
                }
                // When only one target is zero, that axis gives 1, so the minimum is at most 1 and
                // the result is 1. A value of 0, from an image smaller than the target, is also
                // raised to 1.
                int sample = Math.min(widthSample, heightSample);
                return sample > 1 ? sample : 1;
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{61876,211,209,192,148,214,221,192,217,213,196,148,209,198,198,219,198,152,148}) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, errorCloseMessage + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, errorCloseMessage + e.getMessage());
                }
            }
        }
        // Reached when there is no entry or decoding threw.
        return 1;
    }

    /**
     * Decodes the main-store image, downscaled when sampleSize exceeds 1.
     */
    public Bitmap getSampledBitmap(String url, int sampleSize) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        String errorCloseMessage = decrypt_string.decrypt(new int[]{60070,193,195,210,228,207,210,203,199,214,134,192,199,207,202,195,194,156,134});
        DiskLruCache.Snapshot snapshot = null;

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (mainCache == null) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{10528,68,73,83,75,76,82,85,67,65,67,72,69,0,73,83,0,78,85,76,76}));
            return null;
        }

        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // BitmapFactory divides each dimension by this value. With 2, a 1080x1920
                    // image decodes to about 540x960, using a quarter of the pixels.
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, decrypt_string.decrypt(new int[]{17596,219,217,200,156,222,213,200,209,221,204,156,217,206,206,211,206,144,156}) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    VADLog.e(TAG, errorCloseMessage + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    VADLog.e(TAG, errorCloseMessage + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * When the URL is empty or the main store is missing and a callback exists, the callback gets
     * null at once on the calling thread. In every other case, including a null callback, a
     * CacheLoadTask is queued on ThreadUtils.
     */
    public void loadAsync(String url, int timeoutMs, MaterialCallback callback) {
        if ((TextUtils.isEmpty(url) || mainCache == null) && callback != null) {
            callback.onResult(url, null);
            return;
        }
        ThreadUtils.execute(new CacheLoadTask(url, timeoutMs, callback));
    }

    public void loadAsyncWithFallback(String url, int timeoutMs, MaterialCallback callback) {
        // Parsed as (url non-empty and main store open) or callback null. The task is queued in
        // either case, and the callback receives null only when a callback exists and the first
        // part is false.
        if (!TextUtils.isEmpty(url) && mainCache != null || callback == null) {
            ThreadUtils.execute(new CacheLoadTask(url, timeoutMs, callback));
            return;
        }
        callback.onResult(url, null);
    }

    /**
     * Turns a URL into the key used by every store and by the file index. The key is the hex of a
     * MessageDigest whose algorithm name is encoded. If the digest cannot be made, it falls back
     * to the decimal String.hashCode, and an empty URL gives a fixed encoded value.
     */
    public String hashKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{53697});
        }
        String result;
        try {
            MessageDigest mDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{22049,108,101,20}));
            // getBytes uses the platform default charset, so keys match only while that charset
            // stays the same as when the entries were written.
            mDigest.update(url.getBytes());
            result = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            result = String.valueOf(url.hashCode());
        } catch (Exception e) {
            result = String.valueOf(url.hashCode());
        }
        return result;
    }

    private String toHex(byte[] bytes) {
        if (bytes == null) return decrypt_string.decrypt(new int[]{24144});
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255: a byte of -1 gives "ff", and
            // 10 gives "a", which the check below pads to "0a". This keeps each byte at exactly
            // two characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /** The cached material of the URL as text (a Lottie animation's JSON), or null. */
    public String load(Context context, String url) {
        // Decodes the bytes from readBytes as UTF-8. The result is null when readBytes found no
        // readable main-store entry or failed.
        byte[] bytes = readBytes(url);
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
