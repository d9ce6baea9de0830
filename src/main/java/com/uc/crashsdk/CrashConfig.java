/*
 * Holds the crash-reporting configuration as process-wide static state: a CustomInfo with
 * behaviour and limit settings and a VersionInfo with version identifiers, both installed by
 * initialize and read through the static getters. applyDefaults normalises a CustomInfo and,
 * depending on the debug level reported by CrashEvents, raises limits and turns on extra logging.
 * The sync methods push stored values into native code through JNIBridge, keyed by integer slot
 * ids. updateConfig later copies changed fields into the stored object and re-pushes each changed
 * native-relevant field when CrashStateManager.nativeEnabled is set. mergeCustomInfo and
 * mergeVersionInfo build info objects from a Bundle, and the path helpers derive and cache
 * directory strings; initialize must run before any getter that dereferences customInfo or
 * versionInfo, since both start null.
 */
package com.uc.crashsdk;

import android.os.Build;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.util.FileUtils;
import com.uc.crashsdk.util.ReportHandler;
import com.uc.crashsdk.util.SdkLog;
import com.uc.crashsdk.util.SessionMonitor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.zip.ZipFile;

public class CrashConfig {
    static {
        // With this fixed to true, the two null checks in checkFolderNames never throw their
        // AssertionError.
        assertionsOff = true;
        configLock = new Object();
        infoLock = new Object();
    }

    /**
     * Created by initialize or updateConfig when zipping is off; it holds a message built from a
     * decoded constant, and this class only stores it, never throws it.
     */
    public static RuntimeException zipLogError;
    /**
     * Counterpart of zipLogError, created when log encryption is switched on; this class likewise
     * only stores it.
     */
    public static RuntimeException encryptLogError;

    private static CustomInfo customInfo;
    private static VersionInfo versionInfo;
    private static String tagFilesPath;
    private static String crashLogsPath;
    private static String logsBackupPath;
    /**
     * Filled by the first computeBuildIdFromApk call, whether the read succeeds or fails, so later
     * calls return it without reopening the package.
     */
    private static String buildIdCache;
    private static final boolean assertionsOff;
    /**
     * Guards syncVersionInfo, so replacing versionInfo and pushing its values to native code
     * happen as one step.
     */
    private static final Object configLock;
    /**
     * Guards updateConfig's compare-and-copy over the stored CustomInfo.
     */
    private static final Object infoLock;

    public static void initialize(final CustomInfo customInfo, final VersionInfo versionInfo) {
        // A new CustomInfo is built from the argument, so applyDefaults below changes that new
        // object, not the caller's.
        CrashConfig.customInfo = new CustomInfo(customInfo);
        applyDefaults(CrashConfig.customInfo);
        // The appended flag value is read from the caller's argument, which applyDefaults has not
        // touched.
        if (!CrashConfig.customInfo.mZipLog) {
            zipLogError = new RuntimeException(decrypt_string.decrypt(new int[]{9141,220,219,220,193,220,212,217,220,207,208,149,198,208,193,149,216,239,220,197,249,218,210,149,193,218,149,211,212,217,198,208,153,149,220,219,211,218,155,216,239,220,197,249,218,210,143,149}) + customInfo.mZipLog);
        }
        if (CrashConfig.customInfo.mEncryptLog) {
            encryptLogError = new RuntimeException(decrypt_string.decrypt(new int[]{38612,189,186,189,160,189,181,184,189,174,177,244,167,177,160,244,185,145,186,183,166,173,164,160,152,187,179,244,160,187,244,160,166,161,177,248,244,189,186,178,187,250,185,145,186,183,166,173,164,160,152,187,179,238,244}) + customInfo.mEncryptLog);
        }
        CrashConfig.versionInfo = new VersionInfo(versionInfo);
        // Directory setup is skipped in the system process. Any failure is logged and swallowed,
        // so initialize returns normally either way.
        if (!CrashStateManager.isSystemProcess()) {
            try {
                prepareDirs();
                return;
            }
            catch (Throwable t) {
                FileUtils.logError(t);
            }
        }
    }

