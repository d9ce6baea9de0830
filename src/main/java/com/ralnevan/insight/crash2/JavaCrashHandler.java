/*
 * Installs one shared instance as the process-wide default uncaught exception handler and keeps
 * the previous handler so it can chain to it. For each uncaught throwable, handleCrash writes a
 * crash log into a timestamped directory and runs the registered checkers and the configured
 * digest filter to decide whether the crash is ignored. It then routes the crash to the crash
 * filter and callbacks. An ignored crash undoes its counters and, on the main thread, re-enters
 * Looper.loop; any throwable that escapes the loop goes back to uncaughtException as a new crash.
 * A crash that is not ignored waits up to ten seconds for uploads and up to ten seconds for other
 * in-flight crashes, then chains to the saved handler. The nestedCount and pendingCount counters
 * are shared under this instance's monitor, alongside the static sIsHandlingCrash flag and the
 * extraData array passed to callbacks.
 */
package com.ralnevan.insight.crash2;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.ICrashFilter;
import com.ralnevan.insight.IOOMCallback;
import com.ralnevan.insight.AnrCrashCallback;
import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.crash.CrashCallbackHolder;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.CrashStackUtils;
import com.ralnevan.insight.file.DigestPrintStream;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.upload.CrashStore;
import com.ralnevan.insight.upload.CrashUploader;
import com.ralnevan.insight.upload.UploadState;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.report.DeviceStats;
import com.ralnevan.insight.runtime.report.ReportManager;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * Captures and processes uncaught Java crashes.
 *
 * Core flow:
 * 1. Installed as default uncaught exception handler
 * 2. On crash: write crash log to disk via NativeImpl or Java I/O
 * 3. Run crash checkers, determine if crash should be ignored
 * 4. Notify crash callbacks
 * 5. If ignored: run the main looper; otherwise wait for crash files and
 *    pending crashes, then chain to the previous default handler
 */
