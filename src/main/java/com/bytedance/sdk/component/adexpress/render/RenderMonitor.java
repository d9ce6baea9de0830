package com.bytedance.sdk.component.adexpress.render;

/** Times the stages of a template render. */
public interface RenderMonitor {
    void onRenderStart(int type);

    void onParseEnd(int type);

    void onRenderViewStart(int type);

    /** A web template's page starts loading. */
    void onLoadStart();

    /** Whether the web view came from the pool. */
    void setReused(boolean reused);

    /** The page's size was applied to its web view. */
    void onSizeApplied();

    void onRenderFailure(int code, String message);
}
