package com.bytedance.sdk.component.adexpress.dynamic.layout;

import com.bytedance.sdk.component.adexpress.dynamic.setting.DynamicRenderSetting;
import com.bytedance.sdk.component.adexpress.render.AdContext;

/** Turns a render's template JSON into a layout tree and hands it to the render setting. */
public interface DynamicRenderModel {
    void setRenderSetting(DynamicRenderSetting setting);

    void parse(AdContext adContext);
}
