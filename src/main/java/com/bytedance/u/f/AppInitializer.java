/*
 * Performs one-time startup of the crash and monitoring components. init and initWithOptions fill
 * in default flags and pass everything to initCore, which holds the class lock for the whole
 * setup. initCore checks its arguments and switches to the application context. It then
 * initializes ConfigManager in every process, but continues only in the main process. There it
 * sets up Sender, the crash callback and the static flags, then posts the slower setup to the
 * shared worker thread. postListener queues onto that same thread, so a report posted after init
 * runs after init's queued work.
 */
package com.bytedance.u.f;

import android.app.Application;
import android.content.Context;

import com.bytedance.crash.upload.CrashReporter;
import com.bytedance.crash.upload.MonitorListener;
import com.bytedance.u.f.ci.WorkerThreads;
import com.bytedance.report.params.Sender;
import com.bytedance.crash.CrashCallback;
import com.bytedance.crash.CrashHandler;
import com.bytedance.u.f.ci.MainLooperMonitor;
import com.bytedance.logs.upload.LogUploader;
import com.bytedance.db.DatabaseHelper;
import com.bytedance.device.AppUtil;
import com.common.decrypt_string;

import java.util.Map;

public final class AppInitializer {
    private static boolean initialized = false;
    private static boolean debugMode = false;
    private static boolean anrWatchEnabled = false;
    private static boolean startupTasksEnabled = false;

    /**
     * Same as initWithOptions with debug forced to false.
     */
    public static synchronized void init(Context context, DeviceInfoProvider config, boolean logs, boolean watchAnr) {
        initWithOptions(context, config, logs, false, watchAnr);
    }

    public static synchronized void initWithOptions(Context context, DeviceInfoProvider config, boolean logs, boolean debug, boolean watchAnr) {
        // Passes logs as both the logs and the callback flag, so through this path both are always
        // equal.
        initCore(context, config, logs, logs, debug, watchAnr);
    }

    /**
     * Synchronizes on the class itself, the same lock that the synchronized static wrappers take,
     * so nested calls from them do not block.
     */
    public static void initCore(Context context, DeviceInfoProvider config, boolean logs, boolean callback, boolean debug, boolean watchAnr) {
        synchronized (AppInitializer.class) {
            // Once setup has finished in the main process, later calls return here without looking
            // at their arguments.
            if (initialized) {
                return;
            }

            if (context == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(
                    new int[] { 33174, 245, 249, 248, 226, 243, 238, 226, 182, 251,
                            227, 229, 226, 182, 244, 243, 182, 248, 249, 226, 182, 248, 227, 250, 250, 184 }));
            }
            if (config == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(
                    new int[] { 53900, 252, 237, 254, 237, 225, 255, 172, 225, 249,
                            255, 248, 172, 238, 233, 172, 226, 227, 248, 172, 226, 249,
                            224, 224, 162 }));
            }

            // Any other context is replaced by its application context, so the components set up
            // below hold an application-wide context rather than the caller's.
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }

            // Set in every process: the launch report that postListener queues reads it.
            ConfigManager.init(context, config);
            // initialized stays false in other processes, so each later call there repeats the
            // checks and ConfigManager.init.
            if (!AppUtil.isMainProcess(context)) {
                return;
            }

            Sender.init(context);

            // The crash handler instance is fetched whenever either flag is set, but the
            // CrashCallback is installed only when logs is true.
            if (logs || callback) {
                CrashHandler handler = CrashHandler.getInstance();

                if (logs) {
                    handler.setCallback(new CrashCallback(context));
                }

                startupTasksEnabled = true;
            }

            debugMode = debug;
            // Set only after the main-process check passes, so a failed argument check or a
            // non-main process leaves init open to another call.
            initialized = true;
            anrWatchEnabled = watchAnr;

            // context is reassigned above, so it is not effectively final; this copy lets the
            // anonymous Runnable capture it.
            Context appContext = context;
            // Runs on the worker thread, not the caller's. It opens the database first, then
            // creates the main-looper monitor (which installs its printer), and starts LogUploader
            // only when watchAnr is true.
            WorkerThreads.getWorkerHandler().post(new Runnable() {
                @Override
                public void run() {
                    new DatabaseHelper(appContext).getWritableDatabase();
                    MainLooperMonitor.getInstance();

                    if (watchAnr) {
                        new LogUploader(appContext).start();
                    }
                }
            });
        }
    }

    /**
     * Returns false until initCore completes in the main process.
     */
    static boolean isDebugMode() {
        return debugMode;
    }

    public static void setConfigItem(ConfigItem item) {
        ConfigManager.getInstance().setConfigItem(item);
    }

    /**
     * A null or empty map is ignored and never reaches ConfigManager.
     */
    public static void putParams(Map<? extends String, ? extends String> params) {
        if (params != null && !params.isEmpty()) {
            ConfigManager.getInstance().putParams(params);
        }
    }

    /**
     * The worker handler runs posts in order, so a listener posted after init runs after init's
     * database and monitor setup.
     */
    public static void postListener(final MonitorListener listener) {
        WorkerThreads.getWorkerHandler().post(new Runnable() {
            @Override
            public void run() {
                CrashReporter.sendReport(listener);
            }
        });
    }
}
