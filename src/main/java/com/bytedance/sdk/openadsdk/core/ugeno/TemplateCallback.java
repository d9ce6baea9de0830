package com.bytedance.sdk.openadsdk.core.ugeno;

/** Hears how the page's template call ended: code 200 is success, any other code a failure. */
public interface TemplateCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
