/*
 * Static front for one shared BlockMonitor whose settings come from the plugin's state store.
 * getInstance builds the monitor lazily, with two thresholds and an auto-start flag. start runs it
 * only when a stored activity flag is nonzero. stop shuts it down and drops it, so the next start
 * builds a new one from the values stored at that time.
 */
package com.qq.e.comm.plugin.frame;

import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger;

public class PerfMonitor {

    private static final String TAG = "i";

    /**
     * volatile makes the double-checked locking in getInstance and stop publish a fully configured
     * monitor.
     */
    private static volatile BlockMonitor sInstance;

    private static BlockMonitor getInstance() {
        if (sInstance == null) {
            synchronized (BlockMonitor.class) {
                if (sInstance == null) {
                    BlockMonitor monitor = new BlockMonitor();
                    Pair<Integer,Integer> pair = readConfig();
                    // Thresholds and the auto-start flag are set before the field is assigned, so
                    // other threads never see an unconfigured monitor.
                    monitor.setThresholds(pair.first, pair.second).setAutoStart(shouldStart());
                    sInstance = monitor;
                }
            }
        }
        return sInstance;
    }

    private static Pair<Integer,Integer> readConfig() {
        // The stored string is split into two integers. Any failure, such as a null value, fewer
        // than two parts or non-numeric text, falls back to (700, 100).
        String v = PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{27944, 77, 69, 92, 76}),decrypt_string.decrypt(new int[]{39342, 153, 158, 158, 130, 159, 158, 158}));
        String separator = decrypt_string.decrypt(new int[]{37227, 71});
        try {

            String[] s = v.split(separator);
            return new Pair<>(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
        } catch (Exception e) {
            return new Pair<>(700, 100);
        }
    }

     private static boolean shouldStart() {

        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{4976, 21, 29, 4, 3}), 0) == 1;
    }

    private static boolean isActive() {

        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{60466, 87, 95, 70, 65}), 0) != 0;
    }

    public static boolean isDebugEnabled() {
        // The default is 1, so this returns true when nothing is stored.
        return PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{34212, 194, 212, 215, 251, 193, 202, 197, 198, 200, 193}), 1) == 1;
    }

    public static void start() {
        if (isActive()) {
            // The monitor is created here on the first active call; while the flag is zero it is
            // never created.
            getInstance().start();
        } else {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{13090, 81, 86, 67, 80, 86, 103, 84, 75, 78, 111, 71, 86, 74, 77, 70, 111, 77, 76, 75, 86, 77, 80, 24, 2, 68, 67, 75, 78, 71, 70}));
        }
    }

    public static void stop() {
        if (sInstance != null) {
            synchronized (BlockMonitor.class) {
                if (sInstance != null) {
                    sInstance.stop();
                    // Clearing the field means a later start reads the stored thresholds and flags
                    // again.
                    sInstance = null;
                }
            }
        }
    }

}
