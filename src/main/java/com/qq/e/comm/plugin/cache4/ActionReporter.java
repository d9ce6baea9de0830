/*
 * Turns ad-loading milestones (start, preload, exposure, result, messages, exceptions, render,
 * close, timing) into numbered EventRecord reports and hands them to the cache5 ReportManager.
 * Most package-level entry points take an AdContext and AdRequestParams and return early through
 * shouldSkipReport. Otherwise they build a ReportTarget from the context, a numeric code from
 * computeCodeWithOptions and a parameter map seeded with the placement id. When the request has a
 * placement id, several of them send a second event with a 1408xxx type and the same target. The
 * only shared state is privacyWarned, which gates the privacy-consent event in reportPreload.
 */
package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.EventRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.GzipUtils;
import com.qq.ads.comm.plugin.util.NetworkUtil;

public class ActionReporter {

    /**
     * Set by reportPreload the first time it sees that the privacy strategy has not been agreed.
     * Once it is true, later preloads stop submitting event 9130008, and volatile makes the write
     * visible across threads.
     */
    private static volatile boolean privacyWarned = false;

    /**
     * Copies only the ad type and target id from the context, and each call creates a fresh
     * ReportTarget.
     */
    private static ReportTarget buildRequest(AdContext adContext) {
        ReportTarget rt = new ReportTarget();
        rt.setAdType(adContext.adType);
        rt.setTargetId(adContext.targetId);
        return rt;
    }

    /**
     * Returns an empty map when params is null or has no placement id, so callers can always add
     * further entries to the result.
     */
    private static ReportParams buildParams(AdRequestParams params) {
        ReportParams rp = new ReportParams();
        if (params != null && params.hasPlacementId()) {
            rp.put(decrypt_string.decrypt(new int[]{3821, 153, 134}), params.getPlacementId());
        }
        return rp;
    }

    private static Integer computeCode(AdContext adContext, AdRequestParams requestParams) {
        return computeCodeWithOptions(adContext, requestParams, false, 0);
    }

    private static Integer computeCodeWithOptions(AdContext adContext, AdRequestParams requestParams,
                                                  boolean isPrefetch, int page) {
        // The base code is 1 for a CATEGORIZED ad whose category id is 1, and 2 for CATEGORIZED
        // with any other or a null category id. It is -1 when the ad type differs or requestParams
        // is null.
        int code = adContext.adType == AdType.CATEGORIZED && requestParams != null
                ? requestParams.getCategoryId() != null && requestParams.getCategoryId() == 1 ? 1 : 2 : -1;
        // Digits are stacked: prefetch adds 10, each ad position unit adds 100 and each page 1000.
        // For example, CATEGORIZED with category 1, prefetch, position 2 and page 3 goes 1, 11,
        // 211, then 3211. A non-categorized request with none of these stays -1.
        if (isPrefetch) {
            code += 10;
        }
        if (requestParams != null) {
            int adPos = requestParams.getAdPosition();
            // Zero or negative positions add nothing.
            if (adPos > 0) {
                code += adPos * 100;
            }
        }
        // A page of 0 or below leaves the code unchanged.
        return page > 0 ? page * 1000 + code : code;
    }

    /**
     * Sends event 1400008 with eventAction as the index and prefetch as the flags, with no code
     * and no params.
     */
    public static void reportEvent(int eventAction, ReportTarget rTarget, int prefetch) {
        sendEvent(1400008, eventAction, null, rTarget, prefetch);
    }

    private static void sendEvent(int type, Integer stage, Integer code, ReportTarget request, int prefetch) {
        sendEventWithParams(type, stage, code, request, prefetch, null);
    }

    /**
     * Flags and target are always set. Code, index and params are set only when non-null, so null
     * arguments leave the EventRecord's own values in place.
     */
    private static void sendEventWithParams(int type, Integer stage, Integer code, ReportTarget request,
                                            int prefetch, ReportParams params) {
        EventRecord event = new EventRecord(type);
        event.setFlags(prefetch);
        event.setTarget(request);
        if (code != null) {
            event.setCode(code);
        }
        if (stage != null) {
            event.setIndex(stage);
        }
        if (params != null) {
            event.setParams(params);
        }
        ReportManager.submit(event);
    }

