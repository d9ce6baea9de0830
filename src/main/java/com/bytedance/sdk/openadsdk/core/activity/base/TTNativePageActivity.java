package com.bytedance.sdk.openadsdk.core.activity.base;

/** The web page activity for the native landing page of an ad (AppUtils.getPageClassForType). */
public class TTNativePageActivity extends TTWebPageActivity {
}
