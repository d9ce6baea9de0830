package com.bytedance.sdk.openadsdk.api;

/** A host log that receives the SDK's log lines. */
public interface TTILog {
    void log(String level, String tag, String msg, Throwable t);
}