    /**
     * The category becomes the event index, and the request's getHeight value becomes the event
     * flags, as in the other request-based reports here.
     */
    static void reportStart(AdContext adContext, AdRequestParams requestParams, int category) {
        if (shouldSkipReport(adContext, requestParams)) {
            return;
        }
        sendEventWithParams(1400001, category, computeCode(adContext, requestParams),
                buildRequest(adContext), requestParams.getHeight(), buildParams(requestParams));
    }

    /**
     * Uses the full code with prefetch and page, whereas reportStart calls computeCode with no
     * prefetch and page 0.
     */
    static void reportExposure(AdContext adContext, AdRequestParams requestParams, int category, boolean isPrefetch,
                               int page) {
        if (shouldSkipReport(adContext, requestParams)) {
            return;
        }
        ReportTarget request = buildRequest(adContext);
        Integer code = computeCodeWithOptions(adContext, requestParams, isPrefetch, page);
        ReportParams defaultParams = buildParams(requestParams);
        // Adds the current network connectivity and the configured device type value to the
        // placement-id params.
        ReportParams reportParams = defaultParams.put(decrypt_string.decrypt(new int[]{62062, 0, 13}),
                        NetworkUtil.isNetworkConnected())
                .put(decrypt_string.decrypt(new int[]{9738, 100, 126}),
                        PluginManager.getInstance().getConfig().getDeviceType().getValue());
        sendEventWithParams(1400004, category, code, request, requestParams.getHeight(), reportParams);
        // The placement event 1408003 reuses the same code, target and params as event 1400004.
        if (requestParams.hasPlacementId()) {
            sendEventWithParams(1408003, category, code, request, requestParams.getHeight(), reportParams);
        }
    }

    /**
     * A null or empty message attaches no params. Otherwise the message is gzip-compressed, stored
     * next to the placement id and sent as message type 5001 through dispatchReport.
     */
    static void reportMessage(AdContext adContext, AdRequestParams requestParams, String message) {
        if (shouldSkipReport(adContext, requestParams)) {
            return;
        }
        ReportTarget request = buildRequest(adContext);
        Integer code = computeCode(adContext, requestParams);
        ReportParams reportParams = null;
        if (!TextUtils.isEmpty(message)) {
            reportParams = buildParams(requestParams);
            reportParams.put(decrypt_string.decrypt(new int[]{49225, 36, 58, 46}), GzipUtils.compress(message));
        }
        dispatchReport(request, 5001, code, reportParams, requestParams.hasPlacementId());
    }

    /**
     * Only the stack frames are reported: each StackTraceElement string is followed by a fixed
     * separator, and the whole text is gzip-compressed. A null throwable yields no params, and the
     * report goes out as message type 3000.
     */
    static void reportException(AdContext adContext, AdRequestParams requestParams, Throwable throwable) {
        if (shouldSkipReport(adContext, requestParams)) {
            return;
        }
        ReportTarget request = buildRequest(adContext);
        Integer code = computeCode(adContext, requestParams);
        ReportParams params = null;
        if (throwable != null) {
            params = buildParams(requestParams);
            StringBuilder trace = new StringBuilder();
            for (StackTraceElement element : throwable.getStackTrace()) {
                trace.append(element.toString()).append(decrypt_string.decrypt(new int[]{9789, 55}));
            }
            params.put(decrypt_string.decrypt(new int[]{29592, 245, 235, 255}), GzipUtils.compress(trace.toString()));
        }
        dispatchReport(request, 3000, code, params, requestParams.hasPlacementId());
    }

    /**
     * A successful result carries one param with the value 1, and a failure sends null params. The
     * index is unset on both events, and the placement event 1408001 carries neither code nor
     * params.
     */
    static void reportResult(AdContext adContext, AdRequestParams requestParams, boolean success) {
        if (shouldSkipReport(adContext, requestParams)) {
            return;
        }
        ReportTarget request = buildRequest(adContext);
        Integer code = computeCode(adContext, requestParams);
        ReportParams params = null;
        if (success) {
            params = new ReportParams().put(decrypt_string.decrypt(new int[]{53381, 225, 228, 241, 228}), 1);
        }
        sendEventWithParams(1400002, null, code, request, requestParams.getHeight(), params);
        if (requestParams.hasPlacementId()) {
            sendEvent(1408001, null, null, request, requestParams.getHeight());
        }
    }

