package com.uc.crashsdk.export;

/**
 * The host's settings for the crash SDK (CrashConfig.initialize/updateConfig). Public fields, so that
 * CrashConfig.mergeCustomInfo can set them by name from a Bundle. Upload addresses are the host's.
 */
public class CustomInfo {
    public boolean mAddPvForNewDay;
    public int mAnrTraceStrategy;
    public String mAppId;
    public boolean mAutoDeleteOldVersionStats;
    public boolean mAutoDetectLifeCycle;
    public boolean mBackupLogs;
    public boolean mCallJavaDefaultHandler;
    public boolean mCallNativeDefaultHandler;
    public String mChannel;
    public String mCrashLogUploadUrl;
    public String mCrashLogsFolderName;
    public String mCrashRateUploadUrl;
    public int mCrashRestartInterval;
    public String mCrashSDKAuthUrl;
    public boolean mDebug;
    public boolean mDisableBackgroundSignals;
    public boolean mDisableSignals;
    public boolean mDumpHprofDataForJavaOOM;
    public boolean mDumpUserSolibBuildId;
    public boolean mEnableCrpStat;
    public boolean mEnableKillProcessAfterCrash;
    public boolean mEnableLibcMallocDetail;
    public boolean mEnableMemoryGroup;
    public boolean mEnableStatReport;
    public boolean mEnableStatToWPKDirect;
    public boolean mEncryptLog;
    public int mFdDumpMinLimit;
    public int mInfoSaveFrequency;
    public int mInfoUpdateInterval;
    public boolean mIsInternational;
    public String mJavaCrashLogFileName;
    public String mLibcMallocDetailConfig;
    public int mLogMaxBytesLimit;
    public int mLogMaxUploadBytesLimit;
    public String mLogsBackupPathName;
    public int mMaxAnrLogCountPerProcess;
    public int mMaxAnrLogcatLineCount;
    public int mMaxBuiltinLogFilesCount;
    public int mMaxCustomLogCountPerTypePerDay;
    public int mMaxCustomLogFilesCount;
    public int mMaxJavaLogcatLineCount;
    public int mMaxNativeLogcatLineCount;
    public int mMaxUnexpLogcatLineCount;
    public int mMaxUploadBuiltinLogCountPerDay;
    public long mMaxUploadBytesPerDay;
    public int mMaxUploadCustomLogCountPerDay;
    public boolean mMonitorBattery;
    public String mNativeCrashLogFileName;
    public boolean mOmitJavaCrash;
    public boolean mOmitNativeCrash;
    public boolean mPrintStackInfos;
    public boolean mRenameFileToDefaultName;
    public int mReservedJavaFileHandleCount;
    public int mReservedNativeFileHandleCount;
    public long mReservedNativeMemoryBytes;
    public boolean mSyncUploadLogs;
    public boolean mSyncUploadSetupCrashLogs;
    public String mTagFilesFolderName;
    public int mThreadsDumpMinLimit;
    public String mUnexpCrashLogFileName;
    public int mUnexpDelayMillSeconds;
    public int mUnexpSubTypes;
    public String mUserId;
    public boolean mZipLog;
    public String mZippedLogExtension;

    public CustomInfo() {
        mCallJavaDefaultHandler = true;
        mCallNativeDefaultHandler = true;
        mAutoDetectLifeCycle = true;
        mCrashRestartInterval = -1;
    }

    public CustomInfo(CustomInfo other) {
        if (other == null) {
            return;
        }
        for (java.lang.reflect.Field field : CustomInfo.class.getFields()) {
            try {
                field.set(this, field.get(other));
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
