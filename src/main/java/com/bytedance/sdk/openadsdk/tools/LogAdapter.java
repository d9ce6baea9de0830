package com.bytedance.sdk.openadsdk.tools;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.api.TTILog;

/** Hands the SDK's log lines to a host log; open also turns the SDK's debug log on. */
public final class LogAdapter {
    /** The file log writer, while the host has one. */
    public static volatile com.bytedance.sdk.component.LogWriter logWriter;
    /** The adapter itself, which the settings fetch loads early. */
    public static final LogAdapter INSTANCE = new LogAdapter();

    private LogAdapter() {
    }

    public static void setLogger(final TTILog logger, boolean open) {
        if (logger == null) {
            LogUtils.setLogListener(null);
            return;
        }
        LogUtils.setLogListener(new LogUtils.LogListener() {
            @Override
            public void onLog(String level, String tag, String msg, Throwable t) {
                logger.log(level, tag, msg, t);
            }
        });
        if (open) {
            LogUtils.openDebug();
        }
    }
}