public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Once nestedCount reaches this value, handleCrash returns null. That crash is then neither
     * logged nor chained. Only the ignored path decrements nestedCount, so three crashes that are
     * not ignored use up the budget.
     */
    private static final int MAX_NESTED_CRASH_COUNT = 3;
    /**
     * runChecks reads this list by index and ORs each checker's result together. Bit 0 of the
     * combined value marks the crash as ignored.
     */
    private static ArrayList<CrashChecker> CHECKERS = new ArrayList<>();

    /**
     * getInstance creates this lazily without locking. Creating it also installs it as the default
     * handler.
     */
    private static JavaCrashHandler INSTANCE;
    /**
     * Set to true when the first crash enters handleCrash. No code in this class resets it to
     * false.
     */
    private static volatile boolean sIsHandlingCrash;
    /**
     * This flag is per thread. It is set only on a thread that crashes after some earlier crash
     * has already set sIsHandlingCrash; isReentrant reads it.
     */
    private static volatile ThreadLocal<Boolean> sReentrancyFlag = new ThreadLocal<>();

    /**
     * Counts crashes that have started but not yet given up their slot. It is incremented in
     * handleCrash and decremented either in waitForPendingCrashes or on the ignored path.
     */
    private volatile int pendingCount = 0;
    /**
     * Counts crashes entered and still counted toward MAX_NESTED_CRASH_COUNT. It is incremented
     * and decremented together with pendingCount under the same lock.
     */
    private volatile int nestedCount = 0;
    /**
     * Only the keys matter here. Each value is a fresh placeholder object, so the map behaves as a
     * concurrent set.
     */
    private ConcurrentHashMap<String, Object> customParams = new ConcurrentHashMap<>();
    /**
     * Maps each crash log's file name to its File, and writeCrashLog adds an entry every time it
     * runs.
     */
    private ConcurrentHashMap<String, Object> crashFiles = new ConcurrentHashMap<>();
    /**
     * Holds the data collected for the most recent crash. AnrCrashCallback instances receive it in
     * both the OOM and the regular callback paths.
     */
    private JSONArray extraData;
    /**
     * Receives only launch crashes that pass the crash filter.
     */
    private CrashHandler crashCallback;
    /**
     * Receives non-launch crashes that pass the filter. It also receives launch crashes when
     * crashCallback is null.
     */
    private CrashHandler secondaryCallback;
    /**
     * The handler that was the default before this one. Every non-ignored crash is forwarded to it
     * at the end.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private JavaCrashHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // This check stops the instance from recording itself as the handler to chain to, which
        // would make chaining call back into this object.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public static JavaCrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new JavaCrashHandler();
        }
        return INSTANCE;
    }

    /**
     * Writes the crash log either through a native file descriptor or through Java streams. Only
     * the stream path computes the stack digest; the method returns null on the native path or
     * when the file cannot be opened.
     */
    private String writeCrashLog(File logFile, Throwable throwable, Thread thread, boolean isOom) {
        String logPath = logFile.getAbsolutePath();
        crashFiles.put(logFile.getName(), logFile);

        // Failures while creating the directory or the file are swallowed. The write step that
        // follows then either succeeds or quietly writes nothing.
        try {
            logFile.getParentFile().mkdirs();
            logFile.createNewFile();
            NativeImpl.c(logPath);
        } catch (Throwable ignored) {
            // ignore
        }

        String digest = null;
        // This separator goes after every field on both write paths.
        String nl = decrypt_string.decrypt(new int[]{43379, 121});

        // Out-of-memory crashes take the native descriptor path. Their digest stays null, so the
        // configured digest filter in handleCrash never applies to them.
        if (isOom) {
            int fd = NativeImpl.h(logPath);
            // A descriptor of zero or below means opening failed. In that case nothing more is
            // written and the method returns null.
            if (fd > 0) {
                try {
                    String procName = SystemInfoCollector.getProcessName(InsightCore.getContext());
                    NativeImpl.a(fd, procName);
                    NativeImpl.a(fd, nl);
                    NativeImpl.a(fd, throwable.getMessage());
                    NativeImpl.a(fd, nl);
                    NativeImpl.a(fd, throwable.getClass().getName());
                    // The separator and message are added only when the message is non-null. This
                    // mirrors the class-name-plus-message form that Throwable.toString produces.
                    if (throwable.getMessage() != null) {
                        NativeImpl.a(fd, decrypt_string.decrypt(new int[]{11260, 198, 220}));
                        NativeImpl.a(fd, throwable.getMessage());
                    }
                    NativeImpl.a(fd, nl);
                    NativeImpl.a(fd, thread.getName());
                    NativeImpl.a(fd, nl);
                } catch (Throwable ignored) {
                    // ignore
                }
                // The stack section header sits in its own try block. If writing the earlier
                // fields fails, the header and the stack still get written.
                try {
                    NativeImpl.a(fd, decrypt_string.decrypt(new int[]{10926, 221, 218, 207, 205, 197, 148}));
                    NativeImpl.a(fd, nl);
                } catch (Throwable ignored) {
                    // ignore
                }
                CrashStackUtils.writeNativeException(throwable, fd);
                NativeImpl.b(fd);
            }
        } else {
            FileOutputStream fos;
            try {
                // Append mode keeps whatever content the file already holds.
                fos = new FileOutputStream(logFile, true);
            } catch (Throwable ignored) {
                // If the file cannot be opened, the digest is null. The digest filter is then
                // skipped for this crash.
                return null;
            }

            try {
                String procName = SystemInfoCollector.getProcessName(InsightCore.getContext());
                fos.write((procName + nl).getBytes());
                // A null message is written as the text null, because string concatenation turns
                // null into that word.
                fos.write((throwable.getMessage() + nl).getBytes());
                fos.write((throwable + nl).getBytes());
                fos.write((thread.getName() + nl).getBytes());
            } catch (Throwable ignored) {
                // ignore
            }

            try {
                fos.write(decrypt_string.decrypt(new int[]{30266, 73, 78, 91, 89, 81, 0, 48}).getBytes());
            } catch (Throwable ignored) {
                // ignore
            }

            try {
                PrintStream ps = new PrintStream(fos);
                // This is true only when the crashing thread is the main thread, whose looper is
                // the main looper.
                boolean isMainLoop = Looper.getMainLooper() == Looper.myLooper();
                DigestPrintStream.PrintConfig printConfig;

                if (isMainLoop) {
                    // On the main thread, stop printing once the matching frame is reached
                    printConfig = new DigestPrintStream.PrintConfig() {
                        // This is a one-way latch. Lines before the first line containing the
                        // target are accepted; that line and every line after it are rejected.
                        private boolean matched = false;

                        @Override
                        public final boolean accept(String line) {
                            if (!matched) {
                                String target = decrypt_string.decrypt(new int[]{38926, 111, 96, 106, 124, 97, 103, 106, 32, 97, 125, 32, 66, 97, 97, 126, 107, 124, 32, 98, 97, 97, 126});
                                if (line.contains(target)) {
                                    matched = true;
                                }
                            }
                            return !matched;
                        }
                    };
                } else {
                    printConfig = new DigestPrintStream.PrintConfig();
                }

                // The digest is computed while the filtered stack is printed. handleCrash compares
                // it against the configured ignore list.
                digest = CrashStackUtils.stackTraceDigest(throwable, ps, printConfig);
                IoUtils.closeQuietly(fos);
            } catch (Throwable primaryError) {
                // As a fallback, a plain printStackTrace runs. If that also throws, both the
                // primary error and the fallback error are appended to the file.
                try {
                    throwable.printStackTrace(new PrintStream(fos));
                } catch (Throwable fallbackError) {
                    try {
                        fos.write(decrypt_string.decrypt(new int[]{16171, 78, 89, 89, 17, 33}).getBytes());
                        fos.write((primaryError + nl).getBytes());
                        fos.write((fallbackError + nl).getBytes());
                    } catch (Throwable ignored) {
                        // ignore
                    }
                }
            }
            IoUtils.closeQuietly(fos);
        }

        return digest;
    }

    /**
     * Returns a throwable that escaped the resumed main loop, which is handled next as a new
     * crash, or null to stop.
     */
    private Throwable handleCrash(Thread thread, Throwable throwable) {
        if (nestedCount >= MAX_NESTED_CRASH_COUNT) {
            return null;
        }

        // Both counters change together under the instance lock, so waitForPendingCrashes sees a
        // consistent pendingCount.
        synchronized (this) {
            nestedCount++;
            pendingCount++;
        }

        // Because sIsHandlingCrash is never cleared, every crash after the first one marks its
        // thread as reentrant.
        if (sIsHandlingCrash) {
            sReentrancyFlag.set(true);
        }
        sIsHandlingCrash = true;

        long timestamp = System.currentTimeMillis();
        long launchTime = DeviceStats.getLaunchTime();
        boolean isLaunchCrash;

        // The launch window applies when the launch time is unknown (-1) or the crash falls within
        // the configured interval. For example, launch at 1000, crash at 4000 and an interval of
        // 5000 give 3000 ≤ 5000, so the launch check on the next line applies. Outside the window
        // the crash counts as a regular Java crash.
        if (launchTime == -1 || timestamp - DeviceStats.getLaunchTime() <= InsightCore.getConfig().getLaunchCrashInterval()) {
            isLaunchCrash = !InsightCore.isLaunching() || InsightCore.getLaunchCount() != 0;
        } else {
            isLaunchCrash = false;
        }

        boolean isOom;
        boolean isOomRelated;
        try {
            isOom = CrashStackUtils.isOutOfMemory(throwable);
        } catch (Throwable ignored) {
            isOom = false;
        }
        try {
            // The related-OOM check runs only for out-of-memory throwables. Its result selects the
            // native write path and the OOM callbacks.
            isOomRelated = isOom && CrashStackUtils.isOomRelated(throwable);
        } catch (Throwable ignored) {
            isOomRelated = false;
        }

        boolean crashIgnored = false;
        boolean shouldStopRunLoop = false;

        try {
            CrashType crashType = isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA;
            // The last argument false builds the name of a crash that has not been filtered. The
            // ignored path below rebuilds the name with true.
            String crashDirName = InsightCore.buildFileName(timestamp, crashType, isOom, false);
            File tempDir = new File(AppDirs.getInternalFile(InsightCore.getContext()), crashDirName);
            File logFile = new File(tempDir, decrypt_string.decrypt(new int[]{4013, 193, 194, 202, 232, 219, 200, 195, 217, 254, 217, 204, 206, 198}));
            String digest = writeCrashLog(logFile, throwable, thread, isOomRelated);

            // Checkers run after the log is written, so the log exists even when the crash is
            // ignored.
            int checkResult = runChecks();
            boolean customIgnored = (checkResult & 1) != 0;
            // The configured digest filter is consulted only when no checker ignored the crash and
            // a digest exists.
            boolean globalFiltered = !customIgnored && digest != null && InsightCore.getConfig().isCrashIgnored(digest);
            crashIgnored = customIgnored || globalFiltered;

            extraData = CommonParams.collect(throwable, thread, tempDir);

            // Two cases move the directory to the filtered name: missing collected data and an
            // ignored crash. The renameTo result is not checked. crashDirName now holds the
            // filtered name, and that is the name the callbacks receive.
            if (extraData == null || crashIgnored) {
                crashDirName = InsightCore.buildFileName(timestamp, isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA, isOom, true);
                File filteredDir = new File(AppDirs.getInternalFile(InsightCore.getContext()), crashDirName);
                tempDir.renameTo(filteredDir);
                File ignoredFlag = new File(filteredDir, decrypt_string.decrypt(new int[]{0x841, 0x2d, 0x2e, 38, 4, 0x37, 36, 0x2f, 0x35, 0x12, 0x35, 32, 34, 42}));
            }

            IoUtils.flush();
            CrashUploader.getInstance().tryFlush();

            int remoteFlag = ConfigStore.resolveFlag(new String[]{decrypt_string.decrypt(new int[]{34646, 51, 46, 53, 51, 38, 34, 63, 57, 56, 9, 59, 57, 50, 35, 58, 51, 37}),
                    decrypt_string.decrypt(new int[]{0xd079, 0x16, 0x16, 20, 38, 26, 24, 21, 21, 0x1b, 24, 26, 18})});
            // Only a flag value of exactly 1 runs the OOM callbacks here, before the ignore
            // decision. For any other value they run in the finally block, and only when the crash
            // is not ignored.
            shouldStopRunLoop = remoteFlag == 1;

            if (isOomRelated && shouldStopRunLoop) {
                notifyOomCallbacks(thread, throwable, isLaunchCrash, timestamp);
            }

            CrashType notifyCrashType = isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA;
            String ignoredTag = decrypt_string.decrypt(new int[]{49637, 0xbe, 0x90, 0x8b, 0x86, 0x84, 0x90, 130, 141, 145, 160, 0x9d, 134, 128, 149, 0x91, 0x8c, 138, 0x8b, 0xb8, 0xc5, 0x8c, 0x96, 0xa9, 0x84, 0x90, 0x8b, 0x86, 0x8d, 0xa6, 0x97, 0x84, 0x96, 0x8d, 216});
            IoUtils.log(ignoredTag + isLaunchCrash);

            CrashCallbackHolder.getInstance();
            boolean passedFilter = passesCrashFilter(thread, throwable);

            // Routing: launch crashes go to crashCallback when it is set; otherwise the crash goes
            // to secondaryCallback. Both paths require passing the crash filter and receive the
            // ignored flag.
            if (passedFilter && crashCallback != null && isLaunchCrash) {
                crashCallback.handleCrash(timestamp, thread, throwable, crashDirName, digest, crashIgnored);
                String callbackTag = decrypt_string.decrypt(new int[]{0xdbf3, 0xa8, 134, 0x9d, 0x90, 0x92, 0x86, 0x94, 155, 0x87, 0xb6, 139, 0x90, 0x96, 0x83, 0x87, 0x9a, 0x9c, 0x9d, 0xae, 0xd3, 158, 0xbf, 0x92, 0x86, 0x9d, 0x90, 155, 176, 129, 0x92, 128, 155, 0xb7, 154, 128, 131, 156, 128, 150, 129, 0xd3});
                IoUtils.log(callbackTag + throwable.toString());
            } else if (passedFilter && secondaryCallback != null) {
                secondaryCallback.handleCrash(timestamp, thread, throwable, crashDirName, digest, crashIgnored);
                String fallbackTag = decrypt_string.decrypt(new int[]{3081, 82, 124, 103, 106, 104, 124, 110, 97, 125, 76, 113, 106, 108, 121, 125, 96, 102, 0x67, 84, 41, 100, 69, 104, 0x7c, 0x67, 106, 97, 74, 123, 104, 122, 97, 77, 96, 122, 121, 102, 0x7a, 108, 123, 41});
                IoUtils.log(fallbackTag + throwable.toString());
            }
        } catch (Throwable error) {
            // Out-of-memory errors raised during handling are not logged. Any other error is
            // logged before the finally block runs.
            if (!CrashStackUtils.isOutOfMemory(error)) {
                IoUtils.log(error);
            }
        } finally {
            // The return inside finally ends the method on the ignored path, after both counters
            // are undone. The waits, the later OOM callbacks and the chaining are all skipped.
            if (crashIgnored) {
                synchronized (this) {
                    pendingCount--;
                    nestedCount--;
                }
                Throwable result = runMainLooper();
                return result;
            }
            // Non-ignored path: run the OOM callbacks if they did not run earlier, wait for
            // uploads, release this crash's pending slot and wait for others, then chain. All
            // failures are swallowed.
            try {
                if (isOomRelated && !shouldStopRunLoop) {
                    notifyOomCallbacks(thread, throwable, isLaunchCrash, timestamp);
                }
                waitForCrashFiles();
                waitForPendingCrashes();
                chainToDefaultHandler(thread, throwable);
            } catch (Throwable ignored) {
                // ignore
            }
        }
        // Returning null ends the loop in uncaughtException.
        return null;
    }

    /**
     * Each callback runs in its own try block, so one failing callback does not stop the rest.
     * AnrCrashCallback instances also receive extraData.
     */
    private void notifyOomCallbacks(Thread thread, Throwable throwable, boolean isLaunchCrash, long timestamp) {
        List<IOOMCallback> oomCallbacks = CallbackRegistry.getInstance().getOomCallbacks();
        CrashType crashType = isLaunchCrash ? CrashType.LAUNCH : CrashType.JAVA;

        for (IOOMCallback callback : oomCallbacks) {
            try {
                if (callback instanceof AnrCrashCallback) {
                    ((AnrCrashCallback) callback).onCrashWithExtra(crashType, throwable, thread, timestamp, extraData);
                } else {
                    callback.onCrash(crashType, throwable, thread, timestamp);
                }
            } catch (Throwable error) {
                IoUtils.logError(error);
            }
        }
    }

    /**
     * Builds and saves the report on TaskExecutor instead of the caller's thread. ReportManager
     * may return null, which drops the report, and every failure is swallowed.
     */
    public static void reportCustomException(final Throwable throwable) {
        if (throwable == null) {
            return;
        }
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Context context = InsightCore.getContext();
                        CrashEntity entity = CrashEntity.create(System.currentTimeMillis(), context, throwable);
                        String customKey = decrypt_string.decrypt(new int[]{15002, 239, 233, 255, 232, 254, 255, 252, 243, 244, 255});
                        // The value 1 under this key marks the entity as a custom report rather
                        // than a real crash.
                        entity.put(customKey, Integer.valueOf(1));
                        entity = ReportManager.getInstance().processEntity(CrashType.CUSTOM_JAVA, entity);
                        if (entity != null) {
                            CrashStore.getInstance().saveAsync(entity.toJson());
                        }
                    } catch (Throwable ignored) {
                        // ignore
                    }
                }
            });
        } catch (Throwable ignored) {
            // ignore
        }
    }

    /**
     * Once any crash has entered handleCrash, this returns true from then on.
     */
    public static boolean isHandlingCrash() {
        return sIsHandlingCrash;
    }

    /**
     * Only an explicit false from the filter rejects the crash. No filter, or a filter that
     * throws, counts as passing.
     */
    private static boolean passesCrashFilter(Thread thread, Throwable throwable) {
        ICrashFilter filter = CallbackRegistry.getInstance().getCrashFilter();
        if (filter != null) {
            try {
                if (!filter.onJavaCrashFilter(throwable, thread)) {
                    return false;
                }
            } catch (Throwable ignored) {
                // ignore
            }
        }
        return true;
    }

    /**
     * Works like reportCustomException, but the entity starts empty and carries only the message
     * and the custom marker, with no timestamp or context.
     */
    public static void reportCustomMessage(final String message) {
        if (message == null) {
            return;
        }
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        CrashEntity entity = new CrashEntity();
                        String msgKey = decrypt_string.decrypt(new int[]{35197, 25, 28, 9, 28});
                        entity.put(msgKey, message);
                        String customKey = decrypt_string.decrypt(new int[]{56579, 118, 112, 102, 113, 103, 102, 101, 106, 109, 102});
                        entity.put(customKey, Integer.valueOf(1));
                        entity = ReportManager.getInstance().processEntity(CrashType.CUSTOM_JAVA, entity);
                        if (entity != null) {
                            CrashStore.getInstance().saveAsync(entity.toJson());
                        }
                    } catch (Throwable ignored) {
                        // ignore
                    }
                }
            });
        } catch (Throwable ignored) {
            // ignore
        }
    }

    private void chainToDefaultHandler(Thread thread, Throwable throwable) {
        // The self-check prevents infinite recursion back into uncaughtException.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public static boolean isReentrant() {
        Boolean flag = sReentrancyFlag.get();
        // A thread that was never marked has a null flag here, which reads as false.
        return flag != null && flag;
    }

    /**
     * Releases this crash's own slot first, then polls every 50 ms for up to 10000 ms until all
     * other in-flight crashes release theirs. For example, with two concurrent crashes the count
     * goes from 2 to 1, and the first thread waits for the second or for the timeout.
     */
    private void waitForPendingCrashes() {
        synchronized (this) {
            pendingCount--;
        }

        long startTime = SystemClock.uptimeMillis();
        while (pendingCount != 0) {
            if (SystemClock.uptimeMillis() - startTime >= 10000) {
                break;
            }
            SystemClock.sleep(50);
        }
    }

    private static void waitForCrashFiles() {
        File crashDir = AppDirs.getInternalFile(InsightCore.getContext());
        File baseDir = AppDirs.getBaseDir();

        // When both directories are empty there is nothing to upload, so the wait is skipped.
        if (FileUtils.isEmptyDir(crashDir) && FileUtils.isEmptyDir(baseDir)) {
            return;
        }

        long startTime = SystemClock.uptimeMillis();
        // Polls the upload state every 500 ms and gives up after 10000 ms of uptime.
        while (!UploadState.isDone()) {
            if (SystemClock.uptimeMillis() - startTime >= 10000) {
                return;
            }
            try {
                SystemClock.sleep(500);
            } catch (Throwable ignored) {
                // ignore
            }
        }
    }

    /**
     * Combines checker results with bitwise OR. For example, results 1 and 2 give 3; bit 0 is set,
     * so the crash is ignored.
     */
    private static int runChecks() {
        int result = 0;
        for (int i = 0; i < CHECKERS.size(); i++) {
            CrashChecker checker;
            try {
                checker = CHECKERS.get(i);
            } catch (Throwable error) {
                // If the list cannot be read, the bits gathered so far are returned.
                return result;
            }
            try {
                result |= checker.check();
            } catch (Throwable error) {
                // A checker that throws is reported and skipped, so it contributes no bits.
                ApmLog.flush();
                ErrorReporter.report(error, decrypt_string.decrypt(new int[]{23822, 64, 94, 90, 70, 81, 77, 79, 90, 77, 70}));
            }
        }
        return result;
    }

    private static Throwable runMainLooper() {
        for (int i = 0; i < CHECKERS.size(); i++) {
            try {
                CHECKERS.get(i);
            } catch (Throwable ignored) {
                break;
            }
        }

        Looper mainLooper = Looper.getMainLooper();
        // The loop is re-entered only on the main thread, which keeps the app running after an
        // ignored crash there. On other threads this returns null, and the thread ends without
        // chaining.
        if (mainLooper == Looper.myLooper()) {
            try {
                Looper.loop();
            } catch (Throwable loopError) {
                // A throwable that escapes the resumed loop is returned to uncaughtException,
                // which handles it as a new crash.
                return loopError;
            }
        }
        return null;
    }

    // Configuration methods

    public final boolean hasCustomParam(String key) {
        return customParams.containsKey(key);
    }

    public final void putCustomParam(String key) {
        // Storing the same key again just replaces the placeholder value.
        customParams.put(key, new Object());
    }

    public final void setCrashCallback(CrashHandler handler) {
        crashCallback = handler;
    }

    public final void setSecondaryCallback(CrashHandler handler) {
        secondaryCallback = handler;
    }

    /**
     * Picks the launch or Java callback list based on the launch flag. For each callback, the
     * elapsed uptime in milliseconds goes into params under a prefix plus the callback's class
     * name. A callback that throws gets its elapsed time under a separate error prefix.
     */
    public final void notifyCrashCallbacks(Thread thread, Throwable throwable, boolean isLaunchCrash, CrashEntity params) {
        List<ICrashCallback> callbacks;
        CrashType crashType;

        if (isLaunchCrash) {
            callbacks = CallbackRegistry.getInstance().getLaunchCallbacks();
            crashType = CrashType.LAUNCH;
        } else {
            callbacks = CallbackRegistry.getInstance().getJavaCallbacks();
            crashType = CrashType.JAVA;
        }

        for (ICrashCallback callback : callbacks) {
            long startTime = SystemClock.uptimeMillis();
            try {
                // The stack string is rebuilt for every callback. AnrCrashCallback instances also
                // receive extraData.
                if (callback instanceof AnrCrashCallback) {
                    ((AnrCrashCallback) callback).onCrashWithExtra(
                        crashType, CrashStackUtils.toStackString(throwable), thread, extraData);
                } else {
                    callback.onCrash(crashType, CrashStackUtils.toStackString(throwable), thread);
                }

                String timeKeyPrefix = decrypt_string.decrypt(new int[]{0xab4a, 41, 43, 38, 38, 40, 43, 41, 33, 21, 41, 37, 57, 62, 21});
                params.putString(timeKeyPrefix + callback.getClass().getName(),
                    String.valueOf(SystemClock.uptimeMillis() - startTime));
            } catch (Throwable error) {
                IoUtils.logError(error);
                String errKeyPrefix = decrypt_string.decrypt(new int[]{0xe81a, 121, 123, 118, 118, 120, 123, 121, 113, 69, 127, 104, 104, 69});
                params.putString(errKeyPrefix + callback.getClass().getName(),
                    String.valueOf(SystemClock.uptimeMillis() - startTime));
            }
        }
    }

    /**
     * Handles the original throwable, then keeps handling whatever throwable escapes a resumed
     * main loop. For example: an ignored crash resumes Looper.loop, which throws E2; E2 is not
     * ignored, so it is chained and null ends the loop.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Throwable current = throwable;
        Throwable result;
        do {
            result = handleCrash(thread, current);
            current = result;
        } while (result != null);
    }
}
