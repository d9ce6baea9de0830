/*
 * Holds one cache config and a delegate built from it, and routes lifecycle calls (start,
 * refresh), result delivery, key syncing and tagging either into this process (the delegate or the
 * TaskManager) or out through static ProviderBridge calls. The config field is the shared state.
 * Most entry points copy it into a local first and return early, log, or return null until init or
 * configure has set it. For multi-process configs, isDirect decides on each call whether this
 * process does the work itself. Bridge calls made on the main thread are moved onto the settings'
 * default executor. A lazily built NetworkClient is shared statically by all instances.
 */
package com.bytedance.sdk.component.x.f;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.database2.DatabaseManager;
import com.bytedance.sdk.component.dispatch.queue.DispatchController;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.component.provider2.ProviderBridge;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.ComponentEntry;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.stats.api.StatsConfig;
import com.bytedance.sdk.component.stats.api.TableInfo;
import com.bytedance.sdk.component.stats.api.TaskInfo;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.component.x.db.store.TaskManager;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

/**
 * Routes each call either straight to the delegate handler or to a per-mode handler chosen by
 * settings.getRetryCount(). The choice depends on config.isMultiProcess() and the private check isDirect(Context, StatsAdapter).
 */
public class EventLogComponent implements ComponentEntry {
    /**
     * Volatile so the double-checked locking in getNetworkClient() never hands out a partly built instance.
     */
    private static volatile NetworkClient client;
    /**
     * Copied from the config in configure, but the routing methods below read the context from the
     * config each time rather than from this field.
     */
    private Context context;
    private CacheConfig config;
    /**
     * Rebuilt on every configure call and null before it. While it is null, start and refresh skip
     * the in-process work silently, and dispatchRequest logs an error.
     */
    private TaskInfo handler;

    public EventLogComponent(StatsConfig config) {
        init(config);
    }

    /**
     * Leaves config and handler null, so init or configure must run before any call does real
     * work.
     */
    public EventLogComponent() {}

    // Lazily creates the shared instance.
    public static NetworkClient getNetworkClient() {
        if (client == null) {
            synchronized (EventLogComponent.class) {
                if (client == null) {
                    // Built with the builder's defaults, and created only once no matter how many
                    // components exist.
                    client = new NetworkClient.Builder().build();
                }
            }
        }
        return client;
    }

    /**
     * Same as configure; the StatsConfig constructor goes through here.
     */
    public void init(CacheConfig config) {
        configure(config);
    }

    @Override
    public TaskInfo getHandler() {
        return handler;
    }

    /**
     * Replaces the config and rebuilds the delegate on every call, including re-registration
     * through ComponentRegistry.register. The config must be non-null because getContext() is called on it.
     */
    public void configure(CacheConfig config) {
        // The field is assigned before getContext is called, so a null config leaves config null
        // while handler keeps the previous delegate.
        this.config = config;
        context = config.getContext();
        handler = new DispatchController(this.config);
    }

    @Override
    public StatsAdapter getOptions() {
        // Reads the field once so the null check and the getOptions call use the same object.
        CacheConfig current = this.config;
        if (current == null) {
            return null;
        }
        return current.getOptions();
    }

    @Override
    public CacheConfig getConfig() {
        CacheConfig current = this.config;
        return current == null ? null : current;
    }

    @Override
    public void setTableInfo(TableInfo listener) {
        CacheConfig current = this.config;
        if (current != null) {
            // A null listener is replaced by the default DatabaseManager.instance, so the config always gets a non-null
            // listener.
            current.setTableInfo(listener == null ? DatabaseManager.instance : listener);
        }
    }

    @Override
    public void setDebug(boolean enabled) {
        CacheConfig current = this.config;
        if (current != null) {
            current.setDebug(enabled);
        }
    }

