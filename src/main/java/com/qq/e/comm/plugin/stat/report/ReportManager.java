/*
 * Holds the static state of a report queue: pending items, counters, a lock, start, flush and
 * pause flags, and limits read from the plugin state store. Apart from ReportTask.run, each method
 * passes gdtadv its own index, the constant 1 and its arguments, and casts any object result to
 * the declared type. ReportTask is the Runnable that checks the network, logs the device config
 * mode and sends pending items only in the two flush modes.
 */
package com.qq.e.comm.plugin.stat.report;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import yaq.gdtadv;

// Method bodies are dispatched to the native runtime by method index.
public class ReportManager {
    
    private static final String TAG = "b";
    
    /**
     * Read once when the class is initialized, defaulting to 50 when the store has no value, so
     * later changes in the store do not affect it.
     */
    private static final int maxSize = PluginManager.getInstance().getStateStore()
                                               .getInt(
                                                       decrypt_string.decrypt(new int[]{32655, 252, 228, 236, 236, 234, 253, 255, 236, 234}), 50);
    
    private static final AtomicInteger sequence = new AtomicInteger();
    
    /**
     * A thread-safe, unbounded queue of ReportItem shared by all static callers.
     */
    private static final ConcurrentLinkedQueue<ReportItem> pending =
                                                                           new ConcurrentLinkedQueue<ReportItem>();
    
    private static final AtomicInteger retryCounter = new AtomicInteger();
    
    /**
     * A fair lock, so waiting threads acquire it roughly in the order they arrived.
     */
    private static final Lock lock = new ReentrantLock(true);
    private static final AtomicBoolean started = new AtomicBoolean(false);
    private static final AtomicBoolean flushing = new AtomicBoolean(false);
    private static final AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * The stored value is in minutes: the default of 10 gives 10 * 60 * 1000 = 600000 ms. The
     * final multiply by 1000L is done in long arithmetic, and the value is fixed at class
     * initialization.
     */
    private static final long intervalMs = PluginManager.getInstance().getStateStore()
                                                   .getInt(decrypt_string.decrypt(new int[]{7722, 90, 94, 90, 88, 90}),
                                                           10) *
                                                   60 * 1000L;
    
    private static long lastFlushTime = 0L;
    
    /**
     * The gdtadv result is cast to String, so a result of another type throws ClassCastException
     * here.
     */
    private static String requestString(Map<String, String> data) {
        return (String) gdtadv.getobjresult(526, 1, data);
    }
    
    /**
     * An unchecked cast of the gdtadv result, so wrong key or value types would only fail later
     * when entries are read.
     */
    private static Map<String, String> requestMap(String url) {
        return (Map<String, String>) gdtadv.getobjresult(527, 1, url);
    }
    
    static void runScheduled() {
        gdtadv.getVresult(528, 1);
    }
    
    private static void dispatch(int eventType, String url, Map<String, String> headers, int retried,
                                 int timeout) {
        gdtadv.getVresult(529, 1, eventType, url, headers, retried, timeout);
    }
    
    public static void report(AdData info, String url, Map<String, String> headers, int times) {
        gdtadv.getVresult(530, 1, info, url, headers, times);
    }
    
    private static boolean canReport(AdData info) {
        return gdtadv.getZresult(531, 1, info);
    }
    
    static void runRetry() {
        gdtadv.getVresult(532, 1);
    }
    
    public static void enqueue(AdData info, String url, Map<String, String> headers, int times) {
        gdtadv.getVresult(533, 1, info, url, headers, times);
    }
    
    private static boolean canEnqueue(AdData info) {
        return gdtadv.getZresult(534, 1, info);
    }
    
    static String tag() {
        return (String) gdtadv.getobjresult(535, 1);
    }
    
    static void sendPending() {
        gdtadv.getVresult(536, 1);
    }
    
    private static void startWorker() {
        gdtadv.getVresult(537, 1);
    }
    
    private static void stopWorker() {
        gdtadv.getVresult(538, 1);
    }
    
    private static void pauseWorker() {
        gdtadv.getVresult(539, 1);
    }
    
    
    public static void start() {
        gdtadv.getVresult(540, 1);
    }
    
    public static void stop() {
        gdtadv.getVresult(541, 1);
    }
    
    public static void flush() {
        gdtadv.getVresult(542, 1);
    }
    
    private static void clearCache() {
        gdtadv.getVresult(543, 1);
    }
    
    final static class ReportTask implements Runnable {
        
        /**
         * Without a network connection it logs and returns without sending anything.
         */
        @Override
        public void run() {
            if (!NetworkUtil.isNetworkConnected()) {
                Logger.log(tag(), decrypt_string.decrypt(new int[]{12001, 108295, 97584, 114476, 107828, 119277, 84737, 86448, 86077}));
                return;
            } else {
                ConfigMode mode = PluginManager.getInstance().getConfig().getDeviceType();
                Logger.log(tag(), decrypt_string.decrypt(new int[]{19413, 115251, 71684, 121368, 114688, 111833, 78980, 79113, 67055, 239,
                        245, 240, 166}), mode.getName());
                // Pending items are sent only in FLUSH_PRIMARY or FLUSH_SECONDARY mode, and any
                // other mode only logs the mode name.
                if (mode == ConfigMode.FLUSH_PRIMARY || mode == ConfigMode.FLUSH_SECONDARY) {
                    sendPending();
                }
            }
        }
    }
}
