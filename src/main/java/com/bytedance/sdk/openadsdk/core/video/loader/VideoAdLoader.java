/*
 * Starts a video preload or download for a VideoConfig and reports how it went. loadVideo checks
 * the config, then requestVideo either goes straight to startLoad or first calls an AdProxy
 * service asynchronously; handleResponse turns the proxy reply into fields written into the
 * config's extra JSON by putResultFields. Every path that returns without an exception ends in
 * startLoad. startLoad picks one of two lazily created, process-wide loaders and wraps the
 * caller's callback so that success, failure and cache events are also sent to AdStatsReporter.
 * The two volatile loader fields are the only shared state, and both are created under the class
 * lock.
 */
package com.bytedance.sdk.openadsdk.core.video.loader;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.loader.VideoLoader;
import com.bykv.vk.openvk.component.video.cache.proxy.VideoCacheManager;
import com.bykv.vk.openvk.component.video.download.task.DownloadStarter;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.preload.VideoPreloader;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.CoreManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.mediation.AdProxy;
import com.bytedance.sdk.openadsdk.core.mediation.ProxyCallback;
import com.bytedance.sdk.openadsdk.core.mediation.ResultHolder;
import com.bytedance.sdk.openadsdk.core.proxy.ReportParamBuilder;
import com.bytedance.sdk.openadsdk.core.proxy.SwitchConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.t.StatsReportManager;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.ln.report.AdEventReport;
import com.bytedance.sdk.openadsdk.ln.report.ExtendedAdEventReport;
import com.bytedance.sdk.openadsdk.ln.report.ReportRecord;
import com.bytedance.sdk.openadsdk.ln.report.TaggedTimedReport;
import com.bytedance.sdk.openadsdk.ln.report.VideoReport;
import com.bytedance.sdk.openadsdk.ln.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 视频加载器
 *
 */
public class VideoAdLoader {
    /**
     * Loader for play type 1, created once on first use; volatile so the double-checked locking in
     * obtainLoader publishes a fully built instance.
     */
    private static volatile VideoLoader sdkLoader;
    /**
     * Loader for every play type other than 1, created the same way as sdkLoader.
     */
    private static volatile VideoLoader vkLoader;

    /**
     * Chooses a loader by play type: 1 gets the VideoPreloader instance, any other value (for
     * example 0 or 2) gets the DownloadStarter instance. Each is built at most once. The second
     * null check inside the lock stops two racing threads from each creating one.
     */
    private static VideoLoader obtainLoader(VideoConfig config) {
        if (config.getPlayType() == 1) {
            if (sdkLoader == null) {
                synchronized (VideoAdLoader.class) {
                    if (sdkLoader == null) {
                        sdkLoader = new VideoPreloader();
                    }
                }
            }
            return sdkLoader;
        }
        if (vkLoader == null) {
            synchronized (VideoAdLoader.class) {
                if (vkLoader == null) {
                    vkLoader = new DownloadStarter();// 首次则创建loader
                }
            }
        }
        return vkLoader;
    }

    /**
     * Used when no load is attempted. The caller hears onComplete with -100 rather than onFailed.
     * A success event with zero time is then reported only for models whose ad type is 7, 8, 3 or
     * 4. When called with a null config from loadVideo, adModel is also null, so it returns before
     * reporting.
     */
    private static void notifyFailure(VideoConfig config, VideoLoader.LoadCallback callback, AdModel adModel) {
        if (callback != null) {
            callback.onComplete(config, -100);
        }
        if (adModel == null) {
            return;
        }
        int status = AppUtils.getAdType(adModel);
        // Other ad types, such as 0 or 5, get no event at all.
        if (!isCompletedStatus(status) && !isRetryableStatus(status)) {
            return;
        }
        reportLoadSuccess(config, adModel, 0);
    }

