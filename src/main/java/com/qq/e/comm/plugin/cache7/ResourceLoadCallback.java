/*
 * Download listener for one resource file in a batch; all listeners in a batch share one
 * `AtomicInteger` counter, cache key and record array. Each download whose MD5 matches increments
 * the counter, and the listener that brings it to `total` stores the records with `putCache` and
 * reports success with code 0. A failed download reports its `AdException` code, and an MD5
 * mismatch deletes the file and reports code 8.
 */
package com.qq.e.comm.plugin.cache7;

import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadResultListener;
import com.qq.ads.comm.plugin.util.Md5Util;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

class ResourceLoadCallback extends DownloadResultListener {
    final long startTime;
    final AtomicInteger finished;
    final String cacheKey;
    final JSONArray records;
    final ResourceCache cache;
    final String md5;
    final int total;

    ResourceLoadCallback(ResourceCache cache, String md5, long startTime, int total,
                         AtomicInteger finished, String cacheKey, JSONArray records) {
        this.cache = cache;
        this.md5 = md5;
        this.startTime = startTime;
        this.total = total;
        this.finished = finished;
        this.cacheKey = cacheKey;
        this.records = records;
    }

    @Override
    public void onFailed(AdException error) {
        cache.onLoadFinished(false, startTime, total, error.getCode());
    }

    @Override
    public void onCompleted(File file, long cost) {
        // `md5` must be non-null, since `equals` is called on it. A mismatch never increments the
        // counter, so the batch can't reach `total`: with a total of 3 and one bad file, the
        // counter stops at 2 at most.
        if (!md5.equals(Md5Util.fileMd5(file))) {
            file.delete();
            cache.onLoadFinished(false, startTime, total, 8);
            return;
        }

        // `incrementAndGet` is atomic, so only the one callback whose increment yields `total`
        // gets past this check, even when downloads finish at the same time, and `putCache` runs
        // once per batch.
        if (finished.incrementAndGet() != total) {
            return;
        }

        cache.putCache(cacheKey, records);
        cache.onLoadFinished(true, startTime, total, 0);
    }

}