    // Mode 1 takes the settings' own flag; other modes ask the utility class.
    private boolean isDirect(Context context, StatsAdapter settings) {
        // A missing context or settings gives false, which in multi-process mode sends the work to
        // the ProviderBridge path.
        if (context != null && settings != null) {
            if (settings.getRetryCount() == 1) {
                return settings.isEncryptEnabled();
            }
            try {
                // For modes other than 1 (for example 0 or 2), the answer comes from the
                // main-process check. If that check throws, the result is true and the work stays
                // in this process.
                return NetUtils.isMainProcess(context);
            } catch (Throwable e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    @Override
    public void start() {
        CacheConfig logConfig = this.config;
        // Logged before the null check below, so a null config is passed to the logger as is.
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{53324, 9, 58, 41, 34, 56, 1, 57, 32, 56, 37, 25, 56, 37, 32, 63, 108, 63,
                56, 45, 62, 56}), logConfig);
        CacheConfig config = this.config;
        if (config == null) {
            return;
        }
        StatsAdapter settings = config.getOptions();
        // Needs settings, a context and the executor settings.getDefaultExecutor(). Without any of them the call
        // does nothing.
        if (settings != null && this.config.getContext() != null && settings.getDefaultExecutor() != null) {
            // When isMultiProcess() is false the delegate is always used, whatever the mode.
            if (this.config.isMultiProcess()) {
                // Direct case: the delegate runs the update in this process and the mode is never
                // consulted.
                if (isDirect(this.config.getContext(), settings)) {
                    TaskInfo delegate = handler;
                    if (delegate != null) {
                        delegate.onUpdate();
                    }
                    return;
                }
                // Work is moved off the main thread.
                if (isMainThread()) {
                    // The caller returns at once; the bridge call happens later on an executor
                    // thread.
                    settings.getDefaultExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[]{9355, 248,
                            255, 234, 249, 255})) {
                        @Override
                        public void run() {
                            CacheConfig current = EventLogComponent.this.config;
                            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{10444, 152, 152, 137, 180, 169, 175, 185, 184, 163,
                                    190, 236, 191, 184, 173, 190, 184}), current);
                            // getRetryCount is read when the task runs, not when it is submitted,
                            // so a settings change in between picks the later mode.
                            EventLogComponent.this.notifyUpdate(settings.getRetryCount());
                        }
                    });
                } else {
                    // Already off the main thread, so the bridge call runs synchronously on the
                    // caller's thread.
                    notifyUpdate(settings.getRetryCount());
                }
            } else {
                TaskInfo delegate = handler;
                if (delegate != null) {
                    delegate.onUpdate();
                }
            }
        }
    }

    // Modes 0 and 2 share one handler, mode 1 uses the other.
    private void notifyUpdate(int mode) {
        // Worked example: mode 2 fails the outer test and takes the else branch, mode 1 enters the
        // outer branch and matches, and any other value such as 3 or -1 does nothing.
        if (mode != 0 && mode != 2) {
            if (mode == 1) {
                ProviderBridge.notifyUpdate(config);
            }
        } else {
            ProviderBridge.notifyUpdate(config);
        }
    }

    @Override
    public void refresh() {
        // Routes exactly like start, but calls onRefresh on the delegate or notifySync on the
        // bridge, and writes no debug log.
        CacheConfig config = this.config;
        if (config == null) {
            return;
        }
        StatsAdapter settings = config.getOptions();
        if (settings != null && this.config.getContext() != null && settings.getDefaultExecutor() != null) {
            if (this.config.isMultiProcess()) {
                if (isDirect(this.config.getContext(), settings)) {
                    TaskInfo delegate = handler;
                    if (delegate != null) {
                        delegate.onRefresh();
                    }
                    return;
                }
                if (isMainThread()) {
                    settings.getDefaultExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[]{53705, 186,
                            189, 166, 185})) {
                        @Override
                        public void run() {
                            EventLogComponent.this.notifySync(settings.getRetryCount());
                        }
                    });
                } else {
                    notifySync(settings.getRetryCount());
                }
            } else {
                TaskInfo delegate = handler;
                if (delegate != null) {
                    delegate.onRefresh();
                }
            }
        }
    }

    private void notifySync(int mode) {
        // Same mode filter as notifyUpdate: 0, 1 and 2 reach the bridge and other values are
        // dropped.
        if (mode != 0 && mode != 2) {
            if (mode == 1) {
                ProviderBridge.notifySync(config);
            }
        } else {
            ProviderBridge.notifySync(config);
        }
    }

    @Override
    public void sendRequest(CacheEntry request) {
        // Public entry point only; every check lives in dispatchRequest.
        dispatchRequest(request);
    }

    // True when called on the main thread.
    private boolean isMainThread() {
        // Compares thread identity with the main looper's thread, so it also works on threads that
        // have no Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    private void dispatchRequest(CacheEntry request) {
        CacheConfig config = this.config;
        // Unlike start and refresh, a null handler leads to the error log below. This happens even
        // when the call would have gone through the bridge, which does not use the handler.
        if (config != null && handler != null) {
            StatsAdapter settings = config.getOptions();
            // A null request, or missing settings, context or executor, returns silently without
            // the error log.
            if (request != null && settings != null && this.config.getContext() != null && settings.getDefaultExecutor() != null) {
                if (this.config.isMultiProcess()) {
                    boolean direct = isDirect(this.config.getContext(), settings);
                    StatsLogger.logDebug(decrypt_string.decrypt(new int[]{50406, 130, 143, 149, 150, 135, 146, 133, 142, 163, 144, 131,
                            136, 146, 198, 139, 135, 143, 136, 182, 148, 137, 133, 131, 149, 149, 220}) + direct, this.config);
                    if (direct) {
                        // In-process delivery; the bridge and the mode are skipped.
                        handler.onResult(request);
                        return;
                    }
                    StatsLogger.logDebug(decrypt_string.decrypt(new int[]{41337, 10, 12, 27, 89, 13, 17, 11, 28, 24, 29, 89, 29, 16, 10,
                            9, 24, 13, 26, 17, 67}) + isMainThread(), this.config);
                    if (isMainThread()) {
                        settings.getDefaultExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[]{18403,
                                135, 138, 144, 147, 130, 151, 128, 139, 166, 149, 134, 141, 151})) {
                            @Override
                            public void run() {
                                EventLogComponent.this.dispatchResult(request, settings.getRetryCount());
                            }
                        });
                    } else {
                        dispatchResult(request, settings.getRetryCount());
                    }
                } else {
                    handler.onResult(request);
                }
            }
            return;
        }
        // Reached only when config or handler is null.
        Log.e(decrypt_string.decrypt(new int[]{45367, 91, 88, 80, 104, 82, 69, 69, 88, 69}),
                decrypt_string.decrypt(new int[]{35217, 245, 248, 226, 225, 240, 229, 242, 249, 177, 244, 231, 244, 255,
                229, 177, 242, 254, 255, 247, 248, 246, 220, 240, 255, 240, 246, 244, 227, 177, 248, 226, 177, 255, 228,
                253, 253}));
    }

    private void dispatchResult(CacheEntry request, int mode) {
        // Modes 0, 1 and 2 are forwarded the same way; any other mode drops the request.
        if (mode != 0 && mode != 2) {
            if (mode == 1) {
                ProviderBridge.dispatchResult(request, config);
            }
        } else {
            ProviderBridge.dispatchResult(request, config);
        }
    }

    @Override
    public void syncKeys(String name, List<String> values, boolean flag, Map<String, String> map) {
        CacheConfig config = this.config;
        if (config == null) {
            Log.e(decrypt_string.decrypt(new int[]{57832, 132, 135, 143, 183, 141, 154, 154, 135, 154}),
                    decrypt_string.decrypt(new int[]{30584, 12, 10, 25, 27, 19, 88, 27, 23, 22, 30, 17, 31, 53, 25, 22,
                    25, 31, 29, 10, 88, 17, 11, 88, 22, 13, 20, 20}));
            return;
        }
        StatsAdapter settings = config.getOptions();
        if (settings != null && this.config.getContext() != null && settings.getDefaultExecutor() != null) {
            // When settings.isUploadEnabled() is false, every event is dropped before any checks.
            if (!settings.isUploadEnabled()) {
                return;
            }
            // Mode 1 needs a non-empty values list but allows an empty name. Mode 0 needs both.
            // Other modes, such as 2, skip both checks and continue even with null values.
            if (settings.getRetryCount() == 1) {
                if (values == null || values.isEmpty()) {
                    return;
                }
            } else if (settings.getRetryCount() == 0 && (TextUtils.isEmpty(name) || values == null || values.isEmpty())) {
                return;
            }
            // Goes to the mode handlers only when isMultiProcess() is true and isDirect is false. The map
            // argument is not passed on this path. Every other case uses the TaskManager path, which does
            // get the map.
            if (this.config.isMultiProcess() && !isDirect(this.config.getContext(), settings)) {
                if (isMainThread()) {
                    settings.getDefaultExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[]{57620, 96,
                            102, 117, 119, 127, 82, 117, 125, 120, 113, 112})) {
                        @Override
                        public void run() {
                            EventLogComponent.this.sendBatch(name, values, flag, settings.getRetryCount());
                        }
                    });
                } else {
                    sendBatch(name, values, flag, settings.getRetryCount());
                }
                return;
            }
            // Used when the config is single-process or when isDirect is true. The TaskManager is
            // looked up for this config on each call.
            TaskManager.getInstance(this.config).syncKeys(name, values, flag, map);
        }
    }

    private void sendBatch(String name, List<String> values, boolean flag, int mode) {
        // Unlike the other bridge helpers, only modes 0 and 1 reach ProviderBridge.sendBatch here;
        // mode 2 batches routed this way are dropped.
        if (mode == 0) {
            ProviderBridge.sendBatch(name, values, flag, config);
        } else if (mode == 1) {
            ProviderBridge.sendBatch(name, values, flag, config);
        }
    }

    @Override
    public void flushTracks() {
        // Always goes to the TaskManager for the current config, with no mode or process routing
        // and none of the settings checks used by the other calls.
        TaskManager.getInstance(config).flush();
    }

    @Override
    public void setTag(String name) {
        CacheConfig config = this.config;
        if (config == null) {
            // Goes to StatsLogger.logError rather than Log.e, passing the config, which is null at
            // this point.
            StatsLogger.logError(decrypt_string.decrypt(new int[]{36079, 131, 128, 136, 176, 138, 157, 157, 128, 157}),
                    decrypt_string.decrypt(new int[]{39726, 90, 92, 79, 77, 69, 104, 79, 71, 66, 75, 74, 123, 92, 66,
                    93, 14, 77, 65, 64, 72, 71, 73, 99, 79, 64, 79, 73, 75, 92, 14, 71, 93, 14, 64, 91, 66, 66}), config);
            return;
        }
        StatsAdapter settings = config.getOptions();
        if (settings != null && this.config.getContext() != null && settings.getDefaultExecutor() != null) {
            if (!settings.isUploadEnabled()) {
                return;
            }
            // Only mode 0 requires a non-empty name; the other modes pass an empty or null name
            // on.
            if (settings.getRetryCount() == 0 && TextUtils.isEmpty(name)) {
                return;
            }
            // Same split as syncKeys: the bridge path only for multi-process configs where
            // isDirect is false.
            if (this.config.isMultiProcess() && !isDirect(this.config.getContext(), settings)) {
                if (isMainThread()) {
                    settings.getDefaultExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[]{11018, 126,
                            120, 107, 105, 97, 76, 107, 99, 102, 111, 110})) {
                        @Override
                        public void run() {
                            EventLogComponent.this.sendTag(name, settings.getRetryCount());
                        }
                    });
                } else {
                    sendTag(name, settings.getRetryCount());
                }
                return;
            }
            // In-process tagging through the TaskManager tied to this config.
            TaskManager.getInstance(this.config).setTag(name);
        }
    }

    private void sendTag(String name, int mode) {
        // Like sendBatch, only modes 0 and 1 are forwarded, so a mode 2 tag routed here has no
        // effect.
        if (mode == 0) {
            ProviderBridge.sendTag(name, config);
        } else if (mode == 1) {
            ProviderBridge.sendTag(name, config);
        }
    }
}
