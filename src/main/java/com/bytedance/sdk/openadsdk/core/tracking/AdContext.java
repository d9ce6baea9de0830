package com.bytedance.sdk.openadsdk.core.tracking;

/**
 * The ad that a ugeno template view renders for, as the view reports to it: the render began,
 * succeeded (with the time the ad's view shows from, 0 for now) or failed with a code and message.
 */
public interface AdContext {
    void onRenderStart();

    void onRenderSuccess(long time);

    void onRenderFail(int code, String message);
}
