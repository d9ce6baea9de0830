/*
 * Static entry points and helpers for fetching an ad, each forwarding its arguments to gdtadv
 * under its own fixed integer key from 497 to 523 with a constant 1, and casting any returned
 * object to the declared type. The package-private hooks are the ones called by the request
 * classes in this package: FetchRunnable calls requestUrl and startLoad, and FetchListener calls
 * onFetchSucceeded, updateResult, handleResponse, onResponseHandled and onFetchFinished. The
 * static fields are shared by every caller in the process and are set once, in declaration order,
 * when the class loads. AdLoadCallback is how results reach the caller.
 */
package com.qq.e.comm.plugin.cache4;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.RateLimiter;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.download.AdException;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

public class AdLoader {

    /**
     * Starts at 10 and is separate from the throttle below, which gets its bound from
     * getMaxRetry() instead.
     */
    private static int retryLimit = 10;
    /**
     * Built during class initialisation, so getMaxRetry() runs, and its gdtadv call is made, the
     * first time AdLoader is touched. The bound stays fixed for the life of the class.
     */
    private static RateLimiter throttle = new RateLimiter(getMaxRetry());
    /**
     * Read from the state store only once, at class load, and final, so later writes to that key
     * are not seen. A missing key falls back to 1, which makes this true. Any other stored value,
     * such as 0, makes it false.
     */
    private static final boolean enabled = PluginManager.getInstance().getStateStore()
            .getInt(decrypt_string.decrypt(new int[]{0xddb5, 0xd9, 0xd4, 0xdc, 0xd7, 0xd2}), 1) == 1;
    /**
     * Static, so one flag is shared by all loads in the process, and it starts false.
     */
    private static final AtomicBoolean requestInFlight = new AtomicBoolean(false);

    /**
     * The cast means a non-AdException result would throw ClassCastException here rather than at
     * the caller.
     */
    private static AdException fetchAdResult(String errorMessage) {
        return (AdException) gdtadv.getobjresult(497, 1, errorMessage);
    }

    /**
     * The boolean selects between URL variants. FetchRunnable passes params.hasPlacementId().
     */
    static String requestUrl(boolean useDirect) {
        return (String) gdtadv.getobjresult(498, 1, useDirect);
    }

    private static JSONArray mergeConfig(JSONObject remoteConfig, JSONObject localConfig, AdContext context) {
        return (JSONArray) gdtadv.getobjresult(499, 1, remoteConfig, localConfig, context);
    }

    static JSONObject handleResponse(AdRequestParams params, JSONObject config,
                                     AdContext context, String baseUrl) throws JSONException {
        return (JSONObject) gdtadv.getobjresult(500, 1, params, config, context, baseUrl);
    }

    private static JSONObject buildRequest(boolean enabled, JSONObject config, AdContext context) throws JSONException {
        return (JSONObject) gdtadv.getobjresult(501, 1, enabled, config, context);
    }

    static void onFetchSucceeded() {
        gdtadv.getVresult(502, 1);
    }

    static void onFetchFinished(AdRequestParams params) {
        gdtadv.getVresult(503, 1, params);
    }

    /**
     * Public entry point that takes the request parameters, the shared context and the callback
     * that later receives onSuccess or onFailed.
     */
    public static void fetchAd(AdRequestParams params, AdContext context, AdLoadCallback callback) {
        gdtadv.getVresult(504, 1, params, context, callback);
    }

    static void startLoad(AdRequestParams params, AdContext context, AdLoadCallback callback,
            String url) {
        gdtadv.getVresult(505, 1, params, context, callback, url);
    }

    /**
     * FetchListener passes the elapsed-time counter's value as startTime and the attempt number as
     * the last int.
     */
    static void updateResult(AdContext context, long startTime, boolean isSuccess,
            int errorCode) {
        gdtadv.getVresult(506, 1, context, startTime, isSuccess, errorCode);
    }

    private static void logFetch(JSONObject response, int statusCode, String url, String source,
            JSONObject request, boolean isSuccess, double latency, boolean isFallback) throws
            JSONException {
        gdtadv.getVresult(507, 1, response, statusCode, url, source, request, isSuccess, latency, isFallback);
    }

    private static void applyConfig(JSONObject config, AdContext context) {
        gdtadv.getVresult(508, 1, config, context);
    }

    private static boolean shouldRetry(AdType adType) {
        return gdtadv.getZresult(509, 1, adType);
    }

    private static boolean isSuccess(JSONObject response) {
        return gdtadv.getZresult(510, 1, response);
    }

    private static String buildUrl(boolean useDirect) {
        return (String) gdtadv.getobjresult(511, 1, useDirect);
    }

    private static JSONObject requestAd(AdRequestParams params, JSONObject config,
                                        AdContext context, String baseUrl) throws JSONException {
        return (JSONObject) gdtadv.getobjresult(512, 1, params, config, context, baseUrl);
    }

    static void onResponseHandled() {
        gdtadv.getVresult(513, 1);
    }

    private static void loadAd(AdRequestParams params) {
        gdtadv.getVresult(514, 1, params);
    }

    private static void doLoad(AdRequestParams params, AdContext context, AdLoadCallback callback,
            String url) {
        gdtadv.getVresult(515, 1, params, context, callback, url);
    }

    private static void notifyError(AdType adType) {
        gdtadv.getVresult(516, 1, adType);
    }

    private static void reportResult(AdContext context, long startTime, boolean isSuccess,
            int errorCode) {
        gdtadv.getVresult(517, 1, context, startTime, isSuccess, errorCode);
    }

    public static String getBaseUrl() {
        return (String) gdtadv.getobjresult(518, 1);
    }

    public static String getConfigUrl() {
        return (String) gdtadv.getobjresult(519, 1);
    }

    private static int getMaxRetry() {
        return gdtadv.getIresult(520, 1);
    }

    private static boolean isEnabled() {
        return gdtadv.getZresult(521, 1);
    }

    private static void resetState() {
        gdtadv.getVresult(522, 1);
    }

    private static void cancelPending() {
        gdtadv.getVresult(523, 1);
    }

    /**
     * On a 200 response FetchListener calls onSuccess with the processed response. It calls
     * onFailed with an AdException carrying a code: 5001 for an unparseable body, 3000 for other
     * thrown errors, 3001 for a non-200 status, or the HTTP status for a transport error.
     */
    public interface AdLoadCallback {

        void onSuccess(JSONObject jSONObject);

        void onFailed(AdException error);
    }
}
