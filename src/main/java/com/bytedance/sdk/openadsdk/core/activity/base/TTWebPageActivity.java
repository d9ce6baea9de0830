package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.event.PageTimer;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.chrome.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.chrome.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.chrome.WebViewConfigurator;
import com.common.decrypt_string;

/**
 * The ad's landing page: a full-screen web view on the URL the launcher hands in
 * ({@link #EXTRA_URL}), for the ad the intent carries (AppUtils.putAdExtra).
 */
public class TTWebPageActivity extends Activity {
    /** The page URL, under the key PageNavigator.fillExtras writes it. */
    public static final String EXTRA_URL = decrypt_string.decrypt(new int[]{48833, 180, 179, 173});
    public static final String EXTRA_TITLE = "title";
    /** The tag the page's events go under, under the key PageNavigator.fillExtras writes the caller's tag. */
    public static final String EXTRA_EVENT_TAG = decrypt_string.decrypt(new int[]{99, 6, 21, 6, 13, 23, 60, 23, 2, 4});

    protected WebView webView;
    protected AdModel adModel;
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        adModel = AppUtils.parseAdFromIntent(intent);
        url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        String title = intent == null ? null : intent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        // the SDK's set-up of its pages (scripts, storage, zoom, no file access, media without a tap)
        WebViewConfigurator.create(this).configure(webView);
        // The ad's page client: its links and loads under the ad's rules, timed for the ad's events.
        String eventTag = intent == null ? null : intent.getStringExtra(EXTRA_EVENT_TAG);
        AdController controller = new AdController(this);
        controller.setAdModel(adModel);
        controller.setTag(eventTag);
        PageTimer timer = new PageTimer(adModel, eventTag);
        webView.setWebViewClient(new AdWebViewClient(this, controller, null, timer));
        webView.setWebChromeClient(new AdWebChromeClient(controller, timer));
        setContentView(webView);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
