/*
 * Collects URLs from two string entries of the loaded config into a single list and hands the
 * combined list to the preloader with the value 1. Each group is added with its own type value,
 * and the first group is added first. A missing entry reads as an empty string through optString
 * rather than failing.
 */
package com.qq.e.comm.plugin.config;

import android.content.Context;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONObject;

class MultiKeyCallback implements ConfigLoader.ConfigCallback {

    final ResourcePreloader preloader;
    final Context context;

    MultiKeyCallback(ResourcePreloader _preloader, Context _context) {
        preloader = _preloader;
        context = _context;
    }

    @Override
    public void onConfigLoaded(JSONObject _cfg) {
        // 读取两组地址，分别以类型 3 和 2 加入列表
        final String firstUrls = _cfg.optString(decrypt_string.decrypt(new int[]{11180, 223, 222}));
        final String secondUrls = _cfg.optString(decrypt_string.decrypt(new int[]{49665, 115}));

        final ArrayList resources = new ArrayList();
        ResourcePreloader.addUrls(preloader, context, firstUrls, resources, 3);
        ResourcePreloader.addUrls(preloader, context, secondUrls, resources, 2);

        ResourcePreloader.preloadAll(preloader, context, resources, 1);
    }
}
