/*
 * Runs a process-wide singleton that answers edge-analytics requests keyed by app id. initialize
 * builds a single-thread scheduler, a cache engine, a pending-task map and a file store, but only
 * once a stored switch reads 1. submitRequest either answers at once from cached JSON or records a
 * PendingTask and, after an optional delay, hands it to startRequest, which evaluates directly
 * when a condition holds or first loads a bundle from eventStore. processRequest waits for
 * DynamicManager, arms a timeout, applies any bundle and evaluates a command on a DynamicLoader
 * whose IEAB hook copies the result into the PendingTask. The map entry is then removed by
 * completeTask on success or by failTask on error or timeout, which report metrics and post the
 * listener callback.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicLoader;
import com.qq.e.comm.dynamic.DynamicManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.edgeanalytics.cache.AnalyticsCache;
import com.qq.e.comm.plugin.edgeanalytics.storage.FileCacheStore;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.comm.util.GDTLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class EdgeAnalyticsManager {

    /**
     * Single-thread executor created in initialize; delayed starts, bundle processing and the
     * config fetch all run on it.
     */
    ScheduledExecutorService scheduler;
    /**
     * Stays null until checkSwitch sees state 0, then holds true so that startIfPending can retry
     * initialize.
     */
    private volatile AtomicBoolean startPending = null;
    /**
     * Set last in initialize, so submitRequest, which refuses while this is false, only ever sees
     * fully built fields.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Null until initialize; isReady, loadCachedData and applyConfig test it before use.
     */
    private volatile AnalyticsCache engine;
    /**
     * Hook registered on every new DynamicLoader so evaluated commands can report results back
     * through oc.
     */
    private IEAB eabProvider;
    /**
     * One entry per app id while a request is in flight; a later submit for the same app id only
     * swaps the listener on the existing entry.
     */
    private Map<String, PendingTask> pendingTasks;
    private FileCacheStore eventStore;
    /**
     * Loader cached for requests whose isEnabled is true; it is dropped and released when such a
     * request throws.
     */
    private DynamicLoader dynamicLoader;
    private static volatile EdgeAnalyticsManager instance;

    private EdgeAnalyticsManager() {
    }

    /**
     * Called after engine is assigned, because the hook wraps the engine. Each oc result is also
     * stored as the pending task's responseBody for that app id, so completeTask can later hand it
     * to the listener.
     */
    private IEAB createEab() {
        return new EabBase(engine) {
            @Override
            public String oc(String appId, String key, String cmd) {
                String v = super.oc(appId, key, cmd);
                PendingTask cache = pendingTasks.get(appId);
                if (cache != null) {
                    Logger.debug(decrypt_string.decrypt(new int[]{17027, 196, 199, 215, 198, 194, 206}),
                            decrypt_string.decrypt(new int[]{9473, 100, 119, 96, 109, 116, 96, 117, 100, 82, 98, 115,
                                    104, 113, 117, 33, 115, 100, 114, 116, 109, 117, 33, 36, 114}), new Object[]{v});
                    cache.responseBody = v;
                }
                return v;
            }
        };
    }

    /**
     * Reports nothing when the max count is not positive or when either timestamp was never
     * stamped (still 0). The dynamic duration counts from requestTime (stamped in startRequest)
     * and the load duration from loadTime (stamped in processRequest). For example, with
     * requestTime 1000, loadTime 1200 and a current time of 1500, this gives 500 and 300.
     */
    private void reportTaskDuration(PendingTask task) {
        int count = task.request.getMaxCount();
        if (count <= 0) {
            return;
        }
        if (task.requestTime <= 0 || task.loadTime <= 0) {
            return;
        }
        long dynamicDuration = System.currentTimeMillis() - task.requestTime;
        long cspDuration = System.currentTimeMillis() - task.loadTime;
        Logger.debug(decrypt_string.decrypt(new int[]{33796, 67, 64, 80, 65, 69, 73}),
                decrypt_string.decrypt(new int[]{44280, 140, 145, 149, 157, 216, 155, 151, 139, 140, 216, 221, 156, 194, 221, 156, 212, 221, 156}),
                new Object[]{count, dynamicDuration, cspDuration});
        // Each metric carries its own duration as the timestamp and the other duration as an extra
        // parameter.
        MetricRecord dynamicTime = new MetricRecord(9900001);
        dynamicTime.setCount(count);
        dynamicTime.setTimestamp(dynamicDuration);
        ReportParams extra1 = new ReportParams();
        extra1.put(decrypt_string.decrypt(new int[]{65109, 49, 32}), cspDuration);
        dynamicTime.setParams(extra1);

        ReportManager.report(dynamicTime);
        MetricRecord cspTime = new MetricRecord(9900002);
        cspTime.setCount(count);
        cspTime.setTimestamp(cspDuration);
        ReportParams extra2 = new ReportParams();
        extra2.put(decrypt_string.decrypt(new int[]{65109, 49, 32}), dynamicDuration);
        cspTime.setParams(extra2);
        ReportManager.report(cspTime);
    }

    /**
     * Without a listener nothing is logged or posted; otherwise onResult is posted through
     * ThreadUtil with the given flag and JSON unchanged.
     */
    private void notifyCallback(PendingTask cache, boolean timeout, JSONObject root) {
        EdgeCallback callback = cache.request.getListener();
        if (callback == null) {
            return;
        }
        Logger.debug(decrypt_string.decrypt(new int[]{1549, 74, 73, 89, 72, 76, 64}),
                decrypt_string.decrypt(new int[]{40177, 146, 144, 157, 157, 147, 144, 146, 154, 178, 158, 156, 129, 157, 148, 133, 148, 203, 212, 130}),
                new Object[]{root});
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(timeout, root);
            }
        });
    }

    private void failWithCode(EdgeConfig request, int timeout) {
        failTask(request, timeout, null, null);
    }

    /**
     * Removes the pending task and cancels its timer, then reports the failure and posts onFailure
     * with the code. The report and callback run even when no task was left in the map. Codes used
     * here: 1 general, 2 bundle load error, 3 no loader, 4 timeout, 5 no pending task, 6 apply
     * error, 7 download error.
     */
    private void failTask(final EdgeConfig request, final int timeout, String message,
            String stack) {
        Logger.error(decrypt_string.decrypt(new int[]{60411, 188, 191, 175, 190, 186, 182}),
                decrypt_string.decrypt(new int[]{15700, 55, 53, 56, 56, 54, 53, 55, 63, 18, 53, 61, 56, 49, 48, 116})
                        + request.getListener());
        PendingTask removed = pendingTasks.remove(request.getAppId());
        if (removed != null && removed.timeoutTask != null) {
            ThreadUtil.removeCallbacks(removed.timeoutTask);
        }

        reportFailure(request, timeout, message, stack);

        final EdgeCallback listener = request.getListener();
        if (listener == null) {
            return;
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(timeout);
            }
        });
    }

    /**
     * Runs processRequest inline when the current thread carries a fixed name; otherwise it
     * submits the work to the scheduler.
     */
    private void runOnExecutor(final EdgeConfig request, final String path, final byte[] bundle,
            final JSONObject base) {
        String name = Thread.currentThread().getName();
        if (decrypt_string.decrypt(new int[]{43358, 25, 26, 10, 1, 27, 31, 1, 10, 22, 12, 27, 31, 26}).equals(
                name)) {
            processRequest(request, path, bundle, base);
            return;
        }
        scheduler.submit(new Runnable() {
            @Override
            public void run() {
                processRequest(request, path, bundle, base);
            }
        });
    }

    /**
     * Stamps requestTime for the duration metric before any branch is taken.
     */
    private void startRequest(final EdgeConfig dynamicRequest, final JSONObject cachedJson) {
        PendingTask editRequest = pendingTasks.get(dynamicRequest.getAppId());
        if (editRequest != null) {
            editRequest.requestTime = System.currentTimeMillis();
        }
        // An enabled request whose condition evaluates true skips the bundle, so processRequest is
        // given no path and no bundle and builds its command from the cached JSON.
        if (dynamicRequest.isEnabled() && evaluateCondition(dynamicRequest, dynamicLoader)) {
            processRequest(dynamicRequest, null, null, cachedJson);
            return;
        }

        logWarning(decrypt_string.decrypt(new int[]{27001, 28, 24, 89, 28, 1, 28, 26, 12, 13, 28, 89, 92, 10}),
                dynamicRequest.getAppId()
        );
        // Otherwise the bundle is loaded by placement id. A load error fails the task with code 2,
        // and a loaded bundle continues through runOnExecutor.
        eventStore.load(dynamicRequest.getPlacementId(),
                dynamicRequest.isForceSend(), new FileCacheStore.LoadCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        failTask(dynamicRequest, 2, String.valueOf(errorCode), message);
                        Logger.debug(decrypt_string.decrypt(new int[]{10523, 92, 95, 79, 94, 90, 86}),
                                decrypt_string.decrypt(new int[]{53920, 207, 206, 236, 207, 193, 196, 230, 193, 201, 204, 197, 196}));
                    }

                    @Override
                    public void onSuccess(String placementId, final byte[] bundle) {
                        runOnExecutor(dynamicRequest, placementId, bundle, cachedJson);
                    }
                });
    }

    /**
     * Logs only when a stored int flag is nonzero. The format string is applied only when
     * arguments are given, so a message without arguments is logged as written.
     */
    private void logWarning(String format, Object... arguments) {
        int value = PluginManager.getInstance().getStateStore().getInt(
                decrypt_string.decrypt(new int[]{45974, 243, 247, 230, 250, 255, 228}), 0);
        if (value == 0) {
            return;
        }
        if (arguments != null && arguments.length > 0) {
            format = String.format(format, arguments);
        }
        GDTLogger.w(format);
    }

    /**
     * Builds an expression around the request's event id and evaluates it on the cached loader.
     * The result is true only when the loader returns Boolean true; a null loader, any other value
     * or any Throwable gives false.
     */
    private boolean evaluateCondition(EdgeConfig request, DynamicLoader config) {
        String tag = decrypt_string.decrypt(new int[]{2331, 92, 95, 79, 94, 90, 86});
        if (config == null) {
            return false;
        }
        String eventId = request.getEventId();
        String expression = decrypt_string.decrypt(new int[]{54356, 32, 45, 36, 49, 59, 50, 124}) + eventId
                + decrypt_string.decrypt(new int[]{49204, 29, 9, 9, 19, 82, 65, 90, 87, 64, 93, 91, 90, 19, 20, 18, 18, 20})
                + eventId + decrypt_string.decrypt(new int[]{57562, 251, 231, 250, 180, 175, 182, 182, 225});
        try {
            Object value = config.evaluate(expression);
            Logger.debug(tag, decrypt_string.decrypt(new int[]{52274, 90, 83, 65, 116, 71, 92, 81, 70, 91, 93, 92, 18, 23, 65, 30, 23, 65}),
                    new Object[]{eventId, value});
            return value instanceof Boolean && (Boolean) value;
        } catch (Throwable error) {
            Logger.debug(tag, error.getMessage(), error);
        }
        return false;
    }

    // 拉取远端资源，非空时交给 eventStore 保存
    private byte[] downloadResource(DynamicLoader manager, String category, String cmd) throws Throwable {
        // A null or empty fetch returns null so the caller skips apply. Exceptions propagate to
        // processRequest, where they are reported with code 7.
        byte[] bytes = manager.fetch(cmd);
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        eventStore.saveFile(category, bytes);
        return bytes;
    }

    /**
     * Synchronized so that concurrent enabled requests share one cached loader. Requests that are
     * not enabled get a fresh loader on every call, which processRequest releases when it is done.
     * A null result from create leads processRequest to fail with code 3.
     */
    private synchronized DynamicLoader obtainDynamicLoader(EdgeConfig request) {
        boolean keep = request.isEnabled();
        if (keep && dynamicLoader != null) {
            return dynamicLoader;
        }
        DynamicLoader manager = DynamicLoader.create(1);
        if (manager != null) {
            manager.register(decrypt_string.decrypt(new int[]{28354, 133, 134, 150, 135, 131, 128}), IEAB.class, eabProvider);
        }
        if (keep) {
            dynamicLoader = manager;
        }
        return manager;
    }

    /**
     * Description and stack are added only when non-empty, and the placement id is always added.
     * The report goes out under id 9900001 with the request mask and the given code.
     */
    private void reportFailure(EdgeConfig request, int code, String desc, String stack) {
        ReportParams params = new ReportParams();
        if (!TextUtils.isEmpty(desc)) {
            params.put(decrypt_string.decrypt(new int[]{20500, 121, 103, 115}), desc);
        }
        if (!TextUtils.isEmpty(stack)) {
            params.put(decrypt_string.decrypt(new int[]{46305, 133, 128, 149, 128, 211}), stack);
        }
        String extra = request.getPlacementId();
        params.put(decrypt_string.decrypt(new int[]{57423, 43, 46, 59, 46}), extra);
        ReportManager.report(9900001, null, request.getMask(), code, params);
    }

    private void processRequest(final EdgeConfig request, final String path, final byte[] bundle, final JSONObject base) {
        // If DynamicManager is not ready, this call returns at once and the same request re-enters
        // through runOnExecutor when the load completes.
        if (!DynamicManager.getInstance().isReady()) {
            final byte[] data = bundle;
            DynamicManager.getInstance().load(new DynamicManager.Callback() {
                @Override
                public void onReady() {
                    Logger.debug(decrypt_string.decrypt(new int[]{21180, 251, 248, 232, 249, 253, 241}),
                            decrypt_string.decrypt(new int[]{41582, 61, 13, 28, 7, 30, 26, 43, 0, 9, 7, 0, 11, 34, 7, 12, 35, 15, 0, 15, 9, 11, 28, 78, 30, 28, 11, 30, 15, 28, 11, 10}));
                    runOnExecutor(request, path, data, base);
                }
            }, false);
            return;
        }

        PendingTask pendingTask = pendingTasks.get(request.getAppId());
        if (pendingTask != null) {
            pendingTask.loadTime = System.currentTimeMillis();
        }
        DynamicLoader manager = obtainDynamicLoader(request);
        String tag = decrypt_string.decrypt(new int[]{60127, 152, 155, 139, 154, 158, 146});
        if (manager == null) {
            Logger.error(tag, decrypt_string.decrypt(new int[]{25541, 150, 166, 183, 172, 181, 177, 128, 171, 162, 172, 171, 160, 229, 166, 183, 160, 164, 177, 160, 229, 163, 164, 172, 169, 160, 161}));
            failWithCode(request, 3);
            return;
        }
        // scheduleTimeout fails only when the task has already left the map. A loader that is not
        // cached is released before failing with code 5.
        if (!scheduleTimeout(request)) {
            if (!request.isEnabled()) {
                manager.release();
            }
            failWithCode(request, 5);
            return;
        }
        // 失败码：下载出错为 7，加载出错为 6，其余为 1
        int error = 1;
        boolean active = request.isEnabled();

        // The command comes from one of three branches. With no path and no bundle, a query is
        // built from the cached JSON. A force-send request applies its bundle, downloading it if
        // absent, and then builds a query. Any other request builds a URL.
        try {
            String cmd;
            if (TextUtils.isEmpty(path) && bundle == null) {
                cmd = request.buildQuery(base);
            } else if (request.isForceSend()) {
                byte[] payload = bundle;
                // error records the current stage: 7 during download, 6 during apply, then back to
                // 1. For example, if the download succeeds and apply throws, the task fails with
                // code 6.
                error = 7;
                if (payload == null) {
                    payload = downloadResource(manager, request.getPlacementId(),
                            request.buildUrl(path, base, false));
                }
                if (payload != null) {
                    error = 6;
                    manager.apply(payload);
                }
                error = 1;
                // When no bundle could be obtained, the command falls back to the URL form.
                cmd = payload != null ? request.buildQuery(base) : request.buildUrl(path, base, true);
            } else {
                cmd = request.buildUrl(path, base, true);
            }
            Logger.debug(tag, decrypt_string.decrypt(new int[]{6493, 56, 43, 60, 49, 40, 60,
                    41, 56, 125, 120, 46}), new Object[]{cmd});
            manager.evaluate(cmd);
        } catch (Throwable ex) {
            try {
                // A cached loader is released and cleared only if it is still the same instance,
                // so a loader installed by another call is left alone.
                if (active) {
                    synchronized (this) {
                        if (dynamicLoader == manager) {
                            manager.release();
                            dynamicLoader = null;
                        }
                    }
                }

                // The stack trace is cut to its first 256 characters before it goes into the
                // failure report.
                String stack = Log.getStackTraceString(ex);
                if (!TextUtils.isEmpty(stack) && stack.length() > 256) {
                    stack = stack.substring(0, 256);
                }
                failTask(request, error != 0 ? error : 1, ex.getMessage(), stack);
                Logger.debug(tag, ex.getMessage(), ex);
            } finally {
                // Kept in finally so that a loader which is not cached is released even if
                // failTask throws.
                if (!active) {
                    manager.release();
                }
            }
            return;
        }
        // On success a loader that is not cached is released first, then completeTask reports and
        // notifies.
        if (!active) {
            manager.release();
        }
        completeTask(request);
        Logger.debug(tag, decrypt_string.decrypt(new int[]{3099, 126, 109, 122, 119, 110, 122, 111, 126, 72, 120, 105, 114, 107, 111, 59, 125, 114, 117, 114, 104, 115, 126, 127}));
    }

    /**
     * Double-checked locking; instance is volatile, so other threads see a fully constructed
     * object.
     */
    public static EdgeAnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (EdgeAnalyticsManager.class) {
                if (instance == null) {
                    instance = new EdgeAnalyticsManager();
                }
            }
        }
        return instance;
    }

    private void completeTask(EdgeConfig request) {
        // Removing the entry claims the task, so only the caller whose remove returns it goes on
        // to report and notify.
        PendingTask pendingTask = pendingTasks.remove(request.getAppId());
        if (pendingTask == null) {
            // 已超时或已失败
            return;
        }
        reportTaskDuration(pendingTask);
        ThreadUtil.removeCallbacks(pendingTask.timeoutTask);
        // The listener is notified only if the timer has not fired; the raw responseBody is
        // wrapped by JsonWrapper before delivery.
        if (!pendingTask.timedOut.get() && pendingTask.request.getListener() != null) {
            JsonWrapper wrapper = new JsonWrapper(pendingTask.responseBody);
            notifyCallback(pendingTask, true, wrapper.getJson());
        }
    }

    /**
     * Returns false only when no task is pending. It stores a fresh flag and timer on the task so
     * completeTask can cancel the timer and check the flag. The timer sets the flag and fails with
     * code 4, passing the timeout as the message. With a timeout of zero or less no timer is
     * posted, but the result is still true.
     */
    private boolean scheduleTimeout(final EdgeConfig request) {
        PendingTask task = pendingTasks.get(request.getAppId());
        if (task == null) {
            return false;
        }
        final AtomicBoolean flag = new AtomicBoolean(false);
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                flag.set(true);
                failTask(request, 4, String.valueOf(request.getTimeoutMillis()), null);
            }
        };
        task.timedOut = flag;
        task.timeoutTask = timer;
        if (request.getTimeoutMillis() > 0) {
            ThreadUtil.postDelayed(timer, request.getTimeoutMillis());
        }
        return true;
    }

    /**
     * Reads a stored state. 1 allows start. 0 defers the start by creating startPending once. -1
     * flushes pending cache data. Any other value only returns false.
     */
    private boolean checkSwitch() {
        int state = PluginManager.getInstance().getStateStore().getInt(
                decrypt_string.decrypt(new int[]{62829, 8, 0, 12, 3, 12, 8, 9}), 0);
        String tag = decrypt_string.decrypt(new int[]{5458, 34, 32, 55, 34, 51, 32, 55, 114, 49, 61, 60, 52, 59, 53, 114})
                + state;
        Logger.debug(decrypt_string.decrypt(new int[]{48665, 94, 93, 77, 92, 88, 84}), tag);
        if (state == 1) {
            return true;
        }
        if (state == 0) {
            if (startPending == null) {
                startPending = new AtomicBoolean(true);
            }
        } else if (state == -1) {
            AnalyticsCache.flushPending();
        }
        return false;
    }

    /**
     * Returns null before initialize. When the engine has nothing cached for the request, the
     * request's own extra config is returned instead, which may itself be null.
     */
    public JSONObject loadCachedData(EdgeConfig request) {
        if (engine == null) {
            return null;
        }
        JSONObject root = engine.getCachedJson(request.getAppId(), request.getSign(), request.isReady());
        if (root == null && request.getExtraConfig() != null) {
            return request.getExtraConfig();
        }
        return root;
    }

    /**
     * Looks up by key alone, with no sign and the ready flag false. Callers in EdgeEventCache
     * check isReady before calling.
     */
    JSONObject loadCachedByKey(String key) {
        return engine.getCachedJson(key, null, false);
    }

    /**
     * Events are dropped silently before initialize.
     */
    public void applyConfig(EventRecord event, boolean force) {
        if (engine != null) {
            engine.report(event, force);
        }
    }

    public void startIfPending() {
        // compareAndSet lets only one caller retry. If the switch still reads 0 on that retry,
        // startPending is already non-null and stays false, so no further retry follows.
        if (startPending != null && startPending.compareAndSet(true, false)) {
            Logger.debug(decrypt_string.decrypt(new int[]{18293, 50, 49, 33, 48, 52, 56}),
                    decrypt_string.decrypt(new int[]{60909, 137, 136, 129, 140, 148, 164, 131, 132, 153})
            );
            initialize();
        }
    }

    public void initialize() {
        // The started check under the lock lets repeated calls return early once setup has
        // finished.
        synchronized (this) {
            if (started.get()) {
                return;
            }
            if (!checkSwitch()) {
                return;
            }
            scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable task) {
                    return new Thread(task,
                            decrypt_string.decrypt(new int[]{17357, 138, 137, 153, 146, 136, 140, 146, 153, 133, 159, 136, 140, 137})
                    );
                }
            });
            engine = new AnalyticsCache(scheduler);
            eabProvider = createEab();
            pendingTasks = new ConcurrentHashMap<>();
            eventStore = new FileCacheStore();
            // The config fetch runs on the scheduler thread rather than the caller's thread.
            scheduler.submit(new Runnable() {
                @Override
                public void run() {
                    eventStore.fetchConfig();
                }
            });
            started.set(true);
        }
    }

    public boolean isReady() {
        return engine != null;
    }

    /**
     * Returns false only before start or when the app or placement id is missing. true means the
     * request was answered, merged with an existing one or queued.
     */
    public boolean submitRequest(final EdgeConfig request) {
        String tag = decrypt_string.decrypt(new int[]{10652, 219, 216, 200, 217, 221, 209});
        Logger.debug(tag, decrypt_string.decrypt(new int[]{49236, 39, 32, 53, 38, 32, 21, 58, 53, 56, 45, 46, 49, 116}));
        if (!started.get() || !request.hasAppAndPlacement()) {
            Logger.error(tag, decrypt_string.decrypt(new int[]{62348, 255, 248, 237, 254, 248, 205, 226, 237, 224, 245, 246, 233, 172, 254, 233, 248, 249, 254, 226, 172, 234, 237, 224, 255, 233}));
            return false;
        }

        PendingTask pendingTask = pendingTasks.get(request.getAppId());
        if (pendingTask != null) {
            pendingTask.request.setListener(request.getListener());
            return true;
        }

        final JSONObject cachedJson = loadCachedData(request);
        PendingTask task = new PendingTask(request);
        // When isExpired returns true, the cached JSON is delivered at once with the flag false
        // and nothing is queued.
        if (engine.isExpired(cachedJson, request.getDelay())) {
            notifyCallback(task, false, cachedJson);
            return true;
        }
        // putIfAbsent covers the race with another submit for the same app id between the earlier
        // get and this insert.
        PendingTask existing = pendingTasks.putIfAbsent(request.getAppId(), task);
        if (existing != null) {
            existing.request.setListener(request.getListener());
            return true;
        }
        final EdgeConfig dynamicRequest = request;

        // A negative ttl starts the request at once (ThreadUtil.execute). Otherwise the request
        // starts on the scheduler after ttl milliseconds.
        if (request.getTtl() < 0) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    startRequest(dynamicRequest, cachedJson);
                }
            });
        } else {
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    startRequest(dynamicRequest, cachedJson);
                }
            }, request.getTtl(), TimeUnit.MILLISECONDS);
        }
        return true;
    }

    /**
     * Mutable per-request state written by the scheduler, the loader hook and the timeout
     * runnable.
     */
    private static class PendingTask {

        /**
         * Replaced by scheduleTimeout; completeTask checks it to avoid notifying after a timeout.
         */
        private AtomicBoolean timedOut = new AtomicBoolean(false);
        private EdgeConfig request;
        private String responseBody;
        private Runnable timeoutTask;
        /**
         * Both times stay 0 until stamped, and reportTaskDuration skips reporting while either is
         * 0.
         */
        private long requestTime;
        private long loadTime;

        private PendingTask(EdgeConfig request) {
            this.request = request;
        }
    }

}
