/*
 * Manages background video preloading. preload() checks the disk cache and the local proxy, then
 * builds one VideoDownloadTask per cache key and runs it on a small thread pool. switchNamespace()
 * reacts to the resource currently in focus by taking tasks out, deferring requests or dropping
 * them, depending on VideoSdk.threadCount. Tasks are tracked per source type in tasksByType and
 * leave it when the listener sees them finish, or when cancel, cancelAll or switchNamespace remove
 * them. Deferred requests wait in pendingRequests until switchNamespace is called with a null
 * namespace, which replays them through preload().
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.log.HashUtil;
import com.bykv.vk.openvk.component.video.cache.disk.CacheStore;
import com.bykv.vk.openvk.component.video.cache.disk.FileDiskCache;
import com.bykv.vk.openvk.component.video.cache.disk.LruDiskCache;
import com.bykv.vk.openvk.component.video.cache.proxy.storage.CacheTypeUtils;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheUtils;
import com.bytedance.sdk.component.dr.it.DownloadThread;
import com.bytedance.sdk.component.dr.it.DownloadThreadPool;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 视频预加载管理：按缓存类型维护下载任务，并根据当前播放的资源停止或恢复预加载。
 */
public class PreloadManager {

    private volatile CacheHandler fileHandle;
    private volatile CacheHandler fallbackHandle;
    private volatile SqlCache loader;
    private volatile FileDiskCache localCache;
    private volatile LruDiskCache remoteCache;
    /**
     * Cache key of the resource in focus; null means none. preload() compares it against cache
     * keys in mode 1, and a switch to null replays deferred requests.
     */
    private volatile String namespace;
    /**
     * Side (local or remote) that namespace belongs to; preload() mode 1 skips a request only when
     * its side also matches.
     */
    private volatile boolean isLocal;
    /**
     * Default threshold of 163840 bytes, used when a caller passes a size of zero or less.
     */
    private volatile int minCacheSize = 160 * 1024;
    /**
     * Volatile so the double-checked locking in getInstance() never publishes a half-built
     * manager.
     */
    private static volatile PreloadManager instance;
    /**
     * Inner maps map cache key to task and are guarded by locking this SparseArray. Entries 0 and
     * 1 are created in the constructor, and preload() reads them without a null check.
     */
    private final SparseArray<Map<String, VideoDownloadTask>> tasksByType = new SparseArray<>(2);
    /**
     * Requests deferred while a namespace is set. It is a set, so equal requests (see
     * PreloadRequest.equals) are kept only once.
     */
    private final HashSet<PreloadRequest> pendingRequests = new HashSet<>();
    /**
     * Runs when a task finishes: it drops the task from its type's map so a later preload() of the
     * same key can start a new task instead of hitting the duplicate check.
     */
    private final VideoDownloadTask.Listener taskListener = new VideoDownloadTask.Listener() {
        @Override
        public void onFinished(VideoDownloadTask task) {
            int type = task.getSourceType();
            synchronized (tasksByType) {
                Map<String, VideoDownloadTask> taskMap = tasksByType.get(type);
                if (taskMap != null) {
                    taskMap.remove(task.cacheKey);
                }
            }
            if (VideoSdk.DEBUG) {
                Log.d(decrypt_string.decrypt(new int[] { 13386, 30, 11, 13, 21, 26, 24, 5, 18, 19, 21, 26, 56, 47, 38, 37, 43, 46, 47, 56 }), decrypt_string.decrypt(new int[] { 3961, 24, 31, 13, 28, 11, 60, 1, 28, 26, 12, 13, 28, 85, 89, 18, 28, 0, 67, 89 }) + task.cacheKey);
            }
        }
    };
    /**
     * Shared with the executor as its work queue, and also cleared directly by cancelAll().
     */
    private final TaskQueue<Runnable> taskQueue = new TaskQueue<>();
    private final ExecutorService executor;

