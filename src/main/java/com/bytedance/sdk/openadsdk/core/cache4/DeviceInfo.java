/*
 * Builds JSON objects of device, system and app properties, plus a few related lookups, for the
 * rest of the program. getDeviceInfo picks buildFullInfo or buildBaseInfo from
 * AdSettings.isWithinLimit(zone). The full builder reuses values held in SettingsCache while
 * isExpired is false, meaning before startTimer or within 60 seconds after it, and otherwise reads
 * them fresh and rewrites the cache. putCachedAppInfo and putLaunchSchemes add launch-scheme lists
 * taken from FlagCache and keep SettingsCache's splash configs current, partly on TaskExecutor
 * threads. getUaPair and getFilteredValue choose between DeviceStatus address lookups by the same
 * zone check, and getDeviceId memoizes a SettingsCache value.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.ConfigManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.device.AdConstants;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.DeviceStatus;
import com.bytedance.sdk.openadsdk.core.device.DeviceReporter;
import com.bytedance.sdk.openadsdk.core.device.FlagCache;
import com.bytedance.sdk.openadsdk.core.device.RomInfo;
import com.bytedance.sdk.openadsdk.core.device.UrlCache;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.stats.DeviceStats;
import com.bytedance.sdk.openadsdk.core.PrivacyConfig;
import com.bytedance.sdk.openadsdk.security.token.TokenManager;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so the timer start, the expiry latch, the refresh guard and the memoized id
 * are shared by every caller in the process.
 */
public class DeviceInfo {
    /**
     * Memoized result of getDeviceId, volatile so a value written on one thread is visible to
     * others; it counts as cached only once it is non-empty.
     */
    private static volatile String cachedDeviceId;
    /**
     * -1 means startTimer has not run. Otherwise it holds the elapsedRealtime reading from the
     * first call, a clock that keeps counting through deep sleep and ignores wall-clock changes,
     * so the window cannot be stretched or shortened by setting the time.
     */
    private static long startElapsedTime = -1L;
    /**
     * Latched to true by isExpired once the window has passed; nothing in this class resets it or
     * startElapsedTime, so expiry lasts for the life of the process.
     */
    private static boolean expired = false;
    /**
     * True while a background refresh scheduled by putCachedAppInfo has not finished, so later
     * calls skip scheduling another until that task clears it.
     */
    private static AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Only the first call records a start time; later calls return early, so the 60-second window
     * is anchored to the earliest call.
     */
    public static void startTimer() {
        if (startElapsedTime > -1) {
            return;
        }
        startElapsedTime = SystemClock.elapsedRealtime();
    }

    /**
     * Before startTimer it returns false without latching, so buildFullInfo keeps reusing cached
     * values indefinitely. Example: start at 10,000 ms and check at 70,001 ms gives 60,001 >
     * 60,000, so expired latches true; a check at exactly 70,000 ms still returns false because
     * the comparison is strict.
     */
    public static boolean isExpired() {
        if (expired) {
            return true;
        }
        if (startElapsedTime == -1) {
            return false;
        }
        expired = SystemClock.elapsedRealtime() - startElapsedTime > 60_000;
        return expired;
    }

    /**
     * A zone within the AdSettings limit gets the full snapshot with cache reuse and an extra
     * numeric entry; any other zone gets the base snapshot built only from fresh reads.
     */
    public static JSONObject getDeviceInfo(Context context, int zone) {
        AdSettings adSettings = AdSettings.getInstance();
        boolean isSupported = adSettings.isWithinLimit(zone);
        return isSupported ? buildFullInfo(context, zone) : buildBaseInfo(context);
    }

