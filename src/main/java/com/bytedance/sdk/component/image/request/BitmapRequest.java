/*
 * Holds one image load built by Builder and runs it as a queue of Action steps. The constructor
 * copies the builder settings, picks a cache config and queues a KeyInit step. start() then drains
 * the queue on the calling thread, the builder's executor or the loader's executor, and addAction
 * can append steps while that loop runs. Results reach the user through ListenerWrapper, which may
 * set the bitmap on a weakly held ImageView and then calls the callback on the main thread or
 * directly. cancel() stops the loop between steps and interrupts a submitted task.
 */
package com.bytedance.sdk.component.image.request;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.image.FailCallback;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.ProgressListener;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.RequestBuilder;
import com.bytedance.sdk.component.image.RequestCallback;
import com.bytedance.sdk.component.image.Transformer;
import com.bytedance.sdk.component.ci.cache.DiskCache;
import com.bytedance.sdk.component.ci.response.Action;
import com.bytedance.sdk.component.ci.response.ErrorHandler;
import com.bytedance.sdk.component.ci.response.KeyInit;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 请求
 * 内部封装了请求的队列
 */
public class BitmapRequest implements ImageRequest {
    private boolean cacheable;
    private String url;
    /**
     * Set only when start() submits to an executor; in synchronous mode it stays null, and
     * cancel() then has no task to interrupt.
     */
    Future<?> future;
    /**
     * FIFO of pending steps; a LinkedBlockingQueue lets addAction run on another thread while the
     * worker polls.
     */
    private Queue<Action> actions = new LinkedBlockingQueue<>();
    private int maxRetries;
    private int priority;

    private ImageCallback listener;
    private ImageLoaderContext imageLoader;

    // Store ImageView in WeakReference
    private WeakReference<ImageView> imageRef;
    private ImageView.ScaleType scaleType;
    private Bitmap.Config config;
    private int width;
    private int height;
    private int errorRes;
    private String tag;
    private CacheConfig decoder;
    private ProgressListener progressListener;
    private boolean immediate;

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread; it is used for
     * ImageView updates and for callbackMode 5 deliveries.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean enabled = true;
    /**
     * Volatile because cancel() can run on a different thread from the action loop, which reads
     * the flag before every step.
     */
    private volatile boolean cancelled;
    private CachePolicy policy;
    private int retries;
    private RequestCallback callback;
    private int callbackMode;
    /**
     * Starts as the builder's tag when one is given and can be replaced through setCacheKey;
     * getKey returns the same value.
     */
    private String cacheKey;
    private ExecutorService executor;
    private FailCallback failCallback;
    private boolean memoryCache;
    private boolean synchronous;
    private Transformer transformer;

    private BitmapRequest(Builder builder) {
        this.url = builder.url;
        // The listener is wrapped even when it is null, so getListener always returns a wrapper,
        // and the wrapper checks its delegate for null itself.
        this.listener = new ListenerWrapper(builder.listener);
        this.imageRef = new WeakReference<>(builder.imageView);
        this.scaleType = builder.scaleType;
        this.config = builder.config;
        this.width = builder.width;
        this.height = builder.height;
        this.errorRes = builder.errorRes;
        this.callbackMode = builder.callbackMode;
        this.progressListener = builder.progressListener;
        this.decoder = createDecoder(builder);
        // A non-empty tag becomes both the request tag, which is also stamped onto the ImageView,
        // and the first cache key; without one, both stay null unless a setter is called.
        if (!TextUtils.isEmpty(builder.tag)) {
            setTag2(builder.tag);
            setCacheKey(builder.tag);
        }
        this.immediate = builder.immediate;
        this.cacheable = builder.cacheable;
        this.imageLoader = builder.loader;
        this.failCallback = builder.failCallback;
        this.priority = builder.priority;
        this.maxRetries = builder.maxRetries;
        this.executor = builder.executor;
        this.memoryCache = builder.memoryCache;
        this.synchronous = builder.synchronous;
        this.transformer = builder.transformer;

        // KeyInit is queued at construction, so it is always the first step the run loop takes.
        actions.add(new KeyInit());
    }

