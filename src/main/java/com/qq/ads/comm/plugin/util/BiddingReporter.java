/*
 * Sends win and loss price reports for ad bidding over HTTP and skips repeats for the same name
 * and handler pair. The public entry points post their work to one background thread. There,
 * reportInternal or reportDetailed records a ReportManager event. When a stored flag is on, it
 * returns early if the pair was already reported. Otherwise it fills price placeholders in a URL
 * taken from the AdData, appends the device id and app name, and sends a GET. The shared static
 * state is idMap, which holds encrypted competitor prices by ad id, and reportedKeys, which holds
 * the pairs already reported.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingReporter {
    private static final String TAG = "r";

    /**
     * Written only by putId and emptied per key by removeId; values are encrypted price strings,
     * not raw numbers.
     */
    private static final Map<String, String> idMap = new HashMap<>();
    /**
     * Holds buildKey results: reportInternal and reportDetailed add a key after reporting and
     * consult it before reporting, and clearReported removes one.
     */
    private static final Set<String> reportedKeys = new HashSet<>();

    /**
     * Holder class, so the thread is created and started on the first access to handler; every
     * task posted here runs on that single thread in posting order.
     */
    private static class WorkerHolder {
        static final Handler handler;

        static {
            HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{11319, 80, 83, 67, 104, 84, 5, 68, 104, 85, 104, 67, 95, 69, 82, 86, 83}));
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * Returns -1 when the map is null, the key is absent, or the value is not an Integer, so a
     * Long 5L also yields -1.
     */
    private static int getInt(Map<String, Object> params, String key) {
        if (params != null && params.get(key) instanceof Integer) {
            return (Integer) params.get(key);
        }
        return -1;
    }

    /**
     * Returns a fixed fallback string when the map is null or the value is absent or not a String.
     */
    private static String getString(Map<String, Object> params, String key) {
        if (params != null && params.get(key) instanceof String) {
            return (String) params.get(key);
        }
        return decrypt_string.decrypt(new int[]{36390});
    }

    /**
     * Passes the decimal text of value to CipherUtil.encryptString, so 150 goes in as "150".
     * Throws rather than returning a fallback.
     */
    public static String encrypt(int value) throws CipherUtil.CryptoException {
        return CipherUtil.encryptString(String.valueOf(value));
    }

    /**
     * Appends the device id, then the app name, which is URL-encoded and passed through a pattern
     * replacement. If getting or encoding the name throws, a fixed fallback value is appended
     * instead, so the URL is still returned.
     */
    private static String encodeParams(String url) {
        String deviceId = DeviceIdUtil.getDeviceId();
        String deviceIdKey = decrypt_string.decrypt(new int[]{20881, 226, 245, 250, 206, 231, 244, 227, 226, 248, 254, 255});
        String result = StringUtil.appendParam(url, deviceIdKey, deviceId);
        String envDescription;
        try {
            envDescription = PluginManager.getInstance().getLoader().getAppName();
            envDescription = URLEncoder.encode(envDescription, decrypt_string.decrypt(new int[]{64836, 49, 48, 34, 105, 124}));
            envDescription = envDescription.replaceAll(decrypt_string.decrypt(new int[]{31002, 70, 49}), decrypt_string.decrypt(new int[]{44599, 18, 5, 7}));
        } catch (Exception e) {
            envDescription = decrypt_string.decrypt(new int[]{57157});
        }
        return StringUtil.appendParam(result, decrypt_string.decrypt(new int[]{13472, 193, 208, 208, 255, 214, 197, 210, 211, 201, 207, 206}), envDescription);
    }

    /**
     * Returns at once; the report runs later on the worker thread, which is what serialises access
     * to reportedKeys for posted work.
     */
    public static void postReport(final int winPrice, final int lossReason, final AdData adInfo, final String adNetworkName, final ReportTarget target, final IBidding biddingHandler) {
        WorkerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                reportInternal(winPrice, lossReason, adInfo, adNetworkName, target, biddingHandler);
            }
        });
    }

    /**
     * Passes -1 as the second price, so reportInternal encrypts and substitutes -1 like any other
     * loss price.
     */
    public static void report(int reportEcpm, AdData adInfo, String adNetworkName, ReportTarget target, IBidding biddingHandler) {
        postReport(reportEcpm, -1, adInfo, adNetworkName, target, biddingHandler);
    }

    /**
     * A null or empty id is ignored, a repeated id overwrites the earlier value, and on an
     * encryption failure the map is left unchanged and only an error is logged.
     */
    public static void putId(String adInfoId, int competitorPrice) {
        if (TextUtils.isEmpty(adInfoId)) {
            return;
        }
        try {
            String priceEnc = encrypt(competitorPrice);
            Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{52722, 128, 151, 145, 157, 128, 150, 176, 155, 150, 150, 155, 156, 149, 179, 150, 147, 130, 134, 151, 128, 162, 128, 155, 145, 151, 200, 210, 215, 129}), priceEnc);
            idMap.put(adInfoId, priceEnc);
        } catch (CipherUtil.CryptoException e) {
            Logger.error(TAG, decrypt_string.decrypt(new int[]{7347, 193, 214, 208, 220, 193, 215, 241, 218, 215, 215, 218, 221, 212, 242, 215, 210, 195, 199, 214, 193, 227, 193, 218, 208, 214, 137, 147}) + e.getMessage(), e);
        }
    }

    /**
     * Both prices are encrypted before any substitution, so if either encryption throws, nothing
     * is sent. String.replace swaps every occurrence of each placeholder.
     */
    public static void replaceAndSend(String reportUrl, int winPrice, int lossPrice) {
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        try {
            String winPriceEnc = encrypt(winPrice);
            String lossPriceEnc = encrypt(lossPrice);
            Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{10852, 22, 1, 20, 11, 22, 16, 39, 11, 9, 20, 1, 16, 13, 16, 13, 11, 10, 51, 13, 10, 94, 68, 65, 23, 72, 68, 20, 5, 7, 15, 1, 0, 52, 22, 13, 7, 1, 94, 68, 65, 23, 72, 68, 12, 13, 3, 12, 1, 23, 16, 40, 11, 23, 23, 52, 22, 13, 7, 1, 94, 68, 65, 23}), winPrice, winPriceEnc, lossPrice);
            reportUrl = reportUrl.replace(decrypt_string.decrypt(new int[]{11847, 98, 117, 115, 98, 112, 5, 6, 18, 4, 19, 14, 8, 9, 24, 23, 21, 14, 4, 2, 98, 112, 3}), winPriceEnc);
            reportUrl = reportUrl.replace(decrypt_string.decrypt(new int[]{54923, 174, 185, 191, 174, 188, 201, 195, 194, 204, 195, 206, 216, 223, 212, 199, 196, 216, 216, 212, 219, 217, 194, 200, 206, 174, 188, 207}), lossPriceEnc);
            HttpUtil.get(encodeParams(reportUrl), true);
        } catch (CipherUtil.CryptoException e) {
            Logger.error(TAG, decrypt_string.decrypt(new int[]{2512, 162, 181, 160, 191, 162, 164, 147, 191, 189, 160, 181, 164, 185, 164, 185, 191, 190, 135, 185, 190, 234, 240}) + e.getMessage(), e);
        }
    }

    /**
     * Only the win price is encrypted. The loss value is inserted as plain decimal text, so 2
     * becomes "2". An empty extKey is set to the placeholder itself, making replace(val, extKey) a
     * no-op that leaves the placeholder in the URL.
     */
    public static void replaceAndSendValue(String reportUrl, String extKey, int winPrice, int lossPrice) {
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        try {
            String winPriceEnc = encrypt(winPrice);
            Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{20399, 221, 202, 223, 192, 221, 219, 236, 192, 194, 223, 202, 219, 198, 219, 198, 192, 193, 233, 206, 198, 195, 218, 221, 202, 149, 143, 138, 220, 131, 143, 223, 206, 204, 196, 202, 203, 255, 221, 198, 204, 202, 149, 143, 138, 220, 131, 143, 206, 203, 193, 230, 203, 149, 143, 138, 220}), winPrice, winPriceEnc, extKey);
            String val = decrypt_string.decrypt(new int[]{57693, 120, 111, 105, 120, 106, 31, 28, 8, 30, 9, 20, 18, 19, 2, 14, 24, 28, 9, 2, 20, 25, 120, 106, 25});
            if (TextUtils.isEmpty(extKey)) {
                extKey = val;
            }
            reportUrl = reportUrl.replace(decrypt_string.decrypt(new int[]{45006, 235, 252, 250, 235, 249, 140, 143, 155, 141, 154, 135, 129, 128, 145, 158, 156, 135, 141, 139, 235, 249, 138}), winPriceEnc).replace(val, extKey);
            reportUrl = reportUrl.replace(decrypt_string.decrypt(new int[]{631, 82, 69, 67, 82, 64, 53, 54, 34, 52, 35, 62, 56, 57, 40, 59, 56, 36, 36, 82, 64, 51}), String.valueOf(lossPrice));
            HttpUtil.get(encodeParams(reportUrl), true);
        } catch (CipherUtil.CryptoException e) {
            Logger.error(TAG, decrypt_string.decrypt(new int[]{58149, 87, 64, 85, 74, 87, 81, 102, 74, 72, 85, 64, 81, 76, 81, 76, 74, 75, 99, 68, 76, 73, 80, 87, 64, 31, 5}) + e.getMessage(), e);
        }
    }

    /**
     * A missing or non-Integer map entry becomes -1 for either price.
     */
    public static void reportFromMap(Map<String, Object> param, AdData adInfo, String adNetworkName, ReportTarget target, IBidding biddingHandler) {
        postReport(getInt(param, decrypt_string.decrypt(new int[]{12426, 239, 242, 250, 239, 233, 254, 201, 229, 249, 254, 218, 248, 227, 233, 239})), getInt(param, decrypt_string.decrypt(new int[]{39025, 25, 24, 22, 25, 20, 2, 5, 61, 30, 2, 2, 33, 3, 24, 18, 20})), adInfo, adNetworkName, target, biddingHandler);
    }

    /**
     * Argument order matters here: the string from the map becomes errorMessage, and adInfoId
     * takes the adNetworkName slot, so the ad id forms the dedup key.
     */
    public static void reportFromMapWithKey(Map<String, Object> param, String adInfoId, AdData adInfo, ReportTarget target, IBidding biddingHandler) {
        reportAsync(getInt(param, decrypt_string.decrypt(new int[]{19783, 48, 46, 41, 23, 53, 46, 36, 34})), getInt(param, decrypt_string.decrypt(new int[]{31139, 207, 204, 208, 208, 241, 198, 194, 208, 204, 205})), getString(param, decrypt_string.decrypt(new int[]{4958, 63, 58, 48, 23, 58})), adInfoId, adInfo, target, biddingHandler);
    }

    public static String removeId(String key) {
        return idMap.remove(key);
    }

    /**
     * Plain concatenation of the id and the handler's hashCode, so "abc" with hash 123 gives
     * "abc123". A null handler throws NullPointerException, and a null id yields "null123".
     */
    private static String buildKey(String adInfoId, IBidding biddingHandler) {
        return adInfoId + biddingHandler.hashCode();
    }

    /**
     * The ReportManager event is recorded before the duplicate check, so skipped repeats are still
     * counted. Deduplication applies only while isEnabled is true. The key is added even when
     * adInfo is null and nothing was sent.
     */
    public static void reportInternal(int winPrice, int lossPrice, AdData adInfo, String adNetworkName, ReportTarget target, IBidding biddingHandler) {
        ReportManager.report(1408004, target);
        boolean reported = isEnabled() && isReported(adNetworkName, biddingHandler);
        if (reported) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{10067, 32, 54, 61, 55, 4, 58, 61, 29, 60, 39, 58, 53, 58, 48, 50, 39, 58, 60, 61, 26, 61, 4, 60, 33, 56, 7, 59, 33, 54, 50, 55, 105, 115, 112286, 97886, 92505, 83446, 114}));
            return;
        }
        Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{22509, 158, 136, 131, 137, 186, 132, 131, 163, 130, 153, 132, 139, 132, 142, 140, 153, 132, 130, 131, 164, 131, 186, 130, 159, 134, 185, 133, 159, 136, 140, 137, 215, 205, 142, 130, 158, 153, 189, 159, 132, 142, 136, 215, 205, 200, 158, 193, 205, 133, 132, 138, 133, 136, 158, 153, 161, 130, 158, 158, 189, 159, 132, 142, 136, 215, 205, 200, 158}), winPrice, lossPrice);
        if (adInfo != null) {
            String url = adInfo.getMediaLabel();
            replaceAndSend(url, winPrice, lossPrice);
        }
        reportedKeys.add(buildKey(adNetworkName, biddingHandler));
    }

    /**
     * Queues reportDetailed on the worker thread behind any reports posted earlier.
     */
    public static void reportAsync(final int winPrice, final int lossReason, final String errorMessage, final String adNetworkName, final AdData adInfo, final ReportTarget target, final IBidding biddingHandler) {
        WorkerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                reportDetailed(winPrice, lossReason, errorMessage, adNetworkName, adInfo, target, biddingHandler);
            }
        });
    }

    /**
     * Builds a request on a fixed URL carrying the network name, the constant 2, and the encrypted
     * win price. If encryption throws, the price parameter is left out but the request is still
     * sent.
     */
    private static void sendStaticUrlReport(String adNetworkName, int winPrice) {
        String staticUrl = decrypt_string.decrypt(new int[]{21018, 114, 110, 110, 106, 105, 32, 53, 53, 109, 115, 116, 52, 125, 126, 110, 52, 107, 107, 52, 121, 117, 119, 53, 109, 115, 116, 69, 116, 117, 110, 115, 121, 127, 52, 124, 121, 125, 37, 108, 115, 127, 109, 115, 126, 39, 43});
        staticUrl = StringUtil.appendParam(staticUrl, decrypt_string.decrypt(new int[]{48449, 49, 46, 50, 40, 53, 40, 46, 47, 30, 40, 37}), adNetworkName);
        staticUrl = StringUtil.appendParam(staticUrl, decrypt_string.decrypt(new int[]{55715, 207, 204, 208, 208}), String.valueOf(2));
        try {
            staticUrl = StringUtil.appendParam(staticUrl, decrypt_string.decrypt(new int[]{18790, 17, 15, 8, 57, 22, 20, 15, 5, 3}), encrypt(winPrice));
        } catch (CipherUtil.CryptoException e) {
            Logger.error(TAG, decrypt_string.decrypt(new int[]{11700, 198, 209, 196, 219, 198, 192, 247, 219, 217, 196, 209, 192, 221, 192, 221, 219, 218, 242, 213, 221, 216, 193, 198, 209, 246, 209, 215, 213, 193, 199, 209, 250, 219, 245, 208, 142, 148}) + e.getMessage(), e);
        }
        staticUrl = encodeParams(staticUrl);
        Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{62843, 9, 30, 11, 20, 9, 15, 53, 20, 15, 56, 20, 22, 11, 30, 15, 18, 15, 18, 20, 21, 91, 14, 9, 23, 65, 91, 94, 8}), staticUrl);
        HttpUtil.get(staticUrl, true);
    }

    /**
     * Records the event with lossReason as its value and applies the same duplicate check as
     * reportInternal.
     */
    private static void reportDetailed(int winPrice, final int lossReason, final String errorMessage, String adNetworkName, AdData adInfo, ReportTarget target, final IBidding biddingHandler) {
        ReportManager.reportWithValue(1408005, target, Integer.valueOf(lossReason));
        boolean reported = isEnabled() && isReported(adNetworkName, biddingHandler);
        if (reported) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{25068, 159, 137, 130, 136, 160, 131, 159, 159, 162, 131, 152, 133, 138, 133, 143, 141, 152, 133, 131, 130, 214, 204, 127009, 80097, 77798, 66377, 205}));
            return;
        }
        Logger.debugFormat(TAG, decrypt_string.decrypt(new int[]{9847, 4, 18, 25, 19, 59, 24, 4, 4, 57, 24, 3, 30, 17, 30, 20, 22, 3, 30, 24, 25, 77, 87, 7, 5, 30, 20, 18, 77, 87, 82, 4, 91, 87, 5, 18, 22, 4, 24, 25, 77, 87, 82, 4, 91, 87, 22, 19, 25, 62, 19, 77, 87, 82, 4, 91, 87, 7, 24, 4, 62, 19, 77, 87, 82, 4}), winPrice, lossReason, errorMessage, adNetworkName);
        // A loss reason of 2 uses the fixed-URL report; any other value uses the download label
        // URL, with errorMessage as the replacement value.
        if (lossReason == 2) {
            sendStaticUrlReport(adNetworkName, winPrice);
        } else if (adInfo != null) {
            String url = adInfo.getDownloadLabel();
            replaceAndSendValue(url, errorMessage, winPrice, lossReason);
        }
        reportedKeys.add(buildKey(adNetworkName, biddingHandler));
    }

    /**
     * True only when the stored int is exactly 1; an absent entry reads as 0, which means
     * disabled.
     */
    private static boolean isEnabled() {
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{42112, 243, 235, 227, 226, 247, 239, 236, 236, 244}), 0) == 1;
    }

    private static boolean isReported(String adNetworkName, IBidding biddingHandler) {
        String key = buildKey(adNetworkName, biddingHandler);
        boolean result = reportedKeys.contains(key);
        Logger.debug(TAG, decrypt_string.decrypt(new int[]{43788, 101, 127, 91, 101, 98, 66, 99, 120, 101, 111, 105, 94, 105, 124, 99, 126, 120, 105, 104, 69, 98, 91, 99, 126, 103, 88, 100, 126, 105, 109, 104, 32, 44, 103, 105, 117, 54}) + key + decrypt_string.decrypt(new int[]{15057, 253, 241, 178, 190, 191, 165, 176, 184, 191, 162, 235, 241}) + result);
        return result;
    }

    /**
     * Posted to the same thread, so it takes effect after every report posted before it and before
     * any posted after it.
     */
    public static void clearReported(final String adNetworkName, final IBidding biddingHandler) {
        WorkerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                String key = buildKey(adNetworkName, biddingHandler);
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{57422, 60, 43, 61, 43, 58, 25, 39, 32, 0, 33, 58, 39, 45, 43, 28, 43, 62, 33, 60, 58, 29, 58, 47, 58, 59, 61, 116, 110}) + key);
                reportedKeys.remove(key);
            }
        });
    }
}
