package com.bytedance.sdk.openadsdk.core.interaction;

import android.view.View;

/** Takes the ad's clickable view and its creative view, whose place and size a click reports. */
public interface ClickViewRegistrar {
    void registerClickView(View view);

    void registerCreativeView(View view);
}
