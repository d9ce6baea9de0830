package com.bytedance.sdk.openadsdk.core.ugeno.list;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** Handles a click on a template list's item. */
public interface TouchHandler {
    void onItemClick(BaseView item);
}
