package com.bytedance.sdk.component.image;

import java.io.InputStream;

/** The image loading service. */
public interface ImageService {
    RequestBuilder load(String url);

    void trim(double percent);

    void trimMemory(double percent);

    void trimDisk(double percent);

    void clearAll();

    InputStream getCacheStream(String url, String key);

    InputStream getCacheStream(String url, String key, String dir);

    boolean isCached(String url, String key, String dir);
}
