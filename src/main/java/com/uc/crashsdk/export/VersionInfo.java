package com.uc.crashsdk.export;

/** The host app's version fields handed to the crash SDK (CrashConfig.initialize). */
public class VersionInfo {
    public String mVersion;
    public String mSubVersion;
    public String mBuildId;

    public VersionInfo() {
    }

    public VersionInfo(VersionInfo other) {
        if (other != null) {
            mVersion = other.mVersion;
            mSubVersion = other.mSubVersion;
            mBuildId = other.mBuildId;
        }
    }
}
