package com.bytedance.sdk.component.adexpress.render;

/** Gets the result of a render request: the template that rendered (a web or ugeno one), or the last failure's status. */
public interface RenderResultListener {
    void onSuccess(Renderable widget, MaterialInfo info);

    void onFailure(int status);
}
