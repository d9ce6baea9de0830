/*
 * Turns a list of id and package pairs from the state store into a string of the ids whose
 * packages are installed on the device. getInstalledAppIds reads the list, parseIdMap splits it
 * into an id-to-package map, and joinInstalledIds checks each package and joins the matching ids.
 * The raw list string and its joined result are cached in two static fields, so the package checks
 * rerun only when the stored list changes. A failure, an empty list or a missing context yields
 * the built-in default string instead.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InstalledAppsUtil {
    /**
     * Raw list string that produced cachedResult. It is compared with equals to decide whether the
     * cache can be reused.
     */
    private static volatile String cachedKey;
    private static volatile String cachedResult;

    public InstalledAppsUtil() {
        super();
    }

    public static String getInstalledAppIds() {
        // Default value returned on every early exit and on any Throwable.
        String result = decrypt_string.decrypt(new int[]{12926});
        try {
            Context context = PluginManager.getInstance().getContext();
            ConfigStore settings = PluginManager.getInstance().getStateStore();
            String key = decrypt_string.decrypt(new int[]{60585, 196, 200, 219, 194, 204, 221, 218});
            String value = settings.getStringOrNull(key);
            if(TextUtils.isEmpty(value)) {
                return result;
            }
            // A first-seen or changed list is parsed again. An unchanged list skips to the cached
            // result below.
            if(InstalledAppsUtil.cachedKey == null || !(InstalledAppsUtil.cachedKey.equals(value))) {
                if(context == null) {
                    return result;
                }
                if(TextUtils.isEmpty(value)) {
                    return result;
                }
                try {
                    String spliteKey = decrypt_string.decrypt(new int[]{34396, 112});
                    Context ctx = context;
                    Map<Integer, String> idMap = InstalledAppsUtil.parseIdMap(value.split(spliteKey));
                    // The result is written before the key, and both fields are volatile, so a
                    // thread that sees the new key also sees its result.
                    String joined = InstalledAppsUtil.cachedResult = InstalledAppsUtil.joinInstalledIds(ctx, idMap);
                    InstalledAppsUtil.cachedKey = value;
                    return joined;
                }
                catch(Throwable e) {
                    return result;
                }
            }
            String lineKey = decrypt_string.decrypt(new int[]{31454, 157, 191, 189, 182, 187, 254, 182, 183, 170});
            Logger.logFormat(lineKey, new Object[0]);
            return InstalledAppsUtil.cachedResult;
        }
        catch(Throwable e) {
            return result;
        }
    }

    /**
     * Ids come out in HashMap iteration order, not in the order of the stored list. Each installed
     * package appends a separator and then its id, and substring(1) drops the first character of
     * the builder. When no package is installed, the built-in default string is returned instead.
     */
    private static String joinInstalledIds(Context ctx, Map<Integer, String> idMap) {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<Integer, String>> iterator = idMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            String packageName = entry.getValue();
            if(ApkPackageHelper.isPackageInstalled(ctx, packageName)) {
                String lineKey = decrypt_string.decrypt(new int[]{3296, 204});
                builder.append(lineKey).append(entry.getKey());
            }
        }

        if(builder.length() > 1) {
            return builder.substring(1);
        }
        return decrypt_string.decrypt(new int[]{4776});
    }

    /**
     * Pairs are skipped when they are empty, do not split into exactly two parts, or have a
     * non-integer id. A repeated id keeps the package from the last such pair.
     */
    private static Map<Integer, String> parseIdMap(String[] pairs) {
        HashMap<Integer, String> idMap = new HashMap<>();
        for(int i = 0; i < pairs.length; i++) {
            String pair = pairs[i];
            if(!TextUtils.isEmpty(pair)) {
                String key = decrypt_string.decrypt(new int[]{19734, 44});
                String[] parts = pair.split(key);
                if(parts.length != 2) {
                    continue;
                }
                try {
                    idMap.put(Integer.parseInt(parts[0]), parts[1]);
                }
                catch(Throwable e) {
                    continue;
                }
            }
        }
        return idMap;
    }
}
