package com.vivo.mobilead.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's network state: its type (0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 other mobile) and
 * the listeners told of each connectivity change while any is registered.
 */
public class NetworkUtils {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;

    public interface NetworkChangeListener {
        void onChanged(Context context, Intent intent, int type);
    }

    private static final List<NetworkChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;
    private static Context receiverContext;

    public static int getNetworkType(Context context) {
        if (context == null) {
            return TYPE_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 5;
        }
    }

    public static boolean isNetworkUnavailable(Context context) {
        return getNetworkType(context) == TYPE_NONE;
    }

    public static synchronized void addNetworkChangeListener(NetworkChangeListener listener) {
        if (listener == null) {
            return;
        }
        LISTENERS.add(listener);
        Context context = com.vivo.mobilead.manager.VivoAdHelper.from().getContext();
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int type = getNetworkType(c);
                    for (NetworkChangeListener l : LISTENERS) {
                        l.onChanged(c, intent, type);
                    }
                }
            };
            receiverContext = context;
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void removeNetworkChangeListener(NetworkChangeListener listener) {
        LISTENERS.remove(listener);
        if (LISTENERS.isEmpty()) {
            release();
        }
    }

    /** Stops listening to connectivity changes. */
    public static synchronized void release() {
        if (receiver != null && receiverContext != null) {
            try {
                receiverContext.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        receiver = null;
        receiverContext = null;
    }
}
