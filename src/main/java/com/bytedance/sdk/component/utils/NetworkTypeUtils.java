package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.sdk.component.net.util.NetworkUtils;

/** The kind of network the device is on, as the ad code branches on it (NetworkUtils' type numbers). */
public final class NetworkTypeUtils {
    private static final int TYPE_WIFI = 4;
    private static final int TYPE_4G = 5;
    private static final int NETWORK_TYPE_NR = 20;

    private NetworkTypeUtils() {
    }

    public static boolean isWifi(Context context) {
        return context != null && NetworkUtils.getNetworkType3(context) == TYPE_WIFI;
    }

    public static boolean is4G(Context context) {
        return context != null && NetworkUtils.getNetworkType3(context) == TYPE_4G;
    }

    /** A mobile connection whose subtype is NR. */
    public static boolean is5G(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE
                    && info.getSubtype() == NETWORK_TYPE_NR;
        } catch (Throwable e) {
            return false;
        }
    }
}
