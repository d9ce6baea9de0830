/*
 * Receives a loaded configuration and passes a key string and a resource array from it to the
 * resource cache for writing. The cache is written only when the config is non-null, the key is
 * non-empty and the array has at least one element; otherwise the callback returns without side
 * effects.
 */
package com.qq.e.comm.plugin.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache7.ResourceCache;

import org.json.JSONArray;
import org.json.JSONObject;

class CacheFileCallback implements ConfigLoader.ConfigCallback {

    final ResourceCache resourceCache;

    CacheFileCallback(ResourceCache _rc) {
        resourceCache = _rc;
    }

    @Override
    public void onConfigLoaded(JSONObject _cfg) {
        if (null == _cfg) {
            return;
        }

        final String cacheKey = _cfg.optString(decrypt_string.decrypt(new int[]{58872, 142}));
        if (TextUtils.isEmpty(cacheKey)) {
            return;
        }

        final JSONArray resources = _cfg.optJSONArray(decrypt_string.decrypt(new int[]{20308, 56}));
        if (null == resources || resources.length() <= 0) {
            return;
        }

        resourceCache.writeCache(cacheKey, resources);
    }
}
