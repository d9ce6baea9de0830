/*
 * A process-wide singleton that maps each CacheRequest onto at most one CacheTask per hashed key.
 * requestCache rejects empty URLs and answers from an existing file when it passes the MD5 check.
 * Otherwise it either joins the task already registered for the key or creates a new task,
 * registers it in tasks and submits it. Priority requests go to a single-thread executor and the
 * rest to a shared pool. Tasks call onKeyDone to remove themselves and onFileReady to record their
 * destination by URL. ForwardingListener writes failures and reported URL/size pairs into shared
 * collections that the public getters read.
 */
package com.qq.e.comm.plugin.cache6;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.ExtendedCallback;
import com.qq.e.comm.plugin.download.TaskConfig;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads and caches files, running at most one task per cache key.
 */
public class FileCacheManager implements CacheTask.KeyCallback {

    private static volatile FileCacheManager instance;

    /**
     * Destination file per request URL. It is filled when a task chooses its file, before the
     * download starts, so an entry does not mean the file is complete.
     */
    private final Map<String, File> cachedFiles = new ConcurrentHashMap<>();

    /**
     * Request keys whose download reported an error, added by ForwardingListener.onError and read
     * by isPending. A copy-on-write list, since download threads write it while callers read it.
     */
    private final List<String> pendingKeys = new CopyOnWriteArrayList<>();

    /**
     * URL/size pair per unhashed request key, written by ForwardingListener.onUrlReady.
     */
    private final Map<String, Pair<String, Long>> pendingInfos = new ConcurrentHashMap<>();

    /**
     * Tasks keyed by hashKey of the request key. An entry lives from just before submission until
     * the task calls onKeyDone.
     */
    private final Map<String, CacheTask> tasks = new ConcurrentHashMap<>();

    private final ExecutorService singleExecutor;

    private final TaskConfig defaultClient;

    private final TaskConfig alternateClient;

