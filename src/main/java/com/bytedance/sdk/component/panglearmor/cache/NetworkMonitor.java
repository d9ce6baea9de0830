/*
 * Reports the active network type, SIM state and per-hour network values read from RecordStore for
 * the summary MotionSampler builds. A lazily created singleton holds the connectivity and
 * telephony managers fetched at construction, plus a window length in hours clamped to 1..168 that
 * sizes the arrays returned by both hourly methods. MotionSampler sets the window from the remote
 * interval before reading those arrays. refreshNetworkType classifies the active network as 0, 1,
 * 2 or 3 and caches the result.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bytedance.sdk.component.panglearmor.ArmorContext;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.LinkedList;

import org.json.JSONObject;

public class NetworkMonitor {
    private static volatile NetworkMonitor instance;

    public NetworkMonitor() {
        // Without a context both managers stay null; getPreciseNetworkType then returns 0 and
        // getSimState -1.
        Context context = ArmorContext.getContext();
        if (context != null) {
            this.connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{62926, 173, 161, 160, 160, 171, 173, 186, 167, 184, 167, 186, 183}));
            this.telephonyManager = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{19858, 226, 250, 253, 252, 247}));
        }

        long sampleIntervalMs = RemoteConfig.getInstance().getIntervalMs();
        long sampleIntervalSec = sampleIntervalMs / 1000L;
        int windowHours = (int) (sampleIntervalSec / 60 / 60);
        // The interval is truncated to whole hours as in MotionSampler, and setWindowHours lifts a
        // result of 0 to 1.
        setWindowHours(windowHours);
    }

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body whatever their position, so these null
     * defaults never overwrite the managers it assigns.
     */
    private ConnectivityManager connectivityManager = null;

    private volatile int networkType = -1;
    private volatile int windowHours;

    private TelephonyManager telephonyManager = null;

    /**
     * Invokes a no-argument ConnectivityManager method looked up by name and made accessible; any
     * failure, including a missing method or a null result, yields false, so Wi-Fi then reads as 1
     * rather than 3.
     */
    private static boolean isMeteredByReflection(ConnectivityManager cm) {
        String methodName = decrypt_string.decrypt(new int[]{14662, 33, 35, 50, 11, 41, 36, 47, 42, 35, 2, 39, 50, 39, 3, 40, 39, 36, 42, 35, 34});
        try {
            Method method = ConnectivityManager.class.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return (boolean) method.invoke(cm);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clamps to 1..168: 0 becomes 1 and 200 becomes 168.
     */
    public void setWindowHours(int hours) {
        if (hours < 1) {
            this.windowHours = 1;
        } else if (hours > 168) {
            this.windowHours = 168;
        } else {
            this.windowHours = hours;
        }
    }

    /**
     * Slots hold a network value, not a count: each record k whole hours before the last record
     * writes its value to slot k, the one iterated last wins within an hour, and empty hours stay
     * 0.
     */
    public int[] getHourlyStats() {
        int[] networkHours = new int[windowHours];
        LinkedList<JSONObject> records = RecordStore.getInstance().getRecords(decrypt_string.decrypt(new int[]{61679, 156, 159, 176, 129, 138, 155}));
        if (records != null && records.size() > 0) {
            JSONObject firstObj = records.getLast();
            long firstTime = firstObj.optLong(decrypt_string.decrypt(new int[]{40887, 195}), 0);
            int firstHour = (int) (firstTime / 1000 / 60 / 60);
            for (JSONObject record : records) {
                int typeValue = record.optInt(decrypt_string.decrypt(new int[]{56142, 56, 47, 34}), 0);
                long recordTime = record.optLong(decrypt_string.decrypt(new int[]{40887, 195}), 0);
                int recordHourDiff = firstHour - (int) (recordTime / 1000 / 60 / 60);
                if (recordHourDiff < 0 || recordHourDiff >= windowHours) {
                    continue;
                }
                networkHours[recordHourDiff] = typeValue;
            }
        }
        return networkHours;
    }

    public int[] getHourlyStatsNow() {
        int[] networkHours = new int[windowHours];
        // Same layout as getHourlyStats, but offsets count back from the current hour, so a record
        // from this hour lands in slot 0 and later ones are dropped.
        LinkedList<JSONObject> records = RecordStore.getInstance().getRecords(decrypt_string.decrypt(new int[]{36516, 215, 212, 251, 215, 199, 214, 193, 193, 202}));
        if (records != null && records.size() > 0) {
            int nowHours = (int) (System.currentTimeMillis() / 1000 / 60 / 60);
            int firstHour = nowHours;
            for (JSONObject record : records) {
                int typeValue = record.optInt(decrypt_string.decrypt(new int[]{30199, 129, 150, 155}), 0);
                long recordTime = record.optLong(decrypt_string.decrypt(new int[]{13253, 177}), 0);
                int recordHourDiff = firstHour - (int) (recordTime / 1000 / 60 / 60);
                if (recordHourDiff < 0 || recordHourDiff >= windowHours) {
                    continue;
                }
                networkHours[recordHourDiff] = typeValue;
            }
        }
        return networkHours;
    }

    public int refreshNetworkType() {
        this.networkType = getPreciseNetworkType();
        return this.networkType;
    }

    /**
     * Codes: 3 is Wi-Fi with the reflective check true, 1 other Wi-Fi, 2 cellular, and 0 anything
     * else, no available network or any exception.
     */
    private int getPreciseNetworkType() {
        try {
            NetworkInfo networkInfo = (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    // If the active network or its capabilities are null, control falls through to
                    // the final return 0.
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (caps != null) {

                            boolean isCellular = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                            boolean isWifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);

                            // Wi-Fi is tested before cellular, so a network with both transports
                            // is reported as Wi-Fi.
                            if (isMeteredByReflection(connectivityManager) && isWifi) {
                                return 3;
                            } else if (isWifi) {
                                return 1;
                            } else if (isCellular) {
                                return 2;
                            } else return 0;
                        }
                    }
                } else {
                    // Before API 23 the legacy type is used; types other than Wi-Fi and mobile
                    // fall through to 0.
                    int activeType = networkInfo.getType();

                    if (activeType == ConnectivityManager.TYPE_WIFI) {
                        return isMeteredByReflection(connectivityManager) ? 3 : 1;
                    }

                    if (activeType == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    }
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int getSimState() {
        if (telephonyManager != null) {
            // Returns the platform SIM_STATE_* constant; -1 means no telephony manager was
            // obtained.
            return telephonyManager.getSimState();
        } else {
            return -1;
        }
    }

}
