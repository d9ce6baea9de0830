package com.bytedance.sdk.component.adexpress.render;

import com.bytedance.sdk.component.adexpress.cache.BaseWebViewWidget;

/** Gets the result of a render request: the widget that rendered, or the last failure's status. */
public interface ApkIntents {
    void onSuccess(BaseWebViewWidget widget, MaterialInfo info);

    void onFailure(int status);
}
