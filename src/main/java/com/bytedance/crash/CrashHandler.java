package com.bytedance.crash;

import android.os.SystemClock;
import android.util.Log;

import com.bytedance.u.f.AppConfig;
import com.bytedance.u.f.ConfigItem;
import com.bytedance.u.f.ConfigManager;
import com.bytedance.u.f.CrashListener;
import com.bytedance.device.DebugLog;
import com.bytedance.device.ThrowableUtils;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;

/**
 * a Java Crash handler, which handles crashes and forwards crash data to registered listeners.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Single shared instance; the constructor installs it as the process-wide default handler, so
     * the first getInstance call is what starts catching crashes.
     */
    private static CrashHandler instance;

    // backup the default UncaughtExceptionHandler，it should be called at the end.
    private Thread.UncaughtExceptionHandler defaultHandler;
    // handlers that were installed as default later on; they are called before the default one.
    private HashSet<Thread.UncaughtExceptionHandler> otherHandlers = new HashSet<Thread.UncaughtExceptionHandler>();
    private CrashCallback callback;
    // crashes within 20 seconds of the previous one are ignored.
    // note that this "time" is equivalent to  SystemClock's uptime.
    private long lastCrashTime = -1;

    private CrashHandler() {
        installDefaultHandler();
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    public void setCallback(CrashCallback callback) {
        this.callback = callback;
    }

    /**
     * No-op when this is already the default. Otherwise the replaced handler becomes
     * defaultHandler on the first install; on any later install it goes into otherHandlers
     * instead.
     */
    private void installDefaultHandler() {
        Thread.UncaughtExceptionHandler newHandler = this;
        Thread.UncaughtExceptionHandler currHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (currHandler != newHandler) {
            Thread.setDefaultUncaughtExceptionHandler(newHandler);
            if (defaultHandler == null) {
                defaultHandler = currHandler;
            } else {
                otherHandlers.add(currHandler);
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Throttle on uptime, not wall clock. A crash at 100 000 ms followed by one at 115 000 ms
        // gives 15 000 < 20 000, so the second returns here with no listeners, no callback and no
        // forwarding.
        if (SystemClock.uptimeMillis() - lastCrashTime < 20000) {
            return;
        }
        // Wall-clock time is what the callback receives; the throttle only uses uptime.
        long crashTime = System.currentTimeMillis();

        try {
            // Stamped before any handling, so a throwable raised by the listeners or callback is
            // throttled too.
            lastCrashTime = SystemClock.uptimeMillis();
            boolean intercepted = interceptCrash(t, e);
            // notify host crash listeners.
            if (intercepted) {
                AppConfig config = AppConfig.JAVA;
                notifyListeners(t, e);

                // then call the callback.
                if (callback != null) {
                    // handleCrash runs only when the callback accepts this throwable.
                    boolean processed = callback.canHandle(e);
                    if (processed) {
                        callback.handleCrash(crashTime, t, e);
                        Log.i(decrypt_string.decrypt(new int[]{3922, 49, 32, 51, 33, 58, 13, 54, 59, 33, 34, 51, 38, 49, 58, 55, 32}), decrypt_string.decrypt(new int[]{23137, 4, 15, 5, 65, 5, 8, 18, 17, 14, 18, 4, 65}) + e);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Failures in the filter, listeners or callback are logged here, and forwarding in
            // finally still runs.
            DebugLog.logError(throwable);
        } finally {
            // always forward to the previous exception handler.
            forwardToPreviousHandlers(t, e);
        }
    }

    // returns false only when the configured filter rejects the uncaught exception.
    private boolean interceptCrash(final Thread t, final Throwable e) {

        // Defaults to true, so a missing config item or a filter that throws still lets the crash
        // be handled.
        boolean shouldBlock = true;
        ConfigItem exceptionConfig = ConfigManager.getCrashContext().getConfigItem();
        if (exceptionConfig != null) {
            try {
                shouldBlock = exceptionConfig.filterCrash(e, t);

            } catch (Throwable ignore) {
            }
        }

        return shouldBlock;
    }

    private void notifyListeners(Thread t, Throwable e) {
        List<CrashListener> listenerList = ConfigManager.getCrashContext().getCrashListeners();
        AppConfig appConfig = AppConfig.JAVA;
        // Each listener gets its own stack-trace string; one listener throwing does not stop the
        // rest.
        for (CrashListener listener : listenerList) {
            try {
                listener.onCrash(appConfig, ThrowableUtils.getStackTrace(e), t);
            } catch (Throwable ignore) {
                DebugLog.logWarning(ignore);
            }
        }
    }

    /**
     * otherHandlers run first, in HashSet order, which is unspecified; defaultHandler runs last. A
     * null defaultHandler throws, and the outer catch swallows it.
     */
    private void forwardToPreviousHandlers(Thread t, Throwable e) {
        try {
            for (Thread.UncaughtExceptionHandler handler : otherHandlers) {
                try {
                    handler.uncaughtException(t, e);
                } catch (Throwable ignore) {
                }
            }
            // always forward to the previous default UncaughtExceptionHandler.
            defaultHandler.uncaughtException(t, e);
        } catch (Throwable ignored) {
        }
    }
}
