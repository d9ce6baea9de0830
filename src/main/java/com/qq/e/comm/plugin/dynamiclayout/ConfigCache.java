/*
 * Downloads layout files into the app's data directory and reads them back. The constructor
 * fetches a remote config through CachedFileLoader from a URL kept in the state store. Once that
 * is parsed, applyConfig reads another URL from the config, and a second loader writes each key of
 * the resulting JSON object as a file under a cache subdirectory. loadLocalEntry later reads one
 * of those files by key, falls back to a bundled template from ApkIntents, and wraps the parsed
 * JSON in a CachedResource tagged with its source.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigCache {
    private final File cacheDir;
    private JSONObject config;

    public ConfigCache() {
        cacheDir = FileUtil.getDataSubDir();
        loadRemoteConfig();
    }

    private File getCacheFile(String name) {
        return new File(cacheDir, name + decrypt_string.decrypt(new int[]{23757, 146, 171, 175}));
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling such
     * as "dir2" from matching "dir". An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void loadRemoteConfig() {
        String url = PluginManager.getInstance().getStateStore().getString(
                decrypt_string.decrypt(new int[]{24518, 178, 182, 170, 169, 179}),
                decrypt_string.decrypt(new int[]{13840}));
        new CachedFileLoader(cacheDir, url, true) {
            @Override
            void onParsed(JSONObject jsonObject, boolean isFromCache) {
                // The field must be set before applyConfig runs, since applyConfig reads it.
                config = jsonObject;
                applyConfig();
            }
        }.checkAndLoad();
    }

    private void saveFiles(String url, final File dir) {
        new CachedFileLoader(dir, url, false) {
            @Override
            public void onParsed(JSONObject jsonObject, boolean isFromCache) {
                // Each key names a file inside dir and its string value becomes the file's
                // content. Keys that resolve outside dir are skipped, and a failed write is
                // ignored so the remaining keys are still written.
                Iterator<String> itKeys = jsonObject.keys();
                while (itKeys.hasNext()) {
                    String key = itKeys.next();
                    File target = new File(dir, key);
                    if (!isInsideDir(dir, target)) {
                        continue;
                    }
                    try {
                        FileUtil.writeStringToFile(target, jsonObject.optString(key));
                    } catch (Exception ignore) {
                    }
                }
            }
        }.checkAndLoad();
    }

    private void applyConfig() {
        if (config != null && config.length() > 0) {
            String name = decrypt_string.decrypt(new int[]{55534, 131, 138});
            // The same fixed name selects the URL in the config and names the target directory.
            saveFiles(config.optString(name), getCacheFile(name));
        }
    }

    CachedResource loadLocalEntry(int type, String key) {
        // 2 when read from the cached file, 3 when that file is missing or empty
        int source = 2;
        File dir = null;
        // Only type 2 maps to a directory; every other type returns null.
        if (type == 2) {
            dir = getCacheFile(decrypt_string.decrypt(new int[]{18726, 75, 66}));
        }
        if (dir == null) {
            return null;
        }
        String jsonString = null;
        File file = new File(dir, key);
        if (file.exists() && isInsideDir(dir, file)) {
            jsonString = FileUtil.readFileAsString(file);
        }
        // A missing or empty file falls back to the bundled template and marks the source as 3. If
        // the template is also empty, null is returned, and text that is not valid JSON also gives
        // null.
        if (TextUtils.isEmpty(jsonString)) {
            if (type == 2) {
                jsonString = ApkIntents.getTemplate(key);
            }
            source = 3;
        }
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject js = new JSONObject(jsonString);
            return new CachedResource(js, source);
        } catch (JSONException e) {
            return null;
        }
    }
}
