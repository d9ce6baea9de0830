/*
 * Sets up the video cache stack once and feeds preload requests to it. init builds an LRU disk
 * cache in the app cache directory, configures VideoSdk and the local proxy server, and starts a
 * worker thread. preload queues a request on that thread, which turns it into a task for
 * PreloadManager. getProxyUrl maps a request to a local proxy URL keyed by its MD5 when it has one
 * and otherwise by its file path, the same key the worker uses.
 */
package com.bykv.vk.openvk.component.video.cache.proxy;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.VideoContext;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bykv.vk.openvk.component.video.proxy.LocalProxyServer;
import com.bykv.vk.openvk.component.video.proxy.PreloadManager;
import com.bykv.vk.openvk.component.video.proxy.VideoSdk;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheUtils;
import com.bytedance.sdk.component.thread.pool.NamedThread;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class VideoCacheManager {
    private CacheWorker worker;

    private HashMap<String, Boolean> playableCache;

    private VideoCacheManager() {
        playableCache = new HashMap<>();
        init();
    }

    /**
     * Holder idiom: the instance, and with it init, is created on the first getInstance call, and
     * JVM class initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private final static VideoCacheManager INSTANCE = new VideoCacheManager();
    }

    public static VideoCacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Once the worker exists, later calls return true at once. Returns false when the disk cache
     * cannot be created or when starting the worker or initialising VideoSdk throws.
     */
    public boolean init() {
        boolean result = false;
        if (worker != null) {
            result = true;
        } else {
            LruDiskCache diskCache = createDiskCache();
            if (diskCache != null) {
                VideoSdk.setEnabled(true);
                VideoSdk.setLogEnabled(true);
                VideoSdk.setMaxConcurrent(1);
                LocalProxyServer.getInstance().start();
                try {
                    worker = new CacheWorker();
                    worker.setName(decrypt_string.decrypt(new int[]{62779, 88, 72, 81, 100, 77, 82, 95, 94, 84, 100, 88, 90, 88, 83, 94, 100, 75, 73, 94, 87, 84, 90, 95, 94, 73}));
                    worker.start();
                    VideoSdk.init(diskCache, VideoContext.getContext());
                    PreloadManager.getInstance().onDownloadProgress(30000L, 30000L, 30000L);
                } catch (Exception e) {
                    return false;
                }
                // 10 * 1024 * 1024 - 1 = 10485759 bytes, one byte under 10 MiB.
                PreloadManager.getInstance().setMinCacheSize(10 * 1024 * 1024 - 1);
                result = true;
            }
        }
        return result;
    }

    /**
     * Initialises lazily, so the first preload may also start the proxy and the worker; true means
     * only that the request was queued, since the download runs later on the worker.
     */
    public boolean preload(VideoConfig request) {
        if (init()) {
            worker.submitRequest(request);
            return true;
        }
        return false;
    }

    /**
     * With MD5 "abc" the key is "abc"; without an MD5 the file path serves as the key, and the
     * file path is always passed as the source URL.
     */
    public String getProxyUrl(VideoConfig request) {
        if (request == null) return null;
        boolean hasMd5 = !TextUtils.isEmpty(request.getMd5());
        String cacheKey = hasMd5 ? request.getMd5() : request.getFilePath();
        String proxyUrl = LocalProxyServer.getInstance().getProxyUrl(false, hasMd5, cacheKey, request.getFilePath());
        return proxyUrl;
    }

    /**
     * Returns null when the LruDiskCache constructor rejects the directory, for example after
     * mkdirs failed, which makes init report failure; the 100 MiB set here equals the default and
     * also schedules a trim.
     */
    private static LruDiskCache createDiskCache() {
        File cacheDir = new File(VideoContext.getContext().getCacheDir(), decrypt_string.decrypt(new int[]{16599, 167, 165, 184, 175, 174, 136, 180, 182, 180, 191, 178}));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        LruDiskCache cache = null;
        try {
            cache = new LruDiskCache(cacheDir);
            cache.setMaxSize(100 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache;
    }

    public static final boolean supported = VideoLogger.isEnabled();

    /**
     * Single consumer thread with two stages: submit puts raw tasks on loadTasks, run turns them
     * into URL tasks on pendingTasks and executes them, and finished tasks go back to a pool of at
     * most ten for reuse. All queue handling in run happens while this object's monitor is held.
     */
    class CacheWorker extends NamedThread {
        private Queue<CacheTask> loadTasks;
        private Queue<CacheTask> pendingTasks;
        private final Queue<CacheTask> freeTasks;
        private boolean running;

        public CacheWorker() {
            super(decrypt_string.decrypt(new int[]{22396, 42, 21, 24, 25, 19, 63, 29, 31, 20, 25, 44, 14, 25, 16, 19, 29, 24, 25, 14, 88, 44, 14, 25, 48, 19, 29, 24, 40, 20, 14, 25, 29, 24}));
            this.running = true;
            this.pendingTasks = new LinkedBlockingQueue<>();
            // Bounded at 10; recycleTask's offer drops extra tasks and leaves them to garbage
            // collection.
            this.freeTasks = new ArrayBlockingQueue<>(10);
            this.loadTasks = new LinkedBlockingQueue<>();
        }

        private class CacheTask {
            public int type;
            public String[] urls;
            public String url;
            public String fallbackUrl;
            public int preloadSize;
            public VideoConfig request;
        }

        /**
         * Reuses a pooled task when one is free; only type and request are set here, and run fills
         * in the URL fields.
         */
        private CacheTask obtainTask(int type, VideoConfig request) {
            ensureStarted();
            LogUtils.debug(decrypt_string.decrypt(new int[]{13225, 255, 192, 205, 204, 198, 234, 200, 202, 193, 204, 249, 219, 204, 197, 198, 200, 205, 204, 219}), decrypt_string.decrypt(new int[]{63071, 47, 48, 48, 51, 101, 127}) + freeTasks.size());
            CacheTask task = freeTasks.poll();
            if (task == null) {
                task = new CacheTask();
            }
            task.type = type;
            task.request = request;
            return task;
        }

        private void recycleTask(CacheTask task) {
            ensureAlive();
            task.urls = null;
            task.url = null;
            task.type = -1;
            task.request = null;
            freeTasks.offer(task);
        }

        /**
         * Synchronized so that notify is legal and wakes the worker from wait; it blocks while the
         * worker processes a batch, because the worker keeps the monitor until it waits.
         */
        private synchronized void submit(final CacheTask task) {
            ensureStarted();
            loadTasks.add(task);
            notify();
        }

        private void dispatch(CacheTask task) {
            ensureAlive();
            if (task == null) return;
            pendingTasks.offer(task);
            notify();
        }

        private void ensureStarted() {
        }

        private void ensureAlive() {
        }

        @Override
        public void run() {
            while (running) {
                synchronized (this) {
                    if (!loadTasks.isEmpty()) {
                        ensureAlive();
                        CacheTask task;
                        while ((task = loadTasks.poll()) != null) {
                            task.url = task.request.getFilePath();
                            task.urls = new String[]{task.request.getFilePath()};
                            // The preload size comes from getExtraInt, or from getDuration when
                            // that is not positive: extraInt 0 and duration 15 give 15.
                            int size = task.request.getExtraInt();
                            if (size <= 0) {
                                size = task.request.getDuration();
                            }
                            task.preloadSize = size;
                            // A non-empty MD5 becomes the task key, matching the key getProxyUrl
                            // uses, and also turns on isSegAsync below; the file path stays in
                            // urls.
                            task.fallbackUrl = task.request.getMd5();
                            if (!TextUtils.isEmpty(task.request.getMd5())) {
                                task.url = task.request.getMd5();
                            }
                            task.request = null;
                            dispatch(task);
                        }
                    }
                    while (!pendingTasks.isEmpty()) {
                        final CacheTask task = pendingTasks.poll();
                        if (task == null) continue;
                        // Type 0 preloads, 1 cancels one key, 2 cancels every preload, 3 also
                        // clears the proxy and cache configs, and 4 cancels everything and clears
                        // running.
                        switch (task.type) {
                            case 0:
                                if (task.urls != null && task.urls.length > 0) {
                                    final ArrayList<String> list = new ArrayList<>();
                                    for (String url : task.urls) {
                                        // Only URLs accepted by VideoCacheUtils.isStreamUrl are
                                        // preloaded; if none pass, preload is still called with an
                                        // empty array.
                                        if (VideoCacheUtils.isStreamUrl(url)) {
                                            list.add(url);
                                        }
                                    }
                                    String[] segUrls = list.toArray(new String[list.size()]);
                                    boolean isSegAsync = !TextUtils.isEmpty(task.fallbackUrl);
                                    PreloadManager.getInstance().preload(false, isSegAsync, task.preloadSize, task.url, segUrls);
                                }
                                break;
                            case 1:
                                PreloadManager.getInstance().cancel(task.url);
                                break;
                            case 2:
                                PreloadManager.getInstance().cancelAll();
                                break;
                            case 3:
                                PreloadManager.getInstance().cancelAll();
                                if (VideoSdk.getProxyConfig() != null) {
                                    VideoSdk.getProxyConfig().clear();
                                }
                                if (VideoSdk.getCacheConfig() != null) {
                                    VideoSdk.getCacheConfig().clear();
                                }
                                break;
                            case 4:
                                PreloadManager.getInstance().cancelAll();
                                // running is only checked again after wait returns, so the thread
                                // ends on the next notify.
                                running = false;
                                break;
                        }
                        recycleTask(task);
                    }
                    // No wake-up is lost: submit needs this monitor, and the worker holds it from
                    // the queue checks until wait releases it, so no task can arrive in between.
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void submitRequest(VideoConfig request) {
            submit(obtainTask(0, request));
        }
    }
}
