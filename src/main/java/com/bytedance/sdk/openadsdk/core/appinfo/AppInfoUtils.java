/*
 * Static helpers that report app, process and SDK identity values. Most delegate to other SDK
 * classes or to PackageManager. Three results are kept in static fields after the first successful
 * lookup: the filtered meta-data JSON, the app label and the channel. Failed lookups are not
 * cached, so they are retried on the next call. The channel is resolved in order from the settings
 * cache (max age 30 days), then from AppInfo. A value from AppInfo must pass validation, and is
 * then upper-cased and written back to the settings cache before it is returned.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.component.sdk.annotation.HungeonFlag;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.common.decrypt_string;

import java.util.Locale;

import org.json.JSONObject;

public class AppInfoUtils {

    /**
     * Once built, it is reused even when no key matched and the text is just "{}", so the
     * meta-data is read at most once after a success.
     */
    private static volatile String cachedMetaJson;
    private static volatile String cachedAppLabel;
    /**
     * Not volatile, unlike the two fields above. It is reset to null when AppInfo gives an invalid
     * channel, so the full lookup runs again on the next call.
     */
    private static String cachedChannel;

    public static String getAppId() {
        return AppUtils.getVersionName();
    }

    public static String getInstallId() {
        return SdkManager.getInstance().getInstallId();
    }

    public static String getProcessName() {
        return StringUtils.getProcessName(SdkContext.getContext());
    }

    public static String getSdkUserAgent() {
        return AppInfo.getUserAgent();
    }


    /**
     * Builds a JSON object of only those meta-data entries whose key, lower-cased, contains a
     * fixed substring. Values are stored as strings.
     */
    public static String getMetaDataJson(Context context) {
        try {
            if (cachedMetaJson != null) {
                return cachedMetaJson;
            }
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Returned when the ApplicationInfo is null, and that result is not cached. It also
            // replaces null meta-data values inside the JSON.
            String defValue = decrypt_string.decrypt(new int[]{16440});
            if (appInfo == null) {
                return defValue;
            }

            JSONObject json = new JSONObject();
            final Bundle metaData = appInfo.metaData;
            if (metaData != null && metaData.keySet() != null) {
                for (String key : metaData.keySet()) {
                    if (key == null) {
                        continue;
                    }
                    // Matching is case-insensitive, but the entry is stored under its original key
                    // spelling.
                    String lowerKey = key.toLowerCase();
                    String digitalMetaCont = decrypt_string.decrypt(new int[]{40432, 147, 152, 145, 158, 158, 149, 156});
                    if (lowerKey.contains(digitalMetaCont)) {
                        Object value = metaData.get(key);
                        json.putOpt(key, value != null ? value.toString() : defValue);
                    }
                }
            }

            cachedMetaJson = json.toString();
        } catch (Throwable e) {
            // On failure the field stays null unless an earlier call filled it, so null is
            // returned and the next call tries again.
            LogUtils.printError(decrypt_string.decrypt(new int[]{53885, 26, 24, 9, 60, 13, 13, 17, 20, 30, 28, 9, 20, 18, 19, 51, 28, 16, 24, 71}), new Object[]{e});
        }
        return cachedMetaJson;
    }

    /**
     * Returns the application label as a string, or null if the lookup throws. A null result is
     * not cached, so the next call repeats the lookup.
     */
    public static String getAppLabel(Context context) {
        if (cachedAppLabel != null) {
            return cachedAppLabel;
        }

        try {
            Context appContext = context.getApplicationContext();
            final PackageManager packageManager = appContext.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // The label is converted with toString, so a label that is not a String instance is
            // kept too.
            cachedAppLabel = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            // ignore

        }

        return cachedAppLabel;
    }

    /**
     * Returns 0 when the package is not found. Only NameNotFoundException is caught here.
     */
    public static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    @HungeonFlag
    public static String getChannel() {
        String channelCacheKey = decrypt_string.decrypt(new int[]{28269, 12, 29, 29, 50, 30, 5, 12, 92});
        String defChanel = decrypt_string.decrypt(new int[]{56362});
        try {
            if (!TextUtils.isEmpty(cachedChannel)) {
                return cachedChannel;
            }
            // The maximum age works out to 30L * 24 * 60 * 60 * 1000 = 2,592,000,000 ms, which is
            // above the int limit of 2,147,483,647. The long literal keeps the product from
            // overflowing.
            cachedChannel = SettingsCache.getInstance().getCachedString(channelCacheKey, 30L * 24 * 60 * 60 * 1000);
            // A value from the settings cache is returned as stored and is not validated again. It
            // was upper-cased before it was stored below.
            if (!TextUtils.isEmpty(cachedChannel)) {
                return cachedChannel;
            }
            cachedChannel = AppInfo.getChannel();
            if (isValidChannel(cachedChannel)) {
                cachedChannel = cachedChannel.toUpperCase(Locale.getDefault());
                SettingsCache.getInstance().cacheString(channelCacheKey, cachedChannel);
                return cachedChannel;
            }
            // Clearing the field makes the emptiness check above fail next time, so an invalid
            // channel is looked up again rather than reused.
            cachedChannel = null;
        } catch (Exception e) {
        }
        // The default channel is also the result of any exception in the steps above.
        return defChanel;
    }

    /**
     * A channel is valid only if it splits into at least 20 pieces and at least one piece differs
     * from a fixed token.
     */
    private static boolean isValidChannel(String channel) {
        if (TextUtils.isEmpty(channel)) return false;
        String[] chs = channel.split(decrypt_string.decrypt(new int[]{37984, 90}));
        // String.split drops trailing empty pieces, so they do not count toward the 20.
        if (chs == null || chs.length < 20) {
            return false;
        }
        // Returns true at the first piece that is not the token. For example, 20 pieces that all
        // equal the token give false.
        for (String ch : chs) {
            if (decrypt_string.decrypt(new int[]{43563, 27, 27}).equals(ch)) {
                continue;
            }
            return true;
        }

        return false;
    }

    /**
     * These three getters rebuild their fixed strings on every call and keep no state.
     */
    public static String getPlatformName() {
        return decrypt_string.decrypt(new int[]{30628, 149, 151, 147, 149});
    }

    public static String getOsName() {
        return decrypt_string.decrypt(new int[]{49869, 162, 189, 168, 163, 146, 163, 168, 186, 190});
    }

    public static String getSdkKeyName() {
        return decrypt_string.decrypt(new int[]{57853, 203, 211, 201, 211, 203, 211, 203});
    }
}
