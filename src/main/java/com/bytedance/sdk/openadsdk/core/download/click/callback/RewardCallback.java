package com.bytedance.sdk.openadsdk.core.download.click.callback;

/** Told when the download's compliance pop-up is done and the download may go on. */
public interface RewardCallback {
    void onResult();
}
