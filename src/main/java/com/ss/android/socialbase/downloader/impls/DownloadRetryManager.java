/*
 * Schedules automatic retries for failed APK downloads. onTaskFailed and tryRetry keep a per-task
 * RetryState in a shared SparseArray, then either pass the delay to a registered RetryCallback or
 * post a main-looper message whose what is the task id. Network availability, foreground and
 * background changes, timeout checks and explicit requests post a debounced message 0.
 * checkRetryTasks turns that message into a background scan of waiting states. doRetry reads the
 * task's real status and then restarts it, hands it to status listeners, drops its state, or sends
 * it back through tryRetry. activeCount counts waiting states, and taskStates is guarded by
 * synchronizing on itself.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.Constants;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadSizeException;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 下载重试管理器。
 * <p>
 * 负责管理下载任务的自动重试调度，根据配置的策略
 * （最大重试间隔、最大重试次数、基础间隔、最大间隔）和
 * 当前网络类型决定是否对失败的下载任务进行重试。
 */
public class DownloadRetryManager implements Handler.Callback, ForegroundTracker.ForegroundListener {

    /**
     * Runs on the main looper with this class as callback. Message what 0 means a debounced scan
     * of all waiting tasks; any other what is a task id posted by tryRetry.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    /** 重试回调 */
    private static RetryCallback retryCallback;
    /** 每个任务的重试状态 */
    private final SparseArray<RetryState> taskStates = new SparseArray<>();
    /** 当前需要重试的任务数 */
    private volatile int activeCount = 0;
    /** 应用 Context */
    private final Context appContext;
    /** ConnectivityManager，用于注册网络状态监听器和获取网络类型 */
    private ConnectivityManager connectivityManager;
    /** 是否为主进程 */
    private final boolean scheduleEnabled;
    /** 上次调度重试检查的时间戳，用于去抖 */
    private long lastRetryTime;

    private static volatile DownloadRetryManager instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static DownloadRetryManager getInstance() {
        if (instance == null) {
            synchronized (DownloadRetryManager.class) {
                if (instance == null) instance = new DownloadRetryManager();
            }
        }
        return instance;
    }

    /**
     * The network callback registers asynchronously on the executor, so connectivityManager may
     * still be null when the constructor returns; getNetworkType fills it in on demand.
     */
    private DownloadRetryManager() {
        appContext = DownloadComponentRegistry.getAppContext();
        initNetworkCallback();
        scheduleEnabled = DownloadUtils.isMainProcess();
        ForegroundTracker.getInstance().addListener(this);
    }

    public static void setRetryCallback(RetryCallback callback) {
        retryCallback = callback;
    }

