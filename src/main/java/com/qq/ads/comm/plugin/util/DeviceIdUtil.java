package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.identity.device.DeviceIdProvider;

/**
 * Device ids and the device facts sent with requests and reports, plus the runtime's version and
 * mode checks that decide which request forms are used.
 */
public final class DeviceIdUtil {
    private static final DeviceIdProvider PROVIDER = new DeviceIdProvider();

    private DeviceIdUtil() {
    }

    private static Context context() {
        return PluginManager.getInstance().getContext();
    }

    /** The device id; null before the runtime starts or without the privacy consent. */
    public static String getDeviceId() {
        Context context = context();
        return context == null ? null : PROVIDER.getDeviceId(context);
    }

    /** MD5 of the device id, or null. */
    public static String getId() {
        String id = getDeviceId();
        return TextUtils.isEmpty(id) ? null : Md5Util.stringMd5(id);
    }

    /** 1 when a device id is available, else 0. */
    public static int getDeviceIdType() {
        return TextUtils.isEmpty(getDeviceId()) ? 0 : 1;
    }

    /** 1 when the app agreed to the privacy strategy and device ids may be read, else 0. */
    public static int getDeviceIdStatus() {
        return GlobalSetting.isAgreePrivacyStrategy() && GlobalSetting.isAgreeReadDeviceId() ? 1 : 0;
    }

    /** No optional (advertising) ids are collected in this build. */
    public static String getPrimaryOptionalId() {
        return null;
    }

    public static String getSecondaryOptionalId() {
        return null;
    }

    public static String getTertiaryOptionalId() {
        return null;
    }

    /** IMEI and IMSI are not readable by apps on current Android; none is sent. */
    public static String getImei() {
        return null;
    }

    public static String getImsi() {
        return null;
    }

    /** The network operator's MCC+MNC as a number, 0 when unknown. */
    public static int getCarrier() {
        Context context = context();
        if (context == null || isPrivacyRestricted()) {
            return 0;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getNetworkOperator();
            return TextUtils.isEmpty(operator) ? 0 : Integer.parseInt(operator);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int getDensity() {
        Context context = context();
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getDeviceFingerprint() {
        return Build.FINGERPRINT;
    }

    /** The running plug-in's version, which decides the request and report forms. */
    public static int getVersionCode() {
        PluginManager manager = PluginManager.getInstance();
        return manager.getVersionInfo() == null ? SDKStatus.getPluginVersion() : manager.getVersionInfo().getVersion();
    }

    public static int getVersion() {
        return getVersionCode();
    }

    public static boolean isPrivacyRestricted() {
        return !GlobalSetting.isAgreePrivacyStrategy();
    }

    /** The extended SDK mode, which uses the session-based config service. */
    public static boolean isAlternateMode() {
        return SdkModeUtil.isExtendedMode();
    }

    public static boolean isCustomHostEnabled() {
        return SdkModeUtil.isExtendedMode();
    }
}
