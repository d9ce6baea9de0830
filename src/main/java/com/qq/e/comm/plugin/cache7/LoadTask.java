/*
 * Runnable that loads the resources for one ad JSON into `ResourceCache`. It parses the ad's
 * `AdMeta`, builds a `ReportTarget` from the component key, ad type and JSON, and returns after
 * reporting 5000024 if the cache already holds the `downloadId`/`md5` pair. Otherwise it reports
 * 5000015 and takes a resource count from `CacheHelper.getIntValue(record, 2)`. It then removes
 * any stale entry and passes the start time and count to `reportLoad`.
 */
package com.qq.e.comm.plugin.cache7;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdMeta;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;

class LoadTask implements Runnable {
    final ResourceCache cache;
    final JSONObject json;
    final String key;
    final AdType adType;

    LoadTask(ResourceCache cache, JSONObject json, String key, AdType adType) {
        this.cache = cache;
        this.json = json;
        this.key = key;
        this.adType = adType;
    }

    @Override
    public void run() {
        AdMeta info = AdData.parseExtras(json);
        ReportTarget app = new ReportTarget()
            .setComponentId(key).setAdType(adType)
            .setIntParam(json.optInt(decrypt_string.decrypt(new int[]{50030, 30, 28, 1, 10, 27, 13, 26, 26, 23, 30, 11})))
            .setStringParam(json.optString(decrypt_string.decrypt(new int[]{18989, 78, 65})))
            .setAdJson(json);

        if (cache.hasCache(info.downloadId, info.md5)) {
            // A cache hit resets the cache's shared `lastLoadTime` field to 0 before reporting.
            cache.lastLoadTime = 0;
            ReportManager.report(5000024, app);
            return;
        }

        JSONObject record = CacheHelper.toJson(info);
        // The start time is taken before event 5000015 is reported, so the duration that
        // `reportLoad` receives includes that report call.
        long start = System.currentTimeMillis();
        ReportManager.report(5000015, app);
        int resourceCount = CacheHelper.getIntValue(record, 2);

        // The old entry for this `downloadId`/`md5` is removed before `reportLoad` runs with the
        // new start time and count.
        cache.removeCache(info.downloadId, info.md5);
        cache.reportLoad(start, resourceCount, app);
    }
}
