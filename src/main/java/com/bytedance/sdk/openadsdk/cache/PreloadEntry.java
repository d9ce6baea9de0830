/*
 * Holds one preload item's URL, cached file name, id, creation time and expiry time, read from
 * JSON and written back with the same keys. It can also resolve its file inside a given directory,
 * refusing names that escape that directory, in order to report the file's modification time or
 * delete it.
 */
package com.bytedance.sdk.openadsdk.cache;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class PreloadEntry {
    private String url;
    private String fileName;

    private long id;

    private long createTime;
    private long expireTime;

    /**
     * Missing keys default to 0 for the numbers and an empty string for the text. An item without
     * an expiry time therefore counts as expired immediately, because the current time in
     * milliseconds is past 0.
     */
    public PreloadEntry(JSONObject json) {
        this.id = json.optLong(decrypt_string.decrypt(new int[]{57803, 168, 162, 175}));
        this.url = json.optString(decrypt_string.decrypt(new int[]{47954, 39, 32, 62}));
        this.fileName = json.optString(decrypt_string.decrypt(new int[]{53739, 141, 130, 135, 142, 180, 131, 138, 152, 131}));
        this.createTime = json.optLong(decrypt_string.decrypt(new int[]{22688, 197, 198, 198, 197, 195, 212, 201, 214, 197, 255, 212, 201, 205, 197}));
        this.expireTime = json.optLong(decrypt_string.decrypt(new int[]{11097, 60, 33, 41, 48, 43, 56, 45, 48, 54, 55, 6, 45, 48, 52, 60}));

    }
    /**
     * 获取视频原始地址
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * 获取缓存文件名，不包含绝对路径的。
     */
    public String getFileName() {
        return this.fileName;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Expiry is inclusive: an entry whose expireTime equals the current millisecond already counts
     * as expired.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() >= this.expireTime;
    }

    /**
     * Falls back to the current time when the file is absent or its name resolves outside dirPath.
     */
    public long getFileTime(String dirPath) {
        File file = fileIn(dirPath);
        if (file != null && file.exists()) {
            return file.lastModified();
        }
        return System.currentTimeMillis();
    }

    /**
     * 将此entry转为json
     */
    public JSONObject toJson() {
        // The puts are nested, so an exception on one key skips every key after it. The error is
        // logged and the partly filled object is still returned.
        JSONObject json = new JSONObject();
        String idKey = decrypt_string.decrypt(new int[]{37767, 228, 238, 227});
        String tag = decrypt_string.decrypt(new int[]{62394, 248, 200, 219, 212, 222, 236, 211, 222, 223, 213});
        try {
            json.put(idKey, this.id);
            try {
                json.put(decrypt_string.decrypt(new int[]{33783, 130, 133, 155}), this.url);
                try {
                    json.put(decrypt_string.decrypt(new int[]{39048, 238, 225, 228, 237, 215, 224, 233, 251, 224}), this.fileName);
                    try {
                        json.put(decrypt_string.decrypt(new int[]{57071, 138, 137, 137, 138, 140, 155, 134, 153, 138, 176, 155, 134, 130, 138}), this.createTime);
                        try {
                            json.put(decrypt_string.decrypt(new int[]{9136, 213, 200, 192, 217, 194, 209, 196, 217, 223, 222, 239, 196, 217, 221, 213}), this.expireTime);
                        } catch (Exception e) {
                            LogUtils.info(tag, e.getMessage());
                        }
                    } catch (Exception e) {
                        LogUtils.info(tag, e.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.info(tag, e.getMessage());
                }
            } catch (Exception e) {
                LogUtils.info(tag, e.getMessage());
            }
        } catch (Exception e) {
            LogUtils.info(tag, e.getMessage());
        }
        return json;
    }

    /**
     * Returns the file only when its canonical path lies under dirPath's canonical path plus a
     * separator. A traversal name such as ../x, or an IOException, gives null.
     */
    private File fileIn(String dirPath) {
        File file = new File(dirPath, this.fileName);
        try {
            String dir = new File(dirPath, ".").getCanonicalPath();
            if (!dir.endsWith(File.separator)) {
                dir = dir + File.separator;
            }
            return file.getCanonicalPath().startsWith(dir) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns false when the file is missing or outside dirPath, or when deletion fails or throws.
     */
    public boolean deleteFile(String dirPath) {
        File file = fileIn(dirPath);
        if (file != null && file.exists()) {
            try {
                return file.delete();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
