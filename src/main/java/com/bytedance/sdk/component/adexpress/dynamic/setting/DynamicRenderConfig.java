package com.bytedance.sdk.component.adexpress.dynamic.setting;

/** How a dynamic template is shown (the renderers take it; it holds no switch the code reads). */
public class DynamicRenderConfig {
}
