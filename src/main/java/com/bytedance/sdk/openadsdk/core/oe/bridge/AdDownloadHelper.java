/*
 * Builds the download-library objects an ad click needs: a download model builder, a download
 * controller builder and an event config builder, plus helpers to copy an event config, pick a
 * download folder, register a click listener and open a deep link. Both public model factories
 * check their inputs and then hand off to buildModel. buildModel fills the builder from the ad
 * model, from SdkManager flags and from the JSON config held by AdConfigStore. The factories
 * return builders that callers build themselves; copyEventConfig is the one helper that calls
 * build itself.
 */
package com.bytedance.sdk.openadsdk.core.oe.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.download.AdConfigStore;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.bytedance.sdk.openadsdk.info.DeviceInfoUtils;
import com.bytedance.sdk.openadsdk.core.PrivacyConfig;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper with no fields of its own, so every value comes from the arguments or from
 * SdkManager, AdConfigStore, CacheConfig, MultiProcessConfig and SdkConstants.
 */
public final class AdDownloadHelper {
    /**
     * A null model or an empty url gives an empty builder rather than null. The package name comes
     * from getFlowKey, falling back to the dynamic info's package name when the key is empty. If
     * both are empty, buildModel leaves the package name unset.
     */
    public static AdDownloadModel.Builder createBuilderWithUrl(String url, String tag, AdModel adModel, JSONObject extraJson) {
        if (adModel == null) {
            return new AdDownloadModel.Builder();
        }
        if (TextUtils.isEmpty(url)) {
            return new AdDownloadModel.Builder();
        }
        String packageName = adModel.getFlowKey();
        if (TextUtils.isEmpty(packageName)) {
            if (adModel.getDynamicInfo() != null) {
                packageName = adModel.getDynamicInfo().getPackageName();
            }
        }
        return buildModel(tag, adModel, extraJson, url, decrypt_string.decrypt(new int[]{48737}), packageName);
    }

    /**
     * The url, app name and package name come from the play info's getName, getTag and
     * getCategory. When the play info is null, all three take the same fixed default string.
     */
    public static AdDownloadModel.Builder createBuilder(String tag, AdModel adModel, JSONObject extraJson) {
        if (adModel == null) {
            return new AdDownloadModel.Builder();
        }
        EventInfo eventInfo = adModel.getPlayInfo();
        String downloadUrl = decrypt_string.decrypt(new int[]{27702});
        String right = downloadUrl;
        String left = downloadUrl;
        if (eventInfo != null) {
            downloadUrl = eventInfo.getName();
            left = eventInfo.getTag();
            right = eventInfo.getCategory();
        }
        return buildModel(tag, adModel, extraJson, downloadUrl, left, right);
    }

