/*
 * Makes sure the resource at a URL is present in ResourceCache. It returns 0 and calls onSuccess
 * when the resource is already cached or a download succeeds, and returns 1 and calls onError when
 * the URL is null or the download fails. The listener is optional, so the return value alone can
 * also be checked.
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.VADLog;

import java.util.concurrent.Callable;

public class CacheCheckTask implements Callable<Integer> {

    private String url;

    private AdLoadListener listener;

    public CacheCheckTask(String key, String url, AdLoadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {

        // A null URL fails at once with error code 402122 and a fixed message, without touching
        // the cache.
        if (url == null) {
            if (listener != null) {
                listener.onError(new AdError(402122, decrypt_string.decrypt(new int[]{30485, 72628, 69660, 121, 122, 114, 122, 70245, 70779}), null, null));
            }
            return 1;
        }
        boolean exitsCache = ResourceCache.getInstance().containsMain(this.url);
        VADLog.i(decrypt_string.decrypt(new int[]{33259, 170, 175, 166, 138, 153, 128, 167, 132, 140, 132, 185, 142, 154, 158, 142, 152, 159}), decrypt_string.decrypt(new int[]{20845, 12, 9, 77, 0, 12, 31, 6, 77, 1, 2, 10, 2, 77, 4, 30, 77, 9, 2, 26, 3, 1, 2, 12, 9, 8, 9, 77, 87, 77}) + exitsCache);

        if (exitsCache) {
            if (listener != null) {
                listener.onSuccess();
            }
            return 0;
        }

        DownloadRequest downloadRequest = new DownloadRequest(url, null);
        HttpRequester downloader = new HttpRequester(downloadRequest);
        try {
            // Passes 3 to requestWithRetry. Only RequestException is turned into an error result;
            // any other exception propagates out of call() without reaching the listener.
            downloader.requestWithRetry(3);
        } catch (RequestException ex) {
            if (listener != null) {
                listener.onError(new AdError(ex.getErrorCode(), ex.getErrorMessage(), null, null));
            }
            return 1;
        }
        if (listener != null) {
            listener.onSuccess();
        }
        return 0;
    }

}
