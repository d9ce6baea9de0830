package com.bytedance.sdk.openadsdk.core.activity.base;

/** The web page activity for a playable ad's page (the ad's interactive HTML) (AppUtils.getPageClassForType). */
public class TTPlayableWebPageActivity extends TTWebPageActivity {
}
