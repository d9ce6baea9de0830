/*
 * Keeps the crash SDK's per-process run state in tag files and in the native layer, and drives
 * foreground detection and restart scheduling from it. Tag-file paths are built from a cached,
 * encoded process name and cached in static fields. loadState reads the previous run's state file
 * and lock files once, and derives the flags that getStateCode and getDetailedStateCode turn into
 * codes. Foreground changes and cleanup compute a new state value with a rising sequence number,
 * then write it at once or defer it to handler task 101, so an older value never overwrites a
 * newer one. When NDK_RELEASED is set, flags and state writes are mirrored to or done by JNIBridge
 * instead of Java file I/O.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.common.decrypt_string;
import com.uc.crashsdk.util.FileUtils;
import com.uc.crashsdk.util.HandlerDispatcher;
import com.uc.crashsdk.util.ReportHandler;
import com.uc.crashsdk.util.SdkLog;
import com.uc.crashsdk.util.TaskRunnable;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class CrashStateManager {
    private static boolean primaryProcess;
    private static boolean secondaryProcess;
    private static boolean previousStateFound;
    private static boolean primaryLockExists;
    private static boolean secondaryLockExists;
    private static boolean legacyFlagFound;
    private static String encodedProcessName;
    /**
     * Bit mask set by setFlags; hasFlag tests against it and syncFlags pushes it to native key 27.
     */
    private static int flagMask;
    private static boolean legacyFlagChecked;
    private static boolean legacyFlag;
    /**
     * Mirrored to native key 30 by setEnabled and again by syncFlags, so a value set before the
     * native layer is ready is still pushed later.
     */
    private static boolean stateEnabled = true;
    private static RandomAccessFile stateFile;
    /**
     * Set by task 101 when the state file no longer exists. It makes the Java write path reopen
     * the file and is passed to the native write; it is cleared once the file is reopened or the
     * native write has been attempted.
     */
    private static boolean stateFileMissing;
    /**
     * Value of the most recent completed write; cleanupStaleFiles compares the next value against
     * it to decide between writing now and deferring.
     */
    private static String lastWrittenState;
    /**
     * Makes task 101 write a fresh state even when the state file still exists; cleared after that
     * write.
     */
    private static boolean stateWritePending;
    /**
     * The state being written, set at the start of writeState and cleared at its end; while it is
     * non-null, cleanupStaleFiles defers instead of writing, and scheduleWrite compares against
     * it.
     */
    private static volatile Object[] pendingState;
    public static boolean APP_RUNNING;
    public static boolean CRASH_RELEASED;
    public static boolean CRASH_STACK;
    public static boolean NDK_RELEASED;
    public static boolean JNI_LOAD_STATUS;
    public static boolean nativeEnabled;
    public static boolean STAT_INIT = true;
    public static boolean STAT_INSTALL;

    private static String statePath;
    private static String primaryLockPath;
    private static String secondaryLockPath;
    private static String nativeFlagPath;
    private static String crashDumpPath;
    private static String statusPath;
    private static String restartTimePath;
    private static String mainFlagPath;
    private static String sessionPath;
    private static String bufferPath;
    private static String logPath;
    private static String cachePath;
    private static String dumpMarkerPath;
    private static String configPath;
    /**
     * Set by markStopped and cleared only when onForegroundChanged sees the app come to the
     * foreground; while set, nextState yields the stopped value.
     */
    private static boolean stopped;
    /**
     * Once reset() has set this, loadState never runs, so the previous-run flags stay false.
     */
    private static boolean stateReset;
    /**
     * Volatile so the unsynchronized first check in loadState sees the value published inside
     * initLock.
     */
    private static volatile boolean stateLoaded;
    public static final Object sharedLock = new Object();
    private static final Object initLock = new Object();
    private static final Object writeLock = new Object();
    /**
     * One shared task instance, so HandlerDispatcher.isPending and cancel can find an already
     * queued write.
     */
    private static Runnable writeStateTask = new TaskRunnable(101);
    private static boolean staleFilesDeleted = false;
    /**
     * Highest sequence written so far, guarded by writeLock; writeState drops any state with a
     * lower sequence.
     */
    private static long lastWrittenSequence = 0;
    private static final Object sequenceLock = new Object();
    /**
     * Counter guarded by sequenceLock; every nextState call increments it, including calls made
     * only for comparison.
     */
    private static long stateSequence = 0;
    /**
     * Becomes true on the first foreground event and is never reset; shouldRecover returns true
     * once it is set.
     */
    private static boolean everForeground = false;
    private static boolean inForeground = false;
    private static boolean firstForegroundHandled = false;
    /**
     * Wall-clock time in ms of the last onForegroundChanged call; 0 means none yet, which
     * suppresses the long-background check.
     */
    private static long lastForegroundChangeTime = 0;
    /**
     * Weak keys let finished activities be collected; values are 1 for an activity found in front
     * and 2 otherwise. Access is synchronized on the map itself.
     */
    static final WeakHashMap<Activity, Integer> activityStates = new WeakHashMap<>();
    static boolean activityEventSeen = false;
    static String customName = null;
    private static boolean mainProcessChecked = false;
    private static boolean mainProcess = false;
    private static boolean exitFlag = false;
    private static volatile boolean systemProcess = false;
    private static volatile boolean systemProcessChecked = false;
    private static final Object systemProcessLock = new Object();
    /**
     * Created once by setupRestartIntent; scheduleRestart does nothing while it is null.
     */
    private static PendingIntent restartIntent = null;

    /**
     * Sets activityEventSeen and always returns true.
     */
    static boolean access$13400() {
        activityEventSeen = true;
        return true;
    }

    /**
     * Encodes the process name into a file-name friendly form: characters are taken in reverse order,
     * letters are upper-cased, '.' becomes '0', ':' becomes '1' and anything else becomes '2'.
     */
    static String encodeProcessName() {
        // Computed once per process; later calls return the cached value even if the process name
        // changes.
        if (encodedProcessName != null) {
            return encodedProcessName;
        }
        String processName = CrashEvents.getProcessName();
        if (FileUtils.isEmpty(processName)) {
            encodedProcessName = decrypt_string.decrypt(new int[]{4006, 234, 234, 243, 232});
            return encodedProcessName;
        }
        // Names longer than 48 characters keep their first 48 characters and record how many were
        // dropped, e.g. a 50-character name keeps 48 and appends "2".
        int processNameExtraChars = 0;
        if (processName.length() > 48) {
            processNameExtraChars = processName.length() - 48;
            processName = processName.substring(0, 48);
        }
        StringBuilder sb = new StringBuilder();
        // Works on the bytes of the default charset; bytes of non-ASCII characters are negative,
        // so each one falls into the '2' branch.
        byte[] bytes = processName.getBytes();
        // Example: "com.app:x" read backwards gives 'x','',':','p','p','a','.','m','o','c' and
        // encodes to "X1PPA0MOC".
        for (int idx = bytes.length - 1; idx >= 0; idx--) {
            byte ch = bytes[idx];
            if (ch == 46) {
                sb.append('0');
            } else if (ch == 58) {
                sb.append('1');
            } else if (ch >= 97 && ch <= 122) {
                // Subtracting the space character (32) turns a lowercase letter into its uppercase
                // form, e.g. 'a' (97) becomes 'A' (65).
                sb.append((char) (((char) ch) - ' '));
            } else if (ch >= 65 && ch <= 90) {
                sb.append((char) ch);
            } else if (ch < 48 || ch > 57) {
                sb.append('2');
            } else {
                sb.append((char) ch);
            }
        }
        if (processNameExtraChars > 0) {
            sb.append(String.valueOf(processNameExtraChars));
        }
        encodedProcessName = sb.toString();
        return encodedProcessName;
    }

    /**
     * Joins the tag directory, the encoded process name, a fixed separator and the given suffix,
     * so each process gets its own set of tag files.
     */
    private static String buildTagPath(String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(CrashConfig.getTagFilesPath());
        sb.append(encodeProcessName());
        sb.append(decrypt_string.decrypt(new int[]{35416, 118}));
        sb.append(suffix);
        return sb.toString();
    }

    private static String getStatePath() {
        // Each path getter below builds its path on first use and caches it, so changes to the tag
        // directory after that first call are not picked up.
        if (statePath == null) {
            statePath = buildTagPath(decrypt_string.decrypt(new int[]{61468, 111, 111}));
        }
        return statePath;
    }

    static String getPrimaryLockPath() {
        if (primaryLockPath == null) {
            primaryLockPath = buildTagPath(decrypt_string.decrypt(new int[]{9587, 16, 7, 25}));
        }
        return primaryLockPath;
    }

    private static String getSecondaryLockPath() {
        if (secondaryLockPath == null) {
            secondaryLockPath = buildTagPath(decrypt_string.decrypt(new int[]{37606, 133, 146, 136}));
        }
        return secondaryLockPath;
    }

    private static String getNativeFlagPath() {
        if (nativeFlagPath == null) {
            nativeFlagPath = buildTagPath(decrypt_string.decrypt(new int[]{4516, 199, 208, 197}));
        }
        return nativeFlagPath;
    }

    static String getCrashDumpPath() {
        if (crashDumpPath == null) {
            crashDumpPath = buildTagPath(decrypt_string.decrypt(new int[]{50632, 187, 188}));
        }
        return crashDumpPath;
    }

    /**
     * Matches on the full path's ending, not only the file name. Returns null when the tag
     * directory cannot be listed, and an empty array when nothing matches.
     */
    private static File[] listFilesWithSuffix(final String suffix) {
        assert suffix.length() > 0;
        File[] files = new File(CrashConfig.getTagFilesPath()).listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<File> matched = new ArrayList<>();
        for (File file : files) {
            if (file.getPath().endsWith(suffix)) {
                matched.add(file);
            }
        }
        return matched.toArray(new File[matched.size()]);
    }

    static File[] listLegacyFiles() {
        return listFilesWithSuffix(decrypt_string.decrypt(new int[]{48393, 39, 122, 125}));
    }

    /**
     * Returns null for a null or empty name, for a name that does not end with the fixed suffix,
     * or when nothing is left once the suffix is removed; otherwise it swaps that suffix for a
     * second fixed one.
     */
    static String replaceSuffix(String fileName) {
        if (fileName == null || fileName.length() <= 0) {
            return null;
        }
        String suffix = decrypt_string.decrypt(new int[]{21142, 184, 229, 226});
        if (!fileName.endsWith(suffix)) {
            return null;
        }
        // Because endsWith held, the last occurrence is the trailing suffix, so only that copy is
        // removed even if the text also appears earlier in the name.
        int suffixIndex = fileName.lastIndexOf(suffix);
        assert suffixIndex >= 0;
        String baseName = fileName.substring(0, suffixIndex);
        if (baseName.length() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseName);
        sb.append(decrypt_string.decrypt(new int[]{29858, 140, 209, 214, 193, 192}));
        return sb.toString();
    }

    static String getStatusPath() {
        if (statusPath == null) {
            statusPath = buildTagPath(decrypt_string.decrypt(new int[]{25643, 88, 95, 72, 73}));
        }
        return statusPath;
    }

    static File[] listStatusFiles() {
        return listFilesWithSuffix(decrypt_string.decrypt(new int[]{2603, 5, 88, 95, 72, 73}));
    }

    static String getDumpMarkerPath() {
        if (dumpMarkerPath == null) {
            dumpMarkerPath = buildTagPath(decrypt_string.decrypt(new int[]{37261, 239, 236, 249, 228}));
        }
        return dumpMarkerPath;
    }

    static String getConfigPath() {
        if (configPath == null) {
            configPath = buildTagPath(decrypt_string.decrypt(new int[]{16784, 248, 244, 226}));
        }
        return configPath;
    }

    /**
     * Unlike the per-process paths above, the following paths sit directly in the tag directory
     * without the encoded process name, so every process shares them.
     */
    static String getMainFlagPath() {
        if (mainFlagPath == null) {
            mainFlagPath = CrashConfig.getTagFilesPath() + decrypt_string.decrypt(new int[]{12544, 117, 112});
        }
        return mainFlagPath;
    }

    public static String getSessionPath() {
        if (sessionPath == null) {
            sessionPath = CrashConfig.getTagFilesPath() + decrypt_string.decrypt(new int[]{33347, 34, 54, 55, 43, 54});
        }
        return sessionPath;
    }

    public static String getBufferPath() {
        if (bufferPath == null) {
            bufferPath = CrashConfig.getTagFilesPath() + decrypt_string.decrypt(new int[]{53474, 145, 150, 131, 150, 151});
        }
        return bufferPath;
    }

    static String getLogPath() {
        if (logPath == null) {
            logPath = CrashConfig.getTagFilesPath() + decrypt_string.decrypt(new int[]{37814, 198, 217, 218, 223});
        }
        return logPath;
    }

    static String getCachePath() {
        if (cachePath == null) {
            cachePath = CrashConfig.getTagFilesPath() + decrypt_string.decrypt(new int[]{40966, 112, 99, 116});
        }
        return cachePath;
    }

    public static String getReportPath() {
        return CrashConfig.getTagFilesPath() + decrypt_string.decrypt(new int[]{416, 194, 214, 213});
    }

    static String getMarkerPath() {
        return CrashConfig.getTagFilesPath() + decrypt_string.decrypt(new int[]{63290, 92, 94, 73});
    }

    /**
     * Reads at most 8 characters of the state file that a previous run wrote.
     */
    static String readStateHash() {
        return FileUtils.readString(new File(getStatePath()), 8, false);
    }

    static boolean isInitialized() {
        return stateReset;
    }

    /**
     * Double-checked initialization: the volatile stateLoaded skips the lock after the first load,
     * and reset() turns this into a no-op.
     */
    private static void loadState() {
        if (!stateLoaded && !stateReset) {
            synchronized (initLock) {
                if (!stateLoaded) {
                    ensureDirectory(CrashConfig.getTagFilesPath());
                    String stateHash = readStateHash();
                    File primaryLockFile = new File(getPrimaryLockPath());
                    File secondaryLockFile = new File(getSecondaryLockPath());
                    // Each flag is true only when the previous run's state file held the matching
                    // fixed marker value.
                    primaryProcess = decrypt_string.decrypt(new int[]{11951, 201}).equals(stateHash);
                    secondaryProcess = decrypt_string.decrypt(new int[]{1569, 67}).equals(stateHash);
                    boolean anyLockExists = true;
                    primaryLockExists = primaryLockFile.exists();
                    boolean secondaryExists = secondaryLockFile.exists();
                    secondaryLockExists = secondaryExists;
                    // previousStateFound starts as whether either lock file exists.
                    if (!primaryLockExists && !secondaryExists) {
                        anyLockExists = false;
                    }
                    previousStateFound = anyLockExists;
                    // With no lock file but a recognised marker, the legacy native flag decides
                    // whether a previous state counts as found.
                    if (!anyLockExists && (primaryProcess || secondaryProcess)) {
                        legacyFlagFound = checkLegacyFlag();
                        previousStateFound = legacyFlagFound;
                    }
                    // Cleanup also writes the current state. It runs only when shouldRecover
                    // allows it, and a failure is logged so stateLoaded is still set and the load
                    // is not retried.
                    try {
                        if (shouldRecover()) {
                            cleanupStaleFiles();
                        }
                    } catch (Throwable th) {
                        FileUtils.logError(th);
                    }
                    stateLoaded = true;
                }
            }
        }
    }

    /**
     * Evaluated once: by native command 15 when the native layer is loaded, otherwise by whether
     * the native flag file exists; later calls return the cached result.
     */
    static boolean checkLegacyFlag() {
        if (!legacyFlagChecked) {
            if (NDK_RELEASED) {
                legacyFlag = JNIBridge.cmd(15) == 1;
            } else {
                legacyFlag = new File(getNativeFlagPath()).exists();
            }
            legacyFlagChecked = true;
        }
        return legacyFlag;
    }

    public static void setEnabled(boolean enabled) {
        stateEnabled = enabled;
        if (NDK_RELEASED) {
            JNIBridge.set(30, enabled);
        }
    }

    /**
     * Each accessor below triggers loadState first, so the first caller pays for reading the tag
     * files.
     */
    static boolean isPrimaryProcess() {
        loadState();
        return primaryProcess;
    }

    static boolean isSecondaryProcess() {
        loadState();
        return secondaryProcess;
    }

    private static boolean hasPreviousState() {
        loadState();
        return previousStateFound;
    }

    private static boolean hasPrimaryLock() {
        loadState();
        return primaryLockExists;
    }

    private static boolean hasSecondaryLock() {
        loadState();
        return secondaryLockExists;
    }

    private static boolean hasLegacyFlag() {
        loadState();
        return legacyFlagFound;
    }

    static boolean isStopped() {
        return stopped;
    }

    /**
     * Clears all previous-run flags and sets stateReset so loadState is never run afterwards. It
     * then deletes every tag file whose name ends with one of seven fixed suffixes or equals one
     * of four fixed names, logging each path before deleting it.
     */
    public static void reset() {
        ensureDirectory(CrashConfig.getTagFilesPath());
        stateReset = true;
        primaryProcess = false;
        secondaryProcess = false;
        previousStateFound = false;
        primaryLockExists = false;
        secondaryLockExists = false;
        legacyFlagFound = false;
        String[] suffixes = {decrypt_string.decrypt(new int[]{7023, 65, 28, 27}), decrypt_string.decrypt(new int[]{61805, 67, 26, 12}), decrypt_string.decrypt(new int[]{64748, 194, 143, 141, 128, 128, 142, 141, 143, 135}), decrypt_string.decrypt(new int[]{44564, 58, 119, 96, 122}), decrypt_string.decrypt(new int[]{59763, 93, 16, 7, 25}), decrypt_string.decrypt(new int[]{26297, 151, 218, 205, 216}), decrypt_string.decrypt(new int[]{3423, 113, 44, 54, 56, 49, 62, 51})};
        String[] names = {decrypt_string.decrypt(new int[]{33460, 193, 196}), decrypt_string.decrypt(new int[]{18150, 135, 147, 146, 142, 147}), decrypt_string.decrypt(new int[]{55226, 201, 206, 219, 206, 207}), decrypt_string.decrypt(new int[]{62628, 212, 203, 200, 205})};
        File[] files = new File(CrashConfig.getTagFilesPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                boolean matched = false;
                for (String suffix : suffixes) {
                    if (name.endsWith(suffix)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    for (String fixedName : names) {
                        if (name.equals(fixedName)) {
                            matched = true;
                            break;
                        }
                    }
                }
                if (matched) {
                    StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{957, 217, 216, 209, 216, 201, 216, 157, 219, 212, 209, 216, 135, 157}));
                    sb.append(file.getPath());
                    SdkLog.logInfo(decrypt_string.decrypt(new int[]{38757, 6, 23, 4, 22, 13, 22, 1, 14}), sb.toString());
                    FileUtils.deleteRecursively(file);
                }
            }
        }
        // Rewrites the lock cleanup and current state after the deletion above.
        cleanupStaleFiles();
    }

    /**
     * Only the first call after a foreground event acts. The stopped flag is set even for system
     * processes or when events are disabled; only the native sync and the state write are skipped
     * then.
     */
    public static void markStopped() {
        if (!stopped) {
            stopped = true;
            if (!isSystemProcess()) {
                if (!CrashEvents.isDisabled()) {
                    ensureDirectory(CrashConfig.getTagFilesPath());
                    syncStoppedFlag();
                    cleanupStaleFiles();
                }
            }
        }
    }

    private static void syncStoppedFlag() {
        if (NDK_RELEASED) {
            JNIBridge.set(26, stopped);
        }
    }

    public static String addPrefix(String msg) {
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{62881, 197, 196, 195, 212, 198, 143, 194, 211, 210, 143}));
        sb.append(msg);
        return sb.toString();
    }

    /**
     * The first call deletes both lock files and the native flag, each in its own try so one
     * failure does not skip the others. Every call then computes a fresh state value.
     */
    private static void cleanupStaleFiles() {
        if (!staleFilesDeleted) {
            staleFilesDeleted = true;
            try {
                new File(getPrimaryLockPath()).delete();
            } catch (Throwable th) {
                FileUtils.logError(th);
            }
            try {
                new File(getSecondaryLockPath()).delete();
            } catch (Throwable th) {
                FileUtils.logError(th);
            }
            try {
                if (NDK_RELEASED) {
                    JNIBridge.cmd(16);
                } else {
                    new File(getNativeFlagPath()).delete();
                }
            } catch (Throwable th) {
                FileUtils.logError(th);
            }
        }
        Object[] lNextState = nextState();
        // An unchanged value, or a write already in flight, is handed to task 101 with
        // stateWritePending set instead of being written on the calling thread.
        if (lNextState[0].equals(lastWrittenState) || pendingState != null) {
            stateWritePending = true;
            scheduleWrite();
            return;
        }
        writeState(lNextState);
    }

    /**
     * Posts the write task when it is not queued. When it is queued, it is cancelled and reposted
     * if no write is in flight or the in-flight value differs from a freshly computed one. Each
     * comparison consumes a sequence number.
     */
    private static void scheduleWrite() {
        if (!HandlerDispatcher.isPending(writeStateTask)) {
            HandlerDispatcher.post(1, writeStateTask);
            return;
        }
        Object[] pending = pendingState;
        if (pending == null || !nextState()[0].equals(pending[0])) {
            HandlerDispatcher.cancel(writeStateTask);
            HandlerDispatcher.post(1, writeStateTask);
        }
    }

    private static void writeState(Object[] state) {
        // Published before taking writeLock so that concurrent callers see a write in progress and
        // defer.
        pendingState = state;
        synchronized (writeLock) {
            String stateName = (String) state[0];
            long sequence = (Long) state[1];
            // Example: thread A obtains sequence 5 and thread B sequence 6; if B writes first,
            // lastWrittenSequence becomes 6 and A's state is dropped here.
            if (sequence < lastWrittenSequence) {
                // an older state must not overwrite a newer one
                SdkLog.logNativeWarn(decrypt_string.decrypt(new int[]{44534, 149, 132, 151, 133, 158, 133, 146, 157}),
                        String.format(Locale.US, decrypt_string.decrypt(new int[]{13691, 46, 11, 31, 26, 15, 30, 91, 8, 15, 26, 15, 30,
                                91, 28, 30, 21, 30, 9, 26, 15, 18, 20, 21, 91, 94, 31, 87, 91, 23, 26, 8, 15, 91,
                                18, 8, 65, 91, 94, 31}), sequence, lastWrittenSequence));
                return;
            }
            lastWrittenSequence = sequence;
            String path = getStatePath();
            if (NDK_RELEASED) {
                // The Java file handle is closed before the native side writes, so the two paths
                // never hold the file open at the same time.
                RandomAccessFile file = stateFile;
                if (file != null) {
                    FileUtils.closeQuietly(file);
                    stateFile = null;
                }
                boolean changed = JNIBridge.nativeChangeState(path, stateName, stateFileMissing);
                stateFileMissing = false;
                if (!changed) {
                    SdkLog.logWarn(new StringBuilder(decrypt_string.decrypt(new int[]{39238, 49, 52, 47, 50, 35, 102, 53, 50, 39, 50,
                            35, 102, 32, 39, 47, 42, 35, 34, 124, 102})).append(stateName).toString());
                }
            } else {
                RandomAccessFile file = stateFile;
                // The file is reopened when it was never opened or task 101 found it deleted, so
                // writes do not go to an unlinked file.
                if (file == null || stateFileMissing) {
                    if (file != null) {
                        FileUtils.closeQuietly(file);
                        stateFile = null;
                    }
                    String mode = decrypt_string.decrypt(new int[]{16670, 108, 105});
                    try {
                        stateFile = new RandomAccessFile(path, mode);
                        stateFile.seek(0L);
                        stateFileMissing = false;
                    } catch (Exception e) {
                        FileUtils.logError(e);
                    }
                }
                try {
                    // Writes from offset 0 and seeks back, so the next write overwrites the same
                    // bytes instead of appending.
                    stateFile.write(stateName.getBytes());
                    stateFile.seek(0L);
                } catch (Exception e) {
                    FileUtils.logError(e);
                }
            }
            lastWrittenState = stateName;
        }
        pendingState = null;
    }

    /**
     * Picks one of three fixed values: stopped takes priority, then active foreground, otherwise
     * background. The sequence is taken under the same lock, so values and sequences are issued in
     * a single order.
     */
    private static Object[] nextState() {
        synchronized (sequenceLock) {
            long sequence = ++stateSequence;
            Object[] lArr = new Object[2];
            if (stopped) {
                lArr[0] = decrypt_string.decrypt(new int[]{28407, 146});
                lArr[1] = Long.valueOf(sequence);
            } else if (isForegroundActive()) {
                lArr[0] = decrypt_string.decrypt(new int[]{11346, 52});
                lArr[1] = Long.valueOf(stateSequence);
            } else {
                lArr[0] = decrypt_string.decrypt(new int[]{18662, 132});
                lArr[1] = Long.valueOf(stateSequence);
            }
            return lArr;
        }
    }

    static boolean ensureStateDir() {
        return ensureDirectory(CrashConfig.getTagFilesPath());
    }

    static boolean ensureDataDir() {
        return ensureDirectory(CrashConfig.getCrashLogsPath());
    }

    /**
     * Creates the directory when missing and returns true when a directory is then present.
     */
    private static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.isDirectory()) {
            return true;
        }
        SdkLog.logError(decrypt_string.decrypt(new int[]{13159, 4, 21, 6, 20, 15, 20, 3, 12}), decrypt_string.decrypt(new int[]{10751, 188, 141, 158, 140, 151, 223, 147, 144, 152, 223, 155, 150, 141, 154, 156, 139, 144, 141, 134, 223, 136, 158, 140, 223, 143, 147, 158, 156, 154, 155, 223, 157, 134, 223, 158, 223, 153, 150, 147, 154, 222}), null);
        // a plain file is in the way: replace it with the directory
        if (!dir.delete()) {
            return false;
        }
        // The result of mkdirs is not checked here; true is returned once the blocking entry has
        // been deleted.
        dir.mkdirs();
        return true;
    }

    static boolean shouldRecover() {
        // True once the app has been in the foreground; before that, true only when checkMountInfo
        // finds neither marker.
        return everForeground || !checkMountInfo();
    }

    public static boolean shouldRecoverForeground() {
        // Same as shouldRecover, but uses the current foreground flag instead of the
        // ever-foreground flag.
        return inForeground || !checkMountInfo();
    }

    /**
     * Does nothing when events are disabled. Coming to the foreground clears the stopped flag, and
     * restricted or system processes skip the state work below.
     */
    public static void onForegroundChanged(boolean foreground) {
        boolean skipProcess;
        if (!CrashEvents.isDisabled()) {
            if (foreground && stopped) {
                if (CrashConfig.isDebug()) {
                    Log.v(decrypt_string.decrypt(new int[]{44645, 6, 23, 4, 22, 13, 22, 1, 14}), decrypt_string.decrypt(new int[]{56745, 218, 204, 221, 239, 198, 219, 204, 206, 219, 198, 220, 199, 205, 133, 137, 219, 204, 218, 204, 221, 137, 218, 236, 209, 192, 221, 204, 205, 137, 221, 198, 137, 207, 200, 197, 218, 204, 136, 136, 136}));
                }
                stopped = false;
                syncStoppedFlag();
            }
            if (CrashEvents.isRestrictedProcess() || isSystemProcess()) {
                skipProcess = true;
            } else {
                skipProcess = false;
            }
            long now = System.currentTimeMillis();
            // back in foreground after more than 30 minutes in background
            if (everForeground && !inForeground && foreground && lastForegroundChangeTime != 0 && !skipProcess && now - lastForegroundChangeTime > 1800000) {
                HandlerDispatcher.postDelayed(1, new TaskRunnable(104), 1000L);
            }
            // Updated on every call, including for skipped processes, so the background interval
            // is measured from the most recent change.
            lastForegroundChangeTime = now;
            inForeground = foreground;
            if (foreground) {
                everForeground = true;
            }
            if (NDK_RELEASED) {
                JNIBridge.nativeSetForeground(foreground);
            }
            if (!stopped && !skipProcess) {
                // loadState runs before cleanup so the previous run's files are read before
                // cleanup deletes the lock files.
                loadState();
                cleanupStaleFiles();
                if (foreground) {
                    CrashRuntime.updateState(false);
                    // onFirstForeground runs only once per process, on the first foreground event
                    // that passes the checks above.
                    if (!firstForegroundHandled) {
                        CrashEvents.onFirstForeground();
                        firstForegroundHandled = true;
                    }
                }
                // While the state file is marked missing, no further write is scheduled from here.
                if (!stateFileMissing) {
                    scheduleWrite();
                }
                CrashEvents.onForegroundChanged(foreground);
            }
        }
    }

    /**
     * A stopped process never counts as foreground, even while inForeground is true.
     */
    static boolean isForegroundActive() {
        return inForeground && !stopped;
    }

    /**
     * ctx must be an Application; the cast happens before the try, so any other context type
     * throws to the caller. Returns false only when registration itself fails.
     */
    public static boolean registerLifecycle(Context ctx) {
        Application application = (Application) ctx;
        try {
            application.registerActivityLifecycleCallbacks(new ForegroundTracker());
        } catch (Throwable th) {
            FileUtils.logError(th);
            return false;
        }
        if (CrashConfig.isAutoDetectLifeCycle()) {
            postActivityCheck();
        }
        return true;
    }

    /**
     * Queues code 100 on handler 2 to scan the running activities once.
     */
    static void postActivityCheck() {
        HandlerDispatcher.post(2, new TaskRunnable(100));
    }

    /**
     * Pushed to native key 129 only when the native layer is loaded and a name has been set.
     */
    static void syncCustomName() {
        if (NDK_RELEASED) {
            String name = customName;
            if (name != null) {
                JNIBridge.set(129, name);
            }
        }
    }

    /**
     * Falls back to a fixed default when no name has been set.
     */
    static String getCustomName() {
        String name = customName;
        return name == null ? decrypt_string.decrypt(new int[]{228}) : name;
    }

    /**
     * Handles the codes 100 to 104, which are the same codes this class passes to TaskRunnable
     * when posting work.
     */
    public static void handleMessage(int what) {
        boolean stateMissing = true;
        switch (what) {
            case 100: {
                // scans the activity records of the current process to find out whether one is in front
                Object activityThread = getActivityThread();
                // Either reflection step can yield null, in which case the scan ends without any
                // foreground update.
                if (activityThread == null) {
                    break;
                }
                Object activities = getFieldValue(activityThread, null,
                        decrypt_string.decrypt(new int[]{15219, 30, 50, 16, 7, 26, 5, 26, 7, 26, 22, 0}));
                if (activities == null) {
                    break;
                }
                try {
                    Iterator iterator = ((Map) activities).entrySet().iterator();
                    boolean anyFrontActivity = false;
                    boolean hasEntries = false;
                    while (iterator.hasNext()) {
                        Object entryValue = ((Map.Entry) iterator.next()).getValue();
                        if (entryValue != null) {
                            Activity activity = (Activity) getFieldValue(entryValue, null,
                                    decrypt_string.decrypt(new int[]{10493, 156, 158, 137, 148, 139, 148, 137, 132}));
                            if (activity != null) {
                                // Unboxing fails if either field cannot be read; the outer catch
                                // logs this and ends the scan without a foreground update.
                                boolean inactiveByFirstField = (Boolean) getFieldValue(entryValue, null,
                                        decrypt_string.decrypt(new int[]{10232, 136, 153, 141, 139, 157, 156}));
                                boolean inactiveBySecondField = (Boolean) getFieldValue(entryValue, null,
                                        decrypt_string.decrypt(new int[]{63238, 117, 114, 105, 118, 118, 99, 98}));
                                synchronized (activityStates) {
                                    int activityState;
                                    if (!inactiveByFirstField && !inactiveBySecondField) {
                                        activityState = 1;
                                        anyFrontActivity = true;
                                    } else {
                                        activityState = 2;
                                    }
                                    activityStates.put(activity, activityState);
                                }
                            }
                        }
                        // Set even for entries with a null value, so only an empty map skips the
                        // call below.
                        hasEntries = true;
                    }
                    if (hasEntries) {
                        // Reports foreground when at least one activity record has both flags
                        // false, otherwise background.
                        onForegroundChanged(anyFrontActivity);
                    }
                } catch (Throwable th) {
                    FileUtils.logError(th);
                }
                break;
            }
            case 101:
                try {
                    // Example: if the state file was deleted, stateFileMissing becomes true and a
                    // state is written even without a pending request; if it exists and nothing is
                    // pending, nothing is written.
                    if (new File(getStatePath()).exists()) {
                        stateMissing = false;
                    }
                    stateFileMissing = stateMissing;
                    if (stateMissing || stateWritePending) {
                        writeState(nextState());
                        stateWritePending = false;
                    }
                } catch (Throwable th) {
                    FileUtils.logError(th);
                }
                return;
            case 102:
                // Moves the native flag deletion onto handler 1 as code 103.
                HandlerDispatcher.post(1, new TaskRunnable(103));
                return;
            case 103:
                try {
                    // Deletion errors are logged and otherwise ignored.
                    FileUtils.deleteRecursively(new File(getNativeFlagPath()));
                } catch (Throwable th) {
                    FileUtils.logError(th);
                }
                return;
            case 104:
                // After a long background period: notifies the report handler, queues the native
                // flag deletion, and runs the resume hook only in the main process.
                ReportHandler.onReturnFromBackground();
                handleMessage(102);
                if (isMainProcess()) {
                    CrashEvents.onMainProcessResume();
                    return;
                }
                break;
            default:
                assert false;
                break;
        }
    }

    /**
     * First walks two fields, starting from a field declared on Application; if that yields
     * nothing, it calls a static no-argument method on a class looked up by name. Any reflection
     * failure is logged and yields null.
     */
    private static Object getActivityThread() {
        Application application = (Application) FileUtils.getContext();
        Object mainLoaderUserObject = getFieldValue(application, Application.class, decrypt_string.decrypt(new int[]{11707, 214, 247, 212, 218, 223, 222, 223, 250, 203, 208}));
        if (mainLoaderUserObject != null) {
            Object activityThread = getFieldValue(mainLoaderUserObject, null, decrypt_string.decrypt(new int[]{58834, 191, 147, 177, 166, 187, 164, 187, 166, 171, 134, 186, 160, 183, 179, 182}));
            if (activityThread != null) {
                return activityThread;
            }
        }
        Class<?> clz;
        try {
            clz = Class.forName(decrypt_string.decrypt(new int[]{1779, 146, 157, 151, 129, 156, 154, 151, 221, 146, 131, 131, 221, 178, 144, 135, 154, 133, 154, 135, 138, 167, 155, 129, 150, 146, 151}));
            if (clz == null) {
                return null;
            }
        } catch (Throwable th) {
            FileUtils.logError(th);
            return null;
        }
        try {
            Method method = clz.getDeclaredMethod(decrypt_string.decrypt(new int[]{7371, 168, 190, 185, 185, 174, 165, 191, 138, 168, 191, 162, 189, 162, 191, 178, 159, 163, 185, 174, 170, 175}), new Class[0]);
            if (method != null) {
                method.setAccessible(true);
                return method.invoke(null, new Object[0]);
            }
            return null;
        } catch (Throwable th) {
            FileUtils.logError(th);
            return null;
        }
    }

    /**
     * getDeclaredField only sees fields declared on that exact class, which is why callers can
     * pass a class explicitly, as done with Application.class. A null target or any failure yields
     * null.
     */
    private static Object getFieldValue(Object target, Class<?> clz, String name) {
        if (target == null) {
            return null;
        }
        Class<?> cls = clz == null ? target.getClass() : clz;
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Throwable th) {
            FileUtils.logError(th);
            return null;
        }
    }

    /**
     * Computed once; true only when the configured main process name is non-empty and equals the
     * current process name. Native key 2 is set only when it is true.
     */
    public static boolean isMainProcess() {
        if (!mainProcessChecked) {
            if (!FileUtils.isEmpty(CrashRuntime.mainProcessName) && CrashRuntime.mainProcessName.equals(CrashEvents.getProcessName())) {
                mainProcess = true;
                if (NDK_RELEASED) {
                    JNIBridge.set(2, true);
                }
            }
            mainProcessChecked = true;
        }
        return mainProcess;
    }

    /**
     * Set-only flag, mirrored to native key 34 when the native layer is loaded.
     */
    static void setExitFlag() {
        exitFlag = true;
        if (NDK_RELEASED) {
            JNIBridge.set(34, true);
        }
    }

    public static boolean isExitFlag() {
        return exitFlag;
    }

    /**
     * The secondary marker is checked before the primary. Example: a secondary marker with a
     * previous state gives 3, without one 6; primary gives 2 or 5; neither marker gives 4 with a
     * previous state and 1 without.
     */
    public static int getStateCode() {
        boolean lHasAny = hasPreviousState();
        if (isSecondaryProcess()) {
            if (lHasAny) {
                return 3;
            }
            return 6;
        } else if (isPrimaryProcess()) {
            if (lHasAny) {
                return 2;
            }
            return 5;
        } else if (lHasAny) {
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * For a marked run, the first of primary lock, secondary lock and legacy flag that is present
     * picks the code: 12/14/16 for secondary, 11/13/15 for primary. 98 or 97 means none is
     * present, and an unmarked run always returns 1.
     */
    public static int getDetailedStateCode() {
        boolean primaryExists = hasPrimaryLock();
        boolean secondaryExists = hasSecondaryLock();
        boolean legacyExists = hasLegacyFlag();
        if (isSecondaryProcess()) {
            if (primaryExists) {
                return 12;
            }
            if (secondaryExists) {
                return 14;
            }
            if (legacyExists) {
                return 16;
            }
            return 98;
        } else if (!isPrimaryProcess()) {
            return 1;
        } else {
            if (primaryExists) {
                return 11;
            }
            if (secondaryExists) {
                return 13;
            }
            if (legacyExists) {
                return 15;
            }
            return 97;
        }
    }

    public static void setFlags(int flags) {
        flagMask = flags;
        syncFlags();
    }

    static void syncFlags() {
        if (NDK_RELEASED) {
            JNIBridge.nativeSet(27, flagMask, decrypt_string.decrypt(new int[]{55514, 235, 232}), null);
            JNIBridge.set(30, stateEnabled);
        }
    }

    /**
     * True when any bit is shared. Example: with mask 0b0110, hasFlag(0b0010) is true and
     * hasFlag(0b1001) is false.
     */
    public static boolean hasFlag(int flag) {
        return (flag & flagMask) != 0;
    }

    /**
     * The monitor on lock serializes threads in this process, and the file lock on path serializes
     * processes. The result is the task's own result.
     */
    public static boolean withFileLock(Object lock, String path, TaskRunnable task) {
        synchronized (lock) {
            if (NDK_RELEASED) {
                int fd = JNIBridge.nativeOpenFile(path);
                // If the native side cannot open the file, the task is not run and false is
                // returned.
                if (fd < 0) {
                    StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{35306, 169, 139, 132, 202, 132, 133, 158, 202, 133, 154, 143, 132, 202, 140, 131, 134, 143, 208, 202}));
                    sb.append(path);
                    SdkLog.logError(decrypt_string.decrypt(new int[]{43083, 40, 57, 42, 56, 35, 56, 47, 32}), sb.toString(), null);
                    return false;
                }
                boolean result;
                try {
                    boolean locked = JNIBridge.nativeLockFile(fd, true);
                    try {
                        // A task exception propagates to the caller after the lock is released and
                        // the descriptor closed.
                        result = task.executeForResult();
                    } finally {
                        if (locked) {
                            JNIBridge.nativeLockFile(fd, false);
                        }
                    }
                } finally {
                    JNIBridge.nativeCloseFile(fd);
                }
                return result;
            } else {
                File lockFile = new File(path);
                // A creation failure is only logged; opening the file in the next step then
                // decides whether locking can happen.
                if (!lockFile.exists()) {
                    try {
                        lockFile.createNewFile();
                    } catch (Exception e) {
                        FileUtils.logError(e);
                    }
                }
                FileChannel fileChannel = null;
                try {
                    fileChannel = new RandomAccessFile(lockFile, decrypt_string.decrypt(new int[]{27337, 187, 190})).getChannel();
                } catch (Exception e) {
                    FileUtils.logError(e);
                    fileChannel = null;
                }
                boolean result = false;
                FileLock fileLock = null;
                try {
                    // the task still runs when the lock could not be taken
                    if (fileChannel != null) {
                        try {
                            // lock() blocks until no other process holds a lock on the file.
                            fileLock = fileChannel.lock();
                        } catch (Exception e) {
                            FileUtils.logError(e);
                        }
                    }
                    try {
                        result = task.executeForResult();
                    } finally {
                        if (fileLock != null) {
                            try {
                                fileLock.release();
                            } catch (Exception e) {
                                FileUtils.logError(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception from the task is caught here, so this path returns false
                    // instead of throwing.
                    FileUtils.logError(e);
                } finally {
                    // Closing the channel also closes the RandomAccessFile it came from.
                    FileUtils.closeQuietly(fileChannel);
                }
                return result;
            }
        }
    }

    private static boolean checkMountInfo() {
        // Reads at most 512 characters of a fixed file; a missing or empty file counts as no
        // match.
        String content = FileUtils.readString(new File(decrypt_string.decrypt(new int[]{1349, 106, 53, 55, 42, 38, 106, 54, 32, 41, 35, 106, 38, 34, 55, 42, 48, 53})), 512, false);
        if (FileUtils.isEmpty(content)) {
            return false;
        }
        if (content.contains(decrypt_string.decrypt(new int[]{31409, 158, 211, 214, 238, 223, 222, 223, 238, 216, 223, 197, 212, 195, 208, 210, 197, 216, 199, 212})) || content.contains(decrypt_string.decrypt(new int[]{60021, 90, 23, 20, 22, 30, 18, 7, 26, 0, 27, 17}))) {
            return true;
        }
        return false;
    }

    /**
     * Double-checked and cached: the volatile flags let later calls skip the lock, and the check
     * runs at most once per process.
     */
    public static boolean isSystemProcess() {
        if (!systemProcessChecked) {
            synchronized (systemProcessLock) {
                if (!systemProcessChecked) {
                    systemProcess = checkSystemUid();
                    systemProcessChecked = true;
                }
            }
        }
        return systemProcess;
    }

    private static boolean checkSystemUid() {
        try {
            // Uses a reflective static method on android.os.Process when it exists and returns a
            // Boolean; otherwise it falls back to the uid check below.
            Method method = android.os.Process.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{14048, 137, 147, 169, 147, 143, 140, 129, 148, 133, 132}), new Class[0]);
            if (method != null) {
                method.setAccessible(true);
                Object ret = method.invoke(null, new Object[0]);
                if (ret != null && (ret instanceof Boolean)) {
                    return ((Boolean) ret).booleanValue();
                }
            }
        } catch (Throwable th) {
            FileUtils.logError(th);
        }
        // app id range 99000..99999 of a uid
        int appId = android.os.Process.myUid() % 100000;
        // Example: uid 1099005 gives 1099005 % 100000 = 99005, inside the range, so true.
        return appId >= 99000 && appId <= 99999;
    }

    public static void setupRestartIntent() {
        // Runs only outside restricted and system processes, creates the intent at most once, and
        // only when a non-negative restart interval is configured.
        if (!CrashEvents.isRestrictedProcess() && !isSystemProcess()) {
            if (restartIntent != null) {
                return;
            }
            if (CrashConfig.getCrashRestartInterval() >= 0) {
                try {
                    Context context = FileUtils.getContext();
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity
                    // context. A missing launch intent makes this line throw, which is logged and
                    // leaves restartIntent null.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    restartIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);
                } catch (Throwable th) {
                    FileUtils.logError(th);
                }
            }
        }
    }

    /**
     * Restarts at most once per configured interval by storing the last restart time in seconds in
     * a tag file. A null context returns right after the debug log.
     */
    static void logAndUpdateTimestamp(Context ctx) {
        SdkLog.logDebug(decrypt_string.decrypt(new int[]{26581, 135, 176, 166, 161, 180, 167, 161, 245, 148, 133, 133}));
        if (ctx == null) {
            return;
        }
        if (restartTimePath == null) {
            restartTimePath = buildTagPath(decrypt_string.decrypt(new int[]{34226, 192, 198}));
        }
        File timestampFile = new File(restartTimePath);
        long lastTime = -1;
        try {
            // A missing or unparsable file leaves lastTime at -1, which counts as no previous
            // restart.
            lastTime = Long.parseLong(FileUtils.readHead(timestampFile));
        } catch (Throwable th) {
            FileUtils.logError(th);
        }
        boolean needRestart = false;
        long now = System.currentTimeMillis() / 1000;
        if (CrashConfig.getCrashRestartInterval() >= 0) {
            // Example: with an interval of 60 and a stored time of 1000, a now of 1061 (elapsed
            // 61) restarts and stores 1061, while 1060 (elapsed 60) does not.
            if (lastTime <= 0 || now - lastTime > CrashConfig.getCrashRestartInterval()) {
                ensureDirectory(CrashConfig.getTagFilesPath());
                FileUtils.writeString(timestampFile, String.valueOf(now));
                needRestart = true;
            }
        }
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{44728, 212, 217, 203, 204, 236, 209, 213, 221, 130, 152}));
        sb.append(lastTime);
        sb.append(decrypt_string.decrypt(new int[]{566, 26, 22, 85, 67, 68, 68, 83, 88, 66, 98, 95, 91, 83, 12, 22}));
        sb.append(now);
        sb.append(decrypt_string.decrypt(new int[]{11946, 134, 138, 196, 207, 207, 206, 248, 207, 217, 222, 203, 216, 222, 144, 138}));
        sb.append(needRestart);
        SdkLog.logDebug(sb.toString());
        // The callback is notified before the alarm is set; a callback failure is logged and does
        // not stop the restart.
        if (needRestart) {
            try {
                CrashCallbacks.notifyCrashRestarting(true);
            } catch (Throwable th) {
                FileUtils.logError(th);
            }
            scheduleRestart();
        }
    }

    /**
     * Returns false unless setupRestartIntent has produced an intent. The alarm is
     * AlarmManager.RTC, wall-clock time without wakeup, set 200 ms ahead.
     */
    static boolean scheduleRestart() {
        if (restartIntent == null) {
            SdkLog.logWarn(decrypt_string.decrypt(new int[]{24338, 64, 119, 97, 102, 115, 96, 102, 50, 123, 124, 102, 119, 124, 102, 50, 123, 97, 50, 124, 103, 126, 126, 51}));
            return false;
        }
        Context context;
        try {
            SdkLog.logInfo(decrypt_string.decrypt(new int[]{24412, 63, 46, 61, 47, 52, 47, 56, 55}), decrypt_string.decrypt(new int[]{49465, 75, 92, 74, 77, 88, 75, 77, 80, 87, 94, 25, 23, 23, 23}));
            context = FileUtils.getContext();
        } catch (Throwable th) {
            FileUtils.logError(th);
            return false;
        }
        try {
            ((AlarmManager) context.getSystemService(decrypt_string.decrypt(new int[]{14645, 84, 89, 84, 71, 88}))).set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent);
            return true;
        } catch (Throwable th) {
            FileUtils.logError(th);
            return false;
        }
    }
}
