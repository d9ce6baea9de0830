package com.bytedance.sdk.openadsdk.core.activity.base;

/** The web page activity for the scrolling landing page of a video ad (AppUtils.getPageClassForType). */
public class TTVideoScrollWebPageActivity extends TTWebPageActivity {
}