    /**
     * Fills one JSONObject under keys returned by decrypt_string.decrypt, reading every value
     * fresh rather than through SettingsCache. Any Throwable is printed and swallowed, so the
     * caller still receives whatever was put before the failure, while all later keys, including
     * those added by DeviceStatus.fillDeviceJson, are absent.
     */
    public static JSONObject buildBaseInfo(Context context) {
        // offset is concatenated onto several numeric values below, which makes each result a
        // String in the JSON instead of a number.
        String offset = decrypt_string.decrypt(new int[]{46430});
        JSONObject root = new JSONObject();
        try {
            PrivacyConfig config = SdkManager.getInstance().getAdConfig();
            // All three flags default to true when SdkManager has no PrivacyConfig; otherwise they
            // come from it and are forwarded to the AppInfo getters below.
            boolean prefixNull = true;
            boolean addHostname = true;
            boolean removeEmptyParts = true;
            if (null != config) {
                prefixNull = config.isPrefixNull();
                addHostname = config.isAddHostname();
                removeEmptyParts = config.isRemoveEmptyParts();
            }
            String key = decrypt_string.decrypt(new int[] { 55337, 64, 68, 76, 64});
            root.put(key, AppInfo.getUserMark(prefixNull));

            key = decrypt_string.decrypt(new int[] { 36260, 197, 202, 192, 214,
                    203, 205, 192, 251, 205, 192 });
            root.put(key, AppInfo.getUploadKey());

            key = decrypt_string.decrypt(new int[] { 34532, 145, 145, 141, 128 });
            // Goes through the memoized id, so both builders report the same value once it is
            // non-empty.
            root.put(key, getDeviceId());

            key = decrypt_string.decrypt(new int[] { 52577, 18, 18, 8, 5 });
            root.put(key, AppInfo.getStoreUrl(addHostname, removeEmptyParts));

            key = decrypt_string.decrypt(new int[] { 36102, 113, 111, 96, 111, 89,
                    107, 103, 101 });
            root.put(key, AppInfo.getExtraInfo(addHostname, removeEmptyParts)) ;

            key = decrypt_string.decrypt(new int[] { 36927, 86, 82, 76, 86 });
            root.put(key, AppInfo.getAppName(prefixNull));

            key = decrypt_string.decrypt(new int[] { 62267, 89, 84, 84, 79 });
            // Wall-clock time minus time since boot gives the boot moment in epoch milliseconds.
            // Example: currentTimeMillis 1,000,000,000 and elapsedRealtime 400,000 give
            // 999,600,000, stored as a String after the concatenation with offset.
            root.put(key, System.currentTimeMillis() - SystemClock.elapsedRealtime() + offset);

            key = decrypt_string.decrypt(new int[] { 43526, 118, 105, 113, 99,
                    116, 89, 105, 104, 89, 114, 111, 107, 99 });
            // Milliseconds since boot, likewise stored as a String through the concatenation.
            root.put(key, SystemClock.elapsedRealtime() + offset);

            key = decrypt_string.decrypt(new int[] { 50753, 51, 46, 44, 30, 55,
                    36, 51, 50, 40, 46, 47 });
            root.put(key, RomInfo.getRomInfo());

            key = decrypt_string.decrypt(new int[] { 54494, 172, 177, 179, 129,
                    176, 187, 169, 129, 168, 187, 172, 173, 183, 177, 176 });
            root.put(key, RomInfo.getRomVersion());

            key = decrypt_string.decrypt(new int[] { 45186, 241, 251, 241, 221,
                    225, 237, 239, 242, 235, 238, 235, 236, 229, 221, 246, 235,
                    239, 231 });
            root.put(key, AppInfo.getSystemInfo());

            key = decrypt_string.decrypt(new int[] { 51346, 230, 235, 226, 247 });
            // Passes false as the second argument, whereas buildFullInfo passes its useInfo flag.
            root.put(key, DeviceStatus.getDeviceType(context, false));

            key = decrypt_string.decrypt(new int[] { 24923, 52, 40 });
            root.put(key, 1);

            key = decrypt_string.decrypt(new int[] { 62050, 13, 17, 61, 3, 18, 11 });
            root.put(key,Build.VERSION.SDK_INT);

            key = decrypt_string.decrypt(new int[] { 34116, 43, 55, 27, 50, 33, 54, 55, 45, 43, 42 });
            // RELEASE is already a String; the concatenation appends offset to it.
            root.put(key, Build.VERSION.RELEASE + offset);

            key = decrypt_string.decrypt(new int[] { 37164, 90, 73, 66, 72, 67, 94 });
            root.put(key, Build.MANUFACTURER);

            key = decrypt_string.decrypt(new int[] { 1179, 246, 244, 255, 254, 247 });
            root.put(key, AppInfo.getBuildInfo());

            key = decrypt_string.decrypt(new int[] { 22686, 242, 255, 240, 249, 235, 255, 249, 251 });
            // getLanguage yields only the language code, for example "en" without a region; the
            // fuller tag is added separately from getLanguageTag.
            root.put(key, Locale.getDefault().getLanguage());

            key = decrypt_string.decrypt(new int[] { 65246, 189, 177, 176, 176,
                    129, 170, 167, 174, 187 });
            // Uses the timed network lookup, while buildFullInfo calls getNetworkTypeIfChanged.
            root.put(key, DeviceStatus.getNetworkTypeTimed());

            key = decrypt_string.decrypt(new int[] { 65463, 218, 214, 212 });
            root.put(key, AppInfo.getAppKey(addHostname));

            // Index 0 goes under the first key and index 1 under the second; an array shorter than
            // two elements throws, and through the catch ends the filling at this point.
            int size[] = ViewUtils.getCachedScreenSize(context);

            key = decrypt_string.decrypt(new int[] { 64651, 248, 232, 249, 238, 238, 229, 212, 252, 226, 239, 255, 227 });
            root.put(key, size[0]);

            key = decrypt_string.decrypt(new int[] { 19085, 254, 238, 255, 232, 232, 227, 210, 229, 232, 228, 234, 229, 249 });
            root.put(key, size[1]);

            key = decrypt_string.decrypt(new int[] { 62075, 20, 26, 18, 31 });
            root.put(key, UrlCache.getUrl());

            key = decrypt_string.decrypt(new int[] { 52346, 28, 8, 31, 31, 37, 9, 10, 27, 25, 31});
            root.put(key, AdConstants.value);

            key = decrypt_string.decrypt(new int[] { 21263, 99, 96, 108, 110, 99, 106, 80, 99, 110, 97, 104, 122, 110, 104, 106});
            root.put(key, DeviceStatus.getLanguageTag());

            key = decrypt_string.decrypt(new int[] { 44200, 219, 203, 218, 205, 205, 198, 247, 202, 218, 193, 207, 192, 220 });
            // Rounds brightness up to one decimal place: 0.43 times 10 is 4.3, ceil gives 5.0, and
            // dividing by 10 gives 0.5.
            root.put(key, Math.ceil(DeviceStatus.getBrightness() * 10f) / 10);

            key = decrypt_string.decrypt(new int[] { 10382, 231, 253, 209, 253, 237, 252, 235, 235, 224, 209, 225, 232, 232 });
            // Encodes a screen that is on as 0 and one that is off as 1.
            root.put(key, DeviceStatus.isScreenOn() ? 0 : 1);

            key = decrypt_string.decrypt(new int[] { 28118, 181, 166, 163, 137, 184, 163, 187 });
            root.put(key, AppUtils.getFirstIntConfig());

            key = decrypt_string.decrypt(new int[] { 15432, 43, 56, 61, 23, 37, 41, 48, 23, 46, 58, 45, 57 });
            root.put(key, AppUtils.getSecondIntConfig());

            key = decrypt_string.decrypt(new int[] { 38052, 199, 212, 209, 251, 201, 205, 202, 251, 194, 214, 193, 213 });
            root.put(key, AppUtils.getThirdIntConfig());

            key = decrypt_string.decrypt(new int[] { 37924, 70, 69, 80, 80, 65, 86, 93, 123, 86, 65, 73, 69, 77, 74, 77, 74, 67, 123, 84, 71, 80 });
            // The int cast truncates toward zero, so a percentage of 57.9 is sent as 57.
            root.put(key, (int) DeviceStatus.BatteryInfo.getBatteryPercent(context));

            key = decrypt_string.decrypt(new int[] { 47690, 35, 57, 21, 41, 34, 43, 56, 45, 35, 36, 45 });
            root.put(key, DeviceStatus.BatteryInfo.getBatteryStatus(context));

            String memory = AppUtils.getDeviceIdentifier();

            key = decrypt_string.decrypt(new int[] { 56998, 210, 201, 210, 199, 202, 249, 203, 195, 203 });
            // The identifier string must parse as a long; the product is sent as a decimal string,
            // for example "2048" gives "2097152". A non-numeric string throws
            // NumberFormatException, which the outer catch absorbs, leaving this and every later
            // key out; values above Long.MAX_VALUE / 1024 wrap silently.
            root.put(key, String.valueOf(Long.parseLong(memory) * 1024L));

            key = decrypt_string.decrypt(new int[] { 22062, 90, 65, 90, 79, 66, 113, 93, 94, 79, 77, 75 });
            // These long results are wrapped in String.valueOf so they appear in the JSON as
            // strings, not numbers.
            root.put(key, String.valueOf(AppUtils.getCachedStorageLimit(context)));

            key = decrypt_string.decrypt(new int[] { 2453, 243, 231, 240, 240, 202, 230, 229, 244, 246, 240, 202, 252, 251 });
            root.put(key, String.valueOf(AppUtils.getFirstLongConfig(context)));

            key = decrypt_string.decrypt(new int[] { 24154, 41, 62, 57, 59, 40, 62, 5, 41, 51, 32, 63 });
            root.put(key, String.valueOf(AppUtils.getSecondLongConfig(context)));

            key = decrypt_string.decrypt(new int[] { 219, 169, 180, 180, 175, 190, 191 });
            root.put(key, AppUtils.getOptionalIntConfig(context));

            key = decrypt_string.decrypt(new int[] { 29620, 209, 218, 213, 214, 216, 209, 235, 213, 199, 199, 221, 199, 192, 209, 208, 235, 215, 216, 221, 215, 223, 221, 218, 211 });
            root.put(key, DeviceStatus.isAccessibilityEnabled());

            key = decrypt_string.decrypt(new int[] { 23785, 132, 135, 138 });
            root.put(key, AppInfo.getMediaKey());

            key = decrypt_string.decrypt(new int[] { 5551, 194, 204, 204 });
            root.put(key, AppInfo.getExternalId());

            key = decrypt_string.decrypt(new int[] { 48462, 35, 32, 45, 17, 124 });
            root.put(key, AppInfo.getQualifier());

            key = decrypt_string.decrypt(new int[] { 39924, 153, 151, 151, 171, 198 });
            root.put(key, AppInfo.getUuid());

            key = decrypt_string.decrypt(new int[] { 48429, 73, 66, 90, 67, 65, 66, 76, 73, 114, 78, 69, 76, 67, 67, 72, 65 });
            // Read fresh here; buildFullInfo caches the result of the same call in SettingsCache's
            // key-digest slot.
            root.put(key, AppInfoUtils.getMetaDataJson(context));

            key = decrypt_string.decrypt(new int[] { 10237, 148, 142, 162, 156, 141, 141, 162, 145, 146, 154, 162, 158, 146, 147 });
            root.put(key, ReportHelper.getLastReport());

            key = decrypt_string.decrypt(new int[] { 54977, 160, 177, 177, 173, 174, 166, 158, 165, 168, 165 });
            root.put(key, AdConfigManager.getInstance().getScriptUrl());

            key = decrypt_string.decrypt(new int[] { 33992, 187, 173, 171, 151, 172, 161, 172 });
            root.put(key, TokenManager.getToken());

            long lastSyncId = DeviceStatus.getLastSyncId();
            // -1 from getLastSyncId means no value, and the key is then left out entirely.
            if (lastSyncId != -1) {
                key = decrypt_string.decrypt(new int[] { 15491, 224, 239, 234, 230, 237, 247, 220, 228, 239, 236, 225, 226, 239, 220, 231, 234, 231 });
                root.put(key, lastSyncId);
            }

            key = decrypt_string.decrypt(new int[] { 51633, 194, 200, 194, 238, 199, 222, 221 });
            root.put(key, DeviceStatus.getSystemVolume());

            String adInfo = DeviceReporter.getAdInfo();
            // The key is added only when the ad info string is non-null.
            if (adInfo != null) {
                key = decrypt_string.decrypt(new int[] { 33104, 37, 52 });
                root.put(key, adInfo);
            }

            // Runs after every other put, so if DeviceStatus reuses a key already set here, its
            // value replaces the one above.
            DeviceStatus.fillDeviceJson(root);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return root;
    }

    /**
     * Follows the same sequence of values as buildBaseInfo and adds one numeric entry under
     * keyCharge, but many string values go through SettingsCache. While useInfo is true, a cached
     * non-null value is reused, and a cached empty string is put as null, which org.json treats as
     * removing the key; only a null cache entry triggers a fresh AppInfo read, which is then
     * stored. After expiry each such value is read fresh and overwrites the cache.
     */
    public static JSONObject buildFullInfo(Context context, int zone) {
        String keyCharge = decrypt_string.decrypt(new int[] { 48948, 80, 81, 66, 93, 87, 81, 107, 71, 87, 91, 70, 81 });
        JSONObject root = new JSONObject();
        try {
            // One DeviceStats instance is shared by every AppInfo getter in this call that takes
            // it.
            DeviceStats mStatSummary = new DeviceStats();
            // Evaluated once, so every branch in this call sees the same decision even if the
            // window runs out partway through the build.
            boolean useInfo = !isExpired();
            String key = decrypt_string.decrypt(new int[] { 40978, 123, 127, 119, 123 });
            // Stored in the cache in place of a null fresh value, so a later call within the
            // window finds a non-null entry and does not query AppInfo again; it is also appended
            // to numeric values below to turn them into strings.
            String defaultValue = decrypt_string.decrypt(new int[] { 11162 });
            if (useInfo) {
                // The code treats null as nothing cached and an empty string as a cached absence,
                // which is emitted without the key.
                String userMark = SettingsCache.getInstance().getUserMark(null);
                if (userMark != null) {
                    root.put(key, TextUtils.isEmpty(userMark) ? null : userMark);
                } else {
                    String value = AppInfo.getUserMark(mStatSummary);
                    root.put(key, value);
                    SettingsCache.getInstance().setUserMark(value == null ? defaultValue : value);
                }
            } else {
                // After expiry the cache is bypassed for reading but rewritten on every call, so
                // the next window starts from current values.
                String value = AppInfo.getUserMark(mStatSummary);
                root.put(key, value);
                SettingsCache.getInstance().setUserMark(value == null ? defaultValue : value);
            }

            key = decrypt_string.decrypt(new int[] { 8271, 46, 33, 43, 61, 32, 38, 43, 16, 38, 43 });
            if (useInfo) {
                String uploadKey = SettingsCache.getInstance().getUploadKey();
                if (uploadKey != null) {
                    root.put(key, TextUtils.isEmpty(uploadKey) ? null : uploadKey);
                } else {
                    String value = AppInfo.getUploadKey();
                    root.put(key, value);
                    SettingsCache.getInstance().setUploadKey(value == null ? defaultValue : value);
                }
            } else {
                String value = AppInfo.getUploadKey();
                root.put(key, value);
                SettingsCache.getInstance().setUploadKey(value == null ? defaultValue : value);
            }

            key = decrypt_string.decrypt(new int[] { 48893, 136, 136, 148, 153 });
            root.put(key, getDeviceId());

            key = decrypt_string.decrypt(new int[] { 35273, 186, 186, 160, 173 });
            if (useInfo) {
                String storeUrl = SettingsCache.getInstance().getStoreUrl();
                if (storeUrl != null) {
                    root.put(key, TextUtils.isEmpty(storeUrl) ? null : storeUrl);
                } else {
                    String value = AppInfo.getStoreUrl(mStatSummary);
                    root.put(key, value);
                    SettingsCache.getInstance().setStoreUrl(value == null ? defaultValue : value);
                }
            } else {
                String value = AppInfo.getStoreUrl(mStatSummary);
                root.put(key, value);
                SettingsCache.getInstance().setStoreUrl(value == null ? defaultValue : value);
            }

            // This SettingsCache zone check is separate from AdSettings.isWithinLimit; when it
            // passes, the extra info is read without the DeviceStats argument.
            boolean supportedZone = SettingsCache.getInstance().isSupportedZone(zone);
            key = decrypt_string.decrypt(new int[] { 7905, 150, 136, 135, 136, 190, 140, 128, 130 });
            if(supportedZone) {
                root.put(key, AppInfo.getExtraInfo());
            }else {
                root.put(key, AppInfo.getExtraInfo(mStatSummary));
            }

            key = decrypt_string.decrypt(new int[] { 42984, 129, 133, 155, 129 });
            if (useInfo) {
                String appName = SettingsCache.getInstance().getAppName();
                if (appName != null) {
                    root.put(key, TextUtils.isEmpty(appName) ? null : appName);
                } else {
                    String value = AppInfo.getAppName(mStatSummary);
                    root.put(key, value);
                    SettingsCache.getInstance().setAppName(value == null ? defaultValue : value);
                }
            } else {
                String value = AppInfo.getAppName(mStatSummary);
                root.put(key, value);
                SettingsCache.getInstance().setAppName(value == null ? defaultValue : value);
            }

            key = decrypt_string.decrypt(new int[] { 37867, 137, 132, 132, 159 });
            // Same boot-time derivation as in buildBaseInfo, made a String by appending
            // defaultValue.
            root.put(key, System.currentTimeMillis() - SystemClock.elapsedRealtime() + defaultValue);

            key = decrypt_string.decrypt(new int[] { 11206, 182, 169, 177, 163, 180, 153, 169, 168, 153, 178, 175, 171, 163 });
            root.put(key, SystemClock.elapsedRealtime() + defaultValue);

            key = decrypt_string.decrypt(new int[] { 27842, 176, 173, 175, 157, 180, 167, 176, 177, 171, 173, 172 });
            root.put(key, RomInfo.getRomInfo());

            key = decrypt_string.decrypt(new int[] { 32225, 147, 142, 140, 190,
                    143, 132, 150, 190, 151, 132, 147, 146, 136, 142, 143 });
            root.put(key, RomInfo.getRomVersion());

            key = decrypt_string.decrypt(new int[] { 56486, 213, 223, 213, 249, 197, 201, 203, 214, 207, 202, 207, 200, 193, 249, 210, 207, 203, 195 });
            root.put(key, AppInfo.getSystemInfo());

            key = decrypt_string.decrypt(new int[] { 23932, 8, 5, 12, 25 });
            // Passes useInfo, so the device-type lookup gets the same reuse decision as the cached
            // fields here.
            root.put(key, DeviceStatus.getDeviceType(context, useInfo));

            key = decrypt_string.decrypt(new int[] { 4846, 129, 157 });
            root.put(key, 1);

            key = decrypt_string.decrypt(new int[] { 32903, 232, 244, 216, 230, 247, 238});
            root.put(key, Build.VERSION.SDK_INT);

            key = decrypt_string.decrypt(new int[] { 683, 196, 216, 244, 221, 206, 217, 216, 194, 196, 197 });
            root.put(key, Build.VERSION.RELEASE + defaultValue);

            key = decrypt_string.decrypt(new int[] { 59238, 16, 3, 8, 2, 9, 20 });
            root.put(key, Build.MANUFACTURER);

            key = decrypt_string.decrypt(new int[] { 64684, 193, 195, 200, 201, 192 });
            root.put(key, AppInfo.getBuildInfo());

            key = decrypt_string.decrypt(new int[] { 38409, 101, 104, 103, 110, 124, 104, 110, 108 });
            root.put(key, Locale.getDefault().getLanguage());

            key = decrypt_string.decrypt(new int[] { 65266, 145, 157, 156, 156, 173, 134, 139, 130, 151 });
            // A different network lookup from the timed one in buildBaseInfo.
            root.put(key, DeviceStatus.getNetworkTypeIfChanged());

            key = decrypt_string.decrypt(new int[] { 18113, 172, 160, 162 });
            if (useInfo) {
                String appKey = SettingsCache.getInstance().getAppKey();
                if (appKey != null) {
                    root.put(key, TextUtils.isEmpty(appKey) ? null : appKey);
                } else {
                    String value = AppInfo.getAppKey(mStatSummary);
                    root.put(key, value);
                    SettingsCache.getInstance().setAppKey(value == null ? defaultValue : value);
                }
            } else {
                String value = AppInfo.getAppKey(mStatSummary);
                root.put(key, value);
                SettingsCache.getInstance().setAppKey(value == null ? defaultValue : value);
            }

            int size[] = ViewUtils.getCachedScreenSize(context);
            key = decrypt_string.decrypt(new int[] { 16362, 153, 137, 152, 143, 143, 132, 181, 157, 131, 142, 158, 130 });
            root.put(key, size[0]);
            key = decrypt_string.decrypt(new int[] { 20759, 100, 116, 101, 114,
                    114, 121, 72, 127, 114, 126, 112, 127, 99 });
            root.put(key, size[1]);
            key = decrypt_string.decrypt(new int[] { 20856, 23, 25, 17, 28 });
            // fetchUrl receives useInfo, mirroring the cache decision made for this call.
            root.put(key, UrlCache.fetchUrl(useInfo));
            key = decrypt_string.decrypt(new int[] { 20599, 17, 5, 18, 18, 40, 4, 7, 22, 20, 18 });
            root.put(key, AdConstants.value);

            key = decrypt_string.decrypt(new int[] { 28333, 193, 194, 206, 204, 193, 200, 242, 193, 204, 195, 202, 216, 204, 202, 200 });
            root.put(key, DeviceStatus.getLanguageTag());
            key = decrypt_string.decrypt(new int[] { 64673, 210, 194, 211, 196, 196, 207, 254, 195, 211, 200, 198, 201, 213 });
            root.put(key, Math.ceil(DeviceStatus.getBrightness() * 10f) / 10);
            key = decrypt_string.decrypt(new int[] { 34906, 51, 41, 5, 41, 57, 40, 63, 63, 52, 5, 53, 60, 60 });
            root.put(key, DeviceStatus.isScreenOn() ? 0 : 1);

            key = decrypt_string.decrypt(new int[] { 51604, 247, 228, 225, 203, 250, 225, 249 });
            root.put(key, AppUtils.getFirstIntConfig());
            key = decrypt_string.decrypt(new int[] { 10726, 133, 150, 147, 185, 139, 135, 158, 185, 128, 148, 131, 151 });
            root.put(key, AppUtils.getSecondIntConfig());
            key = decrypt_string.decrypt(new int[] { 30870, 245, 230, 227, 201, 251, 255, 248, 201, 240, 228, 243, 231 });
            root.put(key, AppUtils.getThirdIntConfig());
            key = decrypt_string.decrypt(new int[] { 12574, 124, 127, 106, 106, 123, 108, 103, 65, 108, 123, 115, 127, 119, 112, 119, 112, 121, 65, 110, 125, 106 });
            root.put(key, (int) DeviceStatus.BatteryInfo.getBatteryPercent(context));
            key = decrypt_string.decrypt(new int[] { 9156, 173, 183, 155, 167, 172, 165, 182, 163, 173, 170, 163 });
            root.put(key, DeviceStatus.BatteryInfo.getBatteryStatus(context));

            String memory = AppUtils.getDeviceIdentifier();
            key = decrypt_string.decrypt(new int[] { 37037, 217, 194, 217, 204, 193, 242, 192, 200, 192 });
            root.put(key, String.valueOf(Long.parseLong(memory) * 1024L));
            key = decrypt_string.decrypt(new int[] { 10680, 204, 215, 204, 217, 212, 231, 203, 200, 217, 219, 221 });
            root.put(key, String.valueOf(AppUtils.getCachedStorageLimit(context)));
            key = decrypt_string.decrypt(new int[] { 59763, 21, 1, 22, 22, 44, 0, 3, 18, 16, 22, 44, 26, 29 });
            root.put(key, String.valueOf(AppUtils.getFirstLongConfig(context)));
            key = decrypt_string.decrypt(new int[] { 9644, 223, 200, 207, 205, 222, 200, 243, 223, 197, 214, 201 });
            root.put(key, String.valueOf(AppUtils.getSecondLongConfig(context)));
            key = decrypt_string.decrypt(new int[] { 9294, 60, 33, 33, 58, 43, 42 });
            root.put(key, AppUtils.getOptionalIntConfig(context));

            // The accessibility flag is added only when SettingsCache reports the zone as
            // unsupported, the opposite branch from the extra-info choice above.
            if(!SettingsCache.getInstance().isSupportedZone(zone)) {
                key = decrypt_string.decrypt(new int[] { 54176, 197, 206, 193, 194, 204, 197, 255, 193, 211, 211, 201, 211, 212, 197, 196, 255, 195, 204, 201, 195, 203, 201, 206, 199 });
                root.put(key, DeviceStatus.isAccessibilityEnabled());
            }

            key = decrypt_string.decrypt(new int[] { 50618, 215, 212, 217 });
            if (useInfo) {
                String mediaKey = SettingsCache.getInstance().getMediaKey();
                if (mediaKey != null) {
                    root.put(key, TextUtils.isEmpty(mediaKey) ? null : mediaKey);
                } else {
                    String value = AppInfo.getMediaKey();
                    root.put(key, value);
                    SettingsCache.getInstance().setMediaKey(value == null ? defaultValue : value);
                }
            } else {
                String value = AppInfo.getMediaKey();
                root.put(key, value);
                SettingsCache.getInstance().setMediaKey(value == null ? defaultValue : value);
            }

            key = decrypt_string.decrypt(new int[] { 65264, 157, 147, 147 });
            if (useInfo) {
                String externalId = SettingsCache.getInstance().getExternalId();
                if (externalId != null) {
                    root.put(key, TextUtils.isEmpty(externalId) ? null : externalId);
                } else {
                    String value = AppInfo.getExternalId();
                    root.put(key, value);
                    SettingsCache.getInstance().setExternalId(value == null ? defaultValue : value);
                }
            } else {
                String value = AppInfo.getExternalId();
                root.put(key, value);
                SettingsCache.getInstance().setExternalId(value == null ? defaultValue : value);
            }

            key = decrypt_string.decrypt(new int[] { 1477, 168, 171, 166, 154, 247 });
            if (useInfo) {
                String qualifier = SettingsCache.getInstance().getQualifier();
                if (qualifier != null) {
                    root.put(key, TextUtils.isEmpty(qualifier) ? null : qualifier);
                } else {
                    String value = AppInfo.getQualifier();
                    root.put(key, value);
                    SettingsCache.getInstance().setQualifier(value == null ? defaultValue : value);
                }
            } else {
                String value = AppInfo.getQualifier();
                root.put(key, value);
                SettingsCache.getInstance().setQualifier(value == null ? defaultValue : value);
            }

            key = decrypt_string.decrypt(new int[] { 630, 27, 21, 21, 41, 68 });
            if (useInfo) {
                String uuid = SettingsCache.getInstance().getUuid();
                if (uuid != null) {
                    root.put(key, TextUtils.isEmpty(uuid) ? null : uuid);
                } else {
                    String value = AppInfo.getUuid();
                    root.put(key, value);
                    SettingsCache.getInstance().setUuid(value == null ? defaultValue : value);
                }
            } else {
                String value = AppInfo.getUuid();
                root.put(key, value);
                SettingsCache.getInstance().setUuid(value == null ? defaultValue : value);
            }

            key = decrypt_string.decrypt(new int[] { 33656, 28, 23, 15, 22, 20, 23, 25, 28, 39, 27, 16, 25, 22, 22, 29, 20 });
            if (useInfo) {
                // Unlike the other cached fields, a non-null cached value is put as is, so a
                // cached empty string is sent instead of dropped.
                String keyDigest = SettingsCache.getInstance().getKeyDigest();
                if (keyDigest != null) {
                    root.put(key, keyDigest);
                } else {
                    String value = AppInfoUtils.getMetaDataJson(context);
                    root.put(key, value);
                    SettingsCache.getInstance().setKeyDigest(value == null ? defaultValue : value);  
                }
            } else {
                String value = AppInfoUtils.getMetaDataJson(context);
                root.put(key, value);
                SettingsCache.getInstance().setKeyDigest(value == null ? defaultValue : value);  
            }

            key = decrypt_string.decrypt(new int[] { 23168, 233, 243, 223, 225, 240, 240, 223, 236, 239, 231, 223, 227, 239, 238 });
            root.put(key, ReportHelper.getLastReport());

            key = decrypt_string.decrypt(new int[] { 33944, 249, 232, 232, 244, 247, 255, 199, 252, 241, 252 });
            if (useInfo) {
                // Only a non-empty cached script URL is used; otherwise AdConfigManager is asked.
                // Nothing here writes the script URL back into SettingsCache, in either window
                // state.
                String scriptUrl = SettingsCache.getInstance().getScriptUrl();
                if (!TextUtils.isEmpty(scriptUrl)) {
                    root.put(key, scriptUrl);
                } else {
                    root.put(key, AdConfigManager.getInstance().getScriptUrl());
                }
            } else {
                root.put(key, AdConfigManager.getInstance().getScriptUrl());
            }

            key = decrypt_string.decrypt(new int[] { 4644, 87, 65, 71, 123, 64, 77, 64 });
            root.put(key, TokenManager.getToken());

            long lastSyncId = DeviceStatus.getLastSyncId();
            if (lastSyncId != -1) {
                key = decrypt_string.decrypt(new int[] { 44867, 32, 47, 42, 38, 45, 55, 28, 36, 47, 44, 33, 34, 47, 28, 39, 42, 39 });
                root.put(key, lastSyncId);
            }

            key = decrypt_string.decrypt(new int[] { 10823, 52, 62, 52, 24, 49, 40, 43 });
            root.put(key, DeviceStatus.getSystemVolume());

            String adInfo = DeviceReporter.getAdInfo();
            if (adInfo != null) {
                key = decrypt_string.decrypt(new int[] { 18366, 203, 218 });
                root.put(key, adInfo);
            }
            
            // The configuration value is parsed as a double, and a non-numeric string is stored as
            // -1 instead. NumberFormatException is the only exception caught here, so any other
            // failure from the lookup or the parse, such as a null value, reaches the outer catch
            // and skips fillDeviceJson.
            try {
                root.put(keyCharge, Double.parseDouble(ConfigManager.getInstance().getValue(
                        decrypt_string.decrypt(new int[] { 921, 221, 252, 239, 240, 250, 252, 203, 248, 237, 252 }),
                        decrypt_string.decrypt(new int[] { 26425, 91, 64, 77, 92, 91, 92, 87, 90, 81, 102, 85, 92, 79, 92, 85 }))));
            } catch (NumberFormatException e) {
                root.put(keyCharge, -1);
            }

            // Runs last, as in buildBaseInfo, so its entries can overwrite earlier ones.
            DeviceStatus.fillDeviceJson(root);

        } catch (Throwable e) {
            // As in buildBaseInfo, a failure still returns the partially filled object.
            e.printStackTrace();
        }

        return root;
    }


    /**
     * Outside the zone limit the scheme lists are computed synchronously into json. Inside it, a
     * non-null cached array answers at once and a background task refreshes the cache; only when
     * nothing is cached does it compute synchronously, which also schedules storing the result for
     * next time. JSONException from json.put propagates to the caller.
     */
    public static void putCachedAppInfo(JSONObject json, int zone) throws JSONException {
        AdSettings adSettings = AdSettings.getInstance();
        boolean isSupported = adSettings.isWithinLimit(zone);
        if (!isSupported) {
            putLaunchSchemes(json);
            return;
        }
        JSONArray configs = SettingsCache.getInstance().getSplashConfigs();
        if (configs != null) {
            // An empty cached array still counts as cached: nothing is added to json, but the
            // return below still skips the synchronous path.
            if (configs.length() > 0) {
                json.put(decrypt_string.decrypt(new int[] { 14079, 140, 156, 151, 154, 146, 154, 160, 140, 138, 156, 156, 154, 140, 140, 160, 147, 150, 140, 139 }), configs);
            }
            // Skips scheduling while an earlier refresh is pending; the task clears the flag when
            // it ends, including after a caught exception.
            if (refreshing.get()) {
                return;
            }
            refreshing.set(true);
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[] { 20293, 49, 49, 104, 54, 38, 45, 32, 40, 32 })) {
                @Override
                public void run() {
                    try {
                        // A null json makes putLaunchSchemes update only SettingsCache, directly
                        // on this worker thread.
                        putLaunchSchemes(null);
                    } catch (Exception e) {
                        // a failed background refresh is ignored
                    }
                    refreshing.set(false);
                }
            });
            return;
        }
        // Reached when the cache is empty: the lists go into json now, and putLaunchSchemes hands
        // the cache write to TaskExecutor.
        putLaunchSchemes(json);
    }

    /**
     * Splits the flags loaded from FlagCache into a true list and a false list, keeping only
     * entries whose key is one of SdkContext's scheme URLs. When that set is null or empty nothing
     * happens at all, not even a cache write.
     */
    private static void putLaunchSchemes(JSONObject json) throws JSONException {
        SdkContext sdkContext = SdkContext.getInstance();
        Set<String> schemes = sdkContext.getSchemeUrls();
        if (schemes != null && schemes.size() > 0) {
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, three days, well within int range.
            Map<String, Boolean> cache = FlagCache.loadFlags(3 * 24 * 60 * 60 * 1000);
            final JSONArray supports = new JSONArray();
            final JSONArray notSupports = new JSONArray();

            Iterator<Map.Entry<String, Boolean>> iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Boolean> entry = iterator.next();
                String scheme = entry.getKey();
                // Entries whose key is not a registered scheme URL are skipped.
                if (!schemes.contains(scheme)) {
                    continue;
                }
                Uri uri = Uri.parse(scheme);
                scheme = uri.getScheme();
                // Unboxes the Boolean, so a null flag value throws NullPointerException to the
                // caller.
                if (entry.getValue()) {
                    supports.put(scheme);
                } else {
                    notSupports.put(scheme);
                }
            }

            // Each array is added only when json is non-null and the array has at least one
            // element.
            if (json != null && supports.length() > 0) {
                json.put(decrypt_string.decrypt(new int[] { 2236, 207, 223, 212, 217, 209, 217, 227, 207, 201, 223, 223, 217, 207, 207, 227, 208, 213, 207, 200 }), supports);
            }

            if (json != null && notSupports.length() > 0) {
                json.put(decrypt_string.decrypt(new int[] { 4382, 109, 125, 118, 123, 115, 123, 65, 120, 127, 119, 114, 65, 114, 119, 109, 106 }), notSupports);
            }

            // Only the true list is stored in SettingsCache; the false list reaches callers only
            // through json. With json null the write happens immediately on the calling thread,
            // otherwise it is handed to TaskExecutor.
            if (json == null) {
                SettingsCache.getInstance().setSplashConfigs(supports);
            } else {
                TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[] { 32770, 118, 118, 47, 113, 97, 106, 103, 111, 103, 47, 113, 99, 116, 103 })) {
                    @Override
                    public void run() {
                        SettingsCache.getInstance().setSplashConfigs(supports);
                    }
                });
            }
        }
    }

    /**
     * Returns a pair from DeviceStatus: within the zone limit resolveIpAddresses receives the
     * negation of isExpired, outside it getIpAddresses is used. Any Exception yields a two-element
     * array holding the same string from decrypt_string twice.
     */
    public static String[] getUaPair(int zone) {
        String[] res;
        try {
            AdSettings adSettings = AdSettings.getInstance();
            boolean isSupported = adSettings.isWithinLimit(zone);
            res = isSupported ? DeviceStatus.resolveIpAddresses(!isExpired()) : DeviceStatus.getIpAddresses();
        } catch (Exception e) {
            String fallback = decrypt_string.decrypt(new int[] { 6292 });
            res = new String[] { fallback, fallback };
        }
        return res;
    }

    /**
     * Within the zone limit the given value is passed to DeviceStatus.getIpAddress; outside it
     * null is passed instead, so the caller's value is ignored.
     */
    public static String getFilteredValue(String value, int zone) {
        AdSettings adSettings = AdSettings.getInstance();
        boolean isSupported = adSettings.isWithinLimit(zone);
        if (isSupported) {
            value = DeviceStatus.getIpAddress(value);
        } else {
            value = DeviceStatus.getIpAddress(null);
        }
        return value;
    }

    /**
     * Returns the memoized id once it is non-empty. A null or empty result from SettingsCache is
     * stored but not treated as cached, so each later call queries SettingsCache again until a
     * non-empty value arrives.
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = SettingsCache.getInstance().getPackageName(null);
        return cachedDeviceId;
    }
}
