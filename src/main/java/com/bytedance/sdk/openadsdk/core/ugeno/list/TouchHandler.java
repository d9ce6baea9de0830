package com.bytedance.sdk.openadsdk.core.ugeno.list;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** Handles a click on a template list's item; a list whose items aren't clickable ignores it. */
public interface TouchHandler {
    default void onItemClick(BaseView item) {
    }
}