    /**
     * Entry point. A null config fails at once. A config proceeds to a real request only if its
     * duration is positive or it is preloadable. For example, duration 0 with isPreloadable false
     * goes straight to notifyFailure.
     */
    public static void loadVideo(VideoConfig config, VideoLoader.LoadCallback callback) {
        if (config == null) {
            notifyFailure(null, callback, null);
            return;
        }
        LogUtils.logWithTag(decrypt_string.decrypt(new int[]{53853, 45, 52, 41, 60, 36, 60, 2, 56, 37, 41, 2, 45, 49, 40, 58, 52, 51}), decrypt_string.decrypt(new int[]{3050, 154, 152, 143, 134, 133, 139, 142, 188, 131, 142, 143, 133, 202}) + config.getDuration() + decrypt_string.decrypt(new int[]{2074, 58}) + config.isPreloadable());
        // The model is read once here, so the posted runnable and the direct call both see the
        // same instance.
        AdModel adModel = getVideoModel(config);
        if (config.getDuration() > 0 || config.isPreloadable()) {
            // On the main thread the request is wrapped in a NamedRunnable and handed to
            // ThreadUtils.runOnMainThread; on any other thread it runs inline.
            if (ThreadUtils.isMainThread()) {
                ThreadUtils.runOnMainThread(new NamedRunnable(decrypt_string.decrypt(new int[]{19033, 58, 42, 51, 6, 47, 9, 43, 60, 53, 54, 56, 61})) {
                    @Override
                    public void run() {
                        requestVideo(config, callback, adModel);
                    }
                });
            } else {
                requestVideo(config, callback, adModel);
            }
        } else {
            notifyFailure(config, callback, adModel);
        }
    }

