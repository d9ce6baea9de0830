/*
 * Holds the details of one app download and converts them to and from JSON. writeTo stores five
 * fields under decoded keys, toJson and toJsonString wrap it, and parse reads the same keys back
 * into a new record. versionCode goes out as a string and comes back through Integer.parseInt,
 * with -1 standing for an unknown version.
 */
package com.ss.android.socialbase.appdownloader;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DownloadRecord {
    public String downloadUrl;
    public String packageName;
    public String appName;
    public String filePath;
    /**
     * -1 means no version is known. parse also restores -1 when the stored text is missing or
     * empty.
     */
    public int versionCode = -1;

    public String toJsonString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        writeTo(jsonObject);
        return jsonObject;
    }

    /**
     * Fields are written in a fixed order: URL, version code, file path, app name, package name.
     * Any put that throws ends the method, so later keys are left out. A null JSONObject is
     * ignored, and a null field value leaves its key absent.
     */
    public void writeTo(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{2043, 154, 147, 164, 139, 151, 154, 149, 164, 143, 130, 139, 158}), this.downloadUrl);
            } catch (Throwable e) {
                return;
            }
            try {
                // The int is written as text. For example, 42 becomes "42", which parse turns back
                // into 42.
                jsonObject.put(decrypt_string.decrypt(new int[]{21038, 75, 92, 92, 65, 92, 113, 77, 65, 74, 75}), String.valueOf(this.versionCode));
            } catch (Throwable e) {
                return;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{53860, 1, 22, 22, 11, 22, 59, 9, 23, 3}), this.filePath);
            } catch (Throwable e) {
                return;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{40442, 136, 159, 155, 150, 165, 158, 159, 140, 147, 153, 159, 165, 138, 150, 155, 148}), this.appName);
            } catch (Throwable e) {
                return;
            }
            try {
                jsonObject.put(decrypt_string.decrypt(new int[]{27769, 29, 28, 15, 16, 26, 28, 38, 9, 21, 24, 23, 10}), this.packageName);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Null or empty input returns null. Malformed JSON or a bad version string is printed and
     * swallowed, and the partly filled record is still returned. For example, a version value of
     * "abc" leaves the four string fields set and versionCode at -1.
     */
    public static DownloadRecord parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DownloadRecord downloadRecord = new DownloadRecord();
        try {
            JSONObject jsonObject = new JSONObject(json);
            downloadRecord.packageName = jsonObject.optString(decrypt_string.decrypt(new int[]{24592, 116, 117, 102, 121, 115, 117, 79, 96, 124, 113, 126, 99}), null);
            downloadRecord.appName = jsonObject.optString(decrypt_string.decrypt(new int[]{705, 179, 164, 160, 173, 158, 165, 164, 183, 168, 162, 164, 158, 177, 173, 160, 175}), null);
            downloadRecord.filePath = jsonObject.optString(decrypt_string.decrypt(new int[]{9486, 107, 124, 124, 97, 124, 81, 99, 125, 105}), null);
            downloadRecord.downloadUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{64283, 122, 115, 68, 107, 119, 122, 117, 68, 111, 98, 107, 126}), null);
            // optString without a fallback gives "" for a missing key, which the next check maps
            // to -1.
            String versionCodeText = jsonObject.optString(decrypt_string.decrypt(new int[]{5956, 33, 54, 54, 43, 54, 27, 39, 43, 32, 33}));
            if (TextUtils.isEmpty(versionCodeText)) {
                downloadRecord.versionCode = -1;
            } else {
                downloadRecord.versionCode = Integer.parseInt(versionCodeText);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return downloadRecord;
    }
}