    /**
     * The pool must exist before setPool(), because TaskQueue.offer reads pool sizes. setPool()
     * may only be called once.
     */
    private PreloadManager() {
        executor = createExecutor(taskQueue);
        taskQueue.setPool((ThreadPoolExecutor) executor);
        tasksByType.put(0, new HashMap<String, VideoDownloadTask>());
        tasksByType.put(1, new HashMap<String, VideoDownloadTask>());
    }

    void setRemoteCache(LruDiskCache cache) {
        remoteCache = cache;
    }

    void setLoader(SqlCache loader) {
        this.loader = loader;
    }

    /**
     * A length of zero or less is ignored and the previous value is kept, though the debug log
     * still prints the value passed in.
     */
    public void setMinCacheSize(int length) {
        if (length > 0) {
            this.minCacheSize = length;
        }
        if (VideoSdk.DEBUG) {
            Log.i(decrypt_string.decrypt(new int[] { 6077, 233, 252, 250, 226, 237, 239, 242, 229, 228, 226, 237, 207, 216, 209, 210, 220, 217, 216, 207 }), decrypt_string.decrypt(new int[] { 41447, 170, 134, 159, 183, 149, 130, 139, 136, 134, 131, 180, 142, 157, 130, 221, 199 }) + length);
        }
    }

    public synchronized void onDownloadProgress(long downloadedSize, long totalSize, long speed) {
    }

    CacheHandler getFileHandle() {
        return fileHandle;
    }

    CacheHandler getFallbackHandle() {
        return fallbackHandle;
    }

