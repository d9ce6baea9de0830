/*
 * Gathers device and network facts for the SDK (network type, screen and battery state, IP
 * addresses, brightness, accessibility, signal strength, device class, volume) and keeps most of
 * them in static fields with time-based expiry so repeated reads stay cheap. Many values also go
 * to SettingsCache so they survive a restart. Two broadcast receivers and a network listener write
 * shared flags and fields, and the getters read them. ipRefreshFlag and networkTypeChanged are set
 * on a network change and cleared by the next IP or network-type read. Calling initCache once at
 * startup fills every cache before the first real request.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.system.OsConstants;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.panglearmor.cache.RecordStore;
import com.bytedance.sdk.component.utils.BroadcastUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.component.utils.MemoryUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.click.action.BridgeLoader;
import com.bytedance.sdk.openadsdk.core.net2.NetworkSpeedTracker;
import com.bytedance.sdk.openadsdk.device.battery.BatteryMonitor;
import com.bytedance.sdk.openadsdk.info.DeviceInfoUtils;
import com.bytedance.sdk.openadsdk.core.PrivacyConfig;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state, so every caller in the process sees the same cached values and
 * timestamps. Fields use -1, -2 or null to mean never read. Volatile and atomic fields let the
 * receivers, which run on the main thread, publish values to reader threads.
 */
public class DeviceStatus {

    /**
     * Set when the network type changes; makes the next IP lookup skip its 30-minute cache and
     * re-scan interfaces, then cleared by that scan's getAndSet.
     */
    private static AtomicBoolean ipRefreshFlag = new AtomicBoolean(false);
    /**
     * Set by NetworkChangeListener and consumed by getNetworkTypeIfChanged, so each network change
     * triggers exactly one fresh type lookup there.
     */
    private static AtomicBoolean networkTypeChanged = new AtomicBoolean(false);
    /**
     * Last network state seen, so the listener can drop broadcasts that repeat the current state;
     * -1 until initCache or the first broadcast sets it.
     */
    private static AtomicInteger cachedUiType = new AtomicInteger(-1);
    /** 屏幕是否亮着，默认为 true */
    private static volatile boolean screenOn = true;
    /**
     * elapsedRealtime of the last direct screen poll in isScreenOn; it is not volatile and is only
     * used to space polls 10 s apart.
     */
    private static long screenCheckTime = 0L;
    private static volatile long networkTypeTime = 0;
    private static volatile int networkType = -1;
    private static volatile int deviceType = -1;
    private static volatile String wifiSignalCache = null;
    private static volatile String cellSignalCache = null;
    /**
     * -2 means never read and forces a read; -1 is a real result meaning the setting could not be
     * read.
     */
    private static volatile float brightness = -2;
    private static volatile int accessibilityState = -1;
    private static volatile long lastSyncId = -1;
    private static volatile int systemVolume = -1;
    /**
     * Starts at class load and is moved forward by ScreenReceiver when its third registered action
     * arrives.
     */
    private static volatile long startupTime = System.currentTimeMillis();
    private static volatile long brightnessTime, accessibilityTime, ipAddressTime, ipCacheTime;
    private static volatile String ipAddressCache, ipv4Cache, ipv6Cache;
    private static volatile long wifiSignalTime, cellSignalTime;
    private static volatile boolean screenReceiverRegistered;
    private static volatile boolean batteryReceiverRegistered;
    private static volatile ScreenReceiver screenReceiver;
    private static volatile BatteryReceiver batteryReceiver;
    private static String cachedValue;

    /**
     * Calls each cached getter once so the caches hold values before the first real request.
     * Seeding cachedUiType first means the listener ignores a first broadcast that reports the
     * same state. The two getSignalStrength calls fill the WiFi (0) and cellular (1) caches
     * separately. getIpAddress(null) runs after getIpAddresses, so it can reuse the IPv4 value
     * that call just cached.
     */
    public static void initCache() {
        cachedUiType.set(StringUtils.getNetworkState(SdkContext.getContext()));
        getNetworkTypeTimed();
        getBrightness();
        isAccessibilityEnabled();
        getSignalStrength(0);
        getSignalStrength(1);
        getIpAddresses();
        getIpAddress(null);
    }

    /**
     * 按时间戳获取当前网络类型
     *
     * @return 网络类型
     */
    public static int getNetworkTypeTimed() {
        // Uses elapsedRealtime so a wall-clock change cannot stall or force the refresh. Example:
        // read at 100000 ms, the next call at 130000 ms returns the cached type, and a call at
        // 160000 ms re-queries.
        if (networkType == -1 || SystemClock.elapsedRealtime() - networkTypeTime >= 60000L) {
            networkTypeTime = SystemClock.elapsedRealtime();
            networkType = StringUtils.getNetworkType(SdkContext.getContext());
        }
        return networkType;
    }

    /**
     * 获取当前网络类型，如果没有发生变化，返回最近一次的值
     */
    public static int getNetworkTypeIfChanged() {
        // Unlike getNetworkTypeTimed there is no time limit: the value only changes when the
        // listener has flagged a change. networkTypeTime is not updated here, so the timed getter
        // may still refresh on its own schedule.
        if (networkType == -1 || networkTypeChanged.getAndSet(false)) {
            networkType = StringUtils.getNetworkType(SdkContext.getContext());
        }
        return networkType;
    }

    /**
     * Uses wall-clock milliseconds with a strict greater-than, so a timestamp of 0 (never set)
     * always counts as expired. Example: time 1000, expire 30000, now 31000 gives 30000, which is
     * not expired; now 31001 is expired.
     */
    private static boolean isCacheExpired(long time, long expire) {
        return System.currentTimeMillis() - time > expire;
    }

