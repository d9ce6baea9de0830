/*
 * Classifies the device's current connection and renders it as a short label for reports.
 * detectNetworkType reads the active network from ConnectivityManager and, for mobile links, the
 * radio type from TelephonyManager. networkTypeToString maps the result to a string, and
 * getNetworkTypeName chains the two. isNetworkAvailable repeats only the availability test. Each
 * path catches its failures and returns a fallback instead of throwing.
 */
package com.bytedance.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bytedance.crash.core.report.net.NetworkType;
import com.common.decrypt_string;

public final class NetworkUtils {

    /**
     * Get a string representation of the current network type.
     * @param context the Context
     * @return a short string representing the network type.
     */
    public static String getNetworkTypeName(Context context) {
        return networkTypeToString(detectNetworkType(context));
    }

    /**
     * NONE, UNKNOWN and a null argument (its exception is caught) keep the default string.
     */
    public static String networkTypeToString(NetworkType networkType) {
        // This fallback label is returned for NONE, UNKNOWN and null. A switch on a null enum
        // throws NullPointerException, which the catch below swallows.
        String string = decrypt_string.decrypt(new int[]{1993});

        try {
            switch (networkType) {
                // detectNetworkType never returns MOBILE_2G or MOBILE, so these two labels appear
                // only when a caller passes those values directly.
                case MOBILE_2G:
                    string = decrypt_string.decrypt(new int[]{1780, 198, 147});
                    break;
                case MOBILE_3G:
                    string = decrypt_string.decrypt(new int[]{42347, 88, 12});
                    break;
                case WIFI:
                    string = decrypt_string.decrypt(new int[]{18629, 178, 172, 163, 172});
                    break;
                case MOBILE:
                    string = decrypt_string.decrypt(new int[]{40744, 69, 71, 74, 65, 68, 77});
                    break;
                case MOBILE_4G:
                    string = decrypt_string.decrypt(new int[]{4586, 222, 141});
                    break;
                default:
            }
        } catch (Exception e) {
        }

        return string;
    }

    /**
     * @return NONE if no network is available
     */
    private static NetworkType detectNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{56507, 216, 212, 213, 213, 222, 216, 207, 210, 205, 210, 207, 194}));

            // A missing ConnectivityManager is reported as no network rather than as unknown.
            if (cm == null) {
                return NetworkType.NONE;
            }

            NetworkInfo ni = cm.getActiveNetworkInfo();

            // No active network, or one that reports itself unavailable, counts as NONE.
            if (ni != null && ni.isAvailable()) {
                switch (ni.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        return NetworkType.WIFI;
                    case ConnectivityManager.TYPE_MOBILE:
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{2963, 227, 251, 252, 253, 246}));
                        // A null TelephonyManager throws here and ends in the outer catch as
                        // UNKNOWN.
                        switch (tm.getNetworkType()) {
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return NetworkType.MOBILE_4G;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                return NetworkType.MOBILE_3G;
                            // Any mobile radio type not listed, including 2G types such as GPRS or
                            // EDGE, maps to UNKNOWN rather than to a 2G value.
                            default:
                                return NetworkType.UNKNOWN;
                        }
                    // Transports other than Wi-Fi and mobile, for example Ethernet or Bluetooth,
                    // are reported as UNKNOWN.
                    default:
                        return NetworkType.UNKNOWN;
                }
            } else {
                return NetworkType.NONE;
            }

        } catch (Throwable throwable) {
            return NetworkType.UNKNOWN;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{40860, 255, 243, 242, 242, 249, 255, 232, 245, 234, 245, 232, 229}));

            if (cm == null) {
                return false;
            }

            NetworkInfo ni = cm.getActiveNetworkInfo();

            // This is the same availability test as detectNetworkType, but only Exception is
            // caught here, not every Throwable.
            return ni != null && ni.isAvailable();
        } catch (Exception e) {
            return false;
        }
    }
}
