package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.event.PageTimer;
import com.bytedance.sdk.openadsdk.core.widget.chrome.AdWebViewClient;

/**
 * The web client of an express (template) ad's page: an ad page client whose loads are never
 * blocked by the landing page's intercept rules (the template's own resources must load).
 */
public class NativeExpressWebViewClient extends AdWebViewClient {
    public NativeExpressWebViewClient(Context context, AdController controller, String scriptName, PageTimer timer) {
        super(context, controller, scriptName, timer);
    }
}
