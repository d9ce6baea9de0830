/*
 * Builds and sends live-room click events for ads, and supplies the helpers those events need.
 * reportLiveClick hands its work to ThreadUtils.runOnMainThreadOrNow. It takes a room ID and a
 * request ID from the AdModel and its LinkInfo, maps the ad type through toEnterFromMerge and
 * toEnterMethod, and merges the result with the string map from collectDeviceInfo through
 * LiveMetrics.filterParam before passing it to AdEventReporter. collectDeviceInfo calls the
 * private helpers getRomVersion, getTimeZoneOffsetHours and getDensityName. isLiveSupported gates
 * subscribeRoomEvents, which starts image loads for two ad fields, and all methods are static with
 * no shared mutable state.
 */
package com.bytedance.sdk.openadsdk.core.video.metrics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;
import com.bytedance.android.metrics.LiveMetrics;
import com.bytedance.android.metrics.LiveMetricsBuilder;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.PrefUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.RomInfo;
import com.bytedance.sdk.openadsdk.core.device.UrlCache;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.LinkInfo;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.image.ImageLoader;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Ad-side live report wrapper that normalizes live-related metrics.
 * <p>
 * Provides helpers for preparing and reporting live identifiers such as anchor ID, request ID, and click durations.
 */
public class AdLiveMetrics {

    /**
     * Reports a live ad click event through {@link AdEventReporter#report(AdModel, String, JSONObject)}.
     *
     * @param tag The event tag.
     * @param data The ad data.
     * @param duration Click duration.
     */
    public static void reportLiveClick(final String tag, final AdModel data, final long duration) {
        // The work is handed to ThreadUtils.runOnMainThreadOrNow, so callers on any thread can
        // use this. Every failure inside, including a bad room ID, is only logged and no event is
        // sent.
        ThreadUtils.runOnMainThreadOrNow(new NamedRunnable(decrypt_string.decrypt(new int[]{61240, 91, 75, 82, 103,
                84, 81, 78, 93, 103, 84, 87, 95, 103, 93, 78, 93, 86, 76})) {
            @Override
            public void run() {
                // The whole body sits in one try block, so any failure at any step ends the run
                // before AdEventReporter.report is called.
                try {
                    // The LinkInfo may be null, and every later use of li checks for that.
                    final LinkInfo li = data.getStatisticsInfo();
                    String roomId = data.getConfigJson();
                    // The AdModel's config JSON string is tried first as the room ID; the LinkInfo
                    // room ID is used only when that string is empty or null.
                    if (TextUtils.isEmpty(roomId) && li != null) {
                        roomId = li.getRoomId();
                    }
                    // With no room ID there is nothing to report, so the method returns without
                    // logging anything.
                    if (TextUtils.isEmpty(roomId)) {
                        return;
                    }
                    String requestId = null;
                    if (li != null) {
                        requestId = li.getRequestId();
                    }
                    // The LinkInfo request ID wins; the AdModel's progress info is the fallback.
                    // That fallback may also be empty, and then it is passed to the builder as it
                    // is.
                    if (TextUtils.isEmpty(requestId)) {
                        requestId = data.getProgressInfo();
                    }
                    // Long.parseLong throws NumberFormatException for a non-numeric room ID such
                    // as "abc", and the catch below turns this into a log entry. When li is null,
                    // the anchor ID is a fixed value from decrypt_string.decrypt. Both mappings
                    // get the same ad type, so for type 7 the event carries AD_UNION_EXCITATION
                    // and LIVE_CELL.
                    LiveMetricsBuilder builder = new LiveMetricsBuilder()
                            .roomId(Long.parseLong(roomId))
                            .anchorId(li != null ? li.getAnchorId() : decrypt_string.decrypt(new int[]{17595}))
                            .requestId(requestId)
                            .enterFromMerge(toEnterFromMerge(AppUtils.getAdType(data)))
                            .enterMethod(toEnterMethod(AppUtils.getAdType(data)))
                            .actionType(ActionType.CLICK)
                            .duration(duration);
                    // filterParam combines the built metrics with a fresh device map into the
                    // JSONObject. The raw ad JSON is then added under one more key, so it is
                    // present in every event sent.
                    JSONObject jsonObject = LiveMetrics.filterParam(builder.build(),
                            collectDeviceInfo(SdkContext.getContext()));
                    jsonObject.put(decrypt_string.decrypt(new int[]{11656, 252, 231, 234, 215, 237, 240, 252, 250, 233}),
                            data.getRawJson());
                    // The caller's tag is the event name, and it is sent along with the same
                    // AdModel the IDs were read from.
                    AdEventReporter.report(data, tag, jsonObject);
                } catch (Throwable e) {
                    // Catching Throwable stops any failure, such as the parse error above or an
                    // exception from the reporter or filterParam, from escaping the runnable.
                    LogUtils.error(decrypt_string.decrypt(new int[]{40375, 227, 227, 251, 222, 193, 210, 225, 222, 211,
                            210, 216, 226, 195, 222, 219}), decrypt_string.decrypt(new int[]{9953, 181, 137, 147, 142,
                            150, 128, 131, 141, 132, 193, 219, 193}), e);
                }
            }
        });
    }