    public static void reportRender(ReportTarget request, int status) {
        sendEvent(1400007, null, null, request, status);
    }

    /**
     * time becomes the event index, batch the code and sample the flags. success and extraFlag are
     * stored as 1 or 0, and cost as a long.
     */
    public static void reportTiming(ReportTarget request, int sample, int batch, int time,
                                    boolean success, long cost, boolean extraFlag) {
        ReportParams params = new ReportParams();
        params.put(decrypt_string.decrypt(new int[]{55095, 94, 68, 5, 68}), success ? 1 : 0);
        params.put(decrypt_string.decrypt(new int[]{15097, 157, 140}), cost);
        params.put(decrypt_string.decrypt(new int[]{1288, 97, 110, 123}), extraFlag ? 1 : 0);
        sendEventWithParams(1400009, time, batch, request, sample, params);
    }

    /**
     * Always submits event 1400006 with messageType, and submits the 1408003 copy only when
     * hasPlacementId is true.
     */
    private static void dispatchReport(ReportTarget request, int messageType, int code,
                                       ReportParams params, boolean hasPlacementId) {
        ReportManager.submit(1400006, request, code, messageType, params);
        if (hasPlacementId) {
            ReportManager.submit(1408003, request, code, messageType, params);
        }
    }

    /**
     * The duration param is added only when ad is non-null and both click time and view duration
     * are non-zero. Its value is view duration minus click time, e.g. 5000 - 2000 = 3000.
     */
    public static void reportDurationFromAd(ReportTarget request, int status, AdData ad) {
        ReportParams reportParams = null;
        if (ad != null && ad.getClickTime() != 0 && ad.getViewDuration() != 0) {
            reportParams = new ReportParams().put(decrypt_string.decrypt(new int[]{9623, 243, 226}),
                    ad.getViewDuration() - ad.getClickTime());
        }
        sendEventWithParams(1400009, null, null, request, status, reportParams);
    }

    /**
     * page becomes the messageType, and isPrefetch decides whether the 1408003 copy is sent. The
     * code is always 0 and no params are attached.
     */
    public static void reportFlag(ReportTarget request, int page, boolean isPrefetch) {
        dispatchReport(request, page, 0, null, isPrefetch);
    }

    static void reportPreload(AdContext adContext, AdRequestParams requestParams, boolean isPrefetch, int page) {
        if (shouldSkipReport(adContext, requestParams)) {
            return;
        }
        // Preload params hold the placement id, when present, and the current ConfigManager state.
        ReportParams reportParams = buildParams(requestParams);
        reportParams.put(decrypt_string.decrypt(new int[]{30438, 149, 131, 151}),
                ConfigManager.getInstance().getState());
        ReportTarget request = buildRequest(adContext);
        sendEventWithParams(1400003, null, computeCodeWithOptions(adContext, requestParams, isPrefetch, page),
                request, requestParams.getHeight(), reportParams);
        if (requestParams.hasPlacementId()) {
            sendEventWithParams(1408002, null, null, request, requestParams.getHeight(), reportParams);
        }
        // The flag is set before submitting, so later preloads do not repeat the consent event.
        if (!privacyWarned && !GlobalSetting.isAgreePrivacyStrategy()) {
            privacyWarned = true;
            ReportManager.submit(9130008, request);
        }
    }

    public static void reportClose(ReportTarget request, int status) {
        sendEvent(1400005, null, null, request, status);
    }

    /**
     * A CATEGORIZED ad whose request has a load timeout of exactly 1 is never reported, and
     * neither is a null context or a null request.
     */
    private static boolean shouldSkipReport(AdContext adContext, AdRequestParams requestParams) {
        return adContext == null || requestParams == null ||
                (adContext.adType == AdType.CATEGORIZED && requestParams.getLoadTimeout() == 1);
    }

    /**
     * Same as reportDurationFromAd with a null ad, so event 1400009 goes out with no params.
     */
    public static void reportStatus(ReportTarget request, int status) {
        reportDurationFromAd(request, status, null);
    }

    /**
     * The flags are fixed at 1 and page is the event index.
     */
    public static void reportDismiss(ReportTarget request, int page) {
        sendEvent(1400010, page, null, request, 1);
    }
}