    /**
     * Order of choice: an explicit decoder, then a disk cache created for filePath, then the
     * shared DiskCache instance. For example, a filePath with no decoder yields a cache for that
     * directory.
     */
    private CacheConfig createDecoder(Builder builder) {
        if (builder.decoder != null) {
            return builder.decoder;
        }
        if (!TextUtils.isEmpty(builder.filePath)) {
            return DiskCache.createCache(new File(builder.filePath));
        }
        return DiskCache.getInstance();
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    @ATSMethod(2)
    public String getUrl() {
        return url;
    }

    public ImageCallback getListener() {
        return listener;
    }

    @Override
    @ATSMethod(6)
    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    @ATSMethod(7)
    public String getTag() {
        return tag;
    }

    @Override
    @ATSMethod(8)
    public Bitmap.Config getBitmapConfig() {
        return config;
    }

    /**
     * Stores the tag on the ImageView under a fixed view-tag id, which isTagMatch reads back
     * later; if the view has been reused by another request, its tag differs and this request's
     * bitmap is not applied.
     */
    public void setTag2(String tag) {
        if (imageRef != null && imageRef.get() != null) {
            ImageView imageView = imageRef.get();
            imageView.setTag(1094453505, tag);
        }
        this.tag = tag;
    }

    @Override
    @ATSMethod(5)
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    @Override
    @ATSMethod(3)
    public int getWidth() {
        return width;
    }

    @Override
    @ATSMethod(4)
    public int getHeight() {
        return height;
    }

    public int getErrorResId() {
        return errorRes;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public CachePolicy getPolicy() {
        return policy;
    }

    public void setPolicy(CachePolicy policy) {
        this.policy = policy;
    }

    /** The answer's headers (NetworkFetch): ResultDeliver hands on the answer's own, so nothing is kept. */
    public void setHeaders(Map<String, String> headers) {
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public ImageLoaderContext getImageLoader() {
        return imageLoader;
    }

    public CacheConfig getDecoder() {
        return decoder;
    }

    public boolean isMemoryCache() {
        return memoryCache;
    }

    public Transformer getTransformer() {
        return transformer;
    }

    /**
     * Returns false and drops the step once cancel() has been called, so steps added after
     * cancellation never run.
     */
    public boolean addAction(Action action) {
        if (cancelled) {
            return false;
        }
        return actions.add(action);
    }

    /**
     * Every path returns this, including failures, so the caller always gets a request it can
     * cancel.
     */
    private ImageRequest start() {
        try {
            // Without a loader context there is no executor to use, so the request fails at once
            // with code 1005 through the wrapper, which follows callbackMode; an exception from
            // the callback is only logged.
            if (imageLoader == null) {
                if (listener != null) {
                    try {
                        listener.onFailure(1005, decrypt_string.decrypt(new int[]{31992, 150, 151, 140, 216, 145, 150, 145, 140, 216, 217}), null);
                    } catch (Exception e) {
                        Log.e(decrypt_string.decrypt(new int[]{30683, 146, 182, 186, 188, 190, 137, 190, 170, 174, 190, 168, 175}), e.getMessage());
                    }
                }
                return this;
            }
            // The loader's executor is fetched only as a fallback when the builder supplied none.
            ExecutorService executorService = null;
            if (executor == null) {
                executorService = imageLoader.getExecutor();
            }
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        Action topPriority;
                        // Takes one action at a time until the queue is empty or cancel() sets the
                        // flag; the progress listener calls wrap each step.
                        while ((!cancelled) && ((topPriority = actions.poll()) != null)) {
                            if (progressListener != null) {
                                progressListener.onActionStart(topPriority.getName(), BitmapRequest.this);
                            }
                            topPriority.process(BitmapRequest.this);
                            if (progressListener != null) {
                                progressListener.onActionEnd(topPriority.getName(), BitmapRequest.this);
                            }
                        }
                        // If cancel() happened before or during the loop, the listener receives
                        // code 1003 and the queue is cleared.
                        if (cancelled) {
                            notifyError(1003, decrypt_string.decrypt(new int[]{1758, 189, 191, 176, 189, 187, 178, 187, 186}), null);
                        }
                    } catch (Throwable e) {
                        notifyError(2000, e.getMessage(), e);
                        if (progressListener != null) {
                            progressListener.onActionEnd(decrypt_string.decrypt(new int[]{62366, 251, 230, 253, 251, 238, 234, 247, 241, 240}), BitmapRequest.this);
                        }
                    }
                }
            };
            // Synchronous mode runs the whole pipeline before start() returns; otherwise the
            // builder's executor takes precedence over the loader's.
            if (synchronous) {
                task.run();
            } else if (executor != null) {
                future = executor.submit(task);
            } else if (executorService != null) {
                future = executorService.submit(task);
            }
        } catch (Exception e) {
            // Exceptions during setup or submission, such as a rejected submit, are logged here
            // and not thrown to the caller.
            Log.e(decrypt_string.decrypt(new int[]{30683, 146, 182, 186, 188, 190, 137, 190, 170, 174, 190, 168, 175}), e.getMessage());
        }
        return this;
    }

