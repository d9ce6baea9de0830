package com.bytedance.sdk.openadsdk.core.cache3;

import com.bytedance.sdk.component.utils.LogUtils;

/** Hands the SDK's error log lines to the file log (FileLogger) once it is started. */
public class SdkErrorListener implements LogUtils.LogListener {
    @Override
    public void onLog(String level, String tag, String msg, Throwable t) {
        if (t != null) {
            FileLogger.logThrowable(tag, t);
        } else if ("e".equalsIgnoreCase(level) || "error".equalsIgnoreCase(level)) {
            FileLogger.error(tag, msg);
        }
    }
}