    /**
     * Collects generic device and SDK metadata used across live events.
     * 
     * @param context the application context
     * @return a map containing common device / SDK fields
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        // Each call builds a new HashMap. Values may be null wherever a getter returns null, since
        // HashMap accepts null values.
        Map<String, String> params = new HashMap<>();

        params.put(decrypt_string.decrypt(new int[]{17044, 240, 241, 226, 253, 247, 241, 203, 253, 240}),
                AppInfo.getDeviceId());
        params.put(decrypt_string.decrypt(new int[]{43528, 123, 108, 99, 87, 126, 109, 122, 123, 97, 103, 102}),
                SdkConstants.VERSION);
        params.put(decrypt_string.decrypt(new int[]{58976, 15, 19}),
                decrypt_string.decrypt(new int[]{64275, 82, 125, 119, 97, 124, 122, 119}));
        params.put(decrypt_string.decrypt(new int[]{21812, 91, 71, 107, 66, 81, 70, 71, 93, 91, 90}),
                Build.VERSION.RELEASE);
        params.put(decrypt_string.decrypt(new int[]{33029, 97, 96, 115, 108, 102, 96, 90, 104, 106, 97, 96, 105}),
                AppInfo.getDeviceModel());
        // The value is the screen height, then a one-character separator from
        // decrypt_string.decrypt, then the width, so a 2340 by 1080 screen gives 2340, the
        // separator, and 1080.
        params.put(decrypt_string.decrypt(new int[]{25133, 95, 72, 94, 66, 65, 88, 89, 68, 66, 67}),
                ViewUtils.getScreenHeight(context) + decrypt_string.decrypt(new int[]{50683, 131})
                        + ViewUtils.getScreenWidth(context));
        params.put(decrypt_string.decrypt(new int[]{64655, 227, 238, 225, 232, 250, 238, 232, 234}),
                Locale.getDefault().getLanguage());
        // Two time-zone offsets are stored. This one is whole hours of the raw offset clamped to
        // ±12; the one added later is in seconds and includes daylight saving.
        params.put(decrypt_string.decrypt(new int[]{40573, 9, 20, 16, 24, 7, 18, 19, 24}),
                String.valueOf(getTimeZoneOffsetHours()));
        params.put(decrypt_string.decrypt(new int[]{64149, 244, 246, 246, 240, 230, 230}),
                StringUtils.getContextInfo(context));
        params.put(decrypt_string.decrypt(new int[]{46140, 83, 76, 89, 82, 73, 88, 85, 88}), AppInfo.getChannel());
        params.put(decrypt_string.decrypt(new int[]{46094, 111, 103, 106}),
                decrypt_string.decrypt(new int[]{19631, 158, 156, 152, 158}));

        String deviceId = AppInfoUtils.getInstallId();
        // The local named deviceId holds AppInfoUtils.getInstallId(), which is a different value
        // from the AppInfo.getDeviceId() stored at the top.
        params.put(decrypt_string.decrypt(new int[]{7027, 23, 26, 0, 3, 31, 18, 10, 44, 29, 18, 30, 22}), deviceId);

        String appId = AppInfoUtils.getAppId();
        params.put(decrypt_string.decrypt(new int[]{63417, 216, 201, 201, 230, 207, 220, 203, 202, 208, 214, 215}),
                appId);
        params.put(decrypt_string.decrypt(new int[]{10155, 219, 202, 200, 192, 202, 204, 206}),
                AppUtils.getPackageName2());
        params.put(decrypt_string.decrypt(new int[]{46221, 255, 232, 234, 228, 226, 227}),
                Locale.getDefault().getCountry());
        
        params.put(decrypt_string.decrypt(new int[]{51009, 53, 59, 30, 47, 32, 44, 36}),
                Calendar.getInstance().getTimeZone().getID());
        
        // getOffset at the current instant includes daylight saving, and dividing milliseconds by
        // 1000 gives seconds, so UTC+5:30 gives 19800 and UTC-8 gives -28800.
        String timezoneOffset = String.valueOf(Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis()) / 1000);
        params.put(decrypt_string.decrypt(new int[]{15684, 48, 62, 27, 43, 34, 34, 55, 33, 48}), timezoneOffset);
        // getRomVersion never returns null, but it may return an empty string when nothing was
        // collected.
        params.put(decrypt_string.decrypt(new int[]{56671, 45, 48, 50}), "" + getRomVersion());
        
        params.put(decrypt_string.decrypt(new int[]{15798, 210, 211, 192, 223, 213, 211, 233, 219, 215, 216, 195, 208,
                215, 213, 194, 195, 196, 211, 196}), Build.MANUFACTURER);

        // Build.MANUFACTURER is written a second time, under another key, only when the preference
        // list stored under this key is non-null and non-empty. Otherwise that key is absent from
        // the map.
        ArrayList<String> perfLevelTag = PrefUtils.getStringList(context,
                decrypt_string.decrypt(new int[]{32489, 164, 173, 220}));
        if (perfLevelTag != null && !perfLevelTag.isEmpty()) {
            params.put(decrypt_string.decrypt(new int[]{10132, 231, 253, 243, 203, 252, 245, 231, 252}),
                    Build.MANUFACTURER);
        }
        
        // getDensityDpi is read twice: once for the bucket name and once, further down, for the
        // raw number.
        params.put(decrypt_string.decrypt(new int[]{2115, 39, 42, 48, 51, 47, 34, 58, 28, 39, 38, 45, 48, 42, 55, 58}),
                getDensityName(ViewUtils.getDensityDpi(context)));
        params.put(decrypt_string.decrypt(new int[]{29568, 239, 243, 223, 225, 240, 233}),
                String.valueOf(Build.VERSION.SDK_INT));
        params.put(decrypt_string.decrypt(new int[]{53550, 74, 75, 64, 93, 71, 90, 87, 113, 74, 94, 71}),
                String.valueOf(ViewUtils.getDensityDpi(context)));
        params.put(decrypt_string.decrypt(new int[]{45053, 153, 152, 139, 148, 158, 152, 162, 159, 143, 156, 147, 153}),
                Build.BRAND);
        params.put(decrypt_string.decrypt(new int[]{39321, 251, 236, 240, 245, 253, 198, 234, 252, 235, 240, 248, 245}),
                AppInfo.getBuildSerial());
        
        params.put(decrypt_string.decrypt(new int[]{60093, 203, 216, 207, 206, 212, 210, 211, 226, 222, 210, 217, 216}),
                AppUtils.getVersionCode());
        params.put(decrypt_string.decrypt(new int[]{20266, 95, 78, 67, 78}), AppInfo.getUuid());
        params.put(decrypt_string.decrypt(new int[]{28095, 220, 207, 202, 224, 222, 221, 214}), Build.CPU_ABI);
        params.put(decrypt_string.decrypt(new int[]{51932, 179, 189, 181, 184}), UrlCache.getUrl());
        return params;
    }

    /**
     * Maps the ad type to a live report entry method.
     * 
     * @param adType the ad type constant
     * @return the matching {@link EnterMethod}
     */
    public static EnterMethod toEnterMethod(int adType) {
        // Type 5 maps to a card entry, and 7, 8 and 9 map to a cell entry. Any other type gives
        // NO_VALUE, so the builder always receives a non-null method.
        switch (adType) {
            case 5:
                return EnterMethod.LIVE_CARD;
            case 7:
            case 8:
            case 9:
                return EnterMethod.LIVE_CELL;
            default:
                return EnterMethod.NO_VALUE;
        }
    }
    
