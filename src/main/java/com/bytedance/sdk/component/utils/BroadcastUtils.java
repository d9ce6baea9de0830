package com.bytedance.sdk.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Delivers network-change broadcasts to registered listeners with the new connection state. */
public class BroadcastUtils {
    public interface ActionReceiver {
        /** connected tells whether a network is up; networkType is StringUtils.getNetworkType. */
        void onReceive(Context context, Intent intent, boolean connected, int networkType);
    }

    private static final Map<ActionReceiver, BroadcastReceiver> RECEIVERS = new ConcurrentHashMap<>();

    @SuppressWarnings("deprecation")
    public static void registerListener(final ActionReceiver listener, Context context) {
        if (listener == null || context == null || RECEIVERS.containsKey(listener)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                listener.onReceive(ctx, intent, StringUtils.isAvailable(ctx), StringUtils.getNetworkType(ctx));
            }
        };
        try {
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            RECEIVERS.put(listener, receiver);
        } catch (Throwable t) {
            LogUtils.debug("BroadcastUtils", "register failed", t);
        }
    }

    public static void unregisterListener(ActionReceiver listener, Context context) {
        BroadcastReceiver receiver = listener == null ? null : RECEIVERS.remove(listener);
        if (receiver != null && context != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Throwable ignored) {
            }
        }
    }
}
