package com.bytedance.sdk.component.adexpress.render;

import android.view.View;

/** Gets a render's result: the rendered view, or an error code and message. */
public interface StatusCallback {
    void onSuccess(View view, MaterialInfo info);

    void onFailure(int code, String message);
}
