package com.bytedance.sdk.component.adexpress.render;

/** Times the stages of a template render, by renderer type. */
public interface RenderMonitor {
    void onRenderStart(int type);

    void onParseEnd(int type);

    void onRenderViewStart(int type);
}