    /**
     * Lazy singleton: the unlocked check keeps the common path fast, and the locked re-check stops
     * two threads from each creating an instance.
     */
    public static PreloadManager getInstance() {
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the new focus before acting, so preload() calls made during or after the switch
     * already see it. A null namespace resumes deferred requests; a non-null one stops tasks
     * according to VideoSdk.threadCount.
     */
    void switchNamespace(boolean local, String namespace) {
        this.namespace = namespace;
        isLocal = local;
        if (VideoSdk.DEBUG) {
            Log.i(decrypt_string.decrypt(new int[] { 59840, 148, 129, 135, 159, 144, 146, 143, 152, 153, 159, 144, 178, 165, 172, 175, 161, 164, 165, 178 }), decrypt_string.decrypt(new int[] { 43961, 202, 220, 205, 250, 204, 203, 203, 220, 215, 205, 233, 213, 216, 192, 242, 220, 192, 149, 153 }) + namespace);
        }
        HashSet<PreloadRequest> disallowed = null;
        HashSet<VideoDownloadTask> pausedTasks = null;
        if (namespace == null) {
            // 恢复等待中的预加载请求
            synchronized (pendingRequests) {
                if (!pendingRequests.isEmpty()) {
                    // Copied and cleared under the lock, then replayed outside it. preload() takes
                    // the tasksByType lock and may lock pendingRequests again. Because namespace
                    // is already null, the replayed requests are not deferred a second time.
                    disallowed = new HashSet<>(pendingRequests);
                    pendingRequests.clear();
                }
            }
            if (disallowed != null) {
                for (PreloadRequest task : disallowed) {
                    preload(task.isLocal, task.useRawKey, task.size, task.url, task.headers, task.urls);
                    if (VideoSdk.DEBUG) {
                        Log.i(decrypt_string.decrypt(new int[] { 18946, 86, 67, 69, 93, 82, 80, 77, 90, 91, 93, 82, 112, 103, 110, 109, 99, 102, 103, 112 }), decrypt_string.decrypt(new int[] { 20628, 231, 241, 224, 215, 225, 230, 230, 241, 250, 224, 196, 248, 245, 237, 223, 241, 237, 184, 180, 230, 241, 231, 225, 249, 241, 180, 228, 230, 241, 248, 251, 245, 240, 174, 180 }) + task.url);
                    }
                }
            }

        } else {
            // Modes 2 and 3 take every tracked task of both types out of tracking; mode 3 also
            // keeps their requests for a later replay, while mode 2 discards them. Any other mode
            // leaves tasks untouched.
            int mode = VideoSdk.threadCount;
            if (mode == 2 || mode == 3) {
                // 停止全部预加载任务
                synchronized (tasksByType) {
                    // Tasks are gathered under the lock and started only after it is released, so
                    // task code never runs while the map lock is held.
                    for (int i = 0, size = tasksByType.size(); i < size; i++) {
                        Map<String, VideoDownloadTask> taskMap = tasksByType.get(tasksByType.keyAt(i));
                        if (taskMap != null) {
                            Collection<VideoDownloadTask> tasks = taskMap.values();
                            if (tasks != null && !tasks.isEmpty()) {
                                if (pausedTasks == null) {
                                    pausedTasks = new HashSet<>();
                                }
                                pausedTasks.addAll(tasks);
                            }
                            taskMap.clear();
                        }
                    }
                }
                if (pausedTasks != null && !pausedTasks.isEmpty()) {
                    for (VideoDownloadTask task : pausedTasks) {
                        task.start();
                        if (VideoSdk.DEBUG) {
                            Log.i(decrypt_string.decrypt(new int[] { 57036, 152, 141, 139, 147, 156, 158, 131, 148, 149, 147, 156, 190, 169, 160, 163, 173, 168, 169, 190 }), decrypt_string.decrypt(new int[] { 41663, 204, 218, 203, 252, 202, 205, 205, 218, 209, 203, 239, 211, 222, 198, 244, 218, 198, 147, 159, 220, 222, 209, 220, 218, 211, 159, 207, 205, 218, 211, 208, 222, 219, 133, 159 }) + task.currentUrl);
                        }
                    }
                    if (mode == 3) {
                        synchronized (pendingRequests) {
                            // preload() sets each task's tag to its PreloadRequest, so the cast
                            // holds for those tasks. A null tag is skipped and that request is
                            // lost.
                            for (VideoDownloadTask task : pausedTasks) {
                                PreloadRequest request = (PreloadRequest) task.tag;
                                if (request != null) {
                                    pendingRequests.add(request);
                                }
                            }
                        }
                    }
                }
            } else if (mode == 1) {
                // 暂停指定的
                VideoDownloadTask taskPaused = null;
                // Mode 1 removes only the task whose cache key equals the new namespace on the
                // given side; all other preloads keep running.
                synchronized (tasksByType) {
                    Map<String, VideoDownloadTask> taskMap = tasksByType.get(CacheTypeUtils.toType(local));
                    if (taskMap != null) {
                        taskPaused = taskMap.remove(namespace);
                    }
                }
                if (taskPaused != null) {
                    taskPaused.start();
                }
            }
        }
    }

    /**
     * Convenience overload that sends no extra headers.
     */
    public void preload(boolean local, boolean useRawKey, int minSize, String url, String... fileRequest) {
        preload(local, useRawKey, minSize, url, null, fileRequest);
    }

    /**
     * Returns silently when the cache store or loader for the side is missing, when url is empty
     * or no stream URLs are given, when enough is already cached, when the proxy already serves
     * the key, when a task for the key is tracked, or when the namespace mode defers or skips the
     * request. Otherwise it registers a task and hands it to the executor.
     */
    public void preload(boolean local, boolean useRawKey, int minSize, String url, Map<String, String> headers, String... fileRequest) {
        if (VideoSdk.DEBUG) {
            Log.d(decrypt_string.decrypt(new int[] { 7204, 112, 101, 99, 123, 116, 118, 107, 124, 125, 123, 116, 86, 65, 72, 75, 69, 64, 65, 86 }), decrypt_string.decrypt(new int[] { 29858, 210, 208, 199, 206, 205, 195, 198, 130, 209, 214, 195, 208, 214, 130, 101283, 101283, 101283, 101283 }));
        }
        CacheStore cacheStore = local ? this.localCache : this.remoteCache;
        SqlCache cacheLoader = this.loader;
        // 缓存工具未准备好时，不执行预加载
        if (cacheStore == null || cacheLoader == null) {
            if (VideoSdk.DEBUG) {
                Log.e(decrypt_string.decrypt(new int[] { 10207, 139, 158, 152, 128, 143, 141, 144, 135, 134, 128, 143, 173, 186, 179, 176, 190, 187, 186, 173 }), decrypt_string.decrypt(new int[] { 1740, 175, 173, 175, 164, 169, 236, 163, 190, 236, 186, 165, 168, 169, 163, 156, 190, 163, 180, 181, 136, 142, 236, 162, 185, 160, 160, 236, 165, 162, 236, 156, 190, 169, 160, 163, 173, 168, 169, 190, 237, 237, 237 }));
            }
            return;
        }
        if (TextUtils.isEmpty(url) || fileRequest == null || fileRequest.length <= 0) {
            return;
        }
        // For example, a minSize of 0 becomes 163840 with the default threshold.
        if (minSize <= 0) {
            minSize = this.minCacheSize;
        }
        // cancel() must derive the key the same way (raw url or hash) to find the task registered
        // here.
        String cacheKey = useRawKey ? url : HashUtil.hash(url);
        File cachedFile = cacheStore.getCachedFile(cacheKey);
        // 检查是否缓存完成，未完成则缓存
        if (cachedFile != null && cachedFile.length() >= minSize) {
            if (VideoSdk.DEBUG) {
                Log.i(decrypt_string.decrypt(new int[] { 36077, 185, 172, 170, 178, 189, 191, 162, 181, 180, 178, 189, 159, 136, 129, 130, 140, 137, 136, 159 }), decrypt_string.decrypt(new int[] { 28863, 209, 208, 159, 209, 218, 218, 219, 159, 207, 205, 218, 211, 208, 222, 219, 147, 159, 217, 214, 211, 218, 159, 204, 214, 197, 218, 133, 159 }) + cachedFile.length() + decrypt_string.decrypt(new int[] { 63937, 237, 225, 175, 164, 164, 165, 225, 177, 179, 164, 173, 174, 160, 165, 225, 178, 168, 187, 164, 251, 225 }) + minSize);
            }
            return;
        }
        // 如果任务已经在下载中，则放弃下载
        if (LocalProxyServer.getInstance().hasConnection(CacheTypeUtils.toType(local), cacheKey)) {
            if (VideoSdk.DEBUG) {
                Log.w(decrypt_string.decrypt(new int[] { 32696, 236, 249, 255, 231, 232, 234, 247, 224, 225, 231, 232, 202, 221, 212, 215, 217, 220, 221, 202 }), decrypt_string.decrypt(new int[] { 64618, 2, 11, 25, 74, 24, 31, 4, 4, 3, 4, 13, 74, 26, 24, 5, 18, 19, 74, 30, 11, 25, 1, 70, 74, 25, 1, 3, 26, 74, 26, 24, 15, 6, 5, 11, 14, 74, 12, 5, 24, 74, 1, 15, 19, 80, 74 }) + url);
            }
            return;
        }
        VideoDownloadTask task;
        synchronized (tasksByType) {
            // The duplicate check and the put below sit under one lock, so two concurrent calls
            // for the same key register only one task.
            Map<String, VideoDownloadTask> taskMap = tasksByType.get(local ? 1 : 0);
            if (taskMap.containsKey(cacheKey)) {
                return;
            }
            // Built before the mode checks so mode 3 can defer it, and later used as the task tag.
            PreloadRequest request = new PreloadRequest(local, useRawKey, minSize, url, headers, fileRequest);
            // Read once so a concurrent switchNamespace cannot change the value between the checks
            // below.
            String namespace = this.namespace;
            if (namespace != null) {
                int mode = VideoSdk.threadCount;
                if (mode == 3) {
                    // 加入等待队列
                    synchronized (pendingRequests) {
                        pendingRequests.add(request);
                    }
                    if (VideoSdk.DEBUG) {
                        Log.w(decrypt_string.decrypt(new int[] { 34469, 241, 228, 226, 250, 245, 247, 234, 253, 252, 250, 245, 215, 192, 201, 202, 196, 193, 192, 215 }), decrypt_string.decrypt(new int[] { 54961, 210, 208, 223, 210, 212, 221, 145, 193, 195, 212, 221, 222, 208, 213, 139, 145 }) + url + decrypt_string.decrypt(new int[] { 45727, 179, 191, 254, 251, 251, 191, 235, 240, 191, 239, 250, 241, 251, 246, 241, 248, 191, 238, 234, 250, 234, 250 }));
                    }
                    return;
                } else if (mode == 2) {
                    if (VideoSdk.DEBUG) {
                        Log.w(decrypt_string.decrypt(new int[] { 34736, 228, 241, 247, 239, 224, 226, 255, 232, 233, 239, 224, 194, 213, 220, 223, 209, 212, 213, 194 }), decrypt_string.decrypt(new int[] { 56456, 235, 233, 230, 235, 237, 228, 168, 248, 250, 237, 228, 231, 233, 236, 178, 168 }) + url);
                    }
                    return;
                } else if (mode == 1 && this.isLocal == local && namespace.equals(cacheKey)) {
                    if (VideoSdk.DEBUG) {
                        Log.w(decrypt_string.decrypt(new int[] { 46402, 22, 3, 5, 29, 18, 16, 13, 26, 27, 29, 18, 48, 39, 46, 45, 35, 38, 39, 48 }), decrypt_string.decrypt(new int[] { 60799, 28, 30, 17, 28, 26, 19, 95, 15, 13, 26, 19, 16, 30, 27, 69, 95 }) + url + decrypt_string.decrypt(new int[] { 36486, 170, 166, 239, 242, 166, 239, 245, 166, 246, 234, 231, 255, 239, 232, 225 }));
                    }
                    return;
                }
            }
            // Headers are converted, filtered, and rebuilt as new HlsAttribute objects with null
            // entries skipped, so the task gets a list of its own.
            List<HlsPlaylist.HlsAttribute> attributes = VideoCacheUtils.filterHeaders(VideoCacheUtils.mapToHeaders(headers));
            List<HlsPlaylist.HlsAttribute> cloned = null;
            if (attributes != null) {
                cloned = new ArrayList<>(attributes.size());
                for (int i = 0, size = attributes.size(); i < size; i++) {
                    HlsPlaylist.HlsAttribute attr = attributes.get(i);
                    if (attr != null) {
                        cloned.add(new HlsPlaylist.HlsAttribute(attr.name, attr.value));
                    }
                }
            }
            // setMaxLength receives the same threshold used in the cache check, and setTag keeps
            // the request so switchNamespace can defer it again.
            task = new VideoDownloadTask.Builder()
                    .setHttpClient(cacheStore)
                    .setCache(cacheLoader)
                    .setUrl(url)
                    .setFileName(cacheKey)
                    .setRequest(new UrlSequence(VideoCacheUtils.filterStreamUrls(fileRequest)))
                    .setHeaders(cloned)
                    .setMaxLength(minSize)
                    .setListener(taskListener)
                    .setTag(request)
                    .build();
            // Registered before execution so the duplicate check and cancel() can find it at once;
            // execute() runs after the lock is released.
            taskMap.put(cacheKey, task);
        }
        executor.execute(task);
    }

    /**
     * Uses the remote side with a hashed key.
     */
    public void cancel(String url) {
        cancel(false, false, url);
    }

    /**
     * An empty url does nothing. The work is posted to the main thread, where the task whose key
     * matches preload()'s derivation is removed from tracking and its start() is called outside
     * the lock.
     */
    public void cancel(final boolean local, final boolean useRawKey, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        VideoCacheUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[] { 50874, 217, 219, 212, 217, 223, 214, 154, 216, 154, 216, 154, 233 })) {
            @Override
            public void run() {
                VideoDownloadTask taskCancel = null;
                synchronized (tasksByType) {
                    Map<String, VideoDownloadTask> taskMap = tasksByType.get(CacheTypeUtils.toType(local));
                    if (taskMap != null) {
                        taskCancel = taskMap.remove(useRawKey ? url : HashUtil.hash(url));
                    }
                }
                if (taskCancel != null) {
                    taskCancel.start();
                }
            }
        });
    }

    /**
     * On the main thread this removes every tracked task and, under the same lock, clears
     * runnables still waiting in the queue so they never begin. It then calls start() on each
     * removed task.
     */
    public void cancelAll() {
        VideoCacheUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[] { 59363, 128, 130, 141, 128, 134, 143, 162, 143, 143 })) {
            @Override
            public void run() {
                List<VideoDownloadTask> tasks = new ArrayList<>();
                synchronized (tasksByType) {
                    for (int i = 0, size = tasksByType.size(); i < size; i++) {
                        Map<String, VideoDownloadTask> taskMap = tasksByType.get(tasksByType.keyAt(i));
                        if (taskMap != null) {
                            tasks.addAll(taskMap.values());
                            taskMap.clear();
                        }
                    }
                    taskQueue.clear();
                }
                for (VideoDownloadTask task : tasks) {
                    task.start();
                    if (VideoSdk.DEBUG) {
                        Log.w(decrypt_string.decrypt(new int[] { 21495, 163, 182, 176, 168, 167, 165, 184, 175, 174, 168, 167, 133, 146, 155, 152, 150, 147, 146, 133 }), decrypt_string.decrypt(new int[] { 43293, 77, 111, 120, 113, 114, 124, 121, 73, 124, 110, 118, 39, 61 }) + task + decrypt_string.decrypt(new int[] { 42030, 2, 14, 77, 79, 64, 77, 75, 66, 75, 74, 15, 15, 15 }));
                    }
                }
            }
        });
    }

    /**
     * Builds the pool with no core threads, a maximum of 1 to 4 threads and a 60-second idle
     * timeout. For example, 8 reported cores give 4 threads, and 0 gives 1.
     */
    private static ExecutorService createExecutor(final TaskQueue<Runnable> queue) {
        int cpuCount = VideoCacheUtils.getCoreCount();
        if (cpuCount < 1) {
            cpuCount = 1;
        } else if (cpuCount > 4) {
            cpuCount = 4;
        }
        // Under ThreadPoolExecutor's submission rules, TaskQueue.offer refusing a task makes the
        // pool add a thread. When the pool is already at its maximum, the rejection handler below
        // queues the task instead.
        return new DownloadThreadPool(0, cpuCount, 60L, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new DownloadThread(r, decrypt_string.decrypt(new int[] { 57130, 122, 88, 79, 70, 69, 75, 78, 79, 88, 14, 30, 14, 27 })) {
                    @Override
                    public void run() {
                        try {
                            // Failure to lower the priority is printed and ignored so the thread
                            // still runs its work.
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }
                };
                // The thread id is appended so each pool thread gets a distinct name.
                thread.setName(decrypt_string.decrypt(new int[] { 63888, 243, 227, 250, 207, 230, 249, 244, 245, 255, 207, 224, 226, 245, 252, 255, 241, 244, 207 }) + thread.getId());
                // Daemon threads do not keep the process alive on their own.
                thread.setDaemon(true);
                if (VideoSdk.DEBUG) {
                    Log.i(decrypt_string.decrypt(new int[] { 45162, 62, 43, 45, 53, 58, 56, 37, 50, 51, 53, 58, 24, 15, 6, 5, 11, 14, 15, 24 }), decrypt_string.decrypt(new int[] { 10711, 185, 178, 160, 247, 167, 165, 178, 187, 184, 182, 179, 247, 163, 191, 178, 182, 179, 237, 247 }) + thread.getName());
                }
                return thread;
            }
        }, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                try {
                    // offerFirst bypasses the overridden offer, so at full pool size a rejected
                    // task is queued at the head instead of being dropped.
                    queue.offerFirst(r);
                    if (VideoSdk.DEBUG) {
                        Log.i(decrypt_string.decrypt(new int[] {27707, 111, 122, 124, 100, 107, 105, 116, 99, 98, 100, 111, 111 }), decrypt_string.decrypt(new int[] {35872, 84, 65, 83, 75, 0, 82, 69, 74, 69, 67, 84, 69, 68, 0, 73, 78, 0, 80, 82, 69, 76, 79, 65, 68, 69, 82, 12, 0, 80, 85, 84, 0, 70, 73, 82, 83, 84, 1, 1, 1 }));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 任务队列：线程池还能增加线程时拒绝入队，以便创建新线程；否则把任务放到队首。
     */
    static final class TaskQueue<T> extends LinkedBlockingDeque<T> {

        /**
         * Set once through setPool() and read by offer() to decide between queuing and growing the
         * pool.
         */
        private ThreadPoolExecutor pool;

        private TaskQueue() {
        }

        /**
         * Throws NullPointerException for a null pool and IllegalStateException when a pool is
         * already set.
         */
        public void setPool(ThreadPoolExecutor pool) {
            synchronized (this) {
                if (this.pool == null) {
                    if (pool != null) {
                        this.pool = pool;
                    } else {
                        throw new NullPointerException(decrypt_string.decrypt(new int[] {15414, 83, 78, 83, 85, 67, 66, 89, 68, 22, 87, 68, 81, 67, 91, 83, 88, 66, 22, 85, 87, 88, 17, 66, 22, 84, 83, 22, 88, 67, 90, 90, 23 }));
                    }
                } else {
                    throw new IllegalStateException(decrypt_string.decrypt(new int[] {20408, 225, 215, 205, 152, 219, 217, 214, 152, 215, 214, 212, 193, 152, 219, 217, 212, 212, 152, 203, 221, 204, 253, 192, 221, 219, 205, 204, 215, 202, 144, 145, 152, 215, 214, 219, 221, 153 }));
                }
            }
        }

        @Override
        public boolean offer(T t) {
            synchronized (this) {
                int poolSize = pool.getPoolSize();
                int activeSize = pool.getActiveCount();
                int maxSize = pool.getMaximumPoolSize();
                // With pool size 2, 2 active threads and a maximum of 4, this returns false and a
                // new thread is created. With a pool size of 4, the task goes to the head of the
                // queue.
                if (activeSize >= poolSize && poolSize < maxSize) {
                    if (VideoSdk.DEBUG) {
                        Log.i(decrypt_string.decrypt(new int[] {47994, 46, 59, 61, 37, 42, 40, 53, 34, 35, 37, 46, 46 }), decrypt_string.decrypt(new int[] {32697, 218, 203, 220, 216, 205, 220, 153, 215, 220, 206, 153, 201, 203, 220, 213, 214, 216, 221, 220, 203, 153, 205, 209, 203, 220, 216, 221 }));
                    }
                    return false;
                }
            }
            // Head insertion combined with taking from the head makes the queue last-in,
            // first-out, so the newest preload runs first.
            return offerFirst(t);
        }
    }

    /**
     * Keeps the arguments of a preload() call so a deferred request can be replayed later with the
     * same values.
     */
    private static final class PreloadRequest {

        final boolean isLocal;
        final boolean useRawKey;
        final int size;
        final String url;
        final Map<String, String> headers;
        final String[] urls;

        PreloadRequest(boolean isLocal, boolean useRawKey, int size, String url, Map<String, String> headers, String[] urls) {
            this.isLocal = isLocal;
            this.useRawKey = useRawKey;
            this.size = size;
            this.url = url;
            this.headers = headers;
            this.urls = urls;
        }

        /**
         * headers and urls are not compared, so two requests that differ only in those count as
         * equal and pendingRequests keeps one. url is non-null here because preload() returns on
         * an empty url before building a request.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            PreloadRequest request = (PreloadRequest) obj;
            if (isLocal != request.isLocal) return false;
            if (useRawKey != request.useRawKey) return false;
            if (size != request.size) return false;
            return url.equals(request.url);
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so equal requests hash alike in
            // pendingRequests.
            int result = (isLocal ? 1 : 0);
            result = 31 * result + (useRawKey ? 1 : 0);
            result = 31 * result + size;
            result = 31 * result + url.hashCode();
            return result;
        }
    }
}
