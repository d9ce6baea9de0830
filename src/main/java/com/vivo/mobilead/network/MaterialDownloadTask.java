package com.vivo.mobilead.network;

import com.vivo.mobilead.cache3.ResourceCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one secondary material (an action button's animation, a video) into the secondary
 * material cache; the result tells whether it was stored.
 */
public class MaterialDownloadTask extends ApiRequest<Boolean> {

    public MaterialDownloadTask(String url, DownloadCallback listener) {
        super(1, url, listener);
    }

    @Override
    public Boolean parseResponse(HttpResponse response) {
        return response != null && response.inputStream != null
                && ResourceCache.getInstance().saveSecondary(getUrl(), response.inputStream);
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }
}
