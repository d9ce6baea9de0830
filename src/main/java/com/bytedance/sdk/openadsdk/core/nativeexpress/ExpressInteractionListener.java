package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

/** Hears an express view: its template's render outcome and the clicks on it. */
public interface ExpressInteractionListener {
    void onAdClick(View view, int type);

    void onRenderError(View view, String msg, int code);

    /** The rendered view and its size in dp. */
    void onRenderSuccess(View view, float width, float height);
}
