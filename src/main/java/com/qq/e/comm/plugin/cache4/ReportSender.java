/*
 * Sends ad tracking reports and records how each one turned out. The public reportEvent and
 * reportUrl, and the private helpers, forward their arguments to gdtadv under fixed keys 544 to
 * 552. ReportRequestListener receives the HTTP outcome of a report request, sends a statistics
 * record through NetworkClient and then tells the caller's ReportCallback. Two regex patterns and
 * a set of URL strings are static, built once when the class loads and shared by every call.
 */
package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.HttpUtil;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network.HttpCallback;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import yaq.gdtadv;

public class ReportSender {

    @Deprecated
    private static final Pattern urlPattern;
    /**
     * Compiled in the static block from a decrypted string. An invalid pattern would throw
     * PatternSyntaxException during class initialisation and make the class unusable.
     */
    private static final Pattern pathPattern;
    /**
     * A plain HashSet shared across all static calls.
     */
    private static final Set<String> sentUrls;

    static {
        urlPattern = Pattern.compile(decrypt_string.decrypt(new int[]{
                0xCB4A, 0x14, 0x22, 0x3e, 0x3e, 0x3a, 0x16,
                0x70, 0x65, 0x65, 0x3c, 0x16, 0x64, 0x2d, 0x2e, 0x3e, 0x16, 0x64, 0x3b, 0x3b, 0x16, 0x64, 0x29, 0x25,
                0x27, 0x65, 0x2d, 0x2e, 0x3e, 0x15, 0x39, 0x3e, 0x2b, 0x3e, 0x39, 0x16, 0x64, 0x2c, 0x29, 0x2d, 0x16,
                0x75, 0x3c, 0x23, 0x2f, 0x3d, 0x23, 0x2e, 0x77, 0x62, 0x11, 0x14, 0x6c, 0x17, 0x60, 0x63, 0x64, 0x60
        }));
        pathPattern = Pattern.compile(decrypt_string.decrypt(new int[]{
                0xD516, 0x38, 0x3c, 0x4d, 0x29, 0x30, 0x4b, 0x60, 0x7f, 0x73, 0x61, 0x7f, 0x72, 0x2b,
                0x3e, 0x4d, 0x48, 0x30, 0x4b, 0x3c, 0x3f, 0x38, 0x3c
        }));
        sentUrls = new HashSet<>();
    }

    private static String getTraceId() {
        return (String) gdtadv.getobjresult(544, 1);
    }

    private static String getConfigValue(String key) {
        return (String) gdtadv.getobjresult(545, 1, key);
    }

    public static void reportEvent(int productType, int productId, int versionA, int versionB,
            int versionC, int flags, AdData adInfo, ReportCallback callback) {
        gdtadv.getVresult(546, 1, productType, productId, versionA, versionB, versionC, flags,
                adInfo, callback);
    }

    private static void reportAction(AdData adInfo, ReportTarget target) {
        gdtadv.getVresult(547, 1, adInfo, target);
    }

    private static void reportResponse(HttpRequest request, AdData adInfo) {
        gdtadv.getVresult(548, 1, request, adInfo);
    }

    public static void reportUrl(String actionName, AdData adInfo, String productName,
            int versionCode, ReportCallback callback) {
        gdtadv.getVresult(549, 1, actionName, adInfo, productName, versionCode, callback);
    }

    private static void reportUrlWithTag(String actionName, String productName, AdData adInfo,
            String tag, int versionCode, ReportCallback callback) {
        gdtadv.getVresult(550, 1, actionName, productName, adInfo, tag, versionCode, callback);
    }

    @Deprecated
    private static void reportUrls(String actionName, List<String> urls, AdData adInfo,
            ReportCallback callback) {
        gdtadv.getVresult(551, 1, actionName, urls, adInfo, callback);
    }

    private static boolean shouldReport(AdData adInfo) {
        return gdtadv.getZresult(552, 1, adInfo);
    }

    /**
     * Handles one report request. A status of 200 or 204 counts as success. Any other status, a
     * null response or a thrown exception counts as failure, and each case sends its own
     * statistics record before the callback is called.
     */
    private static class ReportRequestListener implements HttpCallback {

        private final List<String> urls;
        private final String placement;
        private final AdData ad;
        private final AdCallback statInfo;
        private final long startTime;
        private final ReportCallback callback;

