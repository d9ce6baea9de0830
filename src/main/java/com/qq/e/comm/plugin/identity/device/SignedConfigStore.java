/*
 * Keeps one signed identity record per process and mirrors it in two files on external storage.
 * loadIds parses a JSON array of id/key entries and tries each file in turn. A file is accepted
 * only if its record names a known entry and its MD5 signature matches; otherwise a new record is
 * signed with the last entry. The bytes are then written to whichever location lacked a valid
 * copy. The result sits in a static volatile field behind a class lock, so once it is non-null,
 * later calls return it without touching the disk.
 */
package com.qq.e.comm.plugin.identity.device;

import android.os.Environment;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SignedConfigStore {

    private static volatile JSONObject cachedConfig;

    /**
     * Formats request id, entry id, timestamp and entry key with a fixed pattern, hashes with MD5
     * and upper-cases the hex, so the same four inputs always give the same signature.
     */
    private static String signRequest(ConfigEntry entry, String requestId, long timestamp) throws Exception {
        return Md5Util.stringMd5(String.format(decrypt_string.decrypt(new int[]{41311, 122, 44, 122, 59, 122, 59, 122, 44}), requestId, entry.getId(), timestamp, entry.getKey())).toUpperCase();
    }

    /**
     * Each call makes a fresh random UUID and reads the current time, so two records built from
     * one entry differ; the record carries the entry id, request id, timestamp and signature.
     */
    private static JSONObject buildRequestJson(ConfigEntry entry) throws Exception {
        JSONObject json = new JSONObject();
        String requestId = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();
        json.put(decrypt_string.decrypt(new int[]{61586, 228}), entry.id);
        json.put(decrypt_string.decrypt(new int[]{32905, 252}), requestId);
        json.put(decrypt_string.decrypt(new int[]{60358, 178}), timestamp);
        json.put(decrypt_string.decrypt(new int[]{44933, 232}), signRequest(entry, requestId, timestamp));
        return json;
    }

    public static JSONObject loadIds(String entriesJson) {
        synchronized (SignedConfigStore.class) {
            if (null == cachedConfig) {
                File baseDir = new File(Environment.getExternalStorageDirectory(), decrypt_string.decrypt(new int[]{24272, 132, 181, 190, 179, 181, 190, 164, 255, 177, 189, 163, 255, 179, 177, 179, 184, 181}));
                File fallbackBase = new File(Environment.getExternalStorageDirectory(), decrypt_string.decrypt(new int[]{18546, 51, 28, 22, 0, 29, 27, 22, 93, 22, 19, 6, 19, 93, 17, 29, 31, 92, 6, 23, 28, 17, 23, 28, 6, 92, 19, 31, 1, 93, 17, 19, 17, 26, 23}));
                // Bit 1: write the bytes into baseDir, bit 2: into fallbackBase, 0: write nothing.
                int sources = 1;
                byte[] cacheBytes = null;

                try {
                    // A malformed entries string throws JSONException here, which skips both reads
                    // and all writes and leaves the cache null so the next call retries.
                    List<ConfigEntry> entries = parseEntries(entriesJson);
                    try {
                        cacheBytes = readLocked(new File(baseDir, decrypt_string.decrypt(new int[]{41999, 98, 106, 123, 110, 33, 107, 110, 123})));
                        // Any failure here (missing file, lock, short read, bad JSON, unknown
                        // entry or wrong signature) is logged and counts as no valid copy.
                        cachedConfig = parseSignedJson(cacheBytes, entries);
                    } catch (Exception e) {
                        Logger.error(decrypt_string.decrypt(new int[]{26263, 226, 226, 254, 243, 183, 229, 242, 246, 243, 183, 250, 246, 254, 249, 183, 241, 254, 251, 242, 183, 241, 246, 254, 251, 242, 243, 185}), e);
                    }

                    if (null != cachedConfig) {
                        Logger.debug(decrypt_string.decrypt(new int[]{26670, 92, 75, 79, 74, 14, 91, 91, 71, 74, 14, 72, 92, 65, 67, 14, 67, 79, 71, 64}), new Object[0]);
                        sources = 2;
                    } else {
                        try {
                            cacheBytes = readLocked(new File(fallbackBase, decrypt_string.decrypt(new int[]{51081, 228, 236, 253, 232, 167, 237, 232, 253})));
                            cachedConfig = parseSignedJson(cacheBytes, entries);
                        } catch (Exception e) {
                            Logger.error(decrypt_string.decrypt(new int[]{18533, 16, 16, 12, 1, 69, 23, 0, 4, 1, 69, 7, 4, 6, 14, 16, 21, 69, 3, 12, 9, 0, 69, 3, 4, 12, 9, 0, 1, 75}), e);
                        }

                        if (cachedConfig != null) {
                            Logger.debug(decrypt_string.decrypt(new int[]{30960, 130, 149, 145, 148, 208, 133, 133, 153, 148, 208, 150, 130, 159, 157, 208, 146, 145, 147, 155, 133, 128}), new Object[0]);
                        } else {
                            try {
                                // An empty entries list makes get(-1) throw; the catch sets
                                // sources to 0, so nothing is written and the cache stays null.
                                ConfigEntry latestEntry = entries.get(entries.size() - 1);
                                cachedConfig = buildRequestJson(latestEntry);
                                Logger.debug(decrypt_string.decrypt(new int[]{1236, 166, 177, 181, 176, 244, 161, 161, 189, 176, 244, 178, 166, 187, 185, 244, 186, 177, 163, 244, 179, 177, 186, 177, 166, 181, 160, 177, 244, 161, 161, 189, 176, 238}) + cachedConfig + decrypt_string.decrypt(new int[]{19507, 19, 70, 64, 86, 19, 64, 82, 95, 71, 9}) + latestEntry, new Object[0]);
                                cacheBytes = cachedConfig.toString().getBytes(decrypt_string.decrypt(new int[]{30764, 121, 120, 106, 1, 20}));
                                sources = 3;
                            } catch (Exception e) {
                                Logger.error(decrypt_string.decrypt(new int[]{24851, 116, 118, 125, 118, 97, 114, 103, 118, 51, 125, 118, 100, 51, 102, 102, 122, 119, 51, 118, 97, 97, 124, 97}), e);
                                sources = 0;
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(decrypt_string.decrypt(new int[]{6295, 226, 226, 254, 243, 183, 231, 246, 229, 228, 242, 183, 228, 251, 246, 227, 183, 242, 229, 229, 248, 229, 185}), e);
                    sources = 0;
                }

                // After a successful read, cacheBytes still holds that file's bytes, so the good
                // copy is duplicated unchanged to the other location.
                if (null != cacheBytes && sources != 0) {
                    try {
                        if ((sources & 1) != 0) {
                            writeLocked(baseDir, decrypt_string.decrypt(new int[]{36607, 146, 154, 139, 158, 209, 155, 158, 139}), cacheBytes);
                        }
                        if ((sources & 2) != 0) {
                            writeLocked(fallbackBase, decrypt_string.decrypt(new int[]{35914, 39, 47, 62, 43, 100, 46, 43, 62}), cacheBytes);
                        }
                    } catch (Exception e) {
                        // If saving a freshly built record fails, the cache becomes an empty
                        // object rather than a record that may not be on disk; being non-null, it
                        // also stops later calls from retrying.
                        if (sources == 3) {
                            cachedConfig = new JSONObject();
                        }
                        Logger.error(decrypt_string.decrypt(new int[]{42638, 249, 252, 231, 250, 235, 174, 251, 251, 231, 234, 174, 250, 225, 174, 232, 231, 226, 235, 174, 235, 252, 252, 225, 252}), e);
                    }
                }
            }

            return cachedConfig;
        }
    }

    /**
     * Decodes the bytes as text and reads id, request id, timestamp and signature, where any
     * missing field throws. It takes the first entry with that id and recomputes the signature; a
     * mismatch, or an id matching no entry, throws.
     */
    private static JSONObject parseSignedJson(byte[] data, List<ConfigEntry> entries) throws Exception {
        JSONObject json = new JSONObject(new String(data, 0, data.length, decrypt_string.decrypt(new int[]{6253, 56, 57, 43, 64, 85})));
        int idx = json.getInt(decrypt_string.decrypt(new int[]{52939, 189}));
        String requestId = json.getString(decrypt_string.decrypt(new int[]{35723, 254}));
        long ts = json.getLong(decrypt_string.decrypt(new int[]{44327, 83}));
        String sign = json.getString(decrypt_string.decrypt(new int[]{33904, 29}));
        for (ConfigEntry entry : entries) {
            if (entry.id == idx) {
                String expected = signRequest(entry, requestId, ts);
                if (!sign.equals(expected))
                    throw new Exception(decrypt_string.decrypt(new int[]{55247, 169, 166, 163, 170, 239, 188, 166, 168, 161, 174, 187, 186, 189, 170, 245}) + sign + decrypt_string.decrypt(new int[]{25836, 204, 130, 131, 152, 204, 129, 141, 152, 143, 132, 204, 143, 141, 128, 143, 153, 128, 141, 152, 137, 204, 159, 133, 139, 130, 141, 152, 153, 158, 137, 214}) + expected);
                return json;
            }
        }
        throw new Exception(decrypt_string.decrypt(new int[]{43631, 9, 6, 3, 10, 79, 25, 10, 29, 28, 6, 0, 1, 79, 1, 0, 27, 79, 10, 23, 6, 28, 27, 85}) + idx);
    }

    private static void writeLocked(File dir, String fileName, byte[] payload) throws Exception {
        // A failed mkdirs is only logged; the open below then fails and the exception reaches
        // loadIds.
        if (!dir.exists() && !dir.mkdirs())
            Logger.debug(decrypt_string.decrypt(new int[]{35445, 22, 7, 16, 20, 1, 16, 85, 17, 28, 7, 85, 16, 7, 7, 26, 7}), new Object[0]);

        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            raf = new RandomAccessFile(new File(dir, fileName), decrypt_string.decrypt(new int[]{16441, 75, 78, 93}));
            // lock() blocks until it holds a lock on the whole file, serializing access with other
            // holders of that file's lock; it is released in finally.
            lock = raf.getChannel().lock();
            // Truncating first removes any tail left by a longer previous record.
            raf.setLength(0L);
            raf.write(payload);
        } finally {
            // Release errors are ignored so the file is still closed.
            if (lock != null) try {
                lock.release();
            } catch (IOException ignored) {
            }
            if (raf != null) raf.close();
        }
    }

    private static byte[] readLocked(File file) throws Exception {
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            raf = new RandomAccessFile(file, decrypt_string.decrypt(new int[]{12705, 211, 214, 197}));
            // Taking the same lock as writeLocked keeps this read from overlapping a locked write.
            lock = raf.getChannel().lock();
            long fileLen = raf.length();
            // Reads at most 10240 bytes.
            int size = (int) (fileLen > 10240L ? 10240L : fileLen);
            byte[] buffer = new byte[size];
            int read = raf.read(buffer, 0, size);
            // A single read returning fewer bytes than requested is treated as a failure, not
            // retried.
            if (read != size)
                throw new Exception(decrypt_string.decrypt(new int[]{65367, 37, 50, 54, 51, 119, 49, 62, 59, 50, 119, 59, 50, 57, 48, 35, 63, 65613}) + read + decrypt_string.decrypt(new int[]{17656, 158, 145, 148, 157, 216, 148, 157, 150, 159, 140, 144, 194}) + size + decrypt_string.decrypt(new int[]{15540, 148, 218, 219, 192, 148, 217, 213, 192, 215, 220, 148}) + file.getAbsolutePath());
            return buffer;
        } finally {
            if (lock != null) try {
                lock.release();
            } catch (IOException ignored) {
            }
            if (raf != null) raf.close();
        }
    }

    /**
     * Each element must be an object with an int and a string field, else JSONException; order is
     * kept, so the last element is the one used to sign new records.
     */
    private static List<ConfigEntry> parseEntries(String json) throws JSONException {
        JSONArray arr = new JSONArray(json);
        List<ConfigEntry> entries = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.getJSONObject(i);
            entries.add(new ConfigEntry(obj.getInt(decrypt_string.decrypt(new int[]{44995, 181})), obj.getString(decrypt_string.decrypt(new int[]{18146, 145}))));
        }
        return entries;
    }

    /**
     * Pairs an entry id with the key that signs records for it; both fields are final.
     */
    private static final class ConfigEntry {
        private final int id;
        private final String key;

        public ConfigEntry(int id, String key) {
            this.id = id;
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public int getId() {
            return id;
        }
    }
}
