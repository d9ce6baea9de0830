package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/** The ad's handler of clicks and other interactions on its template view. */
public interface InteractionListener {
    void onInteraction(View view, int eventType, ClickInfo clickInfo);

    void onInteraction(View view, int eventType, ClickInfo clickInfo, int viewType);
}