    /**
     * Mutates the given object in place. The debug tiers are cumulative and only raise values. For
     * example, level 2 applies every level-1 limit (200 builtin files, 2000 uploads per day,
     * 268435456 = 256 × 1024 × 1024 bytes per day, ANR trace strategy 2) plus both sync-upload
     * flags. Backup, stack printing and debug need level 3, and level 0 leaves every limit as
     * given.
     */
    private static void applyDefaults(final CustomInfo customInfo) {
        if (customInfo.mZippedLogExtension == null) {
            customInfo.mZippedLogExtension = decrypt_string.decrypt(new int[]{14718});
        }
        // This check runs after the null default is filled in, so equals never sees null. One
        // decoded extension value is rejected outright with IllegalArgumentException.
        if (customInfo.mZippedLogExtension.equals(decrypt_string.decrypt(new int[]{57668,106,48,41,52}))) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{30828,1,54,5,28,28,9,8,32,3,11,41,20,24,9,2,31,5,3,2,76,15,13,2,76,2,3,24,76,14,9,76,75,66,24,1,28,75,77,}));
        }
        // Omitting a crash type also stops chaining to the previous handler for that type,
        // whatever the caller set.
        if (customInfo.mOmitJavaCrash) {
            customInfo.mCallJavaDefaultHandler = false;
        }
        if (customInfo.mOmitNativeCrash) {
            customInfo.mCallNativeDefaultHandler = false;
        }
        final long b = CrashEvents.getDebugLevel();
        if (b >= 1L) {
            customInfo.mMaxBuiltinLogFilesCount = 200;
            customInfo.mMaxCustomLogFilesCount = 100;
            customInfo.mMaxUploadBytesPerDay = 268435456L;
            customInfo.mMaxUploadBuiltinLogCountPerDay = 2000;
            customInfo.mMaxUploadCustomLogCountPerDay = 2000;
            customInfo.mMaxCustomLogCountPerTypePerDay = 100;
            customInfo.mMaxAnrLogCountPerProcess = 100;
            customInfo.mAnrTraceStrategy = 2;
            if (b >= 2L) {
                customInfo.mSyncUploadSetupCrashLogs = true;
                customInfo.mSyncUploadLogs = true;
                if (b >= 3L) {
                    customInfo.mBackupLogs = true;
                    customInfo.mPrintStackInfos = true;
                    customInfo.mDebug = true;
                }
            }
        }
    }

    /**
     * Validates a CustomInfo before use. A null folder name reaches the equals call below, because
     * the assertion guards are disabled.
     */
    public static void checkFolderNames(final CustomInfo customInfo) {
        if (!CrashConfig.assertionsOff && customInfo.mTagFilesFolderName == null) {
            throw new AssertionError();
        }
        if (!CrashConfig.assertionsOff && customInfo.mCrashLogsFolderName == null) {
            throw new AssertionError();
        }
        // The names must differ because getTagFilesPath and getCrashLogsPath each join the data
        // directory with one of them. Equal names would make both resolve to the same directory.
        if (customInfo.mTagFilesFolderName.equals(customInfo.mCrashLogsFolderName)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{12166,235,210,231,225,192,239,234,227,245,192,233,234,226,227,244,200,231,235,227,166,231,232,226,166,235,197,244,231,245,238,202,233,225,245,192,233,234,226,227,244,200,231,235,227,166,229,231,232,166,232,233,242,166,228,227,166,245,227,242,166,242,233,166,242,238,227,166,245,231,235,227,167}));
        }
    }

    /**
     * The getters run after the new VersionInfo is stored, so empty fields reach native slots
     * 109–111 already resolved to their fallbacks: package version, default sub-version, or
     * package CRC. Slot 112 receives a fixed decoded value, then command 2 is issued.
     */
    public static void syncVersionInfo(final VersionInfo versionInfo) {
        synchronized (CrashConfig.configLock) {
            CrashConfig.versionInfo = new VersionInfo(versionInfo);
            // Runs before the native push, whether or not native support is on, so Java-side log
            // file info always follows the new version.
            CrashEvents.refreshLogFileInfo();
            if (CrashStateManager.nativeEnabled) {
                JNIBridge.set(109, getVersion());
                JNIBridge.set(110, getSubVersion());
                JNIBridge.set(111, getBuildId());
                JNIBridge.set(112,decrypt_string.decrypt(new int[]{45402,104,110,106,111,107,111,107,106,104,106,110,107}));
                JNIBridge.cmd(2);
            }
        }
    }

    /**
     * Needs customInfo to be set. The data and state directories are always ensured, and the
     * backup directory is created only when backup logging is on and it does not exist yet.
     */
    static void prepareDirs() {
        CrashStateManager.ensureDataDir();
        CrashStateManager.ensureStateDir();
        if (CrashConfig.customInfo.mBackupLogs) {
            final File file = new File(getLogsBackupPath());
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Reads customInfo and versionInfo directly, so it needs initialize to have run first.
     * getBuildId may open the installed package, and getLogsBackupPath caches its result from here
     * on. Slots 109–112 get the same values syncVersionInfo later writes, so both paths leave
     * native code with matching version data.
     */
    public static void syncNativeInitValues() {
        JNIBridge.set(103, FileUtils.getDataDir());
        JNIBridge.set(104, CrashConfig.customInfo.mTagFilesFolderName);
        JNIBridge.set(105, CrashConfig.customInfo.mCrashLogsFolderName);
        JNIBridge.set(106, getLogsBackupPath());
        JNIBridge.set(107, CrashEvents.getLogFilePrefix());
        JNIBridge.set(108, CrashStateManager.encodeProcessName());
        JNIBridge.set(109, getVersion());
        JNIBridge.set(110, getSubVersion());
        JNIBridge.set(111, getBuildId());
        JNIBridge.set(112,decrypt_string.decrypt(new int[]{12161,179,181,177,180,176,180,176,177,179,177,181,176}));
        // Device model and OS release come straight from android.os.Build at call time, not from
        // the stored config.
        JNIBridge.set(116, Build.MODEL);
        JNIBridge.set(117, Build.VERSION.RELEASE);
        JNIBridge.set(118, CrashEvents.getDeviceExtraInfo());
        JNIBridge.set(5, CrashConfig.customInfo.mCallNativeDefaultHandler);
        JNIBridge.set(6, CrashConfig.customInfo.mDumpUserSolibBuildId);
        JNIBridge.set(7, CrashConfig.customInfo.mReservedNativeMemoryBytes);
        JNIBridge.set(100, CrashConfig.customInfo.mNativeCrashLogFileName);
        JNIBridge.set(101, CrashConfig.customInfo.mUnexpCrashLogFileName);
        JNIBridge.set(35, CrashConfig.customInfo.mEnableMemoryGroup);
        JNIBridge.set(36, CrashConfig.customInfo.mEnableLibcMallocDetail);
        JNIBridge.set(131, CrashConfig.customInfo.mLibcMallocDetailConfig);
        JNIBridge.set(102, CrashConfig.customInfo.mAppId);
        JNIBridge.set(38, CrashConfig.customInfo.mCrashRateUploadUrl);
        JNIBridge.set(39, CrashConfig.customInfo.mCrashSDKAuthUrl);
    }

    /**
     * Pushes logging limits and signal options. isPrintStackInfos and isDebug tolerate a null
     * customInfo, but the direct field reads around them do not.
     */
    public static void syncNativeLogConfig() {
        JNIBridge.set(11, isPrintStackInfos());
        JNIBridge.set(12, CrashConfig.customInfo.mBackupLogs);
        JNIBridge.set(13, CrashConfig.customInfo.mCrashRestartInterval);
        JNIBridge.set(14, CrashConfig.customInfo.mMaxBuiltinLogFilesCount);
        JNIBridge.set(15, CrashConfig.customInfo.mMaxNativeLogcatLineCount);
        JNIBridge.set(16, CrashConfig.customInfo.mMaxUnexpLogcatLineCount);
        JNIBridge.set(31, CrashConfig.customInfo.mMaxAnrLogcatLineCount);
        JNIBridge.set(18, isDebug());
        JNIBridge.set(20, Build.VERSION.SDK_INT);
        JNIBridge.set(21, CrashConfig.customInfo.mOmitNativeCrash);
        JNIBridge.set(32, CrashConfig.customInfo.mMaxAnrLogCountPerProcess);
        JNIBridge.set(8, CrashConfig.customInfo.mDisableSignals);
        JNIBridge.set(9, CrashConfig.customInfo.mDisableBackgroundSignals);
        // The zip flag, as 1 or 0, and the extension travel together in one native call.
        // updateConfig re-sends this same pair whenever either part changes.
        JNIBridge.nativeSet(3, CrashConfig.customInfo.mZipLog ? 1L : 0L, CrashConfig.customInfo.mZippedLogExtension, null);
        JNIBridge.set(4, CrashConfig.customInfo.mLogMaxBytesLimit);
        JNIBridge.set(119, Build.FINGERPRINT);
    }

    /**
     * Runs a fixed sequence: runtime flags first, then info collection and command 1, then the
     * remaining limits and the state held by CrashStateManager and FileUtils.
     */
    public static void syncNativeRuntimeConfig() {
        JNIBridge.set(23, CrashConfig.customInfo.mIsInternational);
        // Slots 34 and 1 are only ever set to true here. When the condition is false, nothing is
        // sent and the native side keeps its existing value.
        if (CrashStateManager.isExitFlag()) {
            JNIBridge.set(34, true);
        }
        if (CrashEvents.isNativeFlagEnabled()) {
            JNIBridge.set(1, true);
        }
        JNIBridge.set(10, CrashConfig.customInfo.mFdDumpMinLimit);
        JNIBridge.nativeCmd(3, CrashConfig.customInfo.mReservedNativeFileHandleCount, null, null);
        JNIBridge.nativeSetForeground(CrashStateManager.isForegroundActive());
        JNIBridge.set(2, CrashStateManager.isMainProcess());
        // The four collect calls fill CrashRuntime.runtimeInfo before it is written to slot 113
        // and command 1 is issued. Moving them after the set would hand native code stale data.
        CrashRuntime.collectRuntimeInfo();
        CrashRuntime.collectProcessInfo();
        CrashRuntime.collectDeviceInfo();
        CrashRuntime.collectAppInfo();
        JNIBridge.set(113, CrashRuntime.runtimeInfo);
        JNIBridge.cmd(1);
        JNIBridge.set(22, CrashConfig.customInfo.mThreadsDumpMinLimit);
        JNIBridge.set(122, CrashRuntime.getPackageVersion());
        JNIBridge.set(33, CrashRuntime.getStartupFlag());
        syncNativeVersionExtra();
        CrashStateManager.syncFlags();
        CrashStateManager.syncCustomName();
        FileUtils.syncToNative();
    }

    public static String getAppId() {
        return CrashConfig.customInfo.mAppId;
    }

    /**
     * True when any of the Java, native or unexpected crash log file names is non-empty. For
     * example, only a native name set still gives true.
     */
    static boolean hasAnyCrashLog() {
        return FileUtils.isNotEmpty(CrashConfig.customInfo.mJavaCrashLogFileName) || FileUtils.isNotEmpty(CrashConfig.customInfo.mNativeCrashLogFileName) || FileUtils.isNotEmpty(CrashConfig.customInfo.mUnexpCrashLogFileName);
    }

    static String getJavaCrashLogFileName() {
        return CrashConfig.customInfo.mJavaCrashLogFileName;
    }

    static int getCrashRestartInterval() {
        return CrashConfig.customInfo.mCrashRestartInterval;
    }

    static boolean isCallJavaDefaultHandler() {
        return CrashConfig.customInfo.mCallJavaDefaultHandler;
    }

    static boolean isEnableKillProcessAfterCrash() {
        return CrashConfig.customInfo.mEnableKillProcessAfterCrash;
    }

    static boolean isDumpHprofDataForJavaOOM() {
        return CrashConfig.customInfo.mDumpHprofDataForJavaOOM;
    }

    static boolean isRenameFileToDefaultName() {
        return CrashConfig.customInfo.mRenameFileToDefaultName;
    }

    static int getMaxBuiltinLogFilesCount() {
        return CrashConfig.customInfo.mMaxBuiltinLogFilesCount;
    }

    static int getMaxCustomLogFilesCount() {
        return CrashConfig.customInfo.mMaxCustomLogFilesCount;
    }

    static int getMaxJavaLogcatLineCount() {
        return CrashConfig.customInfo.mMaxJavaLogcatLineCount;
    }

    static int getUnexpDelayMillSeconds() {
        return CrashConfig.customInfo.mUnexpDelayMillSeconds;
    }

    static int getUnexpSubTypes() {
        return CrashConfig.customInfo.mUnexpSubTypes;
    }

    static boolean isBackupLogs() {
        return CrashConfig.customInfo.mBackupLogs;
    }

    public static boolean isSyncUploadSetupCrashLogs() {
        return CrashConfig.customInfo.mSyncUploadSetupCrashLogs;
    }

    static boolean isSyncUploadLogs() {
        return CrashConfig.customInfo.mSyncUploadLogs;
    }

    static boolean isOmitJavaCrash() {
        return CrashConfig.customInfo.mOmitJavaCrash;
    }

    static boolean isAutoDeleteOldVersionStats() {
        return CrashConfig.customInfo.mAutoDeleteOldVersionStats;
    }

    static boolean isZipLog() {
        return CrashConfig.customInfo.mZipLog;
    }

    static String getZippedLogExtension() {
        return CrashConfig.customInfo.mZippedLogExtension;
    }

    static boolean isEncryptLog() {
        return CrashConfig.customInfo.mEncryptLog;
    }

    public static String getCrashLogUploadUrl() {
        return CrashConfig.customInfo.mCrashLogUploadUrl;
    }

    public static String getCrashRateUploadUrl() {
        return CrashConfig.customInfo.mCrashRateUploadUrl;
    }

    static int getLogMaxBytesLimit() {
        return CrashConfig.customInfo.mLogMaxBytesLimit;
    }

    static int getLogMaxUploadBytesLimit() {
        return CrashConfig.customInfo.mLogMaxUploadBytesLimit;
    }

    static long getMaxUploadBytesPerDay() {
        return CrashConfig.customInfo.mMaxUploadBytesPerDay;
    }

    static int getMaxUploadBuiltinLogCountPerDay() {
        return CrashConfig.customInfo.mMaxUploadBuiltinLogCountPerDay;
    }

    static int getMaxUploadCustomLogCountPerDay() {
        return CrashConfig.customInfo.mMaxUploadCustomLogCountPerDay;
    }

    static int getMaxCustomLogCountPerTypePerDay() {
        return CrashConfig.customInfo.mMaxCustomLogCountPerTypePerDay;
    }

    static int getInfoUpdateInterval() {
        return CrashConfig.customInfo.mInfoUpdateInterval;
    }

    static int getInfoSaveFrequency() {
        return CrashConfig.customInfo.mInfoSaveFrequency;
    }

    static int getReservedJavaFileHandleCount() {
        return CrashConfig.customInfo.mReservedJavaFileHandleCount;
    }

    static int getFdDumpMinLimit() {
        return CrashConfig.customInfo.mFdDumpMinLimit;
    }

    static int getThreadsDumpMinLimit() {
        return CrashConfig.customInfo.mThreadsDumpMinLimit;
    }

    static boolean isAutoDetectLifeCycle() {
        return CrashConfig.customInfo.mAutoDetectLifeCycle;
    }

    static boolean isMonitorBattery() {
        return CrashConfig.customInfo.mMonitorBattery;
    }

    static int getAnrTraceStrategy() {
        return CrashConfig.customInfo.mAnrTraceStrategy;
    }

    /**
     * Reports true while customInfo is still null, so debug output stays on before initialize has
     * run.
     */
    public static boolean isDebug() {
        return CrashConfig.customInfo == null || CrashConfig.customInfo.mDebug;
    }

    /**
     * Like isDebug, this defaults to true before initialize, which syncNativeLogConfig relies on
     * when it reads through this getter.
     */
    static boolean isPrintStackInfos() {
        return CrashConfig.customInfo == null || CrashConfig.customInfo.mPrintStackInfos;
    }

    public static boolean isEnableStatReport() {
        return CrashConfig.customInfo.mEnableStatReport;
    }

    public static boolean isInternational() {
        return CrashConfig.customInfo.mIsInternational;
    }

    public static boolean isAddPvForNewDay() {
        return CrashConfig.customInfo.mAddPvForNewDay;
    }

    /**
     * An empty configured version falls back to the package version, which is returned without
     * sanitize. Only a configured version is sanitised.
     */
    public static String getVersion() {
        if (FileUtils.isEmpty(CrashConfig.versionInfo.mVersion)) {
            return CrashRuntime.getPackageVersion();
        }
        return sanitize(CrashConfig.versionInfo.mVersion);
    }

    /**
     * An empty sub-version falls back to a decoded default string. Unlike version and build id, a
     * configured value is returned unsanitised.
     */
    public static String getSubVersion() {
        if (FileUtils.isEmpty(CrashConfig.versionInfo.mSubVersion)) {
            return decrypt_string.decrypt(new int[]{27940,86,65,72,65,69,87,65});
        }
        return CrashConfig.versionInfo.mSubVersion;
    }

    /**
     * An empty configured build id falls back to the cached package CRC from
     * computeBuildIdFromApk.
     */
    public static String getBuildId() {
        if (FileUtils.isEmpty(CrashConfig.versionInfo.mBuildId)) {
            return computeBuildIdFromApk();
        }
        return sanitize(CrashConfig.versionInfo.mBuildId);
    }

    /**
     * Null passes through unchanged. The contains check treats the decoded pattern as a literal
     * substring, but replaceAll treats it as a regular expression, and every match is replaced
     * with the decoded replacement.
     */
    private static String sanitize(String value) {
        if (value != null) {
            final String pattern = decrypt_string.decrypt(new int[]{54961,238});
            if (value.contains(pattern)) {
                value = value.replaceAll(pattern, decrypt_string.decrypt(new int[]{61175,218}));
            }
        }
        return value;
    }

    // Uses the CRC of an entry inside the installed package as a fallback build id.
    private static String computeBuildIdFromApk() {
        // The cache also holds the fallback after a failure, so a failed read is not retried.
        if (CrashConfig.buildIdCache != null) {
            return CrashConfig.buildIdCache;
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(FileUtils.getSourceDir());
            // When the entry is missing, getEntry returns null and getCrc throws a
            // NullPointerException, which lands in the catch below. Long.toHexString gives
            // lowercase hex without leading zeros; for example, CRC 0x00A1B2 becomes "a1b2".
            CrashConfig.buildIdCache = Long.toHexString(zipFile.getEntry(decrypt_string.decrypt(new int[]{55187,240,255,242,224,224,246,224,189,247,246,235})).getCrc());
            final String prefix = decrypt_string.decrypt(new int[]{38621,171,184,175,174,180,178,179,253,168,179,180,172,168,184,253,191,168,180,177,185,253,180,185,231,253});
            final StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append(CrashConfig.buildIdCache);
            final String message = sb.toString();
            SdkLog.logInfo(decrypt_string.decrypt(new int[]{44489,170,187,168,186,161,186,173,162}), message);
        }
        catch (Throwable t) {
            // A decoded constant becomes the build id, and the error is only logged, so callers
            // still get a non-null string.
            CrashConfig.buildIdCache = decrypt_string.decrypt(new int[]{18487});
            FileUtils.logError(t);
        }
        finally {
            // Close failures are ignored so they cannot replace the id already computed or the
            // fallback.
            if (zipFile != null) {
                try {
                    zipFile.close();
                }
                catch (Throwable ignored) {}
            }
        }
        return CrashConfig.buildIdCache;
    }

    /**
     * Built once and cached; later changes to the folder name do not affect it. For example, data
     * dir "D" and folder "tags" give "D/tags/", always ending in a separator.
     */
    public static String getTagFilesPath() {
        if (CrashConfig.tagFilesPath == null) {
            CrashConfig.tagFilesPath = FileUtils.getDataDir() + File.separatorChar + CrashConfig.customInfo.mTagFilesFolderName + File.separatorChar;
        }
        return CrashConfig.tagFilesPath;
    }

    /**
     * Cached the same way as the tag path, from mCrashLogsFolderName. For example, folder "logs"
     * gives "D/logs/".
     */
    static String getCrashLogsPath() {
        if (CrashConfig.crashLogsPath == null) {
            CrashConfig.crashLogsPath = FileUtils.getDataDir() + File.separatorChar + CrashConfig.customInfo.mCrashLogsFolderName + File.separatorChar;
        }
        return CrashConfig.crashLogsPath;
    }

    /**
     * Computed once. A configured backup path wins; otherwise the path is built under the data
     * directory from a decoded segment and the crash-logs folder name.
     */
    static String getLogsBackupPath() {
        if (CrashConfig.logsBackupPath == null) {
            if (!FileUtils.isEmpty(CrashConfig.customInfo.mLogsBackupPathName)) {
                // Trimmed, then given a trailing separator if it lacks one. For example, " a/b "
                // becomes "a/b/", while "a/b/" stays unchanged.
                CrashConfig.logsBackupPath = CrashConfig.customInfo.mLogsBackupPathName.trim();
                if (!CrashConfig.logsBackupPath.endsWith(File.separator)) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(CrashConfig.logsBackupPath);
                    sb.append(File.separator);
                    CrashConfig.logsBackupPath = sb.toString();
                }
            }
            else {
                // The first builder yields data dir, separator, decoded segment and separator. The
                // second appends another separator, the crash-logs folder name and a final
                // separator, so the result ends in that folder name followed by a separator.
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(FileUtils.getDataDir());
                sb2.append(File.separatorChar);
                sb2.append(decrypt_string.decrypt(new int[]{816,93,67,84,82}));
                sb2.append(File.separatorChar);
                CrashConfig.logsBackupPath = sb2.toString();
                final StringBuilder sb3 = new StringBuilder();
                sb3.append(CrashConfig.logsBackupPath);
                sb3.append(File.separatorChar);
                sb3.append(CrashConfig.customInfo.mCrashLogsFolderName);
                sb3.append(File.separatorChar);
                CrashConfig.logsBackupPath = sb3.toString();
            }
        }
        return CrashConfig.logsBackupPath;
    }

    /**
     * Base object: the given info, else a copy of the current config, else a fresh CustomInfo. The
     * chosen object is changed in place and returned.
     */
    public static CustomInfo mergeCustomInfo(CustomInfo info, final Bundle bundle) {
        // With no argument, a snapshot of the current config is used, so bundle values never leak
        // into the stored config through this path.
        if (info == null) {
            if (CrashConfig.customInfo == null) {
                info = new CustomInfo();
            }
            else {
                info = new CustomInfo(CrashConfig.customInfo);
            }
        }
        // getFields returns public fields only, inherited ones included. Each bundle key is
        // matched by exact field name, and keys with no matching field are silently ignored.
        final Field[] fields = info.getClass().getFields();
        for (final String key : bundle.keySet()) {
            for (final Field field : fields) {
                if (field.getName().equals(key)) {
                    final Object value = bundle.get(key);
                    try {
                        // Field.set unboxes wrapper values and allows widening; for example, an
                        // Integer fits an int or long field. A wrong type, or null for a primitive
                        // field, throws IllegalArgumentException.
                        field.set(info, value);
                    }
                    catch (Exception ex) {
                        FileUtils.logError(ex);
                        final StringBuilder sb = new StringBuilder();
                        sb.append(decrypt_string.decrypt(new int[]{63114,204,227,239,230,238,170}));
                        sb.append(key);
                        sb.append(decrypt_string.decrypt(new int[]{35586,34,111,119,113,118,34,96,103,34,99,34}));
                        sb.append(field.getType().getName());
                        sb.append(decrypt_string.decrypt(new int[]{61851,183,187,249,238,239,187,252,242,237,254,187,250,187}));
                        if (value != null) {
                            sb.append(value.getClass().getName());
                        }
                        else {
                            sb.append(decrypt_string.decrypt(new int[]{52555,99,37,62,39,39,98}));
                        }
                        // Fields set before the failing key stay set on info, so a passed-in
                        // object can be left partly updated when this throws.
                        throw new IllegalArgumentException(sb.toString());
                    }
                }
            }
        }
        return info;
    }

    /**
     * Starts from a copy of the current VersionInfo, or an empty one, and overrides only fields
     * whose bundle values are non-empty. Missing or empty keys keep the base value. The returned
     * object is not installed here.
     */
    public static VersionInfo mergeVersionInfo(final Bundle bundle) {
        VersionInfo setup;
        if (CrashConfig.versionInfo == null) {
            setup = new VersionInfo();
        }
        else {
            setup = new VersionInfo(CrashConfig.versionInfo);
        }
        final String version = bundle.getString(decrypt_string.decrypt(new int[]{43501,128,187,136,159,158,132,130,131}));
        if (!FileUtils.isEmpty(version)) {
            setup.mVersion = version;
        }
        final String subVersion = bundle.getString(decrypt_string.decrypt(new int[]{40797,48,14,40,63,11,56,47,46,52,50,51}));
        if (!FileUtils.isEmpty(subVersion)) {
            setup.mSubVersion = subVersion;
        }
        final String buildId = bundle.getString(decrypt_string.decrypt(new int[]{27638,155,180,131,159,154,146,191,146}));
        if (!FileUtils.isEmpty(buildId)) {
            setup.mBuildId = buildId;
        }
        // Unlike the other three keys, the extra version text takes effect right away. It is
        // written to CrashRuntime and pushed to native code instead of only landing in the
        // returned object.
        final String versionExtra = bundle.getString(decrypt_string.decrypt(new int[]{54963,208,193,197,214,193}));
        if (!FileUtils.isEmpty(versionExtra)) {
            CrashRuntime.versionExtra = versionExtra;
            syncNativeVersionExtra();
        }
        return setup;
    }

    /**
     * Sends CrashRuntime.versionExtra to slot 24, and only when native support is active.
     * Otherwise the value waits for the next syncNativeRuntimeConfig.
     */
    private static void syncNativeVersionExtra() {
        if (CrashStateManager.nativeEnabled) {
            JNIBridge.nativeSet(24, 1L, CrashRuntime.versionExtra, null);
        }
    }

    /**
     * Null-safe equality: two nulls count as equal, and one null against a non-null value counts
     * as different.
     */
    private static boolean isStringEqual(final String a, final String b) {
        return a == b || (a != null && b != null && a.equals(b));
    }

    /**
     * Copies each field that differs into the stored CustomInfo under infoLock and returns how
     * many fields changed. For example, changing only mDebug and mZipLog returns 2, and a null
     * argument returns 0. Native slots are updated per field only when nativeEnabled is set.
     */
    public static int updateConfig(final CustomInfo customInfo) {
        int n = 0;
        synchronized (CrashConfig.infoLock) {
            if (customInfo != null) {
                // This runs on the caller's object before any comparison, so the debug-level tiers
                // can override the requested limits. An invalid zip extension throws here, before
                // anything stored changes.
                applyDefaults(customInfo);
                // Without a prior initialize, a fresh CustomInfo becomes the stored config and
                // every non-default field of the argument counts as a change.
                if (CrashConfig.customInfo == null) {
                    CrashConfig.customInfo = new CustomInfo();
                }
                final CustomInfo stored = CrashConfig.customInfo;
                boolean b = false;
                // This is the first comparison, so n = 1 is the same as incrementing from 0. Flag
                // b collects the changes that need a single log-file refresh below.
                if (!isStringEqual(customInfo.mAppId, stored.mAppId)) {
                    stored.mAppId = customInfo.mAppId;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(102, stored.mAppId);
                    }
                    n = 1;
                    b = true;
                }
                if (!isStringEqual(customInfo.mJavaCrashLogFileName, stored.mJavaCrashLogFileName)) {
                    stored.mJavaCrashLogFileName = customInfo.mJavaCrashLogFileName;
                    ++n;
                }
                if (!isStringEqual(customInfo.mNativeCrashLogFileName, stored.mNativeCrashLogFileName)) {
                    stored.mNativeCrashLogFileName = customInfo.mNativeCrashLogFileName;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(100, stored.mNativeCrashLogFileName);
                    }
                    ++n;
                    b = true;
                }
                if (!isStringEqual(customInfo.mUnexpCrashLogFileName, stored.mUnexpCrashLogFileName)) {
                    stored.mUnexpCrashLogFileName = customInfo.mUnexpCrashLogFileName;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(101, stored.mUnexpCrashLogFileName);
                    }
                    ++n;
                    b = true;
                }
                // Changes to the app id and to the native or unexpected file names trigger one
                // refresh and one native command 2 together, not one per field. A change to the
                // Java file name alone does not trigger them.
                if (b) {
                    CrashEvents.refreshLogFileInfo();
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.cmd(2);
                    }
                }
                if (stored.mPrintStackInfos != customInfo.mPrintStackInfos) {
                    stored.mPrintStackInfos = customInfo.mPrintStackInfos;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(11, stored.mPrintStackInfos);
                    }
                    ++n;
                }
                if (stored.mDebug != customInfo.mDebug) {
                    stored.mDebug = customInfo.mDebug;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(18, stored.mDebug);
                    }
                    ++n;
                }
                if (stored.mBackupLogs != customInfo.mBackupLogs) {
                    stored.mBackupLogs = customInfo.mBackupLogs;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(12, stored.mBackupLogs);
                    }
                    ++n;
                }
                if (stored.mOmitNativeCrash != customInfo.mOmitNativeCrash) {
                    stored.mOmitNativeCrash = customInfo.mOmitNativeCrash;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(21, stored.mOmitNativeCrash);
                    }
                    ++n;
                }
                if (stored.mCrashRestartInterval != customInfo.mCrashRestartInterval) {
                    stored.mCrashRestartInterval = customInfo.mCrashRestartInterval;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(13, stored.mCrashRestartInterval);
                    }
                    // A negative restart interval skips the restart intent setup, while 0 or more
                    // sets it up again on each change.
                    if (stored.mCrashRestartInterval >= 0) {
                        CrashStateManager.setupRestartIntent();
                    }
                    ++n;
                }
                if (stored.mMaxBuiltinLogFilesCount != customInfo.mMaxBuiltinLogFilesCount) {
                    stored.mMaxBuiltinLogFilesCount = customInfo.mMaxBuiltinLogFilesCount;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(14, stored.mMaxBuiltinLogFilesCount);
                    }
                    ++n;
                }
                if (stored.mMaxNativeLogcatLineCount != customInfo.mMaxNativeLogcatLineCount) {
                    stored.mMaxNativeLogcatLineCount = customInfo.mMaxNativeLogcatLineCount;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(15, stored.mMaxNativeLogcatLineCount);
                    }
                    ++n;
                }
                if (stored.mMaxJavaLogcatLineCount != customInfo.mMaxJavaLogcatLineCount) {
                    stored.mMaxJavaLogcatLineCount = customInfo.mMaxJavaLogcatLineCount;
                    ++n;
                }
                if (stored.mMaxUnexpLogcatLineCount != customInfo.mMaxUnexpLogcatLineCount) {
                    stored.mMaxUnexpLogcatLineCount = customInfo.mMaxUnexpLogcatLineCount;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(16, stored.mMaxUnexpLogcatLineCount);
                    }
                    ++n;
                }
                if (stored.mMaxAnrLogcatLineCount != customInfo.mMaxAnrLogcatLineCount) {
                    stored.mMaxAnrLogcatLineCount = customInfo.mMaxAnrLogcatLineCount;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(31, stored.mMaxAnrLogcatLineCount);
                    }
                    ++n;
                }
                // The zip flag and the extension are compared separately, but native code is
                // updated once afterward with both, matching the paired slot used by
                // syncNativeLogConfig.
                boolean zipConfigChanged = false;
                if (stored.mZipLog != customInfo.mZipLog) {
                    stored.mZipLog = customInfo.mZipLog;
                    // Only a change to off is logged and recreates zipLogError; turning zipping
                    // back on leaves the existing error object in place.
                    if (!stored.mZipLog) {
                        SdkLog.logNativeError(decrypt_string.decrypt(new int[]{59923,87,86,81,70,84}), decrypt_string.decrypt(new int[]{3063,130,135,147,150,131,146,180,130,132,131,152,154,190,153,145,152,190,154,135,155,215,132,146,131,215,154,173,158,135,187,152,144,215,131,152,215,145,150,155,132,146}));
                        CrashConfig.zipLogError = new RuntimeException(decrypt_string.decrypt(new int[]{9488,101,96,116,113,100,117,83,101,99,100,127,125,89,126,118,127,89,125,96,124,48,99,117,100,48,125,74,121,96,92,127,119,48,100,127,48,118,113,124,99,117}));
                    }
                    ++n;
                    zipConfigChanged = true;
                }
                if (!isStringEqual(customInfo.mZippedLogExtension, stored.mZippedLogExtension)) {
                    stored.mZippedLogExtension = customInfo.mZippedLogExtension;
                    ++n;
                    zipConfigChanged = true;
                }
                if (zipConfigChanged && CrashStateManager.nativeEnabled) {
                    JNIBridge.nativeSet(3, stored.mZipLog ? 1L : 0L, stored.mZippedLogExtension, null);
                }
                if (stored.mLogMaxBytesLimit != customInfo.mLogMaxBytesLimit) {
                    stored.mLogMaxBytesLimit = customInfo.mLogMaxBytesLimit;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(4, stored.mLogMaxBytesLimit);
                    }
                    ++n;
                }
                if (stored.mEncryptLog != customInfo.mEncryptLog) {
                    stored.mEncryptLog = customInfo.mEncryptLog;
                    // Mirrors the zip case: only a change to on is logged and recreates
                    // encryptLogError.
                    if (stored.mEncryptLog) {
                        SdkLog.logNativeError(decrypt_string.decrypt(new int[]{44819,87,86,81,70,84}), decrypt_string.decrypt(new int[]{20922,207,202,222,219,206,223,249,207,201,206,213,215,243,212,220,213,243,215,202,214,154,201,223,206,154,215,255,212,217,200,195,202,206,246,213,221,154,206,213,154,206,200,207,223}));
                        CrashConfig.encryptLogError = new RuntimeException(decrypt_string.decrypt(new int[]{4403,70,67,87,82,71,86,112,70,64,71,92,94,122,93,85,92,122,94,67,95,19,64,86,71,19,94,118,93,80,65,74,67,71,127,92,84,19,71,92,19,71,65,70,86}));
                    }
                    ++n;
                }
                if (stored.mSyncUploadSetupCrashLogs != customInfo.mSyncUploadSetupCrashLogs) {
                    stored.mSyncUploadSetupCrashLogs = customInfo.mSyncUploadSetupCrashLogs;
                    ++n;
                }
                if (stored.mSyncUploadLogs != customInfo.mSyncUploadLogs) {
                    stored.mSyncUploadLogs = customInfo.mSyncUploadLogs;
                    ++n;
                }
                if (stored.mMaxCustomLogFilesCount != customInfo.mMaxCustomLogFilesCount) {
                    stored.mMaxCustomLogFilesCount = customInfo.mMaxCustomLogFilesCount;
                    ++n;
                }
                if (stored.mOmitJavaCrash != customInfo.mOmitJavaCrash) {
                    stored.mOmitJavaCrash = customInfo.mOmitJavaCrash;
                    ++n;
                }
                if (stored.mLogMaxUploadBytesLimit != customInfo.mLogMaxUploadBytesLimit) {
                    stored.mLogMaxUploadBytesLimit = customInfo.mLogMaxUploadBytesLimit;
                    ++n;
                }
                if (stored.mMaxUploadBytesPerDay != customInfo.mMaxUploadBytesPerDay) {
                    stored.mMaxUploadBytesPerDay = customInfo.mMaxUploadBytesPerDay;
                    ++n;
                }
                if (stored.mMaxUploadBuiltinLogCountPerDay != customInfo.mMaxUploadBuiltinLogCountPerDay) {
                    stored.mMaxUploadBuiltinLogCountPerDay = customInfo.mMaxUploadBuiltinLogCountPerDay;
                    ++n;
                }
                if (stored.mMaxUploadCustomLogCountPerDay != customInfo.mMaxUploadCustomLogCountPerDay) {
                    stored.mMaxUploadCustomLogCountPerDay = customInfo.mMaxUploadCustomLogCountPerDay;
                    ++n;
                }
                if (stored.mMaxCustomLogCountPerTypePerDay != customInfo.mMaxCustomLogCountPerTypePerDay) {
                    stored.mMaxCustomLogCountPerTypePerDay = customInfo.mMaxCustomLogCountPerTypePerDay;
                    ++n;
                }
                if (stored.mMaxAnrLogCountPerProcess != customInfo.mMaxAnrLogCountPerProcess) {
                    stored.mMaxAnrLogCountPerProcess = customInfo.mMaxAnrLogCountPerProcess;
                    if (CrashStateManager.nativeEnabled) {
                        // CrashConfig.customInfo is the same object as stored here, so this pushes
                        // the value just written.
                        JNIBridge.set(32, CrashConfig.customInfo.mMaxAnrLogCountPerProcess);
                    }
                    ++n;
                }
                if (stored.mCallJavaDefaultHandler != customInfo.mCallJavaDefaultHandler) {
                    stored.mCallJavaDefaultHandler = customInfo.mCallJavaDefaultHandler;
                    ++n;
                }
                if (stored.mEnableKillProcessAfterCrash != customInfo.mEnableKillProcessAfterCrash) {
                    stored.mEnableKillProcessAfterCrash = customInfo.mEnableKillProcessAfterCrash;
                    ++n;
                }
                if (stored.mCallNativeDefaultHandler != customInfo.mCallNativeDefaultHandler) {
                    stored.mCallNativeDefaultHandler = customInfo.mCallNativeDefaultHandler;
                    ++n;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(5, CrashConfig.customInfo.mCallNativeDefaultHandler);
                    }
                }
                if (stored.mDumpUserSolibBuildId != customInfo.mDumpUserSolibBuildId) {
                    stored.mDumpUserSolibBuildId = customInfo.mDumpUserSolibBuildId;
                    ++n;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(6, CrashConfig.customInfo.mDumpUserSolibBuildId);
                    }
                }
                if (stored.mDumpHprofDataForJavaOOM != customInfo.mDumpHprofDataForJavaOOM) {
                    stored.mDumpHprofDataForJavaOOM = customInfo.mDumpHprofDataForJavaOOM;
                    ++n;
                }
                if (stored.mRenameFileToDefaultName != customInfo.mRenameFileToDefaultName) {
                    stored.mRenameFileToDefaultName = customInfo.mRenameFileToDefaultName;
                    ++n;
                }
                if (stored.mAutoDeleteOldVersionStats != customInfo.mAutoDeleteOldVersionStats) {
                    stored.mAutoDeleteOldVersionStats = customInfo.mAutoDeleteOldVersionStats;
                    ++n;
                }
                if (stored.mFdDumpMinLimit != customInfo.mFdDumpMinLimit) {
                    stored.mFdDumpMinLimit = customInfo.mFdDumpMinLimit;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(10, stored.mFdDumpMinLimit);
                    }
                    ++n;
                }
                if (stored.mThreadsDumpMinLimit != customInfo.mThreadsDumpMinLimit) {
                    stored.mThreadsDumpMinLimit = customInfo.mThreadsDumpMinLimit;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(22, stored.mThreadsDumpMinLimit);
                    }
                    ++n;
                }
                if (stored.mInfoUpdateInterval != customInfo.mInfoUpdateInterval) {
                    // Scheduling happens only when updates go from disabled (0 or less) to
                    // enabled. For example, 0 to 30 schedules, while 30 to 60 only stores the new
                    // interval.
                    if (stored.mInfoUpdateInterval <= 0 && customInfo.mInfoUpdateInterval > 0) {
                        CrashRuntime.scheduleInfoUpdate(false);
                    }
                    stored.mInfoUpdateInterval = customInfo.mInfoUpdateInterval;
                    ++n;
                }
                if (stored.mInfoSaveFrequency != customInfo.mInfoSaveFrequency) {
                    stored.mInfoSaveFrequency = customInfo.mInfoSaveFrequency;
                    ++n;
                }
                if (stored.mDisableBackgroundSignals != customInfo.mDisableBackgroundSignals) {
                    stored.mDisableBackgroundSignals = customInfo.mDisableBackgroundSignals;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(9, stored.mDisableBackgroundSignals);
                    }
                    ++n;
                }
                if (stored.mEnableStatReport != customInfo.mEnableStatReport) {
                    stored.mEnableStatReport = customInfo.mEnableStatReport;
                    // Turning stat reporting on starts it at once; turning it off here only stores
                    // the flag.
                    if (stored.mEnableStatReport) {
                        CrashEvents.startStatReport();
                    }
                    ++n;
                }
                if (stored.mEnableCrpStat != customInfo.mEnableCrpStat) {
                    stored.mEnableCrpStat = customInfo.mEnableCrpStat;
                    ++n;
                }
                if (stored.mEnableStatToWPKDirect != customInfo.mEnableStatToWPKDirect) {
                    stored.mEnableStatToWPKDirect = customInfo.mEnableStatToWPKDirect;
                    ++n;
                }
                if (stored.mIsInternational != customInfo.mIsInternational) {
                    stored.mIsInternational = customInfo.mIsInternational;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(23, stored.mIsInternational);
                    }
                    // A change of the international flag, in either direction, also notifies
                    // CrashEvents and ReportHandler and clears the SessionMonitor cache.
                    CrashEvents.onInternationalChanged();
                    SessionMonitor.clearCache();
                    ReportHandler.onInternationalChanged();
                    ++n;
                }
                if (stored.mAutoDetectLifeCycle != customInfo.mAutoDetectLifeCycle) {
                    stored.mAutoDetectLifeCycle = customInfo.mAutoDetectLifeCycle;
                    // Only a change to on posts an activity check; a change to off just stores the
                    // flag.
                    if (stored.mAutoDetectLifeCycle) {
                        CrashStateManager.postActivityCheck();
                    }
                    ++n;
                }
                if (stored.mMonitorBattery != customInfo.mMonitorBattery) {
                    stored.mMonitorBattery = customInfo.mMonitorBattery;
                    // Runs on any change, on or off, with the current foreground state, so the
                    // battery monitor follows the new setting.
                    CrashEvents.updateBatteryMonitor(CrashStateManager.isForegroundActive());
                    ++n;
                }
                if (stored.mUnexpSubTypes != customInfo.mUnexpSubTypes) {
                    stored.mUnexpSubTypes = customInfo.mUnexpSubTypes;
                    ++n;
                }
                if (stored.mEnableMemoryGroup != customInfo.mEnableMemoryGroup) {
                    stored.mEnableMemoryGroup = customInfo.mEnableMemoryGroup;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(35, stored.mEnableMemoryGroup);
                    }
                    ++n;
                }
                if (stored.mEnableLibcMallocDetail != customInfo.mEnableLibcMallocDetail) {
                    stored.mEnableLibcMallocDetail = customInfo.mEnableLibcMallocDetail;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(36, stored.mEnableLibcMallocDetail);
                    }
                    ++n;
                }
                if (stored.mLibcMallocDetailConfig != customInfo.mLibcMallocDetailConfig) {
                    stored.mLibcMallocDetailConfig = customInfo.mLibcMallocDetailConfig;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(131, stored.mLibcMallocDetailConfig);
                    }
                    ++n;
                }
                if (!isStringEqual(customInfo.mUserId, stored.mUserId)) {
                    stored.mUserId = customInfo.mUserId;
                    ++n;
                }
                if (!isStringEqual(customInfo.mChannel, stored.mChannel)) {
                    stored.mChannel = customInfo.mChannel;
                    ++n;
                }
                // The argument order is reversed compared with the checks above, which makes no
                // difference because isStringEqual is symmetric.
                if (!isStringEqual(stored.mCrashLogUploadUrl, customInfo.mCrashLogUploadUrl)) {
                    stored.mCrashLogUploadUrl = customInfo.mCrashLogUploadUrl;
                    ++n;
                }
                if (!isStringEqual(stored.mCrashRateUploadUrl, customInfo.mCrashRateUploadUrl)) {
                    stored.mCrashRateUploadUrl = customInfo.mCrashRateUploadUrl;
                    ++n;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(38, stored.mCrashRateUploadUrl);
                    }
                }
                if (!isStringEqual(stored.mCrashSDKAuthUrl, customInfo.mCrashSDKAuthUrl)) {
                    stored.mCrashSDKAuthUrl = customInfo.mCrashSDKAuthUrl;
                    ++n;
                    if (CrashStateManager.nativeEnabled) {
                        JNIBridge.set(39, stored.mCrashSDKAuthUrl);
                    }
                }
                // The count includes every compared field, whether or not it has a native slot or
                // side effect.
                return n;
            }
        }
        return 0;
    }

    public static boolean isEnableCrpStat() {
        return CrashConfig.customInfo.mEnableCrpStat;
    }

    public static boolean isEnableStatToWPKDirect() {
        return CrashConfig.customInfo.mEnableStatToWPKDirect;
    }

    public static String getUserId() {
        return CrashConfig.customInfo.mUserId;
    }

    public static String getChannel() {
        return CrashConfig.customInfo.mChannel;
    }
}
