package com.bytedance.sdk.openadsdk.core.ugeno.list;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** Told of a template widget that an action brought up, once it is ready. */
public interface ListCallback {
    void onWidgetReady(BaseView widget);
}
