/*
 * Reports whether an active network is available and gives a short text label for its kind.
 * detectNetworkType maps the active NetworkInfo to a FeatureFlags.NetworkType. WiFi becomes WIFI,
 * and mobile becomes 3G, 4G or 5G depending on the TelephonyManager radio type. No available
 * network gives NONE, and any other type or failure gives UNKNOWN. getNetworkTypeName then turns
 * that value into a fixed string, and every method swallows its own exceptions.
 */
package com.ralnevan.insight.file;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralnevan.insight.upload.FeatureFlags;
import com.common.decrypt_string;

public final class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager;
        NetworkInfo activeNetworkInfo;
        try {
            // The service is looked up by a name from decrypt_string.decrypt and then cast. A null
            // context, a service of the wrong type or any other exception lands in the catch, and
            // the method returns false.
            connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{18149, 134, 138, 139, 139, 128, 134, 145, 140, 147, 140, 145, 156}));
            if (connectivityManager == null)
                return false;
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Uses isAvailable rather than isConnected, so true means connectivity is possible,
            // not that a connection is already established.
            boolean result = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
            if (result)
                return true;
        } catch (Exception e) {
            //do nothing
        }
        return false;
    }

    private static FeatureFlags.NetworkType detectNetworkType(Context context) {
        try {
            // Catches Throwable rather than Exception, so even errors raised during detection end
            // as UNKNOWN instead of propagating.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{52578, 1, 13, 12, 12, 7, 1, 22, 11, 20, 11, 22, 27}));
            if (connectivityManager == null) {
                return FeatureFlags.NetworkType.NONE;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // Only WiFi and mobile are told apart; any other active type, such as ethernet,
                // falls through to UNKNOWN.
                int type = activeNetworkInfo.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    return FeatureFlags.NetworkType.WIFI;
                }
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    // If this lookup returns null or getNetworkType throws, the outer catch turns
                    // the failure into UNKNOWN.
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{63269, 85, 77, 74, 75, 64}));
                    // Older radio types such as GPRS or EDGE reach the default branch. For
                    // example, NETWORK_TYPE_HSPAP maps to MOBILE_3G, but NETWORK_TYPE_EDGE maps to
                    // UNKNOWN.
                    switch (telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return FeatureFlags.NetworkType.MOBILE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return FeatureFlags.NetworkType.MOBILE_4G;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            return FeatureFlags.NetworkType.MOBILE_5G;
                        default:
                            return FeatureFlags.NetworkType.UNKNOWN;
                    }
                }
                return FeatureFlags.NetworkType.UNKNOWN;
            } else {
                return FeatureFlags.NetworkType.NONE;
            }
        } catch (Throwable e) {
            return FeatureFlags.NetworkType.UNKNOWN;
        }
    }

    public static String getNetworkTypeName(Context context) {
        // Never throws: both steps catch their own failures, and detectNetworkType returns a
        // non-null constant on every path.
        return describeNetworkType(detectNetworkType(context));
    }

    private static String describeNetworkType(FeatureFlags.NetworkType networkType) {
        try {
            // A null argument would make the switch throw; in that case the catch returns the same
            // string as the default branch.
            switch (networkType) {
                case WIFI:
                    return decrypt_string.decrypt(new int[]{16825, 206, 208, 223, 208});
                case MOBILE_3G:
                    return decrypt_string.decrypt(new int[]{52136, 155, 207});
                case MOBILE_4G:
                    return decrypt_string.decrypt(new int[]{62183, 213, 128});
                case MOBILE_5G:
                    return decrypt_string.decrypt(new int[]{7159, 195, 144});
                case NONE:
                    return decrypt_string.decrypt(new int[]{55101, 80, 82, 95, 84, 81, 88});
                case UNKNOWN:
                    return decrypt_string.decrypt(new int[]{53468, 233, 187});
                default:
                    return decrypt_string.decrypt(new int[]{13513});
            }
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{13513});
        }
    }

}
