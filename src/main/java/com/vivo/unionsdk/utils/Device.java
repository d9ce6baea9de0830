/*
 * Supplies device identifier info and the product name to the rest of the SDK. getDeviceAvalidIds
 * answers synchronously in this order: from values persisted in ConfigStore, then from the host
 * through MiitIds when needHostGetDeviceId says the host handles it, then from an in-process
 * lookup whose asynchronous result is kept in the shared static sIdInfo. getDeviceIdsWithCallback
 * goes through the same host, disabled and cached checks but delivers its result through the
 * caller's AppIdsUpdater. isSupportVaid gates the in-process lookup on the Android API level,
 * using thresholds read from ConfigManager.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.prefs.ConfigStore;
import com.vivo.unionsdk.prefs.DeviceIdInfo;
import com.vivo.unionsdk.open.AppIdsUpdater;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.manager.SdkInitializer;

public class Device {
    public static final int ANDROID_VER28 = 28;
    private static final String CONFIG_KEY_VERSION_THIRD_SUPPORT_VAID = "thirdVaidVersion";
    private static final String CONFIG_KEY_VERSION_VIVO_SUPPORT_VAID = "vivoVaidVersion";

    public static final String TAG = "Device";
    /**
     * Shared by the synchronous and callback paths and written from MiitHelper callbacks, hence
     * volatile; null means no lookup has completed yet.
     */
    private static volatile IdInfo sIdInfo = null;
    private static String sImei = "";
    /**
     * Empty until getProductName gets a non-empty value; an empty result from Helpers leaves it
     * empty, so the lookup repeats on the next call.
     */
    private static String sProductName = "";

    /**
     * Stored values win: if either persisted value is non-empty, they are returned without
     * querying anything, so once saved the ids are not refreshed here. Only the in-process result
     * is persisted; the host result is returned as is. Any Throwable is logged and idInfo is
     * returned, which is null unless the failure came after the in-process lookup returned, for
     * example while saving.
     */
    public static IdInfo getDeviceAvalidIds(Context context) {
        String vaidKey = decrypt_string.decrypt(new int[]{32325, 51, 36, 44, 33});
        String defaultValue = decrypt_string.decrypt(new int[]{39439});
        String identifierKey = decrypt_string.decrypt(new int[]{7810, 237, 227, 235, 230});
        IdInfo idInfo = null;
        try {
            ConfigStore configStore = new ConfigStore(context);
            String savedIdentifier = configStore.getValue(identifierKey, defaultValue);
            String savedVaid = configStore.getValue(vaidKey, defaultValue);
            if (!TextUtils.isEmpty(savedVaid) || !TextUtils.isEmpty(savedIdentifier)) {
                DeviceIdInfo savedInfo = new DeviceIdInfo();
                savedInfo.setIdentifier(savedIdentifier);
                savedInfo.setVaid(savedVaid);
                return savedInfo;
            } else if (needHostGetDeviceId()) {
                return MiitIds.getDeviceAvalidIds(context);
            } else {
                idInfo = getDeviceAvalidIdsInner(context);
                if (idInfo == null) {
                    return null;
                }
                ConfigStore configStore2 = new ConfigStore(context);
                configStore2.putValue(vaidKey, idInfo.getVaid());
                // Only a DeviceIdInfo carries an identifier; any other IdInfo persists just the
                // vaid.
                if (idInfo instanceof DeviceIdInfo) {
                    configStore2.putValue(identifierKey, ((DeviceIdInfo) idInfo).getIdentifier());
                }
                return idInfo;
            }
        } catch (Throwable e) {
            LOG.e(decrypt_string.decrypt(new int[]{10584, 28, 61, 46, 49, 59, 61}), decrypt_string.decrypt(new int[]{31077, 2, 0, 17, 33, 0, 19, 12, 6, 0, 36, 19, 4, 9, 12, 1, 44, 1, 22, 69, 32, 29, 6, 0, 21, 17, 12, 10, 11, 69, 95, 69}) + e.toString());
        }
        return idInfo;
    }

    private static IdInfo getDeviceAvalidIdsInner(Context context) {
        // With the SDK disabled, no lookup is started and whatever is already cached, possibly
        // null, is returned.
        if (!SdkInitializer.getInstance().getEnabled()) {
            LOG.d(decrypt_string.decrypt(new int[]{15896, 92, 125, 110, 113, 123, 125}), decrypt_string.decrypt(new int[]{3591, 96, 98, 115, 67, 98, 113, 110, 100, 98, 70, 113, 102, 107, 110, 99, 78, 99, 116, 43, 39, 105, 104, 115, 39, 102, 96, 117, 98, 98, 39, 119, 117, 110, 113, 102, 100, 126, 43, 39, 117, 98, 115, 114, 117, 105}));
            return sIdInfo;
        }
        LOG.d(decrypt_string.decrypt(new int[]{15896, 92, 125, 110, 113, 123, 125}), decrypt_string.decrypt(new int[]{55680, 231, 229, 244, 196, 229, 246, 233, 227, 229, 193, 246, 225, 236, 233, 228, 201, 228, 243, 201, 238, 238, 229, 242, 172, 160, 232, 239, 243, 244, 160, 238, 239, 244, 160, 227, 225, 238, 172, 160, 245, 243, 229, 160, 233, 238, 238, 229, 242}));
        // Once a result is cached, no further lookup is started; each call made while the cache is
        // still null and isSupportVaid holds starts another one.
        if (!(sIdInfo != null || !isSupportVaid())) {
            // ids arrive asynchronously; this call returns the value cached so far
            new MiitHelper(new AppIdsUpdater() {
                @Override // com.vivo.unionsdk.open.AppIdsUpdater
                public void OnIdsAvalid(IdInfo idInfo) {
                    Device.sIdInfo = idInfo;
                }
            }).getDeviceIds(context);
        }
        return sIdInfo;
    }

    /**
     * Asynchronous counterpart of getDeviceAvalidIds; it neither reads nor writes ConfigStore. The
     * branches are tried in order: host delegation, SDK disabled, cached or unsupported, then a
     * fresh lookup. The disabled and cached branches call back at once with sIdInfo, which may be
     * null.
     */
    public static void getDeviceIdsWithCallback(final Context context, final AppIdsUpdater callback) {
        try {
            if (needHostGetDeviceId()) {
                MiitIds.getDeviceIdsWithCallback(context, callback);
                LOG.d(decrypt_string.decrypt(new int[]{6301, 217, 248, 235, 244, 254, 248}), decrypt_string.decrypt(new int[]{7519, 56, 58, 43, 27, 58, 41, 54, 60, 58, 22, 59, 44, 8, 54, 43, 55, 28, 62, 51, 51, 61, 62, 60, 52, 115, 127, 55, 48, 44, 43, 127, 60, 62, 49}));
            } else if (!SdkInitializer.getInstance().getEnabled()) {
                LOG.d(decrypt_string.decrypt(new int[]{6301, 217, 248, 235, 244, 254, 248}), decrypt_string.decrypt(new int[]{60383, 184, 186, 171, 155, 186, 169, 182, 188, 186, 150, 187, 172, 136, 182, 171, 183, 156, 190, 179, 179, 189, 190, 188, 180, 243, 255, 177, 176, 171, 255, 190, 184, 173, 186, 186, 255, 175, 173, 182, 169, 190, 188, 166, 243, 255, 173, 186, 171, 170, 173, 177}));
                if (callback != null) {
                    callback.OnIdsAvalid(sIdInfo);
                }
            } else if (sIdInfo != null || !isSupportVaid()) {
                if (callback != null) {
                    callback.OnIdsAvalid(sIdInfo);
                }
            } else {
                // The result is cached before it is forwarded, so later calls through either entry
                // point reuse it.
                new MiitHelper(new AppIdsUpdater() {
                    @Override // com.vivo.unionsdk.open.AppIdsUpdater
                    public void OnIdsAvalid(IdInfo idInfo) {
                        Device.sIdInfo = idInfo;
                        AppIdsUpdater appIdsUpdater = callback;
                        if (appIdsUpdater != null) {
                            appIdsUpdater.OnIdsAvalid(idInfo);
                        }
                    }
                }).getDeviceIds(context);
            }
        } catch (Throwable th) {
            LOG.e(decrypt_string.decrypt(new int[]{6301, 217, 248, 235, 244, 254, 248}), decrypt_string.decrypt(new int[]{33393, 22, 20, 5, 53, 20, 7, 24, 18, 20, 56, 21, 2, 38, 24, 5, 25, 50, 16, 29, 29, 19, 16, 18, 26}), th);
            // Any failure, including one thrown by the host call, still reaches the callback as
            // null, so the caller always gets an answer from this path.
            if (callback != null) {
                callback.OnIdsAvalid(null);
            }
        }
    }

    public static String getProductName() {
        if (TextUtils.isEmpty(sProductName)) {
            sProductName = Helpers.getProductName();
        }
        return sProductName;
    }

    /**
     * Returns true when the running API level is at least a threshold read from ConfigManager.
     * Vivo devices use one key with 26 passed as the fallback to Helpers.stringToInt; other
     * devices use another key with 29. When the fallback applies on API 28, a vivo device passes
     * while another device does not.
     */
    public static boolean isSupportVaid() {
        if (Helpers.isVivoMobile()) {
            String vivoConfig = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{49305, 239, 240, 239, 246, 207, 248, 240, 253, 207, 252, 235, 234, 240, 246, 247}), decrypt_string.decrypt(new int[]{48933}));
            if (Build.VERSION.SDK_INT < Helpers.stringToInt(vivoConfig, 26)) {
                return false;
            }
            return true;
        }
        String thirdConfig = ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{22424, 236, 240, 241, 234, 252, 206, 249, 241, 252, 206, 253, 234, 235, 241, 247, 246}), decrypt_string.decrypt(new int[]{48933}));
        if (Build.VERSION.SDK_INT < Helpers.stringToInt(thirdConfig, 29)) {
            return false;
        }
        return true;
    }

    /**
     * Decides whether identifier retrieval is delegated to the host, based on the version string
     * from ClientSession. An empty version gives false. A parse failure is logged as an error and
     * any other failure at debug level; both give false.
     */
    public static boolean needHostGetDeviceId() {
        try {
            String apiVersion = com.vivo.unionsdk.dynamic.client.internal.ClientSession.getInstance().getApiVersion();
            if (TextUtils.isEmpty(apiVersion)) {
                return false;
            }
            // The version is rewritten by a string replacement before parsing, so what remains
            // must be plain digits for Long.parseLong; a result of 4770 returns false and 4800
            // returns true.
            String tmp = apiVersion.replace(decrypt_string.decrypt(new int[]{18519, 121}), decrypt_string.decrypt(new int[]{27487}));
            try {
                // the host takes over device id retrieval from version 4771 on
                if (Long.parseLong(tmp) < 4771) {
                    return false;
                }
                LOG.d(decrypt_string.decrypt(new int[]{37730, 38, 7, 20, 11, 1, 7}), decrypt_string.decrypt(new int[]{42537, 71, 76, 76, 77, 97, 70, 90, 93, 110, 76, 93, 5, 9, 65, 70, 90, 93, 9, 74, 72, 71}));
                return true;
            } catch (Throwable th) {
                LOG.e(decrypt_string.decrypt(new int[]{37730, 38, 7, 20, 11, 1, 7}), decrypt_string.decrypt(new int[]{63790, 64, 75, 75, 74, 102, 65, 93, 90, 105, 75, 90}), th);
                return false;
            }
        } catch (Throwable e) {
            LOG.d(decrypt_string.decrypt(new int[]{37730, 38, 7, 20, 11, 1, 7}), decrypt_string.decrypt(new int[]{63790, 64, 75, 75, 74, 102, 65, 93, 90, 105, 75, 90}), e);
            return false;
        }
    }
}