    /**
     * Passes the code, message and cause to an ErrorHandler together with this request, then
     * empties the queue so that no leftover step can run later.
     */
    private void notifyError(int code, String msg, Throwable e) {
        ErrorHandler errorHandler = new ErrorHandler(code, msg, e);
        errorHandler.notifyListener(this);
        actions.clear();
    }

    @Override
    @ATSMethod(1)
    public boolean cancel() {
        this.cancelled = true;
        return future != null ? future.cancel(true) : true;
    }

    /**
     * Collects settings through chained setters that each return this; intoCallback, intoWithMode
     * and intoView end the chain by building and starting a request.
     */
    public static class Builder implements RequestBuilder {
        private String url;
        private ImageCallback listener;
        private ImageView imageView;
        private ImageView.ScaleType scaleType;
        private Bitmap.Config config;
        private int width;
        private int height;
        /**
         * Defaults to 1; ListenerWrapper skips setting the ImageView only when this value is 3.
         */
        private int errorRes = 1;
        private ProgressListener progressListener;
        private CacheConfig decoder;
        private String tag;
        // Mode 5 delivers callbacks on the main thread
        private int callbackMode = 5;
        private ImageLoaderContext loader;
        private boolean cacheable;
        private boolean immediate;
        private ExecutorService executor;
        private String filePath;
        private FailCallback failCallback;
        private int maxRetries;
        private int priority;
        private boolean memoryCache;
        private boolean synchronous;
        private Transformer transformer;

        public Builder(ImageLoaderContext loader) {
            this.loader = loader;
        }

