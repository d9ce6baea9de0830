/*
 * Decides whether a URL that starts with a fixed prefix is rewritten, using a whitelist loaded
 * once from the plugin's config store. Each URL with that prefix is reported as event 9720000 with
 * its ad type and a flag: 0 when it is not matched, 1 when it is. Matched URLs are returned
 * rebuilt by stripPrefix, and all others are returned unchanged.
 */
package com.qq.e.comm.plugin.network;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.StringUtil;

import java.util.HashSet;

public class UrlRewriter {

    /**
     * Volatile, so the double-checked load in loadWhitelist hands other threads the finished set.
     * If loading throws, the field stays null and the load is tried again on the next call.
     */
    private static volatile HashSet<String> whitelist = null;

    public static String rewrite(final String url, int adType) {
        return rewriteUrl(url, adType);
    }

    /**
     * Keeps the URL from index 7 (or from index 8 when isHttp is false) and puts a fixed prefix in
     * front, so the URL must be at least that long. Only the true form is called in this class.
     */
    private static String stripPrefix(String url, boolean isHttp) {
        return isHttp ? decrypt_string.decrypt(new int[]{31169, 169, 181, 181, 177, 178, 251, 238, 238}) + url.substring(7) : decrypt_string.decrypt(new int[]{30799, 39, 59, 59, 63, 117, 96, 96}) + url.substring(8);
    }

    private static void loadWhitelist() {
        if (whitelist != null) {
            return;
        }
        synchronized (UrlRewriter.class) {
            if (whitelist == null) {
                try {
                    ConfigStore configStore = PluginManager.getInstance().getStateStore();
                    String value =
                            configStore.getString(decrypt_string.decrypt(new int[]{23453, 238, 233, 245, 249, 234, 241}), decrypt_string.decrypt(new int[]{61203}));
                    HashSet<String> tmp = new HashSet<String>();
                    if (!TextUtils.isEmpty(value)) {
                        // Splits the config value on a fixed separator. An empty value still
                        // stores an empty set rather than null, so the load is not repeated.
                        String[] delim = value.split(decrypt_string.decrypt(new int[]{12448, 140}));
                        if (delim != null && delim.length > 0) {
                            for (String di : delim) {
                                tmp.add(di);
                            }
                        }
                    }
                    whitelist = tmp;
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        }
    }

    /**
     * A null or empty URL, or one without the prefix, comes back unchanged, and neither loads the
     * whitelist nor reports anything.
     */
    private static String rewriteUrl(String url, int adType) {
        if (!TextUtils.isEmpty(url) && url.startsWith(decrypt_string.decrypt(new int[]{43983, 167, 187, 187, 191, 245, 224, 224}))) {
            loadWhitelist();
            ReportParams params =
                    new ReportParams().put(decrypt_string.decrypt(new int[]{24825, 140, 139, 149}),
                            url);
            if (!StringUtil.matchesAny(url, whitelist)) {
                ReportManager.report(9720000, null, adType, 0, params);
                return url;
            }
            ReportManager.report(9720000, null, adType, 1, params);
            return stripPrefix(url, true);
        }
        return url;
    }
}
