package com.bytedance.sdk.openadsdk.core.appinfo;

/** A page (its Context) that hears when an ad's download action has been set up for it. */
public interface ContextCallback {
    void notifyState(int state);
}