    /**
     * Steps run in a set order: fixed fields, then download settings, then customizeBuilder, then
     * url, app name and package name. Because of this order, any of those three that
     * customizeBuilder sets is overwritten whenever the matching argument is non-empty.
     */
    private static AdDownloadModel.Builder buildModel(String tag, AdModel adModel, JSONObject extraJson, String downloadUrl, String appName, String packageName) {
        AdDownloadModel.Builder builder;
        String mEventButtonTag = decrypt_string.decrypt(new int[]{15578, 190, 181, 173, 180, 182, 181, 187, 190, 133, 169, 174, 187, 168, 174, 133, 174, 181, 187, 169, 174, 133, 174, 191, 162, 174});
        String mEventButtonClick = decrypt_string.decrypt(new int[]{23074, 76, 77, 86, 75, 68, 75, 65, 67, 86, 75, 77, 76, 125, 77, 82, 86, 125, 16});
        JSONObject extra = new JSONObject();
        try {
            // The bridge event data is serialized into extra under a single fixed key. If building
            // or serializing it throws, the exception is swallowed, and extra stays an empty JSON
            // object that is still passed to setExtra.
            BridgeEventData fileWatcher = BridgeEventData.create().setEventTag(tag).setExtras(extraJson).setModel(adModel);
            extra.put(decrypt_string.decrypt(new int[]{22578, 93, 66, 87, 92, 109, 83, 86, 109, 65, 86, 89, 109, 86, 93, 69, 92, 94, 93, 83, 86, 109, 87, 74, 70, 64, 83}), fileWatcher.toJson());
        } catch (Exception e) {
        }
        // A non-integer ad id passes through Double, so a fractional part is truncated toward zero.
        // Notification display and silent auto-install are always set to opposite values.
        builder = new AdDownloadModel.Builder().setAdId(parseAdId(adModel.getSignature())).setAppIcon(adModel.getRewardType() == null ? null : adModel.getRewardType().getUrl()).setIsShowNotification(SdkManager.getInstance().isShowNotification()).setAutoInstallWithoutNotification(!SdkManager.getInstance().isShowNotification()).setLogExtra(adModel.getRawJson()).setExtra(extra).setDistinctDir(true).setIsAd(true).setFileUriProvider(new IDownloadFileUriProvider() {
            @Override
            public Uri getUriForFile(String directory, String fileRelativePath) {
                // Paths the downloader asks about are turned into Uris by
                // DeviceInfoUtils.buildUri, and the anonymous provider keeps no state.
                return DeviceInfoUtils.buildUri(directory, fileRelativePath);
            }
        });
        try {
            JSONObject config = AdConfigStore.getConfig();
            JSONObject settings = new JSONObject();
            // enable becomes 1 only when the config value is exactly 1. A missing key, 0 or any
            // other number such as 2 leaves it at 0.
            int enable = 0;
            int enable2 = config.optInt(mEventButtonClick, 0);
            if (enable2 == 1) {
                enable = enable2;
            }
            // This single strategy type is written under several settings keys. Four of them are
            // written only when SdkConstants.isEnabled() is false, while the key below is written
            // every time.
            int nStrategyType = CacheConfig.getStrategyTypeOf(adModel);
            if (!SdkConstants.isEnabled()) {
                settings.put(decrypt_string.decrypt(new int[]{51913, 170, 168, 167, 170, 172, 165, 150, 185, 168, 188, 186, 172, 150, 166, 185, 189, 160, 164, 160, 186, 172, 150, 186, 190, 160, 189, 170, 161}), nStrategyType);
                settings.put(decrypt_string.decrypt(new int[]{18319, 236, 238, 225, 236, 234, 227, 208, 255, 238, 250, 252, 234, 208, 224, 255, 251, 230, 226, 230, 252, 234, 208, 248, 230, 233, 230, 208, 253, 234, 251, 238, 230, 225, 208, 252, 248, 230, 251, 236, 231}), nStrategyType);
                settings.put(decrypt_string.decrypt(new int[]{47616, 99, 97, 110, 99, 101, 108, 95, 112, 97, 117, 115, 101, 95, 111, 112, 116, 105, 109, 105, 115, 101, 95, 97, 112, 107, 95, 114, 101, 116, 97, 105, 110, 95, 115, 119, 105, 116, 99, 104}), nStrategyType);
                settings.put(decrypt_string.decrypt(new int[]{61508, 39, 37, 42, 39, 33, 40, 27, 52, 37, 49, 55, 33, 27, 43, 52, 48, 45, 41, 45, 55, 33, 27, 32, 43, 51, 42, 40, 43, 37, 32, 27, 52, 33, 54, 39, 33, 42, 48, 27, 54, 33, 48, 37, 45, 42, 27, 55, 51, 45, 48, 39, 44}), nStrategyType);
            }
            settings.put(decrypt_string.decrypt(new int[]{26272, 211, 200, 207, 215, 255, 208, 193, 213, 211, 197, 255, 195, 207, 206, 212, 201, 206, 213, 197, 255, 212, 207, 193, 211, 212}), nStrategyType);
            // Strategy type 1 also turns on the toast and stores a button tag, taken from the
            // config string with a built-in fallback when the config lacks it.
            if (nStrategyType == 1) {
                builder.setIsShowToast(true);
                settings.put(mEventButtonTag, config.optString(mEventButtonTag, decrypt_string.decrypt(new int[]{18377, 72251, 71881, 73218, 68034, 116916, 112837, 71236, 77032, 79728, 71218, 70694, 74059, 71573, 75231, 70687, 76353, 117804, 68034, 116916, 67890, 71016, 96203})));
            }
            settings.put(mEventButtonClick, enable);
            // Adds the model's status code from CacheConfig as one more setting.
            settings.put(decrypt_string.decrypt(new int[]{60275, 26, 0, 44, 6, 0, 22, 44, 28, 17, 30, 44, 16, 28, 29, 5, 22, 1, 7}), CacheConfig.getStatusCodeOf(adModel));
            // Reached only if every put succeeded. A JSONException from any earlier put skips this
            // call, so the builder then carries no download settings at all.
            builder.setDownloadSettings(settings);
        } catch (JSONException e) {
        }
        // Runs after the fixed fields and settings are in place; the body shown here does nothing.
        customizeBuilder(builder);
        if (!TextUtils.isEmpty(downloadUrl)) {
            builder.setDownloadUrl(downloadUrl);
        }
        if (!TextUtils.isEmpty(appName)) {
            builder.setAppName(appName);
        }
        if (!TextUtils.isEmpty(packageName)) {
            builder.setPackageName(packageName);
        }
        // Without multi-process mode, the independent-process flag is left at the builder's
        // default.
        if (MultiProcessConfig.isMultiProcess()) {
            builder.setNeedIndependentProcess(true);
        }
        // A custom file path is set only when the config exists and reports disabled.
        // getDownloadDir can return null, and that null is then passed through. Any Throwable is
        // ignored, so the builder keeps whatever path it had.
        PrivacyConfig adConfig = SdkManager.getInstance().getAdConfig();
        if (adConfig != null) {
            if (!adConfig.isEnabled()) {
                try {
                    builder.setFilePath(getDownloadDir());
                } catch (Throwable ignored) {
                }
            }
        }
        // A deep link is attached in every case. Without data state, only its web URL is filled,
        // from the page URL.
        DeepLink deepLink = new DeepLink();
        if (adModel.getDataState() != null) {
            deepLink.setId(Long.valueOf(adModel.getSignature()));
            deepLink.setOpenUrl(adModel.getDataState().getUrl());
            deepLink.setWebTitle(adModel.getImageUrl());
            // Choice of web URL: type 2 on a non-video ad gives null, and type 1 gives the data
            // state's title. Everything else, including type 2 on a video ad, falls through to the
            // page URL.
            if (adModel.getDataState().getType() == 2 && !AdModel.isVideoType(adModel)) {
                deepLink.setWebUrl(null);
            } else if (adModel.getDataState().getType() == 1) {
                deepLink.setWebUrl(adModel.getDataState().getTitle());
            } else {
                deepLink.setWebUrl(adModel.getPageUrl());
            }
        } else {
            deepLink.setWebUrl(adModel.getPageUrl());
        }
        builder.setDeepLink(deepLink);
        return builder;
    }

