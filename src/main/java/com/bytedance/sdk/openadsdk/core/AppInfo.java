package com.bytedance.sdk.openadsdk.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.stats.DeviceStats;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's and the device's identity as the SDK reports it: ids (the app's config first, then the
 * SDK's own id kept in its preferences), the app's name and version, build and network facts.
 * Values that may be missing come back empty, never null, unless a caller asks for null.
 */
public final class AppInfo {
    static final String UUID_KEY = "sdk_uuid";
    private static volatile DeviceStats deviceStats;
    private static volatile String cachedAppName;

    private AppInfo() {
    }

    private static Context context() {
        return SdkContext.getContext();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String counted(DeviceStats stats, String value) {
        if (stats != null) {
            stats.record(value);
        }
        return value;
    }

    // ---- ids ----

    /** The app's device id when it gives one, else the SDK's own. */
    public static String getDeviceId() {
        String id = AdConfigManager.getInstance().getDeviceId();
        return TextUtils.isEmpty(id) ? getFallbackDeviceId() : id;
    }

    public static String getRestrictedDeviceId() {
        return getDeviceId();
    }

    /** The SDK's own id for this install. */
    public static String getFallbackDeviceId() {
        return getUuid();
    }

    /** A random id made on the first call and kept in the SDK's preferences. */
    public static String getUuid() {
        if (context() == null) {
            return "";
        }
        synchronized (AppInfo.class) {
            String id = AppContext.getInstance().getString(UUID_KEY, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                AppContext.getInstance().putString(UUID_KEY, id);
            }
            return id;
        }
    }

    /** The system's Android id for this app and user. */
    public static String getSecondaryId() {
        try {
            return nonNull(Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            return "";
        }
    }

    /** The Android id; null when missing and {@code prefixNull} asks for it. */
    public static String getUserMark(boolean prefixNull) {
        String id = getSecondaryId();
        return TextUtils.isEmpty(id) && prefixNull ? null : id;
    }

    public static String getUserMark(DeviceStats stats) {
        return counted(stats, getUserMark(true));
    }

    public static String getUploadKey() {
        return getUuid();
    }

    public static String getExternalId() {
        return AdConfigManager.getInstance().getUserId();
    }

    public static String getAccountId() {
        return AdConfigManager.getInstance().getUserId();
    }

    public static String getSignKey() {
        return getDeviceId();
    }

    // ---- app ----

    public static String getId() {
        return AdConfigManager.getInstance().getAppId();
    }

    public static String getAppKey() {
        return AdConfigManager.getInstance().getAppId();
    }

    /** The app id; with {@code addHostname} the app's package follows it after a '/'. */
    public static String getAppKey(boolean addHostname) {
        String key = getAppKey();
        return addHostname && context() != null ? key + "/" + context().getPackageName() : key;
    }

    public static String getAppKey(DeviceStats stats) {
        return counted(stats, getAppKey());
    }

    public static String getMediaKey() {
        return context() == null ? "" : context().getPackageName();
    }

    public static String getName() {
        return getAppName();
    }

    /** The app's name from its config, else its label. */
    public static String getAppName() {
        String name = AdConfigManager.getInstance().getAppName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (cachedAppName == null && context() != null) {
            try {
                ApplicationInfo info = context().getApplicationInfo();
                cachedAppName = String.valueOf(context().getPackageManager().getApplicationLabel(info));
            } catch (Throwable e) {
                return "";
            }
        }
        return nonNull(cachedAppName);
    }

    public static String getAppName(boolean prefixNull) {
        String name = getAppName();
        return TextUtils.isEmpty(name) && prefixNull ? null : name;
    }

    public static String getAppName(DeviceStats stats) {
        return counted(stats, getAppName());
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getUpdateVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The store that installed the app (its package), empty when unknown. */
    public static String getChannel() {
        try {
            return nonNull(context().getPackageManager().getInstallerPackageName(context().getPackageName()));
        } catch (Throwable e) {
            return "";
        }
    }

    /** The system's user agent, as AppUtils.getSystemUserAgent reads it. */
    public static String getUserAgent() {
        return nonNull(com.bytedance.sdk.openadsdk.core.device.AppUtils.getSystemUserAgent());
    }

    /** The app name and version, as the SDK names its host in its requests. */
    public static String getInfoString() {
        PackageInfo info = packageInfo();
        return getAppName() + "/" + (info == null ? "" : nonNull(info.versionName));
    }

    // ---- build ----

    public static String getCurrentRom() {
        return nonNull(Build.DISPLAY);
    }

    public static String getDeviceTag() {
        return nonNull(Build.DEVICE);
    }

    public static String getDeviceModel() {
        return nonNull(Build.MODEL);
    }

    public static String getBuildInfo() {
        return nonNull(Build.BRAND);
    }

    public static String getBuildVersion() {
        return nonNull(Build.VERSION.INCREMENTAL);
    }

    public static String getSystemInfo() {
        return nonNull(Build.FINGERPRINT);
    }

    @SuppressWarnings("deprecation")
    public static String getBuildSerial() {
        return nonNull(Build.SERIAL);
    }

    public static String getOsInfo() {
        return nonNull(System.getProperty("os.version"));
    }

    public static String getQualifier() {
        return Locale.getDefault().toString();
    }

    // ---- network ----

    public static boolean canReadPhoneState() {
        return context() != null && context().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static TelephonyManager getTelephonyManager() {
        return context() == null ? null : (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static WifiInfo getWifiInfo() {
        try {
            WifiManager manager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager == null ? null : manager.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The mobile operator's code (MCC+MNC), empty without a SIM. */
    public static String getOperatorInfo() {
        try {
            TelephonyManager manager = getTelephonyManager();
            return manager == null ? "" : nonNull(manager.getSimOperator());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The device's IPv4 or IPv6 addresses, ','-separated; {@code withName} puts each interface's
     * name before its address, {@code skipLoopback} leaves the loopback interface out.
     */
    private static String addresses(boolean v6, boolean withName, boolean skipLoopback) {
        StringBuilder out = new StringBuilder();
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (skipLoopback && nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (v6 ? !(address instanceof Inet6Address) : !(address instanceof Inet4Address)) {
                        continue;
                    }
                    if (out.length() > 0) {
                        out.append(',');
                    }
                    if (withName) {
                        out.append(nif.getName()).append(':');
                    }
                    out.append(address.getHostAddress());
                }
            }
        } catch (Throwable ignored) {
        }
        return out.toString();
    }

    /** The device's IPv4 addresses. */
    public static String getStoreUrl(boolean addHostname, boolean removeEmptyParts) {
        return addresses(false, addHostname, removeEmptyParts);
    }

    public static String getStoreUrl(DeviceStats stats) {
        return counted(stats, getStoreUrl(false, true));
    }

    /** The device's IPv6 addresses. */
    public static String getExtraInfo(boolean addHostname, boolean removeEmptyParts) {
        return addresses(true, addHostname, removeEmptyParts);
    }

    public static String getExtraInfo() {
        return getExtraInfo(false, true);
    }

    public static String getExtraInfo(DeviceStats stats) {
        return counted(stats, getExtraInfo());
    }

    // ---- the settings fetch's first round of reads ----

    public static void setDeviceStats(DeviceStats stats) {
        deviceStats = stats;
    }

    /** Reads the ids once so the ones kept in preferences exist before the first request. */
    public static void loadInfo() {
        counted(deviceStats, getDeviceId());
        counted(deviceStats, getUuid());
    }

    public static void bindStats(DeviceStats stats) {
        getUserMark(stats);
        getAppKey(stats);
    }

    public static void attachStats(DeviceStats stats) {
        getAppName(stats);
        counted(stats, getChannel());
    }

    public static void applyStats(DeviceStats stats) {
        getStoreUrl(stats);
        getExtraInfo(stats);
    }

    public static void refreshStats(DeviceStats stats) {
        counted(stats, getOperatorInfo());
        counted(stats, getUserAgent());
    }

    /** Ends the round: later reads are not counted. */
    public static void clearInfo() {
        deviceStats = null;
    }
}
