/*
 * Takes one URL string from the loaded config, adds its URLs to a new list as type 1 and passes
 * the list to the preloader with the value 2. It then stores a timestamp under a preference key.
 * The timestamp is written even when the string is empty and no URLs were added, because nothing
 * checks the list first.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

class ReportTimeCallback implements ConfigLoader.ConfigCallback {

    final ResourcePreloader preloader;
    final Context context;

    ReportTimeCallback(ResourcePreloader _preloader, Context _context) {
        preloader = _preloader;
        context = _context;
    }

    @Override
    public void onConfigLoaded(JSONObject _cfg) {
        final String urls = _cfg.optString(decrypt_string.decrypt(new int[]{24196, 247}));
        final ArrayList resources = new ArrayList();

        ResourcePreloader.addUrls(preloader, context, urls, resources, 1);

        ResourcePreloader.preloadAll(preloader, context, resources, 2);

        // 记录当前时间
        final long currentTime = System.currentTimeMillis();
        PrefsHelper.putLong(decrypt_string.decrypt(new int[]{50067, 228, 255, 225, 231}), currentTime);
    }
}