        /**
         * adInfo must be non-null because its placement, body and plugin are read immediately.
         */
        ReportRequestListener(List<String> urls, AdData adInfo, long startTime,
                ReportCallback callback) {
            this.urls = urls;
            this.placement = adInfo.getPlacement();
            this.ad = adInfo;
            // The device token is fetched once per listener, so every statistics record from this
            // request carries the same value.
            String deviceToken = PluginManager.getInstance().getConfig().getDeviceToken();
            this.statInfo = new AdCallback(adInfo.getAdBody(), adInfo.getPlugin(), deviceToken);
            this.startTime = startTime;
            this.callback = callback;
        }

        /**
         * Builds five fields: a constant 0, the elapsed milliseconds, the response code, the
         * message and a WebView-support flag. It sends them with no callback, so a failure of this
         * statistics send is not reported back.
         */
        private void reportStat(List<String> urls, String placement, String message,
                AdCallback statInfo, int elapsed, int responseCode) {
            Map<String, Object> params = new HashMap<>();
            params.put(decrypt_string.decrypt(new int[]{0xd1e0, 0x93, 0x90, 0x81, 0x8d}), 0);
            params.put(decrypt_string.decrypt(new int[]{0x277b, 0x0f, 0x12, 0x16, 0x1e, 0x18, 0x14, 0x08, 0x0f}), elapsed);
            params.put(decrypt_string.decrypt(new int[]{0x67e2, 0x8a, 0x96, 0x96, 0x92, 0x91, 0x96, 0x83, 0x96, 0x97, 0x91}), responseCode);
            params.put(decrypt_string.decrypt(new int[]{0x1C1C, 0x71, 0x6F, 0x7B}), message);
            boolean isWebViewSupported = WebViewBuilder.isSupported();
            // The boolean is stored as 1 or 0 rather than true or false.
            params.put(decrypt_string.decrypt(new int[]{0xfbe8, 0x9c, 0x8a, 0x9b}), isWebViewSupported ? 1 : 0);
            NetworkClient.send(urls, placement, statInfo, params, null);
        }

        @Override
        public void onResponse(HttpRequest request, HttpResponse response) {
            // A null response is mapped to status 0, which then falls into the failure branch
            // below.
            int statusCode = (response == null) ? 0 : response.getStatusCode();
            // Elapsed time is the difference between now and the construction-time start. For
            // example, a start of 1000 and a now of 1350 gives 350. The long is cast to int before
            // sending.
            if (statusCode == 200 || statusCode == 204) {
                reportStat(urls, placement, decrypt_string.decrypt(new int[]{0x2f90}), statInfo,
                        (int) (System.currentTimeMillis() - startTime), statusCode);
                if (callback != null) {
                    callback.onSuccess();
                }
                // Only a non-empty brand name triggers the extra GET. Null and "" both skip it.
                if (!TextUtils.isEmpty(ad.getBrandName())) {
                    HttpUtil.get(ad.getBrandName());
                }
            } else {
                reportStat(urls, placement,
                        decrypt_string.decrypt(new int[]{
                                0xe7bf, 0xf7, 0xcb, 0xcb, 0xcf, 0xec, 0xcb, 0xde, 0xcb, 0xca, 0xcc, 0x9f, 0xda, 0xcd, 0xcd, 0xd0, 0xcd
                        }), statInfo,
                        (int) (System.currentTimeMillis() - startTime), statusCode);
                if (callback != null) {
                    // HTTP failures pass the status with a null exception, so callers can tell
                    // them apart from transport errors.
                    callback.onError(statusCode, null);
                }
            }
        }

        @Override
        public void handleException(HttpRequest request, Exception exception) {
            // -1 marks a thrown exception in the statistics record. The message may be null if the
            // exception has none.
            reportStat(urls, placement, exception.getMessage(), statInfo,
                    (int) (System.currentTimeMillis() - startTime), -1);
            if (callback != null) {
                // Transport errors pass status 0 together with the exception. Note that a null
                // response in onResponse also yields 0, but with a null exception.
                callback.onError(0, exception);
            }
        }
    }

    /**
     * Optional for callers: every call site in the listener checks for null first. Exactly one of
     * the two methods runs per report request.
     */
    public interface ReportCallback {

        void onSuccess();

        void onError(int statusCode, Exception exception);
    }
}
