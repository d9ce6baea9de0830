/*
 * Describes one stored plugin or module package and converts it to and from a JSON string with a
 * fixed key set. Records compare by versionCode, which lets callers pick the highest version.
 * Conversion never throws: toJson falls back to a fixed string and fromJson returns null. The
 * state field is not serialised, so a round trip resets it to 0.
 */
package com.vivo.unionsdk.module.update;

import com.common.decrypt_string;

import org.json.JSONObject;

public class UpdateRecord implements Comparable<UpdateRecord> {

    public String name;
    public int flags;
    public int versionCode;
    public String downloadUrl;
    public int retryCount;
    public String path;
    public boolean enabled;
    /** Install state: -1 while being installed. */
    public int state;

    /**
     * A null record throws inside the try and produces the fallback string; a null String field
     * makes put drop that key, which later makes fromJson fail.
     */
    @SuppressWarnings("all")
    public static String toJson(UpdateRecord record) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            String key = null;
            key = decrypt_string.decrypt(new int[]{50710, 96, 115, 100, 101, 127, 121, 120, 88, 119, 123, 115});
            json.put(key, record.name);
            key = decrypt_string.decrypt(new int[]{14662, 48, 35, 52, 53, 47, 41, 40, 5, 41, 34, 35});
            json.put(key, record.versionCode);
            key = decrypt_string.decrypt(new int[]{50654, 191, 174, 183, 136, 187, 172, 173, 183, 177, 176});
            json.put(key, record.flags);
            key = decrypt_string.decrypt(new int[]{4538, 219, 202, 209, 234, 219, 206, 210});
            json.put(key, record.downloadUrl);
            key = decrypt_string.decrypt(new int[]{4111, 107, 102, 104, 106, 124, 123});
            json.put(key, record.path);
            key = decrypt_string.decrypt(new int[]{30328, 30, 10, 23, 21});
            json.put(key, record.retryCount);
            key = decrypt_string.decrypt(new int[]{58687, 87, 94, 76, 118, 81, 76, 75, 94, 83, 83, 90, 91});
            json.put(key, record.enabled);
        } catch (Exception e) {
            json = null;
        }
        return json != null ? json.toString() : decrypt_string.decrypt(new int[]{11808});
    }

    /**
     * Difference of versions: 7 against 3 returns 4, so this record sorts after; any record sorts
     * after null.
     */
    @Override
    public int compareTo(UpdateRecord another) {
        if (another == null) {
            return 1;
        }
        return this.versionCode - another.versionCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(decrypt_string.decrypt(new int[]{11439, 249, 202, 221, 220, 198, 192, 193, 230, 193, 201, 192, 212})).append(UpdateRecord.toJson(this)).append(decrypt_string.decrypt(new int[]{7464, 85}));
        return builder.toString();
    }

    /**
     * Every key is read with a strict getter, so malformed text, a missing key or a wrong type
     * makes this return null rather than a partly filled record.
     */
    @SuppressWarnings("all")
    public static UpdateRecord fromJson(String json) {
        UpdateRecord record = null;
        try {
            record = new UpdateRecord();
            JSONObject jsonObject = new JSONObject(json);
            String key = null;
            key = decrypt_string.decrypt(new int[]{3329, 119, 100, 115, 114, 104, 110, 111, 79, 96, 108, 100});
            record.name = jsonObject.getString(key);
            key = decrypt_string.decrypt(new int[]{60530, 4, 23, 0, 1, 27, 29, 28, 49, 29, 22, 23});
            record.versionCode = jsonObject.getInt(key);
            key = decrypt_string.decrypt(new int[]{52812, 45, 60, 37, 26, 41, 62, 63, 37, 35, 34});
            record.flags = jsonObject.getInt(key);
            key = decrypt_string.decrypt(new int[]{51397, 164, 181, 174, 149, 164, 177, 173});
            record.downloadUrl = jsonObject.getString(key);
            key = decrypt_string.decrypt(new int[]{20527, 75, 70, 72, 74, 92, 91});
            record.path = jsonObject.getString(key);
            key = decrypt_string.decrypt(new int[]{35322, 156, 136, 149, 151});
            record.retryCount = jsonObject.getInt(key);
            key = decrypt_string.decrypt(new int[]{36742, 238, 231, 245, 207, 232, 245, 242, 231, 234, 234, 227, 226});
            record.enabled = jsonObject.getBoolean(key);
        } catch (Exception e) {
            // Discards the record created before parsing, so callers must null-check the result.
            record = null;
        }

        return record;
    }
}
