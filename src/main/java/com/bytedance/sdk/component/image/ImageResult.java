package com.bytedance.sdk.component.image;

import java.util.Map;

/** A loaded image (Bitmap or bytes) with the response headers. */
public class ImageResult<T> {
    private T result;
    private final String url;
    private final Map<String, String> headers;
    private final boolean gif;
    private Timing timing;

    public ImageResult(T result, String url, Map<String, String> headers, boolean gif) {
        this.result = result;
        this.url = url;
        this.headers = headers;
        this.gif = gif;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isGif() {
        return gif;
    }

    /** The loaded image's size in bytes (the data's length, or the bitmap's byte count). */
    public long getSize() {
        if (result instanceof byte[]) {
            return ((byte[]) result).length;
        }
        if (result instanceof android.graphics.Bitmap) {
            return ((android.graphics.Bitmap) result).getByteCount();
        }
        return 0;
    }

    public Timing getTiming() {
        return timing;
    }

    public void setTiming(Timing timing) {
        this.timing = timing;
    }

    /** How long the request waited for its first step, loaded, and spent in its last (decode) step. */
    public static class Timing {
        private final long queueTime;
        private final long loadTime;
        private final long decodeTime;

        public Timing(long queueTime, long loadTime, long decodeTime) {
            this.queueTime = queueTime;
            this.loadTime = loadTime;
            this.decodeTime = decodeTime;
        }

        public long getQueueTime() {
            return queueTime;
        }

        public long getLoadTime() {
            return loadTime;
        }

        public long getDecodeTime() {
            return decodeTime;
        }
    }
}