    /**
     * An integer string such as "42" returns directly. Other strings go through Double, for
     * example "12.9" gives 12. A string neither parse accepts still throws to the caller.
     */
    private static long parseAdId(String signature) {
        try {
            return Long.parseLong(signature);
        } catch (NumberFormatException e) {
            return Double.valueOf(signature).longValue();
        }
    }

    // Hook for further builder customization; intentionally empty.
    public static void customizeBuilder(AdDownloadModel.Builder builder) {
    }

    /**
     * The link mode comes from CacheConfig.getSwitchOn and the download mode from
     * CacheConfig.getCacheType. The download mode is forced to 2 whenever the model has a
     * non-empty third-party id. The back dialog is always enabled, and the download is never added
     * to download management.
     */
    public static AdDownloadController.Builder createControllerBuilder(AdModel adModel) {
        int downloadType = CacheConfig.getSwitchOn(adModel);
        int strategyType = CacheConfig.getCacheType(adModel);
        if (adModel != null) {
            if (!TextUtils.isEmpty(adModel.getThirdPartyId())) {
                strategyType = 2;
            }
        }
        AdDownloadController.Builder controller = new AdDownloadController.Builder().setLinkMode(downloadType).setDownloadMode(strategyType).setIsEnableBackDialog(true).setIsAddToDownloadManage(false);
        // The AH and AM flags are copied only when end info exists; otherwise they stay at the
        // builder's defaults.
        if (adModel != null) {
            if (adModel.getEndInfo() != null) {
                controller.setEnableAH(adModel.getEndInfo().getEnableAH());
                controller.setEnableAM(adModel.getEndInfo().getEnableAM());
            }
        }
        return controller;
    }

