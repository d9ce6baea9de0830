package com.bytedance.sdk.openadsdk.net;

import com.bytedance.sdk.openadsdk.image.ImageLoader;

import java.io.InputStream;

/** Serves a page's resource from what the SDK's image service has cached. */
public final class ResourceCache {
    private ResourceCache() {
    }

    /** The cached copy of url under key (the URL's hash when key is empty); null when none is cached. */
    public static InputStream openStream(String url, String key) {
        return ImageLoader.getService().getCacheStream(url, key);
    }
}
