/*
 * Holds the metadata for one entry as a mutable record. It carries identifiers, paths, a version,
 * a priority, an optional ConfigEntity, and lists of ActivityConfig and ReceiverInfo entries.
 * fromJson fills most scalar fields and the config from a JSON string. The host and item lists,
 * url, packageName, tag, state and the two flags are set only through fields or setters.
 * resolveFilePath passes the whole record to StoragePaths to get a directory.
 */
package com.vivo.adloadsdk.manager.entity;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLog;
import com.vivo.adloadsdk.JsonUtils;
import com.vivo.adloadsdk.file.StoragePaths;
import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdRecord {
    public int type;
    public String hash;
    public int versionCode;
    public List<Integer> idList;
    public String url;
    public String tag;
    public String filePath;
    public String packageName;
    public String savePath;
    public long timestamp;
    public int state;
    public ConfigEntity config;

    public List<ActivityConfig> hostInfos;
    public List<ReceiverInfo> itemInfos;
    /**
     * enabled starts true and completed starts false with either constructor, and fromJson reads
     * neither, so parsing never changes them.
     */
    public boolean enabled = true;
    public boolean completed;
    public int priority;

    @Override
    public String toString() {
        // Joins labels from decrypt_string with field values, printing the lists through their own
        // toString. hash, versionCode, idList, tag, timestamp, state, config and priority are left
        // out, so records that differ only in those fields print the same.
        return decrypt_string.decrypt(new int[]{37923, 115, 79, 86, 68, 74, 77, 88, 15, 3, 83, 79, 86, 68, 74, 77, 112, 85, 30}) + type + decrypt_string.decrypt(new int[]{698, 150, 154, 219, 202, 209, 252, 211, 214, 223, 234, 219, 206, 210, 135, 157}) + url + '\'' + decrypt_string.decrypt(new int[]{23244, 224, 236, 175, 160, 173, 191, 191, 156, 173, 184, 164, 191, 241, 235}) + packageName + '\'' + decrypt_string.decrypt(new int[]{11995, 247, 251, 174, 169, 183, 230, 252}) + filePath + '\'' + decrypt_string.decrypt(new int[]{32486, 202, 198, 136, 131, 131, 130, 182, 148, 131, 170, 137, 135, 130, 219}) + enabled + decrypt_string.decrypt(new int[]{46704, 92, 80, 29, 20, 69, 77, 87}) + savePath + '\'' + decrypt_string.decrypt(new int[]{1425, 189, 177, 240, 242, 229, 248, 231, 248, 229, 232, 216, 255, 247, 254, 226, 172}) + hostInfos + decrypt_string.decrypt(new int[]{60182, 58, 54, 100, 115, 117, 115, 127, 96, 115, 100, 95, 120, 112, 121, 101, 43}) + itemInfos + decrypt_string.decrypt(new int[]{41131, 135, 139, 206, 211, 223, 217, 202, 200, 223, 248, 196, 150}) + completed + '}';
    }

    /**
     * Sets only the fields passed in, so url, packageName, tag, config, the two lists, timestamp
     * and state keep their defaults. The given list is stored by reference, so later changes the
     * caller makes show up in idList.
     */
    public AdRecord(int type, int versionCode, List<Integer> idList, String hash, String url, String savePath, int priority) {
        this.type = type;
        this.versionCode = versionCode;
        this.idList = idList;
        this.hash = hash;
        this.filePath = url;
        this.savePath = savePath;
        this.priority = priority;
    }

    public AdRecord() {
    }

    // Part of filePath from its last separator on, without the 4-character suffix
    public String getFileName() {
        // Starts from a default string from decrypt_string, which is returned as-is unless every
        // check below passes.
        String name = decrypt_string.decrypt(new int[]{51505});
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(decrypt_string.decrypt(new int[]{13130, 100, 43, 58, 33}))) {
            int index = filePath.lastIndexOf(decrypt_string.decrypt(new int[]{17975, 24}));
            // index > 0 rejects both a missing separator (-1) and one at position 0, and the slice
            // keeps the separator itself. Example: a 20-character path whose last separator is at
            // 9 gives substring(9, 16), the 7 characters from the separator up to the suffix.
            if (index > 0) name = filePath.substring(index, filePath.length() - 4);
        }
        return name;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads the same completed flag as isCompleted.
     */
    public boolean isFinished() {
        return completed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void fromJson(String json) {
        try {
            // Malformed text throws here before any field changes. A failure further down leaves
            // the fields already assigned updated and the rest as they were, because the catch
            // only logs.
            JSONObject jsonObj = new JSONObject(json);
            // type, versionCode and priority are passed 0 as fallback, so parsing can replace an
            // earlier value with 0.
            this.type = JsonUtils.optInt(decrypt_string.decrypt(new int[]{21963, 187, 167, 190, 172, 162, 165, 152, 189}), jsonObj, 0);
            this.versionCode = JsonUtils.optInt(decrypt_string.decrypt(new int[]{65018, 138, 150, 143, 157, 147, 148, 187, 138, 147, 172, 159, 136, 137, 147, 149, 148}), jsonObj, 0);
            this.filePath = JsonUtils.getString(decrypt_string.decrypt(new int[]{36374, 99, 100, 122}), jsonObj);
            this.savePath = JsonUtils.getString(decrypt_string.decrypt(new int[]{17070, 195, 202, 155}), jsonObj);
            JSONArray items = JsonUtils.getArray(decrypt_string.decrypt(new int[]{1974, 215, 198, 198, 218, 207, 248, 211, 194, 226, 207, 198, 211}), jsonObj);
            // Without the array the previous idList is kept; with it, a fresh list replaces it,
            // and optInt stores 0 for non-numeric entries.
            if (items != null) {
                idList = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    idList.add(items.optInt(i));
                }
            }
            JSONObject configJson = JsonUtils.getObject(decrypt_string.decrypt(new int[]{52770, 64, 67, 81, 71, 114, 78, 87, 69, 75, 76}), jsonObj);
            // config is replaced only when the object is present; otherwise any earlier
            // ConfigEntity stays.
            if (configJson != null) {
                this.config = new ConfigEntity(configJson);
            }

            priority = JsonUtils.optInt(decrypt_string.decrypt(new int[]{4485, 245, 240, 246, 237, 209, 252, 245, 224}), jsonObj, 0);

            this.hash = JsonUtils.getString(decrypt_string.decrypt(new int[]{57005, 221, 216, 222, 197, 228, 201}), jsonObj);
            // Passing the current timestamp as fallback keeps it when the key is absent, unlike
            // the int fields above.
            this.timestamp = JsonUtils.optLong(decrypt_string.decrypt(new int[]{44021, 155, 144, 141, 129, 167, 144, 132, 128, 144, 134, 129, 161, 156, 152, 144}), jsonObj, this.timestamp);
        } catch (Exception e) {
            AdLog.error(decrypt_string.decrypt(new int[]{34175, 47, 19, 10, 24, 22, 17}), decrypt_string.decrypt(new int[]{2076, 104, 115, 86, 111, 115, 114, 60, 121, 110, 110, 115, 110, 60}), e);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getIdList() {
        return idList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Hands the whole record, not a single path field, to StoragePaths.getPluginDir and returns
     * that result.
     */
    public String resolveFilePath(Context context) {
        return StoragePaths.getPluginDir(context, this);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
