package com.bytedance.sdk.openadsdk.warmup.api.callback.listener;

import android.os.Bundle;

/** The host's listener of the SDK's preload (warm-up) run: its steps and events. */
public interface PreloadCallback {
    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onComplete();

    void onFinish();

    void onEvent(boolean isVisibleToUser, int adId, String reqId, int type, String data);

    /** Hosts of SDK version code 4400 and later have it. */
    void onEventBundle(boolean isVisibleToUser, int adId, Bundle data);
}