    /**
     * Maps the ad type to a live report source.
     * 
     * @param adType the ad type constant
     * @return the matching {@link EnterFromMerge}
     */
    public static EnterFromMerge toEnterFromMerge(int adType) {
        // Each of the same four types handled by toEnterMethod gets its own source here. Any other
        // value gives NO_VALUE, so an unknown type yields NO_VALUE from both mappings.
        if (adType == 7) {
            return EnterFromMerge.AD_UNION_EXCITATION;
        } else if (adType == 8) {
            return EnterFromMerge.AD_UNION_INSERT;
        } else if (adType == 5) {
            return EnterFromMerge.AD_UNION_FEED;
        } else if (adType == 9) {
            return EnterFromMerge.AD_UNION_DRAW;
        } else {
            return EnterFromMerge.NO_VALUE;
        }
    }

    /**
     * Returns whether live report capabilities are enabled for the current ad.
     */
    public static boolean isLiveSupported(AdModel data) {
        // Both the SDK-wide switch and the per-ad config must allow live. The SDK switch is
        // checked first, so AdPlayConfig is not consulted when it is off.
        return SdkConstants.isLiveEnabled() && AdPlayConfig.isEnabledFrom(data);
    }

    /**
     * Loads the two resources referenced by the ad when live is supported.
     */
    public static void subscribeRoomEvents(final AdModel data) {
        // Null data returns before isLiveSupported, which would otherwise pass the null on to
        // AdPlayConfig.
        if (data == null) {
            return;
        }

        if (!isLiveSupported(data)) {
            return;
        }
        // Both values from AdPlayConfig are used as image load sources. Each is loaded only when
        // it is non-empty, regardless of the other.
        final String appName = AdPlayConfig.getAppName(data);
        final String description = AdPlayConfig.getDescription(data);
        if (!TextUtils.isEmpty(appName)) {
            // Both callbacks have empty bodies, so neither the image nor the error code is used;
            // the call only starts the load.
            ImageLoader.load(appName).intoCallback(new ImageCallback() {
                @Override
                @ATSMethod(1)
                public void onSuccess(ImageResult result) {

                }

                @Override
                @ATSMethod(2)
                public void onFailure(int code, String message, Throwable e) {

                }
            });
        }
        if (!TextUtils.isEmpty(description)) {
            ImageLoader.load(description).intoCallback(new ImageCallback() {
                @Override
                @ATSMethod(1)
                public void onSuccess(ImageResult result) {

                }
                
                @Override
                @ATSMethod(2)
                public void onFailure(int code, String message, Throwable error) {

                }
            });
        }
    }
    
