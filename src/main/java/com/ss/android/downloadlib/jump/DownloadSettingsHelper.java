/*
 * Reads download and ad settings from two sources: the global JSON config held by
 * AdDownloadConfig, and DownloadSettings objects looked up by task id, built from JSON, or taken
 * as defaults. getModelSettings and getAdDownloaderSettings choose which source applies to a model
 * or an ad item, and most other methods then read one key with a fixed fallback. Integer values
 * are turned into booleans by comparing them with exactly 1. Key names are produced at call time
 * by decrypt_string.decrypt, and the class keeps no fields of its own.
 */
package com.ss.android.downloadlib.jump;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadSettingsHelper {
    /**
     * optJSONObject gives null when the key is absent or not an object, and
     * getAdDownloaderSettings hands this result straight to DownloadSettings.getByJson.
     */
    public static JSONObject getAdSettings() {
        return AdDownloadConfig.getJsonConfig().optJSONObject(decrypt_string.decrypt(new int[]{42506, 107, 110}));
    }

    // Ad models get the global config merged with their own settings.
    public static JSONObject getModelSettings(DownloadModel downloadModel) {
        // A null model yields null JSON, which getModelDownloaderSettings still passes on to
        // getByJson.
        if (downloadModel == null) {
            return null;
        }
        // Non-ad models use only their own settings, with nothing merged in.
        return downloadModel.isAd() ? JsonUtils.mergeJson(AdDownloadConfig.getJsonConfig(), downloadModel.getDownloadSettings()) : downloadModel.getDownloadSettings();
    }

    /**
     * Builds a DownloadSettings from the JSON chosen by getModelSettings.
     */
    public static DownloadSettings getModelDownloaderSettings(DownloadModel downloadModel) {
        return DownloadSettings.getByJson(getModelSettings(downloadModel));
    }

    // Task settings win over ad settings, which win over the item's own settings.
    public static DownloadSettings getAdDownloaderSettings(AdBase adBase) {
        if (adBase == null) {
            return DownloadSettings.getDefault();
        }
        // A non-zero position is used as a task id; for example, position 7 reads getByTaskId(7)
        // and ignores both isAd and the item's own JSON.
        if (adBase.getPosition() != 0) {
            return DownloadSettings.getByTaskId(adBase.getPosition());
        } else if (adBase.isAd()) {
            // An ad item at position 0 uses only the global sub-object from getAdSettings, never
            // its own settings.
            return DownloadSettings.getByJson(getAdSettings());
        } else {
            // A non-ad item with no JSON of its own gets defaults instead of being built from
            // null.
            if (adBase.getDownloadSettings() == null) {
                return DownloadSettings.getDefault();
            }
            return DownloadSettings.getByJson(adBase.getDownloadSettings());
        }
    }

    /**
     * The settings must be non-null, because getInt is called on them directly; a missing key
     * reads as 0.
     */
    public static int getIntValue(DownloadSettings downloadSettings) {
        return downloadSettings.getInt(decrypt_string.decrypt(new int[]{29910, 179, 174, 162, 179, 164, 184, 183, 186, 137, 165, 162, 185, 164, 183, 177, 179, 137, 166, 179, 164, 187, 191, 165, 165, 191, 185, 184, 137, 166, 183, 162, 190, 137, 162, 175, 166, 179}), 0);
    }

    public static int getModelIntSetting(DownloadModel downloadModel) {
        return getIntValue(getModelDownloaderSettings(downloadModel));
    }

    /**
     * The setting must be exactly 1, so 0, 2 or a missing key all give false; isEnabled is only
     * consulted when that check passes, because && short-circuits.
     */
    public static boolean hasValidSetting(AdBase adBase) {
        return getAdDownloaderSettings(adBase).getInt(decrypt_string.decrypt(new int[]{19097, 233, 248, 236, 234, 252, 198, 235, 252, 234, 252, 235, 239, 252, 198, 246, 247, 198, 238, 240, 255, 240}), 0) == 1 && adBase.isEnabled();
    }

    /**
     * Uses the same rule as hasValidSetting, with a different key.
     */
    public static boolean isAdAutoOpenAllowed(AdBase adBase) {
        return getAdDownloaderSettings(adBase).getInt(decrypt_string.decrypt(new int[]{39509, 54, 52, 59, 54, 48, 57, 10, 37, 52, 32, 38, 48, 10, 58, 37, 33, 60, 56, 60, 38, 48, 10, 34, 60, 51, 60, 10, 39, 48, 33, 52, 60, 59, 10, 38, 34, 60, 33, 54, 61}), 0) == 1 && adBase.isEnabled();
    }

    /**
     * Per-task double that reads as 0.0 when the key is missing.
     */
    public static double getDoubleSetting(int taskId) {
        return DownloadSettings.getByTaskId(taskId).getDouble(decrypt_string.decrypt(new int[]{44169, 234, 229, 236, 232, 231, 214, 228, 224, 231, 214, 224, 231, 250, 253, 232, 229, 229, 214, 250, 224, 243, 236}), 0.0d);
    }

    public static long getLongSetting(int taskId) {
        return DownloadSettings.getByTaskId(taskId).getLong(decrypt_string.decrypt(new int[]{19996, 111, 104, 115, 110, 125, 123, 121, 67, 113, 117, 114, 67, 111, 117, 102, 121}), 0L);
    }

    public static long getLongSettingWithDefault(int taskId) {
        // Unlike the other per-task longs, a missing key falls back to 800 rather than 0.
        return DownloadSettings.getByTaskId(taskId).getLong(decrypt_string.decrypt(new int[]{55622, 37, 42, 35, 39, 40, 25, 32, 35, 50, 37, 46, 25, 39, 54, 45, 25, 46, 35, 39, 34, 25, 50, 47, 43, 35, 25, 41, 51, 50}), 800L);
    }

    public static boolean isLongSettingEnabled(int taskId) {
        // The long is used as a flag: only 1 enables it, and both a missing key (0) and any other
        // value disable it.
        return DownloadSettings.getByTaskId(taskId).getLong(decrypt_string.decrypt(new int[]{38203, 88, 87, 94, 90, 85, 100, 93, 94, 79, 88, 83, 100, 90, 75, 80, 100, 72, 76, 82, 79, 88, 83}), 0L) == 1;
    }

    public static boolean isSettingTrue(int taskId) {
        return DownloadSettings.getByTaskId(taskId).getLong(decrypt_string.decrypt(new int[]{7735, 84, 91, 82, 86, 89, 104, 68, 71, 86, 84, 82, 104, 85, 82, 81, 88, 69, 82, 104, 83, 88, 64, 89, 91, 88, 86, 83, 104, 68, 64, 94, 67, 84, 95}), 0L) == 1;
    }

    public static boolean isSettingOne(int taskId) {
        // Reads an int rather than a long, but applies the same only-1-means-on rule.
        return DownloadSettings.getByTaskId(taskId).getInt(decrypt_string.decrypt(new int[]{12465, 210, 221, 212, 208, 223, 238, 194, 193, 208, 210, 212, 238, 194, 198, 216, 197, 210, 217}), 0) == 1;
    }

    public static boolean isSettingEnabled(int taskId) {
        return DownloadSettings.getByTaskId(taskId).getInt(decrypt_string.decrypt(new int[]{65149, 30, 17, 24, 28, 19, 34, 28, 13, 13, 34, 30, 28, 30, 21, 24, 34, 25, 20, 15}), 0) == 1;
    }

    public static boolean isSettingsFlagEnabled(DownloadSettings downloadSettings) {
        // Null settings give false instead of failing.
        return downloadSettings != null && downloadSettings.getInt(decrypt_string.decrypt(new int[]{7200, 75, 76, 76, 75, 127, 78, 69, 69, 68, 127, 82, 69, 78, 65, 77, 69, 127, 65, 80, 75}), 0) == 1;
    }

    public static boolean isDownloaderAvailable() {
        // Reads from the default settings, not from any task's settings, with no explicit
        // fallback.
        return DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{43197, 219, 212, 197, 226, 211, 210, 201, 212, 219, 212, 222, 220, 201, 212, 210, 211, 226, 220, 211, 207}));
    }

    public static boolean isGlobalFlagEnabled() {
        // optInt without a fallback returns 0 for a missing key, so a missing key means off.
        return AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{9239, 126, 100, 72, 114, 121, 118, 117, 123, 114, 72, 100, 99, 118, 101, 99, 72, 126, 121, 100, 99, 118, 123, 123, 72, 118, 112, 118, 126, 121})) == 1;
    }

    public static long getAdTimeout() {
        long value = AdDownloadConfig.getJsonConfig().optLong(decrypt_string.decrypt(new int[]{21066, 57, 62, 43, 56, 62, 21, 35, 36, 57, 62, 43, 38, 38, 21, 35, 36, 62, 47, 56, 60, 43, 38}));
        // optLong returns 0 when the key is missing, and 0 is replaced here. So a missing key
        // gives 300000, and a configured 5000 stays 5000. An explicit 0 cannot be set.
        return value == 0 ? 300000L : value;
    }

    public static long getTimeoutMillis() {
        long value = AdDownloadConfig.getJsonConfig().optLong(decrypt_string.decrypt(new int[]{27299, 205, 198, 219, 215, 252, 202, 205, 208, 215, 194, 207, 207, 252, 206, 202, 205, 252, 202, 205, 215, 198, 209, 213, 194, 207}));
        // Same substitution with 10000, so both a missing key and 0 become 10000.
        return value == 0 ? 10000L : value;
    }

    public static int getNetworkTimeout(AdDownloadInfo adDownloadInfo) {
        // AdDownloadInfo goes through getAdDownloaderSettings, so the task, ad and item precedence
        // applies here too; the fallback is 15.
        return getAdDownloaderSettings(adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{41752, 108, 108, 124, 119, 111, 118, 116, 119, 121, 124, 125, 106, 71, 121, 104, 104, 71, 113, 118, 107, 108, 121, 116, 116, 71, 124, 125, 108, 125, 123, 108, 71, 123, 119, 109, 118, 108}), 15);
    }

    public static int getRetryCount(AdDownloadInfo adDownloadInfo) {
        // Same lookup path as getNetworkTimeout, with a fallback of 20000.
        return getAdDownloaderSettings(adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{33525, 129, 129, 145, 154, 130, 155, 153, 154, 148, 145, 144, 135, 170, 148, 133, 133, 170, 156, 155, 134, 129, 148, 153, 153, 170, 145, 144, 129, 144, 150, 129, 170, 156, 155, 129, 144, 135, 131, 148, 153, 170, 152, 134}), 20000);
    }

    // Enabled if either the global config or the item's settings turn the flag on.
    public static boolean isAnyFlagEnabled(AdDownloadInfo adDownloadInfo) {
        JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
        // The key is decoded once and reused for both lookups.
        String key = decrypt_string.decrypt(new int[]{26396, 113, 125, 110, 119, 121, 104, 67, 117, 114, 111, 104, 125, 112, 112, 67, 122, 117, 114, 117, 111, 116, 67, 115, 108, 104, 67, 111, 107, 117, 104, 127, 116});
        // The global config is checked first, and || skips building the item's settings when the
        // global value is already 1.
        return jsonConfig.optInt(key, 0) == 1 || getAdDownloaderSettings(adDownloadInfo).getInt(key, 0) == 1;
    }

    public static boolean isAnyOtherFlagEnabled(AdDownloadInfo adDownloadInfo) {
        JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
        String key = decrypt_string.decrypt(new int[]{47082, 135, 139, 152, 129, 143, 158, 181, 131, 132, 153, 158, 139, 134, 134, 181, 140, 131, 132, 131, 153, 130, 181, 133, 154, 158, 181, 136, 152, 133, 139, 142, 137, 139, 153, 158});
        // Same global-then-item check as isAnyFlagEnabled, with its own key.
        return jsonConfig.optInt(key, 0) == 1 || getAdDownloaderSettings(adDownloadInfo).getInt(key, 0) == 1;
    }

    public static boolean isAnyThirdFlagEnabled(AdDownloadInfo adDownloadInfo) {
        JSONObject jsonConfig = AdDownloadConfig.getJsonConfig();
        String key = decrypt_string.decrypt(new int[]{15197, 48, 60, 47, 54, 56, 41, 2, 52, 51, 46, 41, 60, 49, 49, 2, 59, 52, 51, 52, 46, 53, 2, 50, 45, 41, 2, 45, 50, 49, 49, 52, 51, 58, 2, 41, 53, 47, 56, 60, 57});
        // Same global-then-item check again, with a third key.
        return jsonConfig.optInt(key, 0) == 1 || getAdDownloaderSettings(adDownloadInfo).getInt(key, 0) == 1;
    }

    public static int getMinIntervalSeconds(AdDownloadInfo adDownloadInfo) {
        // The fallback of 60 applies when the chosen settings lack the key.
        return getAdDownloaderSettings(adDownloadInfo).getInt(decrypt_string.decrypt(new int[]{52316, 61, 44, 44, 3, 53, 50, 47, 40, 61, 48, 48, 3, 55, 57, 57, 44, 3, 46, 57, 63, 57, 53, 42, 57, 46, 3, 40, 53, 49, 57, 3, 47}), 60);
    }

    public static long getAdLongTimeout(AdDownloadInfo adDownloadInfo) {
        // Read as a long, with a fallback of 600000.
        return getAdDownloaderSettings(adDownloadInfo).getLong(decrypt_string.decrypt(new int[]{56813, 153, 153, 137, 130, 154, 131, 129, 130, 140, 137, 136, 159, 178, 140, 157, 157, 178, 132, 131, 158, 153, 140, 129, 129, 178, 137, 136, 153, 136, 142, 153, 178, 158, 152, 128, 178, 153, 132, 128, 136, 158, 153, 140, 128, 157}), 600000L);
    }
}
