package com.bytedance.sdk.openadsdk.core.download.confirm.callback;

/** Told how the download's compliance pop-up ended: the user went on, or it failed to open. */
public interface ResultListener {
    void onSuccess();

    void onFailure();
}