        @Override
        @ATSMethod(4)
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        @ATSMethod(5)
        public RequestBuilder setTag3(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        @ATSMethod(6)
        public RequestBuilder setDecoder(CacheConfig decoder) {
            this.decoder = decoder;
            return this;
        }

        @Override
        @ATSMethod(8)
        public RequestBuilder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        @Override
        @ATSMethod(9)
        public RequestBuilder setConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        @Override
        @ATSMethod(10)
        public RequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        @Override
        @ATSMethod(11)
        public RequestBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        @Override
        @ATSMethod(12)
        public RequestBuilder setErrorRes(int resId) {
            this.errorRes = resId;
            return this;
        }

        @Override
        @ATSMethod(13)
        public RequestBuilder setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        @Override
        @ATSMethod(14)
        public RequestBuilder setImmediate(boolean immediate) {
            this.immediate = immediate;
            return this;
        }

        @Override
        @ATSMethod(15)
        public RequestBuilder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        @Override
        @ATSMethod(16)
        public RequestBuilder setExecutor(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        @Override
        @ATSMethod(7)
        public RequestBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        @Override
        @ATSMethod(1)
        public ImageRequest intoWithMode(ImageCallback callback, int callbackMode) {
            this.callbackMode = callbackMode;
            return intoCallback(callback);
        }

        @Override
        @ATSMethod(2)
        public ImageRequest intoCallback(ImageCallback callback) {
            this.listener = callback;
            // A new request is built on each call, so one Builder can start several loads, each
            // taking the builder's state at that moment.
            return new BitmapRequest(this).start();
        }

        @Override
        @ATSMethod(3)
        public ImageRequest intoView(ImageView imageView) {
            this.imageView = imageView;
            return new BitmapRequest(this).start();
        }

        @Override
        @ATSMethod(17)
        public RequestBuilder setFailCallback(FailCallback failCallback) {
            this.failCallback = failCallback;
            return this;
        }

        @Override
        @ATSMethod(18)
        public RequestBuilder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        @Override
        @ATSMethod(19)
        public RequestBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        @Override
        @ATSMethod(20)
        public RequestBuilder setSynchronous(boolean synchronous) {
            this.synchronous = synchronous;
            return this;
        }

        @Override
        @ATSMethod(21)
        public RequestBuilder setTransformer(Transformer transformer) {
            this.transformer = transformer;
            return this;
        }
    }

    public String getKey() {
        return getCacheKey();
    }

    /**
     * Sits between the pipeline and the user callback: it updates the bound ImageView, lets
     * failCallback replace the bitmap, and picks the delivery thread from callbackMode.
     */
    private class ListenerWrapper implements ImageCallback {
        private ImageCallback delegate;

        public ListenerWrapper(ImageCallback callback) {
            this.delegate = callback;
        }

        @Override
        @ATSMethod(1)
        public void onSuccess(final ImageResult result) {
            // The view may already have been garbage collected; in that case only the callback
            // path runs.
            ImageView imageView = imageRef.get();
            if (imageView != null) {
                // The view is set only when all three checks pass. A request without a tag never
                // sets the view, because isTagMatch needs a non-null tag. A list row reused for
                // another URL carries that request's tag, so this stale bitmap is dropped.
                if (errorRes != 3
                        && isTagMatch(imageView)
                        && result.getResult() instanceof Bitmap) {
                    final Bitmap bitmap = (Bitmap) result.getResult();
                    // Posted because onSuccess may run on a worker thread, and views must be
                    // changed on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
            // The ImageView above already got the unprocessed bitmap; only the callback sees a
            // replacement. A null return keeps the original, and a Throwable is swallowed so that
            // delivery still happens.
            try {
                if (failCallback != null && result.getResult() instanceof Bitmap) {
                    Bitmap bp = failCallback.process((Bitmap) result.getResult());
                    if (bp != null) {
                        result.setResult(bp);
                    }
                }
            } catch (Throwable ignore) {

            }
            // postAtFrontOfQueue puts the success callback ahead of pending main-thread messages,
            // including the setImageBitmap runnable posted above, so the callback can run before
            // the view changes.
            if (callbackMode == 5) {
                mainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(result);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onSuccess(result);
                }
            }

        }

        private boolean isTagMatch(ImageView imageView) {
            if (imageView != null) {
                Object tag = imageView.getTag(1094453505);
                if (tag != null && tag.equals(BitmapRequest.this.tag)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        @ATSMethod(2)
        public void onFailure(final int code, final String msg, final Throwable e) {
            // Failures use a plain post, so in mode 5 they wait behind main-thread messages
            // already queued, unlike success callbacks.
            if (callbackMode == 5) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFailure(code, msg, e);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onFailure(code, msg, e);
                }
            }
        }
    }
}
