package com.bytedance.sdk.openadsdk.core.activity.base;

/** The web page activity for the native landing page of an ad (AppUtils.getPageClassForType). */
public class TTNativePageActivity extends TTWebPageActivity {
    /** The page's template opens an external app (the ad's deep link or market) over the page. */
    public void onExternalOpenStart() {
    }

    /** That open ended: the app opened, failed or was dismissed. */
    public void onExternalOpenEnd() {
    }
}
