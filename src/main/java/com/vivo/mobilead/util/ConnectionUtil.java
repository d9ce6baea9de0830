package com.vivo.mobilead.util;

import android.content.Context;

public class ConnectionUtil {
    public static int networkState;
    public static boolean hasRetryChance;
    public static boolean isConnectionBlocked(Context context) {
        return false;
    }
    /** The network's name; none is known here (empty, never null: the request's network status reads it). */
    public static String getNetworkName(Context context) {
        return "";
    }
}
