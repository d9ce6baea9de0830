package com.uc.crashsdk.export;

import java.io.File;

/** The host's listener for crash SDK events (CrashCallbacks.setCrashClient). */
public interface ICrashClient {
    void onLogGenerated(File file, String logType);

    void onClientProcessLogGenerated(String processName, File file, String logType);

    File onBeforeUploadLog(File file);

    void onCrashRestarting(boolean restarting);

    void onAddCrashStats(String processName, int key, int count);

    String onGetCallbackInfo(String category, boolean crashing);
}