    /**
     * The same tag serves both button and item clicks, and the five labels are fixed strings.
     * Click events are switched on and V3 events off.
     */
    public static AdDownloadEventConfig.Builder createEventConfigBuilder(String tag) {
        return new AdDownloadEventConfig.Builder().setClickButtonTag(tag).setClickItemTag(tag).setClickStartLabel(decrypt_string.decrypt(new int[]{10441, 170, 165, 160, 170, 162, 150, 186, 189, 168, 187, 189})).setClickContinueLabel(decrypt_string.decrypt(new int[]{64969, 170, 165, 160, 170, 162, 150, 170, 166, 167, 189, 160, 167, 188, 172})).setClickPauseLabel(decrypt_string.decrypt(new int[]{58780, 255, 240, 245, 255, 247, 195, 236, 253, 233, 239, 249})).setStorageDenyLabel(decrypt_string.decrypt(new int[]{25088, 100, 111, 119, 110, 108, 111, 97, 100, 95, 102, 97, 105, 108, 101, 100})).setClickInstallLabel(decrypt_string.decrypt(new int[]{25616, 115, 124, 121, 115, 123, 79, 121, 126, 99, 100, 113, 124, 124})).setIsEnableClickEvent(true).setIsEnableV3Event(false);
    }

    /**
     * If either argument is null the input comes back unchanged, so a null config yields null.
     * Otherwise a new built config copies every field read here and replaces the extra event
     * object with extra.
     */
    public static DownloadEventConfig copyEventConfig(DownloadEventConfig downloadEventConfig, JSONObject extra) {
        if (downloadEventConfig == null) {
            return downloadEventConfig;
        }
        if (extra == null) {
            return downloadEventConfig;
        }
        return new AdDownloadEventConfig.Builder().setClickButtonTag(downloadEventConfig.getClickButtonTag()).setClickItemTag(downloadEventConfig.getClickItemTag()).setClickStartLabel(downloadEventConfig.getClickStartLabel()).setClickContinueLabel(downloadEventConfig.getClickContinueLabel()).setClickPauseLabel(downloadEventConfig.getClickPauseLabel()).setStorageDenyLabel(downloadEventConfig.getStorageDenyLabel()).setClickInstallLabel(downloadEventConfig.getClickInstallLabel()).setIsEnableClickEvent(downloadEventConfig.isEnableClickEvent()).setIsEnableV3Event(downloadEventConfig.isEnableV3Event()).setExtraEventObject(extra).build();
    }

    /**
     * Uses the app-specific external Downloads folder and creates it if missing. The result of
     * mkdirs is not read; exists is checked again instead. Returns null when external storage
     * gives no folder or the folder still cannot be found.
     */
    public static String getDownloadDir() {
        File externalFilesDir = SdkContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String str = null;
        if (externalFilesDir != null) {
            if (!externalFilesDir.exists()) {
                externalFilesDir.mkdirs();
            }
            if (externalFilesDir.exists()) {
                str = externalFilesDir.getAbsolutePath();
            }
        }
        return str;
    }

    public static void putClickListener(Map<String, Object> map, IDownloadButtonClickListener listener) {
        // Does nothing below SDK version code 4400, or when the map or listener is null.
        if (SdkConstants.VERSION_CODE >= 4400) {
            if (map != null) {
                if (listener != null) {
                    String key = decrypt_string.decrypt(new int[]{61076, 240, 251, 227, 250, 248, 251, 245, 240, 214, 225, 224, 224, 251, 250, 215, 248, 253, 247, 255, 216, 253, 231, 224, 241, 250, 241, 230});
                    // A listener already stored under the key is kept, so the first registration
                    // wins and later calls are no-ops.
                    if (map.get(key) != null) {
                        return;
                    }
                    map.put(key, listener);
                }
            }
        }
    }

    /**
     * Returns false for a null context without calling tryOpenDeepLink. Otherwise tryOpenDeepLink
     * runs first, whether or not the launch below succeeds.
     */
    public static boolean openDeepLink(Context context, String deepLink, AdModel adModel, String inCommonParam, boolean isClickButton) {
        if (context == null) {
            return false;
        }
        try {
            AppUtils.tryOpenDeepLink(isClickButton, false, adModel, inCommonParam);
            Uri uri = Uri.parse(deepLink);
            Intent intent = new Intent(decrypt_string.decrypt(new int[]{63181, 172, 163, 169, 191, 162, 164, 169, 227, 164, 163, 185, 168, 163, 185, 227, 172, 174, 185, 164, 162, 163, 227, 155, 132, 136, 154}));
            intent.setData(uri);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The raw deep-link string also travels as an extra alongside the parsed Uri.
            intent.putExtra(decrypt_string.decrypt(new int[]{49972, 91, 68, 81, 90, 107, 65, 70, 88}), deepLink);
            context.startActivity(intent);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }
}