    /**
     * Builds the ROM version string from the system properties.
     * 
     * @return the complete ROM version string
     */
    private static String getRomVersion() {
        // The checks run in a fixed order: the primary-class check, then the display or user
        // match, and only when both fail the ROM property. The property branch can add a prefix,
        // the property value plus a separator, both, or neither.
        StringBuilder versionBuilder = new StringBuilder();
        
        try {
            if (RomInfo.hasPrimaryClass()) {
                versionBuilder.append(decrypt_string.decrypt(new int[]{7710, 83, 87, 75, 87, 51}));
            } else if (RomInfo.isDisplayOrUserMatch()) {
                versionBuilder.append(decrypt_string.decrypt(new int[]{44360, 14, 4, 17, 5, 13, 101}));
            } else {
                String romValue = RomInfo.getRomPropertyValue();
                if (RomInfo.isRomPropertyMatch(romValue)) {
                    versionBuilder.append(decrypt_string.decrypt(new int[]{51684, 161, 169, 177, 173, 201}));
                }
                if (!TextUtils.isEmpty(romValue)) {
                    versionBuilder.append(romValue).append(decrypt_string.decrypt(new int[]{63821, 96}));
                }
            }
            
            // Build.VERSION.INCREMENTAL is appended after whichever branch ran. If any RomInfo
            // call throws, this append is skipped and only the prefix gathered so far is returned.
            versionBuilder.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable e) {
            // Keep whatever was collected so far.
        }
        
        return versionBuilder.toString();
    }
    
    /**
     * Returns the device timezone offset in hours.
     * 
     * @return the timezone offset in hours
     */
    private static int getTimeZoneOffsetHours() {
        // getRawOffset ignores daylight saving, and integer division truncates toward zero. So
        // UTC+5:30 (19,800,000 ms) gives 5 and UTC-3:30 gives -3.
        TimeZone timeZone = TimeZone.getDefault();
        int offsetHours = timeZone.getRawOffset() / (1000 * 60 * 60);
        
        // Keep the offset within the valid range.
        if (offsetHours < -12) {
            // Zones such as UTC+13 or UTC+14 are cut to 12 here, so the hours value stays between
            // -12 and 12.
            offsetHours = -12;
        } else if (offsetHours > 12) {
            offsetHours = 12;
        }
        
        return offsetHours;
    }
    
    /**
     * Maps a DPI value to the corresponding density bucket name.
     * 
     * @param dpi the device DPI value
     * @return the density bucket name
     */
    private static String getDensityName(int dpi) {
        // Only the exact values 120, 240, 320, 480 and 640 get their own name. A DPI such as 213
        // or 420 falls through and returns this first value, the same as 160.
        String densityName = decrypt_string.decrypt(new int[]{42527, 114, 123, 111, 118});
        
        // 160 and unlisted values keep the default name.
        switch (dpi) {
            case 120:
                densityName = decrypt_string.decrypt(new int[]{2104, 84, 92, 72, 81});
                break;
            case 240:
                densityName = decrypt_string.decrypt(new int[]{10305, 41, 37, 49, 40});
                break;
            case 320:
                densityName = decrypt_string.decrypt(new int[]{37053, 197, 213, 217, 205, 212});
                break;
            case 480:
                densityName = decrypt_string.decrypt(new int[]{52956, 164, 164, 180, 184, 172, 181});
                break;
            case 640:
                densityName = decrypt_string.decrypt(new int[]{6470, 62, 62, 62, 46, 34, 54, 47});
                break;
        }
        
        return densityName;
    }
}