    private FileCacheManager() {
        ThreadFactory tf = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(
                        r,
                        decrypt_string.decrypt(new int[]{21528, 95, 92, 76, 71, 92, 87, 79, 86, 84, 87, 89, 92, 71, 76,
                                80, 74, 93, 89, 92}));
            }
        };
        // Both clients share this one 15-thread pool and the same 10000 timeouts; the alternate
        // client differs only by setCacheEnabled(false).
        ExecutorService senior = Executors.newFixedThreadPool(15, tf);
        defaultClient = new TaskConfig.Builder().setExecutor(senior).setReadTimeout(10000).setConnectTimeout(10000).build();

        alternateClient = new TaskConfig.Builder().setExecutor(senior).setReadTimeout(10000).setConnectTimeout(10000)
                .setCacheEnabled(false).build();

        // Priority tasks run one at a time, in the order they are submitted.
        singleExecutor =
                Executors.newSingleThreadExecutor(
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                return new Thread(
                                        r,
                                        decrypt_string.decrypt(new int[]{21416, 239, 236, 252, 247, 236, 231, 255, 230,
                                                228, 231, 233, 236, 247, 252, 224, 250, 237, 233, 236}));
                            }
                        });
    }

    public static FileCacheManager getInstance() {
        // Double-checked locking; the volatile field lets the unsynchronized first check see only
        // a fully built instance.
        if (null == instance) {
            synchronized (FileCacheManager.class) {
                if (null == instance) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }

    private void validateRequest(final CacheRequest request) throws IllegalArgumentException {}

    private void submitTask(final CacheTask task, boolean pri) {
        if (pri) {
            singleExecutor.submit(task);
        } else {
            ThreadUtil.sharedCachedPool.submit(task);
        }
    }

    private String hashKey(String key) {
        Objects.requireNonNull(
                key, decrypt_string.decrypt(new int[]{63831, 3, 54, 48, 119, 52, 54, 57, 112, 35, 119, 53, 50, 119, 57,
                        34, 59, 59, 118}));
        // A null key throws NullPointerException. Otherwise the key becomes the decimal form of
        // String.hashCode, e.g. "abc" gives "96354".
        return String.valueOf(key.hashCode());
    }

    public void requestCache(final CacheRequest request, final DownloadCallback listener) {
        validateRequest(request);
        // An empty URL fails at once with code 4 through the listener; no report is sent and no
        // task is created.
        if (TextUtils.isEmpty(request.getUrl())) {
            if (null != listener) {
                AdException error =
                        new AdException(
                                4,
                                decrypt_string.decrypt(new int[]{32732, 137, 174, 176, 149, 175, 153, 177, 172, 168,
                                        165}));
                listener.onError(error);
            }
            return;
        }
        // A cached copy serves the request when a download is not forced and its MD5 (if given)
        // matches.
        File cached = request.isForceDownload() ? null : request.getFile();
        // With no MD5 given, any existing regular file is accepted. The listener then gets only
        // onComplete with the file length, with no onStart or onProgress.
        if (cached != null && cached.isFile() && (TextUtils.isEmpty(request.getMd5())
                || request.getMd5().equalsIgnoreCase(Md5Util.fileMd5(cached)))) {
            if (null != listener) {
                listener.onComplete(cached, cached.length());
            }
            return;
        }
        // Speeds below 1.0 are reported as a truncated percentage, e.g. 0.5 gives 50.
        if (request.getSpeed() < 1.0d) {
            ReportManager.report(1400011, request.getReportInfo(), (int) (100 * request.getSpeed()));
        }
        // The wrapper is built even when the request joins an existing task, since it then becomes
        // that task's listener.
        final ForwardingListener listenerWrapper =
                new ForwardingListener(listener, pendingKeys, pendingInfos, request);
        String key = hashKey(request.getKey());
        CacheTask runningTask = tasks.get(key);
        if (null != runningTask) {
            String message;
            // The new speed is compared with the running task's original request speed, not with
            // any speed raised later. The wrapper replaces the task's listener, so the earlier
            // caller stops receiving callbacks.
            if (runningTask.isRunning()) {
                double nextSpeed = request.getSpeed();
                if (nextSpeed > runningTask.getRequest().getSpeed()) {
                    runningTask.setSpeed(nextSpeed);
                }
                runningTask.setListener(listenerWrapper);
                message =
                        decrypt_string.decrypt(new int[]{39000, 12, 57, 43, 51, 120, 48, 57, 43, 120, 58, 61, 61, 54,
                                120, 43, 44, 57, 42, 44, 61, 60, 121});
            } else {
                message =
                        decrypt_string.decrypt(new int[]{11987, 151, 188, 164, 189, 191, 188, 178, 183, 182, 161, 243,
                                186, 189, 160, 167, 178, 189, 176, 182, 243, 164, 186, 167, 187, 243, 160, 178, 190,
                                182, 243, 167, 178, 180, 243, 187, 178, 160, 243, 189, 188, 167, 243, 177, 182, 182,
                                189, 243, 183, 182, 160, 167, 161, 188, 170, 182, 183, 242});
            }
            Logger.log(message);
            return;
        }
        TaskConfig client = request.isDefaultClient() ? defaultClient : alternateClient;
        final CacheTask task = new CacheTask(key, request, listenerWrapper, client);
        task.setCallback(this);
        // The file is recorded under the request URL, not under the hashed key.
        task.setManager(
                new CacheTask.FileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        FileCacheManager.this.putFile(request.getUrl(), file);
                    }
                });
        // The task is registered before submission, so a request arriving while it is queued finds
        // it.
        tasks.put(key, task);
        // A URL being requested again is removed from the pending list.
        if (pendingKeys.contains(request.getUrl())) {
            pendingKeys.remove(request.getUrl());
        }
        submitTask(task, request.isPriority());
    }

    @Override
    public void onKeyDone(String key) {
        tasks.remove(key);
    }

    void putFile(String key, File file) {
        cachedFiles.put(key, file);
    }

    public Pair<String, Long> getInfo(String key) {
        return pendingInfos.get(key);
    }

    public File getFile(String key) {
        return cachedFiles.get(key);
    }

    public boolean isPending(String key) {
        return pendingKeys.contains(key);
    }

    /**
     * Uses the same hashing as requestCache. It returns false both for unknown keys and for tasks
     * that are still queued.
     */
    public boolean isRunning(String key) {
        String hKey = hashKey(key);
        CacheTask task = tasks.get(hKey);
        return null != task && task.isRunning();
    }

    /**
     * Passes every callback to the delegate when one is set. onError also records the request key
     * in the shared pending list, and onUrlReady is recorded but not passed on.
     */
    static class ForwardingListener implements DownloadCallback, ExtendedCallback {

        private final DownloadCallback delegate;

        private final List<String> urls;

        private final Map<String, Pair<String, Long>> infoMap;

        private final String key;

        ForwardingListener(
                final DownloadCallback d,
                final List<String> urls,
                final Map<String, Pair<String, Long>> infoMap,
                final CacheRequest request) {
            delegate = d;
            this.urls = urls;
            this.infoMap = infoMap;
            key = request.getKey();
        }

        @Override
        public void onPrepare(long offset, boolean canStart) {
            if (null != delegate) {
                delegate.onPrepare(offset, canStart);
            }
        }

        @Override
        public void onProgress(long downloadSize, long totalSize, int progress) {
            if (null != delegate) {
                delegate.onProgress(downloadSize, totalSize, progress);
            }
        }

        @Override
        public void onComplete(File file, long size) {
            if (null != delegate) {
                delegate.onComplete(file, size);
            }
        }

        @Override
        public void onStart() {
            if (null != delegate) {
                delegate.onStart();
            }
        }

        @Override
        public void onStop(boolean fromCache) {
            if (null != delegate) {
                delegate.onStop(fromCache);
            }
        }

        @Override
        public void onError(AdException error2) {
            if (null != delegate) {
                delegate.onError(error2);
            }
            // Added even when there is no delegate; repeated errors add duplicate entries.
            urls.add(key);
        }

        @Override
        public void onCancel() {
            if (null != delegate) {
                delegate.onCancel();
            }
        }

        @Override
        public void onUrlReady(String url, long size) {
            // Stored under the unhashed request key, which getInfo reads back.
            infoMap.put(key, new Pair<String, Long>(url, size));
        }
    }
}