    /**
     * @return 屏幕是否亮着
     */
    public static boolean isScreenOn() {
        // Polls only while the cached value is false and 10 s have passed; a true value is trusted
        // until the screen receiver reports otherwise, so a missed screen-off broadcast is not
        // corrected here.
        if (!screenOn && SystemClock.elapsedRealtime() - screenCheckTime >= 10000L) {
            screenCheckTime = SystemClock.elapsedRealtime();
            try {
                PowerManager powerManager = (PowerManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{37387,123,100,124,110,121}));
                if (powerManager != null) {
                    // isInteractive exists from API 20; older releases fall back to the deprecated
                    // isScreenOn.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        screenOn = powerManager.isInteractive();
                    } else {
                        screenOn = powerManager.isScreenOn();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return screenOn;
    }

    public static long getStartupTime() {
        return startupTime;
    }

    /**
     * Registration is guarded by a flag, so repeated calls add no second receiver. The flag is set
     * only after registerReceiver succeeds, so a failed attempt can be retried.
     */
    public static void registerScreenReceiver(Context applicationContext) {
        if (screenReceiverRegistered) return;
        try {
            // Seeds screenOn from PowerManager before any broadcast arrives, so isScreenOn is
            // right from the start.
            PowerManager powerManager = (PowerManager) applicationContext.getSystemService(decrypt_string.decrypt(new int[]{16924,108,115,107,121,110}));
            if (powerManager != null) {
                screenOn = powerManager.isScreenOn();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            screenReceiver = new ScreenReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{38668,109,98,104,126,99,101,104,34,101,98,120,105,98,120,34,109,111,120,101,99,98,34,95,79,94,73,73,66,83,67,66}));
            filter.addAction(decrypt_string.decrypt(new int[]{9265,80,95,85,67,94,88,85,31,88,95,69,84,95,69,31,80,82,69,88,94,95,31,98,114,99,116,116,127,110,126,119,119}));
            filter.addAction(decrypt_string.decrypt(new int[]{24687,14,1,11,29,0,6,11,65,6,1,27,10,1,27,65,14,12,27,6,0,1,65,58,60,42,61,48,63,61,42,60,42,33,59}));
            // Registers on the application context so the receiver is not tied to the lifetime of
            // an Activity passed in.
            applicationContext.getApplicationContext().registerReceiver(screenReceiver, filter);
            screenReceiverRegistered = true;
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Clears the flag only when a receiver exists and unregisterReceiver did not throw; on failure
     * the flag stays set and a later register call returns early.
     */
    public static void unregisterScreenReceiver() {
        try {
            if (!screenReceiverRegistered)
                return;
            if (screenReceiver != null) {
                SdkContext.getContext().getApplicationContext().unregisterReceiver(screenReceiver);
                screenReceiverRegistered = false;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static String getIpAddress(String defaultIp) {
        if (!TextUtils.isEmpty(ipAddressCache) && !isCacheExpired(ipAddressTime, 1800000)) {
            return ipAddressCache;
        }
        String ip = SettingsCache.getInstance().getCachedString(decrypt_string.decrypt(new int[]{39020,8,9,26,93,88}), 1_800_000);
        if (TextUtils.isEmpty(ip)) {
            ipAddressCache = defaultIp == null ? getIpv4Address() : defaultIp;
        } else {
            ipAddressCache = TextCodec.decode(ip);
        }
        ipAddressTime = System.currentTimeMillis();
        return ipAddressCache;
    }

    public static String[] getIpAddresses() {
        // The cached pair is used only when no network change is pending, it is under 30 minutes
        // old, and the IPv4 half is non-empty.
        if (!ipRefreshFlag.get() && !isCacheExpired(ipCacheTime, 1800000) && !TextUtils.isEmpty(ipv4Cache)) {
            return new String[]{ipv4Cache, ipv6Cache};
        }
        return getRealIp();
    }

    public static String getIpv4Address() {
        // Uses the same validity test as getIpAddresses, so both stay in step with one refresh.
        if (!ipRefreshFlag.get() && !isCacheExpired(ipCacheTime, 1800000) && !TextUtils.isEmpty(ipv4Cache)) {
            return ipv4Cache;
        }
        return getRealIp()[0];
    }

    public static String getIpv6Address() {
        // Validity is judged by ipv4Cache, as in the other two getters, so a cached empty IPv6
        // value is returned while the IPv4 half is present.
        if (!ipRefreshFlag.get() && !isCacheExpired(ipCacheTime, 1800000) && !TextUtils.isEmpty(ipv4Cache)) {
            return ipv6Cache;
        }
        return getRealIp()[1];
    }

    /**
     * Starts from a fixed placeholder pair. When a network change is pending it scans interfaces
     * and clears the flag. It then reads two SettingsCache entries valid for one hour. If both are
     * empty it scans again and caches the result; otherwise the decoded stored values replace
     * whatever the scan produced. Example: the flag is set and the stored IPv4 is present, so the
     * fresh scan is discarded and the stored pair is returned. An exception leaves ips as built so
     * far and the caches unchanged.
     */
    private static String[] getRealIp() {
        String[] ips = {decrypt_string.decrypt(new int[]{23229}), decrypt_string.decrypt(new int[]{23229})};
        if (ipRefreshFlag.getAndSet(false)) {
            ips = loadRealIp();
        }
        String ipv4 = SettingsCache.getInstance().getCachedString(decrypt_string.decrypt(new int[]{8533,49,48,35,100,102}), 3_600_000);
        String ipv6 = SettingsCache.getInstance().getCachedString(decrypt_string.decrypt(new int[]{50283,15,14,29,90,94}), 3_600_000);
        try {
            if (TextUtils.isEmpty(ipv4) && TextUtils.isEmpty(ipv6)) {
                ips = loadRealIp();
                ipv4Cache = ips[0];
                ipv6Cache = ips[1];
                ipCacheTime = System.currentTimeMillis();
            } else {
                ipv4 = TextCodec.decode(ipv4);
                ipv6 = TextCodec.decode(ipv6);
                ips[0] = ipv4;
                ips[1] = ipv6;
                ipv4Cache = ipv4;
                ipv6Cache = ipv6;
                ipCacheTime = System.currentTimeMillis();
            }
        } catch (Throwable ignored) {
        }
        return ips;
    }

    /**
     * Throws JSONException when a stored record is malformed or lacks its value or timestamp key,
     * because getString and getLong are used.
     */
    public static String[] resolveIpAddresses(boolean useCache) throws JSONException {
        if (!ipRefreshFlag.get() && !isCacheExpired(ipCacheTime, 1800000) && !TextUtils.isEmpty(ipv4Cache)) {
            return new String[]{ipv4Cache, ipv6Cache};
        }
        // Each record is a JSON object holding a TextCodec-encoded address and the time it was
        // written.
        String[] ips = {decrypt_string.decrypt(new int[]{61396}), decrypt_string.decrypt(new int[]{61396})};
        String ipv4Record = SettingsCache.getInstance().getIpv4Record();
        String ipv4 = null, ipv6 = null;
        long expireTime4 = 0, expireTime6 = 0;
        if (ipv4Record != null) {
            JSONObject jsonObject = new JSONObject(ipv4Record);
            ipv4 = jsonObject.getString(decrypt_string.decrypt(new int[]{61338,236,251,246,239,255}));
            ipv4 = TextCodec.decode(ipv4);
            expireTime4 = jsonObject.getLong(decrypt_string.decrypt(new int[]{30116,208,205,201,193}));
        }
        String ipv6Record = SettingsCache.getInstance().getIpv6Record();
        if (ipv6Record != null) {
            JSONObject jsonObject = new JSONObject(ipv6Record);
            ipv6 = jsonObject.getString(decrypt_string.decrypt(new int[]{61338,236,251,246,239,255}));
            ipv6 = TextCodec.decode(ipv6);
            expireTime6 = jsonObject.getLong(decrypt_string.decrypt(new int[]{30116,208,205,201,193}));
        }
        // When useCache is true and either record exists, the stored pair is returned without an
        // age check and without touching the in-memory cache.
        if (ipv4 != null || ipv6 != null) {
            ips[0] = ipv4;
            ips[1] = ipv6;
            if (useCache) {
                return ips;
            }
        }
        // After a network change a fresh scan wins; if it finds nothing, the stored addresses are
        // kept where present, and the placeholder fills a missing half.
        if (ipRefreshFlag.getAndSet(false)) {
            ips = loadRealIp();
            if (TextUtils.isEmpty(ips[0]) && TextUtils.isEmpty(ips[1])) {
                ips[0] = ipv4 == null ? decrypt_string.decrypt(new int[]{61396}) : ipv4;
                ips[1] = ipv6 == null ? decrypt_string.decrypt(new int[]{61396}) : ipv6;
            }
        } else {
            // Drops a record older than one hour. Example: written 70 minutes ago, now minus
            // expireTime4 is 4200000, which exceeds 3600000, so ipv4 becomes null.
            if (ipv4 != null && System.currentTimeMillis() - expireTime4 > 3_600_000) {
                ipv4 = null;
            }
            if (ipv6 != null && System.currentTimeMillis() - expireTime6 > 3_600_000) {
                ipv6 = null;
            }
            // Scans only when both halves are now empty; one surviving record is enough to skip
            // the scan, and the other half may stay null.
            if (TextUtils.isEmpty(ipv4) && TextUtils.isEmpty(ipv6)) {
                ips = loadRealIp();
            } else {
                ips[0] = ipv4;
                ips[1] = ipv6;
            }
        }
        // Every path that reaches here refreshes the in-memory pair and its timestamp, so the next
        // call within 30 minutes takes the fast path at the top.
        ipv4Cache = ips[0];
        ipv6Cache = ips[1];
        ipCacheTime = System.currentTimeMillis();
        return ips;
    }

    /**
     * Wraps the direct scan; when it finds neither address, the IPv4 record is overwritten with a
     * fixed decoded value instead of being left as it was.
     */
    private static String[] loadRealIp() {
        String[] ips = getRealIpDirect();
        if (TextUtils.isEmpty(ips[0]) && TextUtils.isEmpty(ips[1])) {
            SettingsCache.getInstance().setIpv4Record(decrypt_string.decrypt(new int[]{61262}));
        }
        return ips;
    }

    /**
     * Empty input is ignored so a blank value cannot replace a good cached address. The stored
     * copy is encoded, while the in-memory copy stays plain, and the 30-minute window restarts.
     */
    public static void setIpAddress(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return;
        }
        String encoded = TextCodec.encode(ip);
        SettingsCache.getInstance().cacheString(decrypt_string.decrypt(new int[]{16747,15,14,29,90,95}), encoded);
        ipAddressCache = ip;
        ipAddressTime = System.currentTimeMillis();
    }

    /**
     * Returns the placeholder pair untouched when privacy settings forbid IP collection. Otherwise
     * it walks every interface and address and keeps the first usable IPv4 and IPv6, returning as
     * soon as both are found. Any exception, including a null interface enumeration, ends the scan
     * with what has been collected.
     */
    private static String[] getRealIpDirect() {
        String[] ips = {decrypt_string.decrypt(new int[]{12160}), decrypt_string.decrypt(new int[]{12160})};
        // 隐私模式禁止获取IP
        if (!isIpCollectionAllowed()) return ips;
        try {
            boolean ipv4Done = false, ipv6Done = false;
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : getInetAddresses(intf)) {
                    if (addr instanceof Inet4Address) {
                        if (ipv4Done) continue;
                    } else {
                        if (ipv6Done) continue;
                    }
                    // A true result means the reflective read handled the address, whether or not
                    // it filled a slot. A false result falls through to getHostAddress below. The
                    // reflective path does not set ipv4Done or ipv6Done; it relies instead on its
                    // own non-empty slot check.
                    if (collectAddressViaField(addr instanceof Inet4Address, addr, ips)) {
                        if (!TextUtils.isEmpty(ips[0]) && !TextUtils.isEmpty(ips[1])) {
                            return ips;
                        }
                        continue;
                    }
                    String raw = addr.getHostAddress();
                    if (TextUtils.isEmpty(raw)) continue;
                    // Skips addresses whose text starts with a fixed prefix, the same prefix check
                    // used in collectAddressViaMethod.
                    if (raw.startsWith(decrypt_string.decrypt(new int[]{59111,214,213,208}))) continue;
                    if (addr instanceof Inet4Address) {
                        SettingsCache.getInstance().setIpv4Record(TextCodec.encode(raw));
                        ips[0] = raw;
                        if (ipv6Done) return ips;
                        ipv4Done = true;
                    } else {
                        // Strips the scope suffix. Example: "fe80::1%wlan0" becomes "fe80::1",
                        // which isValidIpv6 then rejects because it starts with 'f'.
                        int zoneIndex = raw.indexOf('%');
                        if (zoneIndex >= 0) {
                            raw = raw.substring(0, zoneIndex);
                        }
                        if (!isValidIpv6(raw)) continue;
                        SettingsCache.getInstance().setIpv6Record(TextCodec.encode(raw));
                        ips[1] = raw;
                        if (ipv4Done) return ips;
                        ipv6Done = true;
                    }
                }
            }
        } catch (Throwable ex) {
        }
        return ips;
    }

    /**
     * Reads the interface's address collection through FieldReader by class and field name. Below
     * API 24 the field is expected to be a List, and from API 24 an array. A missing field, an
     * unexpected type or an exception falls back to the public getInetAddresses. A null interface
     * yields an empty list.
     */
    private static List<InetAddress> getInetAddresses(NetworkInterface intf) {
        if (intf == null) return Collections.emptyList();
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Object value = FieldReader.getFieldValue(intf, decrypt_string.decrypt(new int[]{10813,87,92,75,92,19,83,88,73,19,115,88,73,74,82,79,86,116,83,73,88,79,91,92,94,88}), decrypt_string.decrypt(new int[]{52321,0,5,5,19,4,18,18,4,18}), null);
                if (value instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<InetAddress> list = (List<InetAddress>) value;
                    return list;
                }
            } else {
                Object value = FieldReader.getFieldValue(intf, decrypt_string.decrypt(new int[]{10813,87,92,75,92,19,83,88,73,19,115,88,73,74,82,79,86,116,83,73,88,79,91,92,94,88}), decrypt_string.decrypt(new int[]{30574,15,10,10,28,29}), null);
                if (value instanceof InetAddress[]) {
                    return Arrays.asList((InetAddress[]) value);
                }
            }
        } catch (Throwable ignored) {
        }
        return Collections.list(intf.getInetAddresses());
    }

    /**
     * Returns true when the slot for this family is already filled, so the caller skips the
     * address. Otherwise it loads a class by name, reads its static field, and calls a method on
     * it that takes the address and NI_NUMERICHOST to get a numeric host string. A null result or
     * any exception returns false, so the caller falls back to getHostAddress.
     */
    private static boolean collectAddressViaMethod(boolean ipv4, InetAddress addr, String[] ips) {
        try {
            if (ipv4) {
                if (!TextUtils.isEmpty(ips[0])) return true;
            } else {
                if (!TextUtils.isEmpty(ips[1])) return true;
            }
            Class<?> cls;
            Field field;
            Object obj;
            Method method;
            String host;
            cls = Class.forName(decrypt_string.decrypt(new int[]{65460,216,221,214,215,219,198,209,154,221,219,154,248,221,214,215,219,198,209}));
            field = cls.getDeclaredField(decrypt_string.decrypt(new int[]{3505,222,194}));
            field.setAccessible(true);
            obj = field.get(cls);
            method = obj.getClass().getMethod(decrypt_string.decrypt(new int[]{30551,48,50,35,57,54,58,50,62,57,49,56}), new Class[]{InetAddress.class, int.class});
            method.setAccessible(true);
            obj = method.invoke(obj, addr, OsConstants.NI_NUMERICHOST);
            if (obj == null) return false;
            host = (String) obj;
            // A host with the filtered prefix counts as handled without filling a slot, so the
            // caller will not retry it via getHostAddress.
            if (host.startsWith(decrypt_string.decrypt(new int[]{27148,61,62,59}))) return true;
            if (ipv4) {
                ips[0] = host;
            } else {
                int zoneIndex = host.indexOf('%');
                if (zoneIndex >= 0) {
                    host = host.substring(0, zoneIndex);
                }
                if (!isValidIpv6(host)) {
                    return true;
                }
                ips[1] = host;
            }
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Below API 24 it delegates to collectAddressViaMethod. From API 24 it reads the address
     * holder field straight from the InetAddress or Inet6Address and formats the raw value itself.
     * It keeps the same contract: true means handled, false means use getHostAddress.
     */
    private static boolean collectAddressViaField(boolean ipv4, InetAddress addr, String[] ips) {
        try {
            if (ipv4) {
                if (!TextUtils.isEmpty(ips[0])) return true;
            } else {
                if (!TextUtils.isEmpty(ips[1])) return true;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return collectAddressViaMethod(ipv4, addr, ips);
            }
            Field field;
            if (ipv4) {
                field = InetAddress.class.getDeclaredField(decrypt_string.decrypt(new int[]{7400,128,135,132,140,141,154}));
            } else {
                field = Inet6Address.class.getDeclaredField(decrypt_string.decrypt(new int[]{8826,18,21,22,30,31,8,76}));
            }
            field.setAccessible(true);
            Object holder = field.get(addr);
            if (ipv4) {
                Class<?> cls = holder.getClass();
                Field ipv4Field = cls.getDeclaredField(decrypt_string.decrypt(new int[]{56519,166,163,163,181,162,180,180}));
                ipv4Field.setAccessible(true);
                Object v = ipv4Field.get(holder);
                // A missing or non-Integer value becomes 0, which formats as bytes 0,0,0,0 and is
                // still stored.
                int val = v instanceof Integer ? (Integer) v : 0;
                // Unpacks the int big-endian. Example: 0xC0A80001 gives bytes 192, 168, 0, 1 (as
                // signed bytes -64, -88, 0, 1).
                byte[] bytes = new byte[]{(byte) ((val >>> 24) & 0xFF), (byte) ((val >>> 16) & 0xFF), (byte) ((val >>> 8) & 0xFF), (byte) (val & 0xFF)};
                String host = formatIpv4(bytes);
                // Loopback (first byte 127) is treated as handled but left out of the result.
                if (bytes[0] == (byte) 127) {
                    return true;
                }
                ips[0] = host;
                return true;
            }
            Class<?> cls = holder.getClass();
            Field raw6Field = cls.getDeclaredField(decrypt_string.decrypt(new int[]{10409,192,217,200,205,205,219,204,218,218}));
            raw6Field.setAccessible(true);
            Object raw6 = raw6Field.get(holder);
            // A holder without a byte array counts as handled, so getHostAddress is not tried for
            // that address.
            if (!(raw6 instanceof byte[])) return true;
            String host = formatIpv6((byte[]) raw6);
            if (!isValidIpv6(host)) {
                return true;
            }
            ips[1] = host;
            return true;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Builds eight 16-bit groups from 16 bytes, big-endian, in lowercase hex without leading zeros
     * and without "::" compression. Example: bytes 0x20,0x01,0x0d,0xb8 give groups "2001" and
     * "db8". An array shorter than 16 throws, and the caller's catch turns that into false.
     */
    private static String formatIpv6(byte[] raw) {
        StringBuilder builder = new StringBuilder(39);
        for (int i = 0; i < 8; i++) {
            int idx = i << 1;
            // Masking with 0xFF00 and 0xFF removes sign extension. Example: 0x0d and 0xb8 give
            // 0x0db8 (3512), while an unmasked 0xb8 byte would be read as -72.
            int val = ((raw[idx] << 8) & 0xFF00) | (raw[idx + 1] & 0xFF);
            builder.append(Integer.toHexString(val));
            if (i < 7) {
                builder.append(decrypt_string.decrypt(new int[]{24139,113}));
            }
        }
        return builder.toString();
    }

    /**
     * Masks each byte to 0 to 255. Example: byte -64 prints as 192.
     */
    private static String formatIpv4(byte[] raw) {
        return (raw[0] & 0xFF) + decrypt_string.decrypt(new int[]{13027,205})
                + (raw[1] & 0xFF) + decrypt_string.decrypt(new int[]{13027,205})
                + (raw[2] & 0xFF) + decrypt_string.decrypt(new int[]{13027,205})
                + (raw[3] & 0xFF);
    }

    /**
     * Accepts a string only if it starts with '2', '3' or '5' followed by a hex digit. Examples:
     * "2001:db8::1" passes, "fe80::1" and "::1" fail at the first character, and "2" alone fails
     * the length check.
     */
    private static boolean isValidIpv6(String ip) {
        if (TextUtils.isEmpty(ip)) return false;
        char start = ip.charAt(0);
        if (start != '2' && start != '3' && start != '5') {
            return false;
        }
        if (ip.length() < 2) return false;
        char second = ip.charAt(1);
        if (second >= '0' && second <= '9') return true;
        if (second >= 'a' && second <= 'f') return true;
        if (second >= 'A' && second <= 'F') return true;
        return false;
    }

    /**
     * Allows collection whenever privacy control is off. Otherwise the first config entry whose
     * name field matches a fixed value decides, through its boolean flag, defaulting to true.
     * Entries that are not objects or have a null name are skipped, and a JSONException or no
     * matching entry means allowed.
     */
    private static boolean isIpCollectionAllowed() {
        String key = decrypt_string.decrypt(new int[]{19838,16,31,19,27});
        if (!SdkContext.getSettings().isPrivacyControlEnabled()) {
            return true;
        }
        try {
            JSONArray list = new JSONArray(SdkManager.getInstance().getPrivacyConfigList());
            for (int i = 0, size = list.length(); i < size; i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null || item.isNull(key)) continue;
                if (!decrypt_string.decrypt(new int[]{49185,85,85,126,72,79,79,68,83,126,72,82,86}).equals(item.optString(key))) continue;
                return item.optBoolean(decrypt_string.decrypt(new int[]{21223,145,134,139,146,130}), true);
            }
        } catch (JSONException ignored) {
        }
        return true;
    }

    public static boolean isLargeScreen(Context context) {
        try {
            // The low four bits of screenLayout are the size class; values 3 and 4 are
            // SCREENLAYOUT_SIZE_LARGE and SCREENLAYOUT_SIZE_XLARGE, so only large and extra-large
            // screens qualify.
            return (context.getResources().getConfiguration().screenLayout & 0x0000000F) >= 0x00000003;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isTelevision(Context context) {
        try {
            // The low four bits of uiMode hold the UI type; any failure, such as a null context,
            // counts as not a television.
            return (context.getResources().getConfiguration().uiMode & 0xf) == Configuration.UI_MODE_TYPE_TELEVISION;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 获取设备类型
     *
     * @return 3：电视，2：平板，1：手机
     */
    public static int getDeviceType(Context context, boolean loadCache) {
        // Once set in memory the type is never recomputed for the life of the process, whatever
        // loadCache says.
        if (deviceType != -1) return deviceType;
        String KEY = decrypt_string.decrypt(new int[]{34392,60,61,46,104,110});
        if (loadCache) {
            // The stored value lives for 30 days: 30L × 24 × 3600 × 1000 = 2592000000 ms. The long
            // literal keeps the product from overflowing int. A value that does not parse is
            // ignored and the type is recomputed.
            String val = SettingsCache.getInstance().getCachedString(KEY, 30L * 24 * 3600 * 1000);
            try {
                if (!TextUtils.isEmpty(val)) deviceType = Integer.parseInt(val);
            } catch (Exception e) {
            }
            if (deviceType != -1) return deviceType;
        }
        // Television is tested first, so a large-screen TV reports 3, not 2.
        if (isTelevision(context)) {
            deviceType = 3;
        } else if (isLargeScreen(context)) {
            deviceType = 2;
        } else {
            deviceType = 1;
        }
        // The computed type is persisted only when loadCache is true, so a caller passing false
        // neither reads nor writes the stored copy.
        if (loadCache) SettingsCache.getInstance().cacheString(KEY, String.valueOf(deviceType));
        return deviceType;
    }

    public static void fillDeviceJson(JSONObject appJson) throws JSONException {
        // The emulator branch adds IMEI, system version, channel, serial and a tracking flag (1 if
        // tracking is allowed, else 2). A real device gets only the device-kind field with a
        // different value. Both branches add the brand.
        if (DeviceInfo.isEmulator()) {
            appJson.putOpt(decrypt_string.decrypt(new int[]{50622,209,205,225,208,219,201}), decrypt_string.decrypt(new int[]{3671,63,54,37,58,56,57,46}));
            appJson.putOpt(decrypt_string.decrypt(new int[]{43964,212,221,206,209,211,210,197,211,207,227,221,204,213}), DeviceInfo.getImei());
            appJson.putOpt(decrypt_string.decrypt(new int[]{12024,144,153,138,149,151,150,129,151,139,167,142,157,138,139,145,151,150}), DeviceInfo.getSysVersion());
            appJson.putOpt(decrypt_string.decrypt(new int[]{5160,64,73,90,69,71,70,81,71,91,119,90,77,68,77,73,91,77,119,92,81,88,77}), DeviceInfo.getChannelCode());
            appJson.putOpt(decrypt_string.decrypt(new int[]{57933,37,44,63,32,34,35,52,34,62,18,47,56,36,33,41,18,59,40,63,62,36,34,35}), DeviceInfo.getBuildSerial());
            appJson.putOpt(decrypt_string.decrypt(new int[]{49817,233,236,235,252,198,244,246,253,252}), DeviceInfo.isTrackingAllowed(SdkContext.getContext())?1:2);
        } else {
            appJson.putOpt(decrypt_string.decrypt(new int[]{50622,209,205,225,208,219,201}), decrypt_string.decrypt(new int[]{8584,233,230,236,250,231,225,236}));
        }
        appJson.putOpt(decrypt_string.decrypt(new int[]{15906,80,77,79,125,76,67,79,71}), Build.BRAND);
    }

    public static String getLanguageTag() {
        // toLanguageTag exists from API 21; an empty tag is replaced by a fixed fallback, and
        // older releases report only the language code.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            String res = Locale.getDefault().toLanguageTag();
            if (!TextUtils.isEmpty(res)) return res;
            return decrypt_string.decrypt(new int[]{6387});
        }else {
            return Locale.getDefault().getLanguage();
        }
    }

    /**
     * 获取屏幕亮度
     *
     * @return -1：无权限或异常；0：最暗；1.0：最亮；
     */
    public static float getBrightness() {
        // The 30-second cache also holds -1 results, so a missing permission is not retried more
        // often than that.
        if (brightness != -2 && !isCacheExpired(brightnessTime, 30_000)) {
            return brightness;
        }
        int r = -1;
        try {
            Context context = SdkContext.getContext();
            if (context != null) {
                // Reads the system brightness setting with -1 as the default, so a missing setting
                // and a failure both end up as -1.
                r = Settings.System.getInt(context.getContentResolver(), decrypt_string.decrypt(new int[]{59270,245,229,244,227,227,232,217,228,244,239,225,238,242,232,227,245,245}), r);
            }
        } catch (Throwable tr) {
            String msg = tr.getMessage();
            LogUtils.warn(decrypt_string.decrypt(new int[]{18532,32,1,18,13,7,1,49,16,13,8,23}), msg);
        }
        if (r < 0) {
            brightness = -1;
        } else {
            // Scales 0 to 255 to one decimal place. Example: 128 / 255 × 10 = 5.02, which rounds
            // to 5, giving 0.5; 255 gives 1.0. A stored value above 255 gives more than 1.0.
            brightness = Math.round(r / 255.0F * 10) / 10.0F;
        }
        brightnessTime = System.currentTimeMillis();
        return brightness;
    }

    /**
     * Uses the same guard as the screen receiver, but a failure here is swallowed silently and
     * leaves the flag false, so the next call tries again.
     */
    public static void registerBatteryReceiver(Context applicationContext) {
        if (batteryReceiverRegistered) return;
        try {
            batteryReceiver = new BatteryReceiver();
            IntentFilter batteryfilter = new IntentFilter();
            batteryfilter.addAction(decrypt_string.decrypt(new int[]{49632,129,142,132,146,143,137,132,206,137,142,148,133,142,148,206,129,131,148,137,143,142,206,162,161,180,180,165,178,185,191,163,168,161,174,167,165,164}));
            batteryfilter.addAction(decrypt_string.decrypt(new int[]{10626,227,236,230,240,237,235,230,172,239,231,230,235,227,172,212,205,206,215,207,199,221,193,202,195,204,197,199,198,221,195,193,214,203,205,204}));
            applicationContext.getApplicationContext().registerReceiver(batteryReceiver, batteryfilter);
            batteryReceiverRegistered = true;
        } catch (Throwable throwable) { 
        }
    }

    /**
     * Resets the flag only after a successful unregister, mirroring unregisterScreenReceiver.
     */
    public static void unregisterBatteryReceiver() {
        try {
            if (!batteryReceiverRegistered)
                return;
            if (batteryReceiver != null) {
                SdkContext.getContext().getApplicationContext().unregisterReceiver(batteryReceiver);
                batteryReceiverRegistered = false;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 获取无障碍开启状态
     *
     * @return -1：无法获取；0：关闭；1：开启；
     */
    public static int isAccessibilityEnabled() {
        // A null AccessibilityManager returns -1 without updating the cache or its timestamp, so
        // the next call queries again.
        if (accessibilityState != -1 && !isCacheExpired(accessibilityTime, 60_000)) {
            return accessibilityState;
        }
        AccessibilityManager manager = (AccessibilityManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{47436,45,47,47,41,63,63,37,46,37,32,37,56,53}));
        if (manager == null) return -1;
        accessibilityState = manager.isEnabled() ? 1 : 0;
        accessibilityTime = System.currentTimeMillis();
        return accessibilityState;
    }

    /**
     * 缓存设备信息
     */
    public static void cacheDeviceInfo() {
        // Each value is written to SettingsCache and mirrored into an AppUtils static field, so
        // the current process sees it without reading storage. A null context stops before
        // anything is written.
        Context context = SdkContext.getContext();
        if (context == null) return;
        int coreCount = AppUtils.getCpuCoreCount();
        SettingsCache.getInstance().saveInt(decrypt_string.decrypt(new int[]{37923,64,83,86,124,64,77,87}), coreCount);
        AppUtils.cachedFirstIntConfig = coreCount;

        // getCpuCoreCount is called again here and at 683 instead of reusing coreCount, so each
        // call re-runs whatever work it does.
        int maxFrequency = AppUtils.getMaxCpuFrequency(AppUtils.getCpuCoreCount());
        SettingsCache.getInstance().saveInt(decrypt_string.decrypt(new int[]{1586,81,66,71,109,95,83,74,109,84,64,87,67}), maxFrequency);
        AppUtils.cachedSecondIntConfig = maxFrequency;

        int minFrequency = AppUtils.getMinCpuFrequency(AppUtils.getCpuCoreCount());
        SettingsCache.getInstance().saveInt(decrypt_string.decrypt(new int[]{376,27,8,13,39,21,17,22,39,30,10,29,9}), minFrequency);
        AppUtils.cachedThirdIntConfig = minFrequency;

        String device_id = AppUtils.getValueFromFile(context, decrypt_string.decrypt(new int[]{49928,69,109,101,92,103,124,105,100}));
        // The device id is saved only when the file read returns a value, so an earlier stored id
        // survives a failed read.
        if (device_id != null) {
            SettingsCache.getInstance().saveString(decrypt_string.decrypt(new int[]{25726,10,17,10,31,18,33,19,27,19,17,12,7}), device_id);
            AppUtils.deviceId = device_id;
        }

        long storageBytes = AppUtils.getTotalStorageBytes();
        SettingsCache.getInstance().saveLong(decrypt_string.decrypt(new int[]{38300,245,242,232,249,238,242,253,240,195,239,232,243,238,253,251,249}), storageBytes);
        AppUtils.cachedStorageLimit = storageBytes;

        long totalMemory = MemoryUtils.getTotalMemory();
        SettingsCache.getInstance().saveLong(decrypt_string.decrypt(new int[]{42912,198,210,197,197,255,211,212,207,210,193,199,197}), totalMemory);
        AppUtils.cachedFirstLongConfig = totalMemory;

        long externalBytes = AppUtils.getExternalStorageBytes();
        SettingsCache.getInstance().saveLong(decrypt_string.decrypt(new int[]{26384,99,116,115,113,98,116,79,99,100,127,98,113,119,117}), externalBytes);
        AppUtils.cachedSecondLongConfig = externalBytes;

        // Stored as 1 or 0 so it fits the integer settings slot.
        int localConfig = AppUtils.hasLocalConfigFile() ? 1 : 0;
        SettingsCache.getInstance().saveInt(decrypt_string.decrypt(new int[]{61280,9,19,63,18,15,15,20}), localConfig);
        AppUtils.cachedOptionalIntConfig = localConfig;
    }

    /**
     * 注册广播监听，网络状态改变会刷新IP地址
     *
     * @param context 上下文
     */
    public static void registerNetworkListener(Context context) {
        // Registers a new listener on every call; nothing here stops duplicates if it is called
        // twice.
        BroadcastUtils.registerListener(new NetworkChangeListener(), context);
    }

    static class NetworkChangeListener implements BroadcastUtils.ActionReceiver {
        @Override
        public void onReceive(Context context, Intent intent, boolean isLegal, int uiType) {
            // Broadcasts that repeat the last state are ignored, so both refresh flags are set
            // once per real change.
            if (cachedUiType.get() == uiType) return;
            cachedUiType.set(uiType);
            ipRefreshFlag.set(true);
            networkTypeChanged.set(true);
            // In restricted mode the refresh flags are still set, but the state change is not
            // recorded.
            if (SdkManager.getInstance().isRestrictedMode()) return;
            RecordStore.getInstance().recordNetworkState(uiType);
        }
    }

    /**
     * 获取信号强度
     *
     * @param type 信号类型，0为WIFI，1为蜂窝
     * @return 信号强度
     */
    public static String getSignalStrength(int type) {
        // Only types 0 and 1 are cached, each with its own 60-second timer. Any other type is read
        // on every call and never stored. The fallback text is non-empty, so a failed read is
        // cached too.
        if (type == 0 && !TextUtils.isEmpty(wifiSignalCache) && !isCacheExpired(wifiSignalTime, 60_000)) {
            return wifiSignalCache;
        } else if (type == 1 && !TextUtils.isEmpty(cellSignalCache) && !isCacheExpired(cellSignalTime, 60_000)) {
            return cellSignalCache;
        }
        String strength = readSignalStrength(type);
        if (type == 0) {
            wifiSignalCache = strength;
            wifiSignalTime = System.currentTimeMillis();
        } else if (type == 1) {
            cellSignalCache = strength;
            cellSignalTime = System.currentTimeMillis();
        }
        return strength;
    }

    /**
     * When the network state is 4, only a WiFi RSSI read is tried, and only if the security config
     * allows WiFi info. A cellular request in that state gets the fallback. The cellular read
     * needs cell-info and phone-state permission in the config and at runtime.
     */
    private static String readSignalStrength(int type) {
        int signal = StringUtils.getNetworkState(SdkContext.getContext());
        PrivacyConfig securityConfig = SdkManager.getInstance().getSecurityConfig();
        String unit = decrypt_string.decrypt(new int[]{45112,92,122,85});
        String strength = decrypt_string.decrypt(new int[]{7978,95,68,65,68,69,93,68});
        if (signal == 4) {
            try {
                if (type == 0 && securityConfig.isWifiInfoAllowed()) {
                    WifiInfo wifiInfo = AppInfo.getWifiInfo();
                    if (wifiInfo == null) return strength;
                    // Returns the RSSI with a unit suffix. Example: -65 becomes "-65" followed by
                    // the decoded unit.
                    return wifiInfo.getRssi() + unit;
                }
            } catch (Throwable th) {
            }
            return strength;
        }
        if (securityConfig.isCellInfoAllowed() && securityConfig.isPhoneStateAllowed() && type == 1) {
            try {
                if (AppInfo.canReadPhoneState()) {
                    TelephonyManager tManager = AppInfo.getTelephonyManager();
                    int dbm;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (tManager == null) return strength;
                        List<CellInfo> cellInfos = tManager.getAllCellInfo();
                        if (cellInfos == null) return strength;
                        // Only the first cell is read. An empty list makes get(0) throw, and the
                        // catch below returns the fallback.
                        CellInfo cellInfo = cellInfos.get(0);
                        if (cellInfo instanceof CellInfoGsm) {
                            dbm = ((CellInfoGsm) cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoCdma) {
                            dbm = ((CellInfoCdma) cellInfo).getCellSignalStrength().getDbm();
                        } else if (cellInfo instanceof CellInfoLte) {
                            dbm = ((CellInfoLte) cellInfo).getCellSignalStrength().getDbm();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && cellInfo instanceof CellInfoWcdma) {
                            dbm = ((CellInfoWcdma) cellInfo).getCellSignalStrength().getDbm();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoNr) {
                            dbm = ((CellInfoNr) cellInfo).getCellSignalStrength().getDbm();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof CellInfoTdscdma) {
                            dbm = ((CellInfoTdscdma) cellInfo).getCellSignalStrength().getDbm();
                        } else {
                            return strength;
                        }
                    } else {
                        dbm = Integer.MIN_VALUE;
                    }
                    // Integer.MIN_VALUE marks an unavailable reading, both from the pre-API-17
                    // branch and from a cell reporting no value, and maps to the fallback.
                    if (Integer.MIN_VALUE == dbm) {
                        return strength;
                    }
                    return dbm + unit;
                }
            } catch (Throwable th) {
            }
        }
        return strength;
    }

    /**
     * Fills fields in order; an exception stops at that field and returns the partly filled
     * object, with no error reported.
     */
    public static JSONObject buildDeviceInfo(int type) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{11632,17,0,0,25,20}), SdkManager.getInstance().getAppId());
            jSONObject.put(decrypt_string.decrypt(new int[]{23976,198,201,197,205}), SdkManager.getInstance().getAppName());
            putNetworkInfo(jSONObject);
            DeviceInfoUtils.putConfigByType(jSONObject, type);
            jSONObject.put(decrypt_string.decrypt(new int[]{56971,226,248,212,251,234,226,239,212,234,251,251}), SdkManager.getInstance().getAppExtra());
            // The recent network speed is included only when the settings say this type's zone is
            // not supported.
            if (!com.bytedance.sdk.openadsdk.core.cache4.SettingsCache.getInstance().isSupportedZone(type)) {
                jSONObject.put(decrypt_string.decrypt(new int[]{44572,114,121,104,107,115,110,119,67,111,108,121,121,120}), NetworkSpeedTracker.getRecentSpeed());
            }
            jSONObject.put(decrypt_string.decrypt(new int[]{58529,192,209,202,254,210,200,198,207}), AppInfoUtils.getChannel());
            jSONObject.put(decrypt_string.decrypt(new int[]{26284,217,223,201,202,217,192,243,195,220,201,194,243,223,200,199}), BridgeLoader.getInstance().getLoadedState());
            jSONObject.put(decrypt_string.decrypt(new int[]{64209,163,180,176,189,142,176,161,161,142,191,176,188,180}), AppInfoUtils.getAppLabel(SdkContext.getContext()));
        } catch (Exception e) {
        }
        return jSONObject;
    }

    /**
     * Has its own catch, so a failure reading package or version data skips only these three
     * fields and buildDeviceInfo carries on.
     */
    private static void putNetworkInfo(JSONObject jSONObject) {
        try {
            jSONObject.put(decrypt_string.decrypt(new int[]{61588,228,245,247,255,245,243,241,203,250,245,249,241}), AppUtils.getPackageName2());
            jSONObject.put(decrypt_string.decrypt(new int[]{47723,29,14,25,24,2,4,5,52,8,4,15,14}), AppUtils.getVersionCode());
            jSONObject.put(decrypt_string.decrypt(new int[]{15758,248,235,252,253,231,225,224}), AppUtils.getVersionName());
        } catch (Exception ignored) {
        }
    }

    /**
     * Ignores -1, the unset marker, and skips the write when the id has not changed, so repeated
     * calls with the same id do not touch storage.
     */
    public static void setLastSyncId(long syncId) {
        if (syncId == -1) {
            return;
        }
        if (lastSyncId == syncId) {
            return;
        }
        lastSyncId = syncId;
        SettingsCache.getInstance().saveLong(decrypt_string.decrypt(new int[]{22729,173,172,191,248,240}), syncId);
    }

    /**
     * Falls back to the stored value when memory holds -1, but does not copy it into memory, so
     * each such call reads storage again.
     */
    public static long getLastSyncId() {
        if (lastSyncId != -1) {
            return lastSyncId;
        }
        return SettingsCache.getInstance().loadLong(decrypt_string.decrypt(new int[]{35937,5,4,23,80,88}), -1);
    }

    /**
     * 获取系统的媒体音量
     */
    public static int getSystemVolume() {
        // Any value of 0 or more is cached for the process lifetime; only the BatteryReceiver's
        // volume branch replaces it. A null AudioManager or an exception returns 0 without
        // caching.
        if (systemVolume >= 0) return systemVolume;
        try {
            AudioManager audioManager = (AudioManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{18397,188,168,185,180,178}));
            if (audioManager == null) return 0;
            systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            return systemVolume;
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Handles the three actions registered in registerScreenReceiver. One marks the screen on.
     * Another marks it off and, outside restricted mode, records an hourly event. The third resets
     * startupTime.
     */
    static class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            String watchName = decrypt_string.decrypt(new int[]{41419,143,174,189,162,168,174,158,191,162,167,184});
            if (decrypt_string.decrypt(new int[]{25176,57,54,60,42,55,49,60,118,49,54,44,61,54,44,118,57,59,44,49,55,54,118,11,27,10,29,29,22,7,23,22}).equals(intent.getAction())) {
                screenOn = true;
                LogUtils.info(watchName, decrypt_string.decrypt(new int[]{43553,82,66,83,68,68,79,126,78,79}));
            } else if (decrypt_string.decrypt(new int[]{17085,220,211,217,207,210,212,217,147,212,211,201,216,211,201,147,220,222,201,212,210,211,147,238,254,239,248,248,243,226,242,251,251}).equals(intent.getAction())) {
                screenOn = false;
                LogUtils.info(watchName, decrypt_string.decrypt(new int[]{11731,160,176,161,182,182,189,140,188,181,181}));
                if (SdkManager.getInstance().isRestrictedMode())
                    return;
                RecordStore.getInstance().recordHourlyEvent(intent.getAction());
            } else if (decrypt_string.decrypt(new int[]{39305,232,231,237,251,230,224,237,167,224,231,253,236,231,253,167,232,234,253,224,230,231,167,220,218,204,219,214,217,219,204,218,204,199,221}).equals(intent.getAction())) {
                startupTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * The two static fields are written by BatteryReceiver; batteryStatus stays -1 until the first
     * battery broadcast arrives.
     */
    public static class BatteryInfo {

        static int batteryStatus = -1;
        static float batteryPercent;

        /**
         * Asks BatteryMonitor to refresh first, then returns the field, so the answer is only as
         * fresh as the last value written there.
         */
        public static int getBatteryStatus(Context context) {
            BatteryMonitor.refreshStatus(context);
            return batteryStatus;
        }

        public static float getBatteryPercent(Context context) {
            BatteryMonitor.refreshLevel(context);
            return batteryPercent;
        }

    }

    /**
     * The two action checks are separate ifs, not else-if, so each incoming intent is matched
     * against both.
     */
    static class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action;
            Handler handler;
            if (decrypt_string.decrypt(new int[]{23137,0,15,5,19,14,8,5,79,8,15,21,4,15,21,79,0,2,21,8,14,15,79,35,32,53,53,36,51,56,62,34,41,32,47,38,36,37}).equals(intent.getAction())) {
                // Status codes: 2 means not charging. When charging, the status extra maps 2 to 1
                // and other values to 0, while a missing extra keeps -1.
                boolean isCharging = intent.getBooleanExtra(decrypt_string.decrypt(new int[]{11969,177,179,164,178,164,175,181}), false);
                if (isCharging) {
                    int status = intent.getIntExtra(decrypt_string.decrypt(new int[]{5029,214,209,196,209,208,214}), -1);
                    if (status == -1) {
                        BatteryInfo.batteryStatus = status;
                    } else {
                        if (status == 2) {
                            BatteryInfo.batteryStatus = 1;
                        } else {
                            BatteryInfo.batteryStatus = 0;
                        }
                    }
                } else {
                    BatteryInfo.batteryStatus = 2;
                }
                // Computes level × 100 / scale as a float. Example: level 45 and scale 100 give
                // 45.0.
                BatteryInfo.batteryPercent = (float) (intent.getIntExtra(decrypt_string.decrypt(new int[]{38452,88,81,66,81,88}), -1) * 100) / intent.getIntExtra(decrypt_string.decrypt(new int[]{26942,77,93,95,82,91}), -1);
                // The charging-change callback is skipped in restricted mode, but the status and
                // percent fields are still updated.
                if (!SdkManager.getInstance().isRestrictedMode()) {
                    BatteryMonitor.onChargingChanged(isCharging);
                }
            }
            if (decrypt_string.decrypt(new int[]{42796,77,66,72,94,67,69,72,2,65,73,72,69,77,2,122,99,96,121,97,105,115,111,100,109,98,107,105,104,115,109,111,120,101,99,98}).equals(intent.getAction())) {
                try {
                    action = decrypt_string.decrypt(new int[]{1411,226,237,231,241,236,234,231,173,238,230,231,234,226,173,198,219,215,209,194,220,213,204,207,214,206,198,220,208,215,209,198,194,206,220,215,218,211,198});
                    // Only an int extra equal to 3 triggers a volume refresh; other values, or a
                    // missing extra (-1), return early.
                    if (intent.getIntExtra(action, -1) != 3) {
                        return;
                    }
                    handler = MainThreadPoster.getHandler();
                    // Re-reads the media stream volume on the main thread and overwrites
                    // systemVolume, the only path that refreshes it once getSystemVolume has
                    // cached a value.
                    handler.post(new NamedRunnable(decrypt_string.decrypt(new int[]{45352,92,92,119,94,71,68})) {
                        @Override
                        public void run() {
                            try {
                                AudioManager audioManager = (AudioManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{13843,114,102,119,122,124}));
                                if (audioManager == null) return;
                                systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
