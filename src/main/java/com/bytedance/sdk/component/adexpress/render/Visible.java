package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

import com.bytedance.sdk.component.adexpress.ClickInfo;

/** Hears a template view's render outcome and the clicks on it. */
public interface Visible {
    void onRenderFinish(MaterialInfo info);

    void onClick(View view, int eventType, ClickInfo clickInfo);

    void onClick(View view, int eventType, ClickInfo clickInfo, int viewType);
}