    /**
     * 注册网络状态变化监听器，网络可用时触发重试检查。
     */
    private void initNetworkCallback() {
        // Registration goes ahead only when this setting is exactly 1. With the default of 0, no
        // network callback exists and only the other triggers start scans.
        if (DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{48650,127,121,111,85,100,111,126,125,101,120,97,85,105,107,102,102,104,107,105,97}), 0) != 1)
            return;
        DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (appContext == null) return;
                    // registerNetworkCallback with a NetworkRequest needs API 21, so older devices
                    // skip registration silently.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String name = decrypt_string.decrypt(new int[]{41106, 241, 253, 252, 252, 247, 241, 230, 251, 228, 251, 230, 235});
                        connectivityManager = (ConnectivityManager) appContext.getApplicationContext().getSystemService(name);
                        // The request uses the builder's defaults, and only onAvailable is
                        // overridden, so losing a network triggers nothing here.
                        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                DownloadLogger.debug(decrypt_string.decrypt(new int[]{36760, 202, 253, 236, 234, 225, 203, 251, 240, 253, 252, 237, 244, 253, 234}),
                                        decrypt_string.decrypt(new int[]{26386, 124, 119, 102, 101, 125, 96, 121, 50, 125, 124, 83, 100, 115, 123, 126, 115, 112, 126, 119, 40, 50}));
                                // Trigger type 1 with immediate set bypasses the 10-second
                                // debounce and replaces any pending scan message.
                                scheduleRetryDelayed(1, true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断下载任务是否需要启动重试
     */
    public void onTaskFailed(DownloadInfo info) {
        if (info == null) return;
        String mimeType = Constants.APK_MIME_TYPE;
        // Only tasks whose MIME type equals the APK constant are considered. Any other type, or an
        // empty constant, returns before a state is created.
        if (TextUtils.isEmpty(mimeType) || !mimeType.equals(info.getMimeType())) return;
        // A task is treated as Wi-Fi-only if either flag is set, which later makes canRetry
        // require network type 2.
        boolean onlyWifi = info.isOnlyWifi() || info.isPauseReserveOnWifi();
        tryRetry(info, onlyWifi, getNetworkType());
    }

    private void tryRetry(DownloadInfo info, boolean onlyWifi, int netType) {
        BaseException exception = info.getFailedException();
        // A task with no recorded failure exception never gets a RetryState.
        if (exception == null) return;

        // The state is built from task settings on the first failure and reused on later failures
        // of the same task.
        RetryState state = getOrCreateState(info.getId());

        // Uses strictly greater. With maxRetryCount 60, a count of 60 still passes here, but
        // canRetry (>=) rejects it during scans.
        if (state.retryCount > state.maxRetryCount) {
            DownloadLogger.warn(decrypt_string.decrypt(new int[]{10748, 174, 153, 136, 142, 133, 175, 159, 148, 153, 152, 137, 144, 153, 142}), decrypt_string.decrypt(new int[]{1034, 126, 120, 115, 89, 126, 107, 120, 126, 89, 105, 98, 111, 110, 127, 102, 111, 88, 111, 126, 120, 115, 38, 42, 99, 110, 42, 55, 42}) + state.taskId + decrypt_string.decrypt(new int[]{8452, 40, 36, 105, 86, 97, 112, 118, 125, 71, 107, 113, 106, 112, 36, 57, 36}) + state.retryCount + decrypt_string.decrypt(new int[]{57747, 191, 179, 254, 242, 235, 208, 252, 230, 253, 231, 179, 174, 179}) + state.maxRetryCount);
            return;
        }

        int errorCode = exception.getErrorCode();
        boolean pauseReserveError = info.statusInPause() && info.isPauseReserveOnWifi();

        // Errors that are neither retryable nor fatal, and are not a paused Wi-Fi-reserved task,
        // continue only when their code is in the state's configured code list.
        if (!DownloadUtils.isRetryableError(exception)
            && !DownloadUtils.isFatalError(exception)
            && !pauseReserveError) {
            boolean belongsToSpecial = containsErrorCode(state, errorCode);
            if (!belongsToSpecial) {
                return;
            }
            DownloadLogger.info(decrypt_string.decrypt(new int[]{34418, 32, 23, 6, 0, 11, 33, 17, 26, 23, 22, 7, 30, 23, 0}), decrypt_string.decrypt(new int[]{54826, 75, 70, 70, 69, 93, 10, 79, 88, 88, 69, 88, 10, 73, 69, 78, 79, 6, 10, 67, 78, 10, 23, 10}) + state.taskId + decrypt_string.decrypt(new int[]{60332, 128, 140, 201, 222, 222, 195, 222, 140, 207, 195, 200, 201, 140, 145, 140}) + errorCode);
        }

        state.onlyWifi = onlyWifi;
        // Flag and counter change together under the lock, so repeated failures of an already
        // waiting task add to activeCount only once.
        synchronized (taskStates) {
            if (!state.waiting) {
                state.waiting = true;
                activeCount++;
            }
        }
        // Read before the possible reset below, so the callback receives the current backoff even
        // when no network resets it.
        int interval = state.getCurrentInterval();
        DownloadLogger.info(decrypt_string.decrypt(new int[]{10621, 47, 24, 9, 15, 4, 46, 30, 21, 24, 25, 8, 17, 24, 15}), decrypt_string.decrypt(new int[]{9142, 194, 196, 207, 229, 194, 215, 196, 194, 229, 213, 222, 211, 210, 195, 218, 211, 228, 211, 194, 196, 207, 140, 150, 223, 210, 150, 139, 150}) + state.taskId + decrypt_string.decrypt(new int[]{35844, 40, 36, 96, 97, 104, 101, 125, 80, 109, 105, 97, 73, 109, 104, 104, 119, 36, 57, 36}) + interval + decrypt_string.decrypt(new int[]{22654, 82, 94, 19, 41, 31, 23, 10, 23, 16, 25, 44, 27, 10, 12, 7, 42, 31, 13, 21, 13, 94, 67, 94}) + activeCount);

        // Callback mode: the callback owns the timing and no handler message is posted. Otherwise
        // a per-task timer is used.
        if (state.retryEnabled) {
            // With no connection the backoff returns to its base value; the callback still gets
            // the interval read above.
            if (netType == 0) {
                state.resetInterval();
            }
            if (retryCallback != null) {
                retryCallback.onRetryScheduled(info, interval, onlyWifi, netType);
            }
            // Linear backoff: increaseInterval adds maxIntervalMs each time. With base 60000 and
            // max 60000, the interval goes 60000, 120000, 180000.
            if (scheduleEnabled) {
                state.setLastCheckTime(System.currentTimeMillis());
                state.incrementRetryCount();
                state.increaseInterval();
            }
        } else {
            // Wi-Fi-only tasks get no per-task timer. They wait, marked as waiting, until a scan
            // finds Wi-Fi.
            if (onlyWifi) {
                return;
            }
            // Clearing first keeps at most one pending timer per task; the message later reaches
            // scheduleRetry through handleMessage.
            handler.removeMessages(info.getId());
            handler.sendEmptyMessageDelayed(info.getId(), interval);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // arg1 carries the trigger type and arg2 == 1 means force, as packed by
        // scheduleRetryDelayed.
        if (msg.what == 0) {
            checkRetryTasks(msg.arg1, msg.arg2 == 1);
        } else {
            String msgStr = decrypt_string.decrypt(new int[]{50952, 96, 105, 102, 108, 100, 109, 69, 109, 123, 123, 105, 111, 109, 36, 40, 108, 103, 91, 107, 96, 109, 108, 125, 100, 109, 122, 90, 109, 124, 122, 113, 36, 40, 97, 108, 40, 53, 40}) + msg.what;
            DownloadLogger.info(decrypt_string.decrypt(new int[]{10629, 215, 224, 241, 247, 252, 214, 230, 237, 224, 225, 240, 233, 224, 247}), msgStr);
            // Any nonzero what is a task id from the per-task timer in tryRetry.
            scheduleRetry(msg.what);
        }
        return true;
    }

    /**
     * 延迟检查重试任务，去抖合并多次触发。
     *
     * @param type       触发类型
     * @param immediate  是否立即执行（不受去抖限制）
     */
    private void scheduleRetryDelayed(int type, boolean immediate) {
        // Nothing is waiting, so no scan is posted and lastRetryTime stays unchanged.
        if (activeCount <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        boolean shouldExecute;
        synchronized (this) {
            // A non-immediate trigger within 10000 ms of the last accepted one is dropped. For
            // example, accepted at t=0, dropped at t=4000, accepted at t=12000.
            shouldExecute = immediate || now - lastRetryTime >= 10000;
            if (shouldExecute) {
                lastRetryTime = now;
            }
        }
        if (!shouldExecute) {
            return;
        }
        String msg = decrypt_string.decrypt(new int[]{10406, 213, 197, 206, 195, 194, 211, 202, 195, 231, 202, 202, 242, 199, 213, 205, 244, 195, 210, 212, 223, 138, 134, 202, 195, 208, 195, 202, 134, 155, 134, 253}) + type + decrypt_string.decrypt(new int[]{7671, 170, 219, 215, 145, 152, 133, 148, 146, 215, 202, 215, 172}) + immediate + decrypt_string.decrypt(new int[]{4772, 249});
        DownloadLogger.info(decrypt_string.decrypt(new int[]{59355, 137, 190, 175, 169, 162, 136, 184, 179, 190, 191, 174, 183, 190, 169}), msg);
        if (immediate) {
            // Only immediate triggers clear pending scans. Two accepted non-immediate triggers can
            // leave two scan messages queued.
            handler.removeMessages(0);
        }
        Message message = Message.obtain();
        message.what = 0;
        message.arg1 = type;
        message.arg2 = immediate ? 1 : 0;
        // The scan runs 2000 ms later, which merges triggers that arrive close together.
        handler.sendMessageDelayed(message, 2000);
    }

    /**
     * 检查所有等待重试的任务，判断是否可以重试
     */
    private void checkRetryTasks(final int type, final boolean force) {
        DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again because doRetry may have emptied the waiting set during the
                    // 2-second delay.
                    if (activeCount <= 0) return;
                    final int netType = getNetworkType();
                    // With no connection the scan stops and every state stays waiting for the next
                    // trigger.
                    if (netType == 0) return;
                    DownloadLogger.info(decrypt_string.decrypt(new int[]{39073, 243, 196, 213, 211, 216, 242, 194, 201, 196, 197, 212, 205, 196, 211}), decrypt_string.decrypt(new int[]{13354, 78, 69, 121, 73, 66, 79, 78, 95, 70, 79, 107, 70, 70, 126, 75, 89, 65, 120, 79, 94, 88, 83, 16, 10, 71, 125, 75, 67, 94, 67, 68, 77, 120, 79, 94, 88, 83, 126, 75, 89, 65, 89, 105, 69, 95, 68, 94, 10, 23, 10}) + activeCount);
                    final long checkTime = System.currentTimeMillis();
                    final List<RetryState> toRetry = new ArrayList<>();
                    // Candidates are collected under the lock and retried outside it, because
                    // doRetry takes the same lock itself.
                    synchronized (taskStates) {
                        for (int i = 0; i < taskStates.size(); i++) {
                            RetryState s = taskStates.valueAt(i);
                            if (s != null && s.canRetry(checkTime, type, netType, force)) {
                                // A forced scan also restarts the backoff from its base interval.
                                if (force) s.resetInterval();
                                toRetry.add(s);
                            }
                        }
                    }
                    if (toRetry.size() > 0) {
                        for (RetryState state : toRetry) {
                            doRetry(state.taskId, netType, false);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Entry point for the per-task timer. forceRetry true makes doRetry advance the interval
     * whether or not it restarts the task.
     */
    public void scheduleRetry(final int taskId) {
        DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doRetry(taskId, getNetworkType(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 执行重试操作：根据任务状态重启下载或重新调度重试。
     */
    private void doRetry(int taskId, int netType, boolean forceRetry) {
        // Without a context no DownloadInfo can be looked up, so the state is left as it is.
        if (appContext == null) return;
        RetryState state;
        synchronized (taskStates) {
            state = taskStates.get(taskId);
            if (state == null) return;
            // The task leaves the waiting set before its fate is decided; tryRetry marks it
            // waiting again if it must wait longer.
            if (state.waiting) {
                state.waiting = false;
                activeCount--;
                if (activeCount < 0) activeCount = 0;
            }
        }
        DownloadLogger.info(decrypt_string.decrypt(new int[]{53004, 94, 105, 120, 126, 117, 95, 111, 100, 105, 104, 121, 96, 105, 126}), decrypt_string.decrypt(new int[]{58955, 47, 36, 24, 40, 35, 46, 47, 62, 39, 46, 57, 25, 46, 63, 57, 50, 2, 37, 24, 62, 41, 31, 35, 57, 46, 42, 47, 113, 107, 47, 36, 60, 37, 39, 36, 42, 47, 2, 47, 107, 118, 107}) + taskId + decrypt_string.decrypt(new int[]{17437, 49, 61, 111, 120, 105, 111, 100, 94, 114, 104, 115, 105, 61, 32, 61}) + state.retryCount + decrypt_string.decrypt(new int[]{16882, 222, 210, 159, 165, 147, 155, 134, 155, 156, 149, 160, 151, 134, 128, 139, 166, 147, 129, 153, 129, 177, 157, 135, 156, 134, 210, 207, 210}) + activeCount);

        DownloadInfo info = Downloader.getInstance(appContext).getDownloadInfo(taskId);
        // The task no longer exists in the downloader, so its retry state is discarded.
        if (info == null) {
            removeState(taskId);
            return;
        }

        DownloadLogger.error(decrypt_string.decrypt(new int[]{39847, 245, 194, 211, 213, 222, 244, 196, 207, 194, 195, 210, 203, 194, 213}), decrypt_string.decrypt(new int[]{6248, 12, 7, 59, 11, 0, 13, 12, 29, 4, 13, 26, 58, 13, 28, 26, 17, 33, 6, 59, 29, 10, 60, 0, 26, 13, 9, 12, 124772, 1, 12, 82}) + taskId);

        int status = info.getRealStatus();
        // Statuses -3 and -4 end retry tracking for the task.
        if (status == -3 || status == -4) {
            removeState(taskId);
            return;
        }

        // Status -5, or -2 on a task reserved for Wi-Fi, is passed to the reserve listener (-2
        // only, with 4 and 3) and to the status handler with 3, then the state is dropped.
        if (status == -5 || (status == -2 && info.isPauseReserveOnWifi())) {
            if (status == -2) {
                ReserveWifiStatusListener listener = Downloader.getInstance(DownloadComponentRegistry.getAppContext()).getReserveWifiStatusListener();
                if (listener != null) {
                    listener.onStatusChanged(info, 4, 3);
                }
            }
            DownloadStatusListener handler = DownloadComponentRegistry.getDownloadStatusHandler();
            if (handler != null) {
                handler.handleDownloads(Collections.singletonList(info), 3);
            }
            removeState(taskId);
            return;
        }

        // Any status other than -1 returns here, keeping the state but no longer waiting.
        if (status != -1) return;

        // With no connection, callback-mode states fall through to tryRetry with shouldRetry
        // false. Other states return, leaving the state out of the waiting set.
        boolean delay = netType == 0;
        if (delay && !state.retryEnabled) {
            return;
        }
        boolean shouldRetry = !delay;

        BaseException exception = info.getFailedException();
        // Only retryable errors go through the free-space check; other errors on a connected
        // network retry directly.
        if (shouldRetry && DownloadUtils.isRetryableError(exception)) {
            shouldRetry = shouldRetryAfterDownload(info, exception);
        }

        // Counted on every pass that reaches this point, whether the task restarts or is
        // rescheduled.
        state.incrementRetryCount();

        if (shouldRetry) {
            DownloadLogger.info(decrypt_string.decrypt(new int[]{49048, 202, 253, 236, 234, 225, 203, 251, 240, 253, 252, 237, 244, 253, 234}), decrypt_string.decrypt(new int[]{2414, 10, 1, 61, 13, 6, 11, 10, 27, 2, 11, 28, 60, 11, 26, 28, 23, 84, 78, 28, 11, 29, 26, 15, 28, 26, 78, 26, 15, 29, 5, 66, 78, 68, 68, 68, 68, 68, 68, 78, 7, 10, 78, 83, 78}) + state.taskId);
            state.setLastCheckTime(System.currentTimeMillis());
            if (forceRetry) {
                state.increaseInterval();
            }
            info.setRetryScheduleCount(state.retryCount);
            // getStatus is checked again just before restarting; the restart happens only if it is
            // still -1.
            if (info.getStatus() == -1) {
                Downloader.getInstance(appContext).restart(info.getId());
            }
        } else {
            if (forceRetry) {
                state.increaseInterval();
            }
            // The ternary equals isOnlyWifi() || isPauseReserveOnWifi(). Re-entering tryRetry
            // marks the task waiting again and schedules the next attempt.
            tryRetry(info, !info.isOnlyWifi() && !info.isPauseReserveOnWifi() ? false : true, netType);
        }
    }

    /**
     * Linear scan of the configured codes. A null or empty list matches no error code.
     */
    private boolean containsErrorCode(RetryState state, int errorCode) {
        if (state.errorCodes == null || state.errorCodes.length == 0) {
            return false;
        }

        for (int code : state.errorCodes) {
            if (code == errorCode) return true;
        }

        return false;
    }

    /**
     * 获取或创建重试状态（线程安全）。
     */
    private RetryState getOrCreateState(int taskId) {
        // The lookup and creation both run under the lock, which ensures two threads never
        // create separate states for the same task.
        RetryState state;
        synchronized (taskStates) {
            state = taskStates.get(taskId);
            if (state == null) state = createState(taskId);
            taskStates.put(taskId, state);
        }
        return state;
    }

    private void removeState(int taskId) {
        synchronized (taskStates) {
            taskStates.remove(taskId);
        }
    }

    /**
     * 从设置中创建重试状态（含重试间隔、次数、错误码等配置）。
     */
    private RetryState createState(int taskId) {
        // Settings are read per task, so different tasks can have different retry policies.
        DownloadSettings settings = DownloadSettings.getByTaskId(taskId);
        // Compared with the trigger type in canRetry. With the default 0, every scan trigger
        // (types 1 to 5) is rejected.
        int maxRetryInterval = settings.getInt(decrypt_string.decrypt(new int[]{2890, 56, 47, 62, 56, 51, 21, 57, 41, 34, 47, 46, 63, 38, 47}), 0);
        JSONObject retryInfo = settings.getJsonObject(decrypt_string.decrypt(new int[]{34052, 118, 97, 112, 118, 125, 91, 119, 103, 108, 97, 96, 113, 104, 97, 91, 103, 107, 106, 98, 109, 99}));
        // Defaults: 60 attempts, and 60 seconds for both the base interval and the interval step.
        int maxRetryCount = 60;
        int interval = 60;
        int retryMaxInterval = 60;
        boolean retryEnabled = false;
        int[] errorCodes = null;
        if (retryInfo != null) {
            maxRetryCount = retryInfo.optInt(decrypt_string.decrypt(new int[]{24651, 38, 42, 51, 20, 40, 36, 62, 37, 63}), 60);
            interval = retryInfo.optInt(decrypt_string.decrypt(new int[]{60286, 23, 16, 10, 27, 12, 8, 31, 18, 33, 13, 27, 29}), 60);
            retryMaxInterval = retryInfo.optInt(decrypt_string.decrypt(new int[]{41223, 110, 105, 115, 98, 117, 113, 102, 107, 88, 116, 98, 100, 88, 102, 100, 100, 98, 107, 98, 117, 102, 115, 110, 104, 105}), 60);
            boolean requestRetryMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            // Callback mode needs API 21 or later, a callback registered before this state is
            // created, and the setting exactly equal to 1.
            retryEnabled = requestRetryMode && null != retryCallback && retryInfo.optInt(decrypt_string.decrypt(new int[]{29891, 182, 176, 166, 156, 169, 172, 161, 156, 176, 160, 171, 166, 167, 182, 175, 166, 177}), 0) == 1;
            errorCodes = parseErrorCodes(retryInfo.optString(decrypt_string.decrypt(new int[]{56285, 188, 177, 177, 178, 170, 130, 184, 175, 175, 178, 175, 130, 190, 178, 185, 184})));
        }
        // Seconds become milliseconds here, and the constructor then clamps them. For example, an
        // interval of 2 becomes 2000 and is raised to 3000.
        return new RetryState(taskId, maxRetryInterval, maxRetryCount, interval * 1000, retryMaxInterval * 1000, retryEnabled, errorCodes);
    }

    @Override
    public void onForeground() {
        // Foreground is trigger 4 and is debounced, so it retries only states whose
        // maxRetryInterval is at least 4.
        scheduleRetryDelayed(RetryState.TRIGGER_FOREGROUND, false);
    }

    @Override
    public void onBackground() {
        // Background is trigger 3 and is debounced like foreground.
        scheduleRetryDelayed(RetryState.TRIGGER_BACKGROUND, false);
    }

    public void onTimeoutCheck() {
        // Timeout check is trigger 2. It is immediate, so it bypasses the debounce and forces the
        // scan.
        scheduleRetryDelayed(RetryState.TRIGGER_TIMEOUT_CHECK, true);
    }

    public void onRetryRequested() {
        // Trigger 5 is debounced and not forced.
        scheduleRetryDelayed(5, false);
    }

    /**
     * Returns null for an empty input, for input that splits into nothing, or when any element
     * fails to parse as an integer, so one bad code disables the whole list.
     */
    private int[] parseErrorCodes(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String symbol = decrypt_string.decrypt(new int[]{53741, 193});
        try {
            String[] arr = str.split(symbol);
            // String.split drops trailing empty strings, so input made only of separators gives
            // length 0.
            if (arr.length <= 0) {
                return null;
            }
            int[] codes = new int[arr.length];
            for (int i = 0; i < arr.length; i++) {
                codes[i] = Integer.parseInt(arr[i]);
            }

            return codes;
        } catch (Throwable t) {
            //ignore
        }
        return null;
    }

    /**
     * 获取当前网络状态。
     * <p>
     * 返回值：0=无连接，1=非 WiFi 连接，2=WiFi
     */
    private int getNetworkType() {
        // Returns 0 for no connection and also when any exception occurs, which callers treat as
        // offline.
        try {
            if (connectivityManager == null) {
                String name = decrypt_string.decrypt(new int[]{61671, 132, 136, 137, 137, 130, 132, 147, 142, 145, 142, 147, 158});
                connectivityManager = (ConnectivityManager)
                    appContext.getApplicationContext().getSystemService(name);
            }
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Any connected type other than TYPE_WIFI, such as mobile, counts as 1.
                return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
            }
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }

    /**
     * 判断下载中断后是否应该重试（检查可用空间、最小字节数等条件）。
     */
    private boolean shouldRetryAfterDownload(DownloadInfo info, BaseException exception) {
        long size = 0;
        try {
            // The free space in the temp folder; 0 when it can't be read, and the zero-size
            // branch below decides.
            size = DownloadUtils.getAvailableSpace(info.getTempPath());
        } catch (BaseException e) {
            e.printStackTrace();
        }
        // Bytes still needed: the required size from a size exception, otherwise total minus
        // current. For example, 500 MB total with 200 MB done needs 300 MB.
        long left = exception instanceof DownloadSizeException ?
                ((DownloadSizeException) exception).getRequiredBytes() : info.getTotalBytes() - info.getCurBytes();
        // If free space covers the need, the method returns true without reading any setting.
        if (size < left) {
            DownloadSettings settings = DownloadSettings.getByTaskId(info.getId());
            // With too little space, a retry is considered only when this setting is exactly 1.
            if (settings.getInt(decrypt_string.decrypt(new int[]{39414, 133, 134, 151, 149, 147, 169, 144, 159, 154, 154, 169, 134, 151, 132, 130, 169, 146, 153, 129, 152, 154, 153, 151, 146}), 0) != 1) return false;
            if (size > 0) {
                int defaultMb = 100;
                int limitMb = settings.getInt(decrypt_string.decrypt(new int[]{11438, 221, 222, 207, 205, 203, 241, 200, 199, 194, 194, 241, 195, 199, 192, 241, 197, 203, 203, 222, 241, 195, 204}), defaultMb);
                // A limit of zero or less skips the margin check and retries whenever some space
                // is free.
                if (limitMb > 0) {
                    // Casting to long before multiplying keeps large limits from overflowing int;
                    // 4096 MB times 1048576 is beyond the int range.
                    long limitBytes = (long) limitMb * 1024 * 1024;
                    // Retry only if the free space is larger than the limit. With the 100 MB
                    // default, 150 MB free gives a 50 MB margin and retries; 80 MB free gives
                    // -20 MB and does not.
                    long grace = size - limitBytes;
                    String graceLog = decrypt_string.decrypt(new int[]{31130, 232, 255, 238, 232, 227, 186, 233, 249, 242, 255, 254, 239, 246, 255, 160, 186, 251, 236, 251, 243, 246, 251, 248, 246, 255, 186, 167, 186}) + DownloadUtils.formatSize(size) + decrypt_string.decrypt(new int[]{48098, 175, 160, 206, 194, 143, 139, 140, 169, 135, 135, 146, 194, 223, 194}) + limitMb + decrypt_string.decrypt(new int[]{39952, 93, 82, 60, 48, 115, 113, 126, 84, 127, 103, 126, 124, 127, 113, 116, 48, 45, 48}) + DownloadUtils.formatSize(grace) + decrypt_string.decrypt(new int[]{15387, 86, 89});
                    DownloadLogger.info(decrypt_string.decrypt(new int[]{23106, 16, 39, 54, 48, 59, 17, 33, 42, 39, 38, 55, 46, 39, 48}), graceLog);
                    if (grace <= 0) {
                        DownloadLogger.warn(decrypt_string.decrypt(new int[]{23106, 16, 39, 54, 48, 59, 17, 33, 42, 39, 38, 55, 46, 39, 48}), decrypt_string.decrypt(new int[]{61927, 131, 136, 180, 132, 143, 130, 131, 146, 139, 130, 149, 181, 130, 147, 149, 158, 174, 137, 180, 146, 133, 179, 143, 149, 130, 134, 131, 221, 199, 132, 134, 137, 163, 136, 144, 137, 139, 136, 134, 131, 199, 219, 218, 199, 215, 199, 203, 199, 132, 134, 137, 181, 130, 147, 149, 158, 199, 218, 199, 129, 134, 139, 148, 130, 199, 198, 198, 198, 198}));
                        return false;
                    }
                }
                return true;
            }
            // No free space (or none readable) retries only when this separate setting is exactly
            // 1.
            if (settings.getInt(decrypt_string.decrypt(new int[]{35137, 37, 46, 54, 47, 45, 46, 32, 37, 30, 54, 41, 36, 47, 30, 50, 49, 32, 34, 36, 30, 47, 36, 38, 32, 53, 40, 55, 36}), 0) != 1) return false;
        }
        return true;
    }

    public interface RetryCallback {
        void onRetryScheduled(DownloadInfo info, long delayTime, boolean isWifi, int netType);
    }

    /**
     * 每个下载任务的重试状态，包括重试次数、间隔、上次检查时间等。
     */
    private static class RetryState {
        /** 触发类型：超时检查 */
        static final int TRIGGER_TIMEOUT_CHECK = 2;
        /** 触发类型：切到后台 */
        static final int TRIGGER_BACKGROUND = 3;
        /** 触发类型：切到前台 */
        static final int TRIGGER_FOREGROUND = 4;

        final int taskId;
        /**
         * An upper bound on trigger types: canRetry rejects scans whose type is larger than this
         * value.
         */
        final int maxRetryInterval;
        final int maxRetryCount;
        /**
         * Milliseconds, at least 3000 after the constructor clamp; used both as the reset value
         * and as the minimum gap in canRetry.
         */
        final int baseIntervalMs;
        /**
         * Milliseconds, at least 5000; the amount added to currentIntervalMs on each increase.
         */
        final int maxIntervalMs;
        final boolean retryEnabled;
        final int[] errorCodes;

        /**
         * Incremented in both tryRetry (main process, callback mode) and doRetry, so one failure
         * cycle can count twice.
         */
        private int retryCount;
        private boolean onlyWifi;
        /**
         * True while the task is counted in activeCount; changed only under the taskStates lock.
         */
        private boolean waiting;
        /**
         * Delay used for the per-task timer and reported to the callback; starts at the base
         * interval.
         */
        private int currentIntervalMs;
        /**
         * Starts at 0, so the first scan always passes the elapsed-time check.
         */
        private long lastCheckTime;

        RetryState(int taskId, int maxRetryInterval, int maxRetryCount,
                   int baseIntervalMs, int maxIntervalMs,
                   boolean retryEnabled, int[] errorCodes) {
            // Clamps the inputs. A configured 1-second base becomes 3000 ms, and a 2-second step
            // becomes 5000 ms.
            if (baseIntervalMs < 3_000) baseIntervalMs = 3_000;
            if (maxIntervalMs < 5_000) maxIntervalMs = 5_000;

            this.taskId = taskId;
            this.maxRetryInterval = maxRetryInterval;
            this.maxRetryCount = maxRetryCount;
            this.baseIntervalMs = baseIntervalMs;
            this.maxIntervalMs = maxIntervalMs;
            this.retryEnabled = retryEnabled;
            this.errorCodes = errorCodes;
            this.currentIntervalMs = baseIntervalMs;
        }

        /**
         * Checks run in order: waiting, trigger type limit, attempt count, Wi-Fi requirement, then
         * elapsed time.
         */
        boolean canRetry(long checkTime, int type, int netType, boolean force) {
            if (!waiting) {
                String msg = decrypt_string.decrypt(new int[]{41417, 170, 168, 167, 155, 172, 189, 187, 176, 243, 233, 164, 128, 186, 158, 168, 160, 189, 160, 167, 174, 155, 172, 189, 187, 176, 233, 160, 186, 233, 175, 168, 165, 186, 172, 229, 233, 187, 172, 189, 188, 187, 167, 233, 175, 168, 165, 186, 172, 232, 232, 232});
                DownloadLogger.info(decrypt_string.decrypt(new int[]{48373, 167, 144, 129, 135, 140, 166, 150, 157, 144, 145, 128, 153, 144, 135}), msg);
                return false;
            }
            if (maxRetryInterval < type) return false;
            if (retryCount >= maxRetryCount) return false;
            if (onlyWifi && netType != 2) return false;
            // Without force, the gap is measured against the base interval, not the grown one.
            // With base 60000, last check 100000 and now 150000, 50000 < 60000 gives false.
            return force || checkTime - lastCheckTime >= baseIntervalMs;
        }

        synchronized void increaseInterval() {
            // Growth is additive, not multiplicative, and has no upper bound here; only
            // resetInterval brings it back down.
            currentIntervalMs += maxIntervalMs;
        }

        synchronized void setLastCheckTime(long time) {
            lastCheckTime = time;
        }

        synchronized void incrementRetryCount() {
            retryCount++;
        }

        void resetInterval() {
            // Called from tryRetry when offline and from forced scans.
            currentIntervalMs = baseIntervalMs;
        }

        int getCurrentInterval() {
            return currentIntervalMs;
        }
    }
}
