/*
 * Supplies the device's Android ID only when both the global privacy-consent flag and a per-read
 * permission check pass. The permission check needs a stored switch plus two global settings. The
 * value itself is read from Settings.Secure once, through a lazily initialized holder class. Later
 * calls reuse that first result, even when it was the fallback.
 */
package com.qq.e.comm.plugin.identity.device;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.ScreenInfo;
import com.qq.ads.comm.plugin.util.Logger;

class AndroidIdReader {
    private static final String TAG = "d";

    /**
     * Both checks run on every call, so withdrawing consent makes later calls return null even
     * though the holder still keeps the value.
     */
    public static String getAndroidId() {
        return GlobalSetting.isAgreePrivacyStrategy() &&
                isIdReadAllowed() ? AndroidIdHolder.androidId : null;
    }

    private static boolean isIdReadAllowed() {
        // The stored int defaults to 1, so an absent entry counts as allowed.
        boolean allowedByStore = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{22394, 27, 30, 19, 30, 21, 20}), 1) == 1;
        // The device side needs the read-ID flag set and ScreenInfo.isAllowed to return false for
        // its key.
        boolean allowedByDevice = GlobalSetting.isAgreeReadAndroidId() &&
                !ScreenInfo.isAllowed(decrypt_string.decrypt(new int[]{54986, 171, 164, 174, 184, 165, 163, 174, 149, 163, 174}));
        return allowedByStore && allowedByDevice;
    }

    private static String readAndroidIdFromSettings() {
        Context context = PluginManager.getInstance().getContext();
        String result;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            result = Settings.Secure.getString(contentResolver, decrypt_string.decrypt(new int[]{26125, 108, 99, 105, 127, 98, 100, 105, 82, 100, 105}));
        } catch (Throwable e) {
            Logger.error(TAG + decrypt_string.decrypt(new int[]{21112, 42, 29, 25, 28, 88, 57, 22, 28, 10, 23, 17, 28, 49, 28, 66, 88}) + e.getMessage(), e);
            // On any failure the result becomes a fixed fallback string, which the holder then
            // keeps for the rest of the process.
            result = decrypt_string.decrypt(new int[]{138});
        }

        Logger.debugTagged(TAG, decrypt_string.decrypt(new int[]{1873, 48, 63, 53, 35, 62, 56, 53, 113, 56, 53, 113, 108, 113}) + result);
        return result;
    }

    // Reads the id lazily on first access and keeps it for the process lifetime.
    private static final class AndroidIdHolder {
        static final String androidId = readAndroidIdFromSettings();
    }
}
