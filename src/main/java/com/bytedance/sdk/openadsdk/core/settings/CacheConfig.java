/*
 * Holds per-ad cache, preload, network and download-confirmation settings parsed from a JSON
 * object, and exposes them through static accessors that take an AdModel. The constructor reads
 * each setting with optInt or optString under keys produced at run time by decrypt_string.decrypt,
 * falling back to the field defaults, then hands the URL pair to UgenoUtils.updateUrls. Every
 * static accessor finds the ad's config through fromAdInfo and returns its own fixed default when
 * either the ad or its config is null. writeTo serializes the settings back into a nested JSON
 * object on a parent.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.core.ugeno.UgenoUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheConfig {

    /**
     * The initial values stay in place when the constructor gets null JSON; each optInt fallback
     * below repeats the same value, so a missing key and a null object give equal numbers.
     */
    private int preloadMode = 0;
    private int preloadCount = 1;
    private int retryCount = 1;
    private int preloadLimit = 1;
    private int priority = 1;
    private int switchOn = 1;
    private int cacheType = 0;
    private int wifiOnly = 0;
    private int allowMobileData = 0;
    private int timeoutSeconds = 300;
    private int lifetime = -1;
    private int enableCache = 1;
    private int maxCacheCount = 1;
    /**
     * getMaxCacheSizeBytes treats this value as a count of megabytes and scales it by 1024 * 1024.
     */
    private int maxCacheSizeMb = 30 * 1024 * 1024;
    private int cleanEnabled = 0;
    private int preloadEnabled = 0;
    private int strategyType = 0;
    private int statusCode = 0;
    /**
     * url and backupUrl stay null only when the JSON object is null; otherwise optString without a
     * fallback yields an empty string for a missing key.
     */
    private String url ;
    private String backupUrl;
    /** The download confirmation's kind (3: the web page, 4: the app card with its texts) and its two texts. */
    private int confirmType = 0;
    private String primaryText;
    private String secondaryText;

    /**
     * Null JSON returns at once, skipping UgenoUtils.updateUrls, and leaves every field at its
     * initial value.
     */
    public CacheConfig(JSONObject json) {
        if (json == null) return;

        // optInt returns the fallback when the key is absent or its value is not a number, so a
        // malformed entry does not throw here.
        this.switchOn = json.optInt(decrypt_string.decrypt(new int[]{30791, 38, 50, 51, 40, 24, 40, 55, 34, 41}), 1);
        this.cacheType = json.optInt(decrypt_string.decrypt(new int[]{48340, 176, 187, 163, 186, 184, 187, 181, 176, 139, 185, 187, 176, 177}), 0);
        this.wifiOnly = json.optInt(decrypt_string.decrypt(new int[]{32697, 216, 204, 205, 214, 230, 218, 214, 215, 205, 203, 214, 213}), 0);
        this.allowMobileData = json.optInt(decrypt_string.decrypt(new int[]{15321, 184, 172, 173, 182, 134, 186, 182, 183, 173, 171, 182, 181, 134, 186, 177, 182, 182, 170, 188}), 0);
        this.timeoutSeconds = json.optInt(decrypt_string.decrypt(new int[]{62805, 52, 32, 33, 58, 10, 54, 58, 59, 33, 39, 58, 57, 10, 33, 60, 56, 48}), 300);
        this.lifetime = json.optInt(decrypt_string.decrypt(new int[]{36364, 104, 99, 123, 98, 96, 99, 109, 104, 83, 120, 117, 124, 105}), -1);
        this.enableCache = json.optInt(decrypt_string.decrypt(new int[]{13707, 226,237,212,248,254,248,251,238,229,239,212,239,228,252,229,231,228,234,239}), 1);
        this.preloadMode = json.optInt(decrypt_string.decrypt(new int[]{19035, 50, 61, 4, 40, 62, 53, 63, 4, 56, 55, 50, 56, 48}), 0);
        this.preloadCount = json.optInt(decrypt_string.decrypt(new int[]{22046, 122, 114, 65, 110, 113, 110, 107, 110}), 1);
        this.retryCount = json.optInt(decrypt_string.decrypt(new int[]{26896, 125, 113, 98, 123, 117, 100, 79, 96, 127, 96, 101, 96}), 1);
        this.preloadLimit = json.optInt(decrypt_string.decrypt(new int[]{38072, 209, 222, 231, 200, 215, 200, 231, 212, 200}), 1);
        this.priority = json.optInt(decrypt_string.decrypt(new int[]{44133, 21, 10, 21, 58, 16, 21, 58, 22, 17, 28, 9, 0, 58, 12, 1}), 1);
        this.maxCacheCount = json.optInt(decrypt_string.decrypt(new int[]{39531, 15, 7, 52, 5, 14, 31, 28, 4, 25, 0}), 1);
        this.maxCacheSizeMb = json.optInt(decrypt_string.decrypt(new int[]{32307, 87, 95, 108, 64, 90, 73, 86}), 30 * 1024 * 1024);
        this.cleanEnabled = json.optInt(decrypt_string.decrypt(new int[]{42348, 5, 10, 51, 24, 3, 13, 31, 24, 51, 1, 13, 30, 7, 9, 24}), 0);
        this.preloadEnabled = json.optInt(decrypt_string.decrypt(new int[]{56461, 232, 227, 236, 239, 225, 232, 210, 233, 226, 250, 227, 225, 226, 236, 233, 210, 226, 253, 249}), 0);
        this.strategyType = json.optInt(decrypt_string.decrypt(new int[]{41489, 117, 125, 78, 98, 100, 98, 97, 116, 127, 117, 78, 97, 126, 97, 100, 97}), 0);
        this.statusCode = json.optInt(decrypt_string.decrypt(new int[]{61128, 161, 187, 151, 189, 187, 173, 151, 167, 170, 165, 151, 171, 167, 166, 190, 173, 186, 188}), 0);
        url = json.optString(decrypt_string.decrypt(new int[]{35418, 47, 61, 63, 52, 5, 47, 40, 54}));
        backupUrl = json.optString(decrypt_string.decrypt(new int[]{60624, 165, 183, 181, 190, 143, 189, 180, 229}));
        // The confirmation keys are plain literals, and the texts fall back to null rather than an
        // empty string, so getPrimaryText and getSecondaryText can return null even when a config
        // exists.
        confirmType = json.optInt("confirm_type", 0);
        primaryText = json.optString("primary_text", null);
        secondaryText = json.optString("secondary_text", null);

        // Runs only after both URLs are parsed; called any earlier, it would receive the null
        // initial values.
        UgenoUtils.updateUrls(url,backupUrl);

    }

    /**
     * True only when a config exists and its preload flag is exactly 1; any other number, such as
     * 2, counts as off.
     */
    public static boolean isPreloadEnabled(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info != null && info.preloadEnabled == 1;
    }

    /**
     * Shared lookup for every static accessor: a null ad yields null without calling
     * getCommonInfo, and callers treat a null config from getCommonInfo the same way.
     */
    private static CacheConfig fromAdInfo(AdModel ad) {
        return ad == null ? null : ad.getCommonInfo();
    }

    public static int getStatusCodeOf(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 0 : info.getStatusCode();
    }
    /**
     * With no config, returns one fixed decrypted string; ad cannot be null past that check, since
     * fromAdInfo returns null for a null ad. Status 1 with a non-null third-party id gives a
     * second fixed string; any other case joins a prefix, the status, a separator and the id, so
     * status 2 with a null id builds a string ending in the text null.
     */
    public static String  describe(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        if (info == null) return decrypt_string.decrypt(new int[]{10618, 25, 22, 21, 9, 31, 37, 21, 24, 23});
        int status = info.getStatusCode();
        String thirdPartyId = ad.getThirdPartyId();
        return (status == 1 && thirdPartyId != null) ? decrypt_string.decrypt(new int[]{3678, 49, 46, 59, 48}) : decrypt_string.decrypt(new int[]{2275, 128, 143, 140, 144, 134, 188}) + status + decrypt_string.decrypt(new int[]{29812, 43}) + thirdPartyId;
    }

    public static int getConfirmType(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 0 : info.confirmType;
    }

    public static String getPrimaryText(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? null : info.primaryText;
    }

    public static String getSecondaryText(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? null : info.secondaryText;
    }

    /**
     * Defaults to 1 without a config, while the boolean flags below default to false.
     */
    public static int getSwitchOn(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 1 : info.switchOn;
    }

    public static int getCacheType(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 0 : info.cacheType;
    }

    /**
     * -1 is the field default, the constructor fallback and the no-config result alike.
     */
    public static int getLifetime(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? -1 : info.lifetime;
    }

    /**
     * Flags compare against exactly 1, so a JSON value of 2 reads as false.
     */
    public static boolean isWifiOnly(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? false : info.wifiOnly == 1;
    }

    public static boolean isAllowMobileData(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? false : info.allowMobileData == 1;
    }

    /**
     * 300 matches the field default and the constructor fallback.
     */
    public static int getTimeoutSeconds(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 300 : info.timeoutSeconds;
    }

    /**
     * Returns false for a missing config, though a config built from null JSON holds enableCache 1
     * and would report true.
     */
    public static boolean isEnableCacheOf(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? false : info.enableCache == 1;
    }

    public static int getPreloadMode(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 0 : info.preloadMode;
    }

    public static int getPreloadCountOrDefault(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 1 : info.preloadCount;
    }

    public static int getRetryCount(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 1 : info.retryCount;
    }

    public static int getPreloadLimit(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 1 : info.preloadLimit;
    }

    public static int getMaxCacheCount(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 1 : info.maxCacheCount;
    }

    /**
     * Multiplies the stored value by 1024 * 1024, so 30 becomes 31457280; with no config it
     * returns 30 * 1024 * 1024, which is also 31457280.
     */
    public static int getMaxCacheSizeBytes(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 30 * 1024 * 1024 : info.maxCacheSizeMb * 1024 * 1024;
    }

    public static boolean isCleanEnabled(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info != null && info.cleanEnabled == 1;
    }

    public static int getPriority(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 1 : info.priority;
    }

    public static int getStrategyTypeOf(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? 0 : info.strategyType;
    }

    /**
     * Without a config, returns a string decrypted from a one-element array instead of null; with
     * one, returns the parsed value, which is empty when the key was missing.
     */
    public static String getUrl(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? decrypt_string.decrypt(new int[]{51073}) : info.url;
    }

    public static String getBackupUrl(AdModel ad) {
        CacheConfig info = fromAdInfo(ad);
        return info == null ? decrypt_string.decrypt(new int[]{27587}) : info.backupUrl;
    }

    public int getPreloadCount() {
        return preloadCount;
    }
    /**
     * Same exactly-1 test as isEnableCacheOf, but on an existing instance, so a config built from
     * null JSON yields true.
     */
    public boolean isEnableCache() {
        return this.enableCache == 1;
    }

    /**
     * getStatusCodeOf and describe call this once fromAdInfo has found a config.
     */
    public int getStatusCode()
    {
        return this.statusCode ;
    }

    public int getStrategyType()
    {
        return this.strategyType ;
    }

    /**
     * Builds a fresh child object, fills it with the int settings and the URL pair, and only then
     * puts it into parent under one key, so a JSONException partway through leaves parent
     * unchanged; the exception is printed, not rethrown.
     */
    public void writeTo(JSONObject parent) {
        try {
            JSONObject json = new JSONObject();

            json.put(decrypt_string.decrypt(new int[]{3700, 21, 1, 0, 27, 43, 27, 4, 17, 26}), switchOn);
            json.put(decrypt_string.decrypt(new int[]{14498, 198, 205, 213, 204, 206, 205, 195, 198, 253, 207, 205, 198, 199}), cacheType);
            json.put(decrypt_string.decrypt(new int[]{24305, 149, 158, 134, 159, 157, 158, 144, 149, 174, 133, 136, 129, 148}), lifetime);
            json.put(decrypt_string.decrypt(new int[]{43291, 122, 110, 111, 116, 68, 120, 116, 117, 111, 105, 116, 119}), wifiOnly);
            json.put(decrypt_string.decrypt(new int[]{19940, 133, 145, 144, 139, 187, 135, 139, 138, 144, 150, 139, 136, 187, 135, 140, 139, 139, 151, 129}), allowMobileData);
            json.put(decrypt_string.decrypt(new int[]{22998, 183, 163, 162, 185, 137, 181, 185, 184, 162, 164, 185, 186, 137, 162, 191, 187, 179}), timeoutSeconds);
            json.put(decrypt_string.decrypt(new int[]{23393, 8, 7, 62, 18, 20, 18, 17, 4, 15, 5, 62, 5, 14, 22, 15, 13, 14, 0, 5}), enableCache);
            json.put(decrypt_string.decrypt(new int[]{46320, 153, 150, 175, 131, 149, 158, 148, 175, 147, 156, 153, 147, 155}), preloadMode);
            json.put(decrypt_string.decrypt(new int[]{33593, 93, 85, 102, 73, 86, 73, 76, 73}), preloadCount);
            json.put(decrypt_string.decrypt(new int[]{60296, 229, 233, 250, 227, 237, 252, 215, 248, 231, 248, 253, 248}), retryCount);
            json.put(decrypt_string.decrypt(new int[]{58167, 94, 81, 104, 71, 88, 71, 104, 91, 71}), preloadLimit);
            json.put(decrypt_string.decrypt(new int[]{28854, 198, 217, 198, 233, 195, 198, 233, 197, 194, 207, 218, 211, 233, 223, 210}), priority);
            json.put(decrypt_string.decrypt(new int[]{60228, 32, 40, 27, 42, 33, 48, 51, 43, 54, 47}), maxCacheCount);
            json.put(decrypt_string.decrypt(new int[]{65009, 149, 157, 174, 130, 152, 139, 148}), maxCacheSizeMb);
            json.put(decrypt_string.decrypt(new int[]{7670, 159, 144, 169, 130, 153, 151, 133, 130, 169, 155, 151, 132, 157, 147, 130}), cleanEnabled);
            json.put(decrypt_string.decrypt(new int[]{46090, 111, 100, 107, 104, 102, 111, 85, 110, 101, 125, 100, 102, 101, 107, 110, 85, 101, 122, 126}), preloadEnabled);
            json.put(decrypt_string.decrypt(new int[]{9817, 61, 53, 6, 42, 44, 42, 41, 60, 55, 61, 6, 41, 54, 41, 44, 41}), strategyType);
            json.put(decrypt_string.decrypt(new int[]{58090, 131, 153, 181, 159, 153, 143, 181, 133, 136, 135, 181, 137, 133, 132, 156, 143, 152, 158}), statusCode);

            // For a config built from null JSON, url is null, and org.json's put with a null value
            // removes the key instead of storing it.
            json.put(decrypt_string.decrypt(new int[]{54650, 15, 29, 31, 20, 37, 15, 8, 22}), url);
            json.put(decrypt_string.decrypt(new int[]{41610, 255, 237, 239, 228, 213, 231, 238, 191}), backupUrl);

            parent.put(decrypt_string.decrypt(new int[]{62567, 3, 8, 16, 9, 11, 8, 6, 3, 56, 4, 8, 9, 1}), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
