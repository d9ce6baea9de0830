package com.vivo.mobilead.network;

import com.vivo.mobilead.cache3.ResourceCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one material (an image) into the main material cache.
 */
public class DownloadRequest extends ApiRequest<DownloadRequest.DownloadResult> {

    /** Whether the downloaded material was stored. */
    public static class DownloadResult {
        public final boolean success;

        DownloadResult(boolean success) {
            this.success = success;
        }
    }

    public DownloadRequest(String url, DownloadCallback listener) {
        super(1, url, listener);
    }

    @Override
    public DownloadResult parseResponse(HttpResponse response) {
        return new DownloadResult(response != null && response.inputStream != null
                && ResourceCache.getInstance().saveMain(getUrl(), response.inputStream));
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }
}