    /**
     * Decides whether to ask the proxy before loading. The proxy is used only when the ad type is
     * 7 or 8, the switch is on, component 10003 exists and an available AdProxy is found. Every
     * other case still loads, with a negative reason code recorded. An exception here is only
     * logged and is not passed to the callback.
     */
    private static void requestVideo(VideoConfig config, VideoLoader.LoadCallback callback, AdModel adModel) {
        try {
            // Wall-clock start; every duration written by putResultFields is measured from here.
            long startTime = System.currentTimeMillis();
            int status = 0;
            // With no model the status stays 0, which isCompletedStatus rejects, so such configs
            // always skip the proxy.
            if (adModel != null) {
                status = AppUtils.getAdType(adModel);
            }
            boolean switchEnabled = SwitchConfig.isEnabled();
            // Example: type 8 with the switch off records -9; type 5 with the switch on records
            // -6.
            if (!isCompletedStatus(status) || !switchEnabled) {
                LogUtils.logWithTag(decrypt_string.decrypt(new int[]{43778, 114, 107, 118}), decrypt_string.decrypt(new int[]{39111, 174, 180, 231, 168, 179, 175, 162, 181, 231, 166, 163}));
                loadWithoutProxy(config, callback, adModel, startTime, switchEnabled);
                return;
            }
            // This point is reached only with the switch on, so loadWithoutProxy records -6 here.
            if (SdkContext.getComponent(10003) == null) {
                LogUtils.logWithTag(decrypt_string.decrypt(new int[]{43778, 114, 107, 118}), decrypt_string.decrypt(new int[]{51617, 200, 210, 129, 210, 196, 211, 215, 200, 194, 196, 129, 199, 192, 205, 210, 196}));
                loadWithoutProxy(config, callback, adModel, startTime, switchEnabled);
                return;
            }
            AdProxy adProxy = AutoService.get(AdProxy.class);
            // An unavailable proxy records -8 and loads directly, without going through
            // loadWithoutProxy.
            if (adProxy == null || !adProxy.isAvailable()) {
                final String noAdProxy = decrypt_string.decrypt(new int[]{39960, 118, 119, 108, 56, 113, 118, 113, 108});
                long duration = System.currentTimeMillis() - startTime;
                putResultFields(config, -1000, -8, noAdProxy, null, duration);
                startLoad(config, callback, adModel);
                return;
            }
            ReportParamBuilder builder = new ReportParamBuilder();
            // The request JSON is built from the config and also passed to the stats report in the
            // callback, pairing each result with its request.
            JSONObject requestJson = builder.buildParams(config);
            // The call is asynchronous; the load starts only when onResult fires and
            // handleResponse runs.
            adProxy.invoke(decrypt_string.decrypt(new int[]{23781, 147, 140, 129, 128, 138, 186, 134, 132, 134, 141, 128}), requestJson, new ProxyCallback() {
                @Override
                protected ValueSet onResult(int code, ResultHolder holder) {
                    // The raw result is reported before handling, and a null holder is reported as
                    // a null result.
                    StatsReportManager.reportRequestResult(holder == null ? null : holder.getResult(), requestJson);
                    return handleResponse(code, holder, config, callback, startTime, adModel);
                }
            });
        } catch (Exception e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{29737, 89, 64, 93, 9, 89, 91, 76, 77, 64, 74, 93, 9, 76, 91, 91, 70, 91, 19}) + e.getMessage());
        }
    }

    /**
     * Records why the proxy was skipped: -9 when the switch is off, -6 otherwise. The error code
     * is always -1000 and extras are null.
     */
    private static void loadWithoutProxy(VideoConfig config, VideoLoader.LoadCallback callback, AdModel adModel, long startTime, boolean switchEnabled) {
        int code;
        if (!switchEnabled) {
            code = -9;
        } else {
            code = -6;
        }
        long duration = System.currentTimeMillis() - startTime;
        putResultFields(config, -1000, code, decrypt_string.decrypt(new int[]{46089, 107, 123, 96, 109, 110, 108, 41, 96, 122, 41, 103, 124, 101, 101}), null, duration);
        startLoad(config, callback, adModel);
    }

    /**
     * Turns the proxy reply into result fields and then starts the load, whatever the outcome. A
     * null holder, Result or ValueSet records -2, -3 or -4 with error code -1000. It always
     * returns null. If an exception occurs before startLoad, it is only logged and the load does
     * not start from here.
     */
    private static ValueSet handleResponse(int code, ResultHolder holder, VideoConfig config, VideoLoader.LoadCallback callback, long startTime, AdModel adModel) {
        try {
            if (holder == null) {
                final String noResult = decrypt_string.decrypt(new int[]{13642, 56, 47, 57, 63, 38, 62, 7, 37, 46, 47, 38, 106, 35, 57, 106, 36, 63, 38, 38});
                long duration = System.currentTimeMillis() - startTime;
                putResultFields(config, -1000, -2, noResult, null, duration);
                startLoad(config, callback, adModel);
                return null;
            }
            Result result = holder.getResult();
            if (result == null) {
                final String noResult = decrypt_string.decrypt(new int[]{5104, 130, 149, 131, 133, 156, 132, 208, 153, 131, 208, 158, 133, 156, 156});
                long duration = System.currentTimeMillis() - startTime;
                putResultFields(config, -1000, -3, noResult, null, duration);
                startLoad(config, callback, adModel);
                return null;
            }
            ValueSet valueSet = result.values();
            if (valueSet == null) {
                final String noValues = decrypt_string.decrypt(new int[]{40042, 28, 11, 6, 31, 15, 74, 3, 25, 74, 4, 31, 6, 6});
                long duration = System.currentTimeMillis() - startTime;
                putResultFields(config, -1000, -4, noValues, null, duration);
                startLoad(config, callback, adModel);
                return null;
            }

            // Value-set slots 2, 3, 4 and 5 hold the retry JSON, the failure extras, the failure
            // detail and the success message.
            JSONObject retryValues = valueSet.objectValue(2, JSONObject.class);
            String successMsg = valueSet.stringValue(5);
            JSONObject failedExtras = valueSet.objectValue(3, JSONObject.class);
            JSONObject extraFail = valueSet.objectValue(4, JSONObject.class);

            // These defaults survive when the result succeeds but has no slot-2 JSON, so that case
            // records -1000, -5 and a null message.
            String msg = null;
            int errorCode = -1000;
            int abTest = -5;

            // 成功回调
            if (result.isSuccess() && retryValues != null) {
                LogUtils.log(decrypt_string.decrypt(new int[]{47244, 252, 229, 248, 172, 248, 237, 255, 231, 182}) + retryValues + decrypt_string.decrypt(new int[]{14466, 162, 224, 247, 241, 235, 184}) + successMsg);
                // Missing keys fall back to -1 for the error code and 200 for the other value, and
                // both then go to applyRetryParams together with the config.
                errorCode = retryValues.optInt(decrypt_string.decrypt(new int[]{31235, 115, 106, 119, 98, 122, 98, 92, 96, 98, 96, 107, 102, 92, 112, 106, 121, 102}), -1);
                abTest = retryValues.optInt(decrypt_string.decrypt(new int[]{50311, 247, 238, 243, 230, 254, 230, 216, 228, 232, 227, 226}), 200);
                msg = decrypt_string.decrypt(new int[]{50209, 82, 84, 66, 66, 68, 82, 82});
                ReportParamBuilder.applyRetryParams(config, retryValues, errorCode, abTest);
            }

            // 失败回调
            if (!result.isSuccess()) {
                LogUtils.log(decrypt_string.decrypt(new int[]{39441, 97, 120, 101, 43}) + failedExtras + decrypt_string.decrypt(new int[]{32106, 74, 15, 24, 24, 5, 24, 80}) + extraFail);
                if (extraFail != null) {
                    msg = extraFail.toString();
                }
            }

            long duration = System.currentTimeMillis() - startTime;
            // failedExtras from slot 3 is recorded whether or not the call succeeded.
            putResultFields(config, errorCode, abTest, msg, failedExtras, duration);
            startLoad(config, callback, adModel);
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{10462, 174, 183, 170, 228, 254, 187, 172, 172, 177, 172, 228}) + e.getMessage());
        }
        return null;
    }

    /**
     * Writes six fields, including the duration and a value from CoreManager, into the JSON
     * returned by config.getExtraJson(). A null JSON or a failing put throws inside the try. The
     * catch only logs it, so fields written before the failure stay in place.
     */
    private static void putResultFields(VideoConfig config, int errorCode, int abTest, String msg, JSONObject extras, long duration) {
        JSONObject videoInfo = config.getExtraJson();
        try {
            videoInfo.put(decrypt_string.decrypt(new int[]{32919, 231, 254, 227, 246, 238, 246, 200, 244, 246, 244, 255, 242, 200, 228, 254, 237, 242}), errorCode);
            videoInfo.put(decrypt_string.decrypt(new int[]{25961, 25, 0, 29, 8, 16, 8, 54, 10, 6, 13, 12}), abTest);
            videoInfo.put(decrypt_string.decrypt(new int[]{42726, 150, 143, 146, 135, 159, 135, 185, 139, 149, 129}), msg);
            videoInfo.put(decrypt_string.decrypt(new int[]{33585, 84, 73, 69, 110, 65, 93, 68, 86, 88, 95, 110, 82, 94, 85, 84}), CoreManager.getValue());
            videoInfo.put(decrypt_string.decrypt(new int[]{46320, 128, 145, 147, 155, 145, 151, 149}), extras);
            videoInfo.put(decrypt_string.decrypt(new int[]{15847, 149, 146, 137, 184, 147, 134, 148, 140, 184, 138, 142, 139, 139, 148}), duration);
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{45984, 208, 201, 212, 154, 128, 193, 196, 196, 154}) + e.getMessage());
        }
    }

    /**
     * Returns the config extra stored under a fixed key only if it is an AdModel. A null config, a
     * missing extra or an extra of another type gives null.
     */
    public static AdModel getVideoModel(VideoConfig config) {
        if (config == null) {
            return null;
        }
        Object extra = config.getExtra(decrypt_string.decrypt(new int[]{50277, 8, 4, 17, 0, 23, 12, 4, 9, 58, 8, 0, 17, 4}));
        if (extra instanceof AdModel) {
            return (AdModel) extra;
        }
        return null;
    }

    /**
     * All three timeouts are set to 6000 before any early return, so they stay on the config even
     * when no load happens.
     */
    private static void startLoad(VideoConfig config, VideoLoader.LoadCallback callback, final AdModel model) {
        config.setConnectTimeout(6000);
        config.setReadTimeout(6000);
        config.setWriteTimeout(6000);
        if (model != null) {
            // Live-supported models return here without loading and without any callback.
            if (AdLiveMetrics.isLiveSupported(model)) {
                return;
            }
            // An extra int of 400 reports a cache event and returns. No load starts and the
            // callback is not called.
            if (config.getExtraIntOrDefault() == 400) {
                reportCache(config, model);
                return;
            }
            // The preload event is sent before the load starts. Configs without a model load with
            // no events reported.
            reportPreload(config, model);
        }

        // Monotonic clock, separate from the wall-clock start in requestVideo; wrapper events
        // report time elapsed since this point.
        final long startTime = SystemClock.elapsedRealtime();
        // Forwards every loader event to the caller first, then reports it only when a model
        // exists.
        final VideoLoader.LoadCallback wrapper = new VideoLoader.LoadCallback() {
            @Override
            public void onComplete(VideoConfig loadedConfig, int p) {
                if (callback != null) {
                    callback.onComplete(loadedConfig, p);
                }
                if (model != null) {
                    long showTime = SystemClock.elapsedRealtime() - startTime;
                    reportLoadSuccess(config, model, showTime);
                }
                LogUtils.logWithTag(decrypt_string.decrypt(new int[]{36251, 205, 242, 255, 254, 244, 203, 233, 254, 247, 244, 250, 255, 206, 239, 242, 247, 232}), new Object[]{decrypt_string.decrypt(new int[]{42603, 27, 2, 31, 75, 4, 5, 61, 2, 15, 14, 4, 59, 25, 14, 7, 4, 10, 15, 56, 30, 8, 8, 14, 24, 24, 81, 75}), config.getMd5()});
            }

            @Override
            public void onFailed(VideoConfig loadedConfig, int code, String e) {
                if (callback != null) {
                    callback.onFailed(loadedConfig, code, e);
                }
                if (model != null) {
                    long showTime = SystemClock.elapsedRealtime() - startTime;
                    reportLoadFailure(config, model, showTime, code, e);
                }
                LogUtils.logWithTag(decrypt_string.decrypt(new int[]{40398, 152, 167, 170, 171, 161, 158, 188, 171, 162, 161, 175, 170, 155, 186, 167, 162, 189}), new Object[]{decrypt_string.decrypt(new int[]{45231, 223, 198, 219, 143, 192, 193, 249, 198, 203, 202, 192, 255, 221, 202, 195, 192, 206, 203, 233, 206, 198, 195, 149, 143}), config.getMd5()});
            }

            @Override
            public void onCached(VideoConfig loadedConfig, int p) {
                if (callback != null) {
                    callback.onComplete(loadedConfig, p);
                }
                if (model != null) {
                    reportCache(config, model);
                }
                LogUtils.logWithTag(decrypt_string.decrypt(new int[]{46139, 109, 82, 95, 94, 84, 107, 73, 94, 87, 84, 90, 95, 110, 79, 82, 87, 72}), new Object[]{decrypt_string.decrypt(new int[]{28383, 175, 182, 171, 255, 188, 190, 177, 188, 186, 179, 229, 255}), config.getMd5()});
            }
        };
        try {
            // Play type 0 below API 23 uses VideoCacheManager.preload, which is given the config
            // but not the wrapper. On this path the wrapper is never handed to a loader, so its
            // reports are not sent from here.
            if (config.getPlayType() == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                VideoCacheManager.getInstance().preload(config);
            } else {
                // 开始调用
                VideoLoader loader = obtainLoader(config);
                loader.load(SdkContext.getContext(), config, wrapper);
            }
        } catch (Exception e) {
            // A thrown exception reaches the caller as onFailed with code -1 and is also reported
            // as a load failure.
            if (callback != null) {
                LogUtils.logWithTag(decrypt_string.decrypt(new int[]{63662, 248, 199, 202, 203, 193, 254, 220, 203, 194, 193, 207, 202, 251, 218, 199, 194, 221}), new Object[]{decrypt_string.decrypt(new int[]{33, 81, 72, 85, 1, 68, 89, 66, 68, 81, 85, 72, 78, 79, 1, 78, 79, 119, 72, 69, 68, 78, 113, 83, 68, 77, 78, 64, 69, 103, 64, 72, 77, 27, 1}), config.getMd5()});
                callback.onFailed(config, -1, e.getMessage());
            }
            if (model != null) {
                long showTime = SystemClock.elapsedRealtime() - startTime;
                reportLoadFailure(config, model, showTime, -1, e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Reports are sent on API 23 and up, or for any play type other than 0. Example: API 21 with
     * play type 0 returns false and suppresses all four reports, matching the VideoCacheManager
     * branch in startLoad.
     */
    private static boolean isVideoSupported(VideoConfig config) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || (config.getPlayType() != 0);
    }

    /**
     * The size sent is the file size for preloadable configs and the duration otherwise. For
     * example, isPreloadable false with duration 30 sends 30.
     */
    private static void reportPreload(VideoConfig config, AdModel model) {
        if (!isVideoSupported(config)) {
            return;
        }
        long fileSize = 0;
        if (config.isPreloadable()) {
            fileSize = config.getFileSize();
        } else {
            fileSize = config.getDuration();
        }
        String eventTag = AppUtils.getExtraString(model);
        JSONObject extraObj = AdStatsReporter.buildEventParams(config, null, -1, config.getPlayType(), model);
        VideoReport report = new VideoReport(config.getFilePath(), fileSize);
        report.setVideoState(config);

        ReportRecord<VideoReport> reportRecord = new ReportRecord<VideoReport>(model, eventTag, extraObj, report);
        AdStatsReporter.reportPreloadEvent(reportRecord);
    }

    /**
     * tryNum carries the loader's code and totalBytes its message. An empty or null message is
     * replaced by a fixed constant, and the landing URL always gets that same constant.
     */
    private static void reportLoadFailure(VideoConfig config, AdModel model, long time, int tryNum, String totalBytes) {
        if (!isVideoSupported(config)) {
            return;
        }
        String eventTag = AppUtils.getExtraString(model);
        JSONObject extraObj = AdStatsReporter.buildEventParams(config, null, -1, config.getPlayType(), model);

        AdEventReport report = new AdEventReport();
        report.setAdUrl(config.getFilePath());
        report.setLoadTime((long) config.getDuration());
        report.setEndTime(time);
        report.setRetryCount(tryNum);
        report.setAppName(TextUtils.isEmpty(totalBytes) ? decrypt_string.decrypt(new int[]{8815}) : totalBytes);
        report.setLandingUrl(decrypt_string.decrypt(new int[]{8815}));
        report.setVideoState(config);

        ReportRecord<AdEventReport> reportRecord = new ReportRecord<AdEventReport>(model, eventTag, extraObj, report);
        AdStatsReporter.reportLoadFailureEvent(reportRecord);
    }

    /**
     * Public, and also called from notifyFailure with a total time of 0. The duration field is 1
     * only when the config priority is 1; any other priority gives 0.
     */
    public static void reportLoadSuccess(VideoConfig config, AdModel model, long totalTime) {
        if (!isVideoSupported(config)) {
            return;
        }
        String eventTag = AppUtils.getExtraString(model);
        JSONObject extraObj = AdStatsReporter.buildEventParams(config, null, -1, config.getPlayType(), model);

        ExtendedAdEventReport report = new ExtendedAdEventReport();
        report.setPageUrl(config.getFilePath());
        report.setClickTime(config.getDuration());
        report.setShowTime(totalTime);
        report.setVideoState(config);
        if (config.getPriority() == 1) {
            report.setDuration(1L);
        } else {
            report.setDuration(0L);
        }
        LogUtils.logWithTag(decrypt_string.decrypt(new int[]{64124, 12, 21, 8}), decrypt_string.decrypt(new int[]{37033, 197, 198, 202, 200, 197, 246, 202, 200, 202, 193, 204, 147}) + report.getDuration());
        ReportRecord<ExtendedAdEventReport> reportRecord = new ReportRecord<ExtendedAdEventReport>(model, eventTag, extraObj, report);
        AdStatsReporter.reportLoadSuccessEvent(reportRecord);
    }

    /**
     * Sends the file path and duration as a cache event; used both for the 400 short-cut and for
     * onCached.
     */
    private static void reportCache(VideoConfig config, AdModel model) {
        if (!isVideoSupported(config)) {
            return;
        }
        String eventTag = AppUtils.getExtraString(model);
        JSONObject extraObj = AdStatsReporter.buildEventParams(config, null, -1, config.getPlayType(), model);
        TaggedTimedReport report = new TaggedTimedReport(config.getFilePath(), config.getDuration());
        report.setVideoState(config);
        ReportRecord<TaggedTimedReport> reportRecord = new ReportRecord<TaggedTimedReport>(model, eventTag, extraObj, report);
        AdStatsReporter.reportCacheEvent(reportRecord);
    }

    /**
     * Ad types 7 and 8 are the only ones that allow the proxy path; notifyFailure also accepts
     * them.
     */
    private static boolean isCompletedStatus(int adType) {
        return adType == 8 || adType == 7;
    }

    /**
     * Ad types 3 and 4 matter only in notifyFailure, where they also trigger the zero-time success
     * report.
     */
    private static boolean isRetryableStatus(int adType) {
        return adType == 3 || adType == 4;
    }
}
