package com.bytedance.sdk.openadsdk.core.ugeno.callback;

import android.view.View;

/** Hears how a ugeno template's render ended: its root view, or a failure code (-1: no template, -3: bad data, ...). */
public interface RenderCallback {
    void onRenderSuccess(View view);

    void onRenderFail(int code);
}
