package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.cache.CacheConfig;

import java.util.concurrent.ExecutorService;

/** Builds and starts an image request. */
public interface RequestBuilder {
    RequestBuilder setUrl(String url);

    RequestBuilder setTag3(String tag);

    RequestBuilder setDecoder(CacheConfig decoder);

    RequestBuilder setScaleType(ImageView.ScaleType scaleType);

    RequestBuilder setConfig(Bitmap.Config config);

    RequestBuilder setWidth(int width);

    RequestBuilder setHeight(int height);

    RequestBuilder setErrorRes(int resId);

    RequestBuilder setProgressListener(ProgressListener progressListener);

    RequestBuilder setImmediate(boolean immediate);

    RequestBuilder setCacheable(boolean cacheable);

    RequestBuilder setExecutor(ExecutorService executor);

    RequestBuilder setFilePath(String filePath);

    ImageRequest intoWithMode(ImageCallback callback, int callbackMode);

    ImageRequest intoCallback(ImageCallback callback);

    ImageRequest intoView(ImageView imageView);

    RequestBuilder setFailCallback(FailCallback failCallback);

    RequestBuilder setMaxRetries(int maxRetries);

    RequestBuilder setPriority(int priority);

    RequestBuilder setSynchronous(boolean synchronous);

    RequestBuilder setTransformer(Transformer transformer);
}
