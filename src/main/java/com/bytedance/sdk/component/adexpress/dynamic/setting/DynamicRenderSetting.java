package com.bytedance.sdk.component.adexpress.dynamic.setting;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** Receives the laid-out tree of a dynamic template. */
public interface DynamicRenderSetting {
    void onLayoutReady(DynamicLayout layoutRoot);
}
