/*
 * Holds one download's start, end and timestamp values, its size, package name, title, URL and
 * MIME type, and converts it to and from a JSONObject. toJson writes all eight fields under keys
 * produced by decrypt_string.decrypt. fromJson reads them back, using JsonUtils.getLong for the
 * numeric fields and optString for the text fields.
 */
package com.ss.android.downloadlib.addownload.model;

import com.common.decrypt_string;
import com.ss.android.downloadlib.jump.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRecord {
    public long startTime;
    public long endTime;
    public long timestamp;

    /**
     * Volatile, so a write on one thread is seen by readers on another. Neither constructor sets
     * it, so it stays 0 until it is assigned directly or read in by fromJson.
     */
    public volatile long size;

    public String packageName;
    public String title;
    public String url;
    public String mimeType;


    /**
     * Used by fromJson, which then fills each field one by one.
     */
    public DownloadRecord(){

    }

    /**
     * Sets every field except size, which stays 0.
     */
    public DownloadRecord(long startTime, long endTime, long timestamp, String packageName, String title, String url, String mimeType){
        this.startTime = startTime;
        this.endTime = endTime;
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.title = title;
        this.url = url;
        this.mimeType = mimeType;
    }


    /**
     * Each put can throw JSONException; the exception is printed rather than thrown, and the
     * object is still returned holding whatever fields were put before the failure.
     */
    public JSONObject toJson(){
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{58915, 78, 103, 76, 84, 77, 79, 76, 66, 71, 106, 71}), this.startTime);
            object.put(decrypt_string.decrypt(new int[]{49691, 118, 90, 127, 82, 127}), this.endTime);
            object.put(decrypt_string.decrypt(new int[]{58290, 223, 247, 202, 198, 228, 211, 222, 199, 215}), this.timestamp);
            object.put(decrypt_string.decrypt(new int[]{62685, 176, 141, 188, 190, 182, 188, 186, 184, 147, 188, 176, 184}), this.packageName);
            object.put(decrypt_string.decrypt(new int[]{56909, 32, 12, 61, 61, 3, 44, 32, 40}), this.title);
            object.put(decrypt_string.decrypt(new int[]{10888, 229, 196, 231, 239, 205, 240, 252, 250, 233}), this.url);
            object.put(decrypt_string.decrypt(new int[]{44187, 246, 221, 242, 247, 254, 213, 250, 246, 254}), this.mimeType);
            object.put(decrypt_string.decrypt(new int[]{58445, 32, 25, 36, 32, 40, 30, 57, 44, 32, 61}), this.size);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return object;
    }

    /**
     * Returns null for a null argument and whenever any read throws; otherwise it returns a fully
     * populated record.
     */
    public static DownloadRecord fromJson(JSONObject json){
        if (json == null){
            return null;
        }


        DownloadRecord record = new DownloadRecord();

        try {

            record.startTime = JsonUtils.getLong(json, decrypt_string.decrypt(new int[]{57018, 215, 254, 213, 205, 212, 214, 213, 219, 222, 243, 222}));
            record.endTime = JsonUtils.getLong(json, decrypt_string.decrypt(new int[]{46352, 125, 81, 116, 89, 116}));
            record.timestamp = JsonUtils.getLong(json, decrypt_string.decrypt(new int[]{39063, 250, 210, 239, 227, 193, 246, 251, 226, 242}));
            // optString does not throw when the key is missing and yields an empty string instead,
            // so absent text fields become "" rather than null.
            record.packageName = json.optString(decrypt_string.decrypt(new int[]{11109, 8, 53, 4, 6, 14, 4, 2, 0, 43, 4, 8, 0}));
            record.title = json.optString(decrypt_string.decrypt(new int[]{35377, 92, 112, 65, 65, 127, 80, 92, 84}));
            record.url = json.optString(decrypt_string.decrypt(new int[]{3998, 243, 210, 241, 249, 219, 230, 234, 236, 255}));
            record.mimeType = json.optString(decrypt_string.decrypt(new int[]{13934, 3, 40, 7, 2, 11, 32, 15, 3, 11}));
            record.size = JsonUtils.getLong(json, decrypt_string.decrypt(new int[]{31484, 145, 168, 149, 145, 153, 175, 136, 157, 145, 140}));
        } catch (Exception e){
            e.printStackTrace();
            // A failure partway through discards the partly filled record, so callers never
            // receive a half-read one.
            return null;
        }

        return record;
    }


}
