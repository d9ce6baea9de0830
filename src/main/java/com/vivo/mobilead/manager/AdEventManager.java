package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.ReportUtil;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * SDK events that wait for the network: an error report made while the device is offline is
 * queued and sent when the network change receiver sees the first connection.
 */
public class AdEventManager {
    private static final AdEventManager INSTANCE = new AdEventManager();
    private final Queue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    private volatile boolean connected;

    /** The text with each placeholder named key replaced by value. */
    public static String replaceParam(String arg0, String arg1, String arg2) {
        if (arg0 == null || arg1 == null || arg2 == null) {
            return arg0;
        }
        return arg0.replace(arg1, arg2);
    }

    public static AdEventManager getInstance() {
        return INSTANCE;
    }

    /** Reports an SDK error with its three context values, now or once the network is back. */
    public void reportError(final Throwable throwable, final boolean arg1, final String arg2, final String arg3, final String arg4) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ReportUtil.reportSdkError(String.valueOf(throwable), arg1, arg2, arg3, arg4);
            }
        };
        if (connected || !NetworkUtils.isNetworkUnavailable(VivoAdHelper.from().getContext())) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

    public void onNetworkConnected() {
        connected = true;
    }

    /** Sends the events queued while offline. */
    public void resumeTasks() {
        Runnable task;
        while ((task = pendingTasks.poll()) != null) {
            task.run();
        }
    }
}
