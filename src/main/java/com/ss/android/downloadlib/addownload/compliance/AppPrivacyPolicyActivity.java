/*
 * Shows an ad app's privacy policy in a WebView. The record is looked up by the long extra from
 * the launch intent in ComplianceRecordStore, and the activity finishes if none is found. When the
 * record has no URL, a value from the JSON config is used, with a built-in default. The WebView
 * loads only URLs with one of two allowed schemes, has three named JavaScript interfaces removed,
 * and on a renderer crash or kill detaches and destroys itself. Each back action reports a refer
 * event.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadRecord;
import com.ss.android.downloadlib.jump.EventLogger;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;

public class AppPrivacyPolicyActivity extends Activity {
    private ImageView backButton;
    private WebView webView;
    private long downloadId;
    private String privacyUrl;
    private long adId;

    /**
     * Launched from an Activity, which is used both as the intent's context and to start the
     * screen.
     */
    public static void start(Activity activity, long adId) {
        Intent intent = new Intent(activity, AppPrivacyPolicyActivity.class);
        intent.putExtra(decrypt_string.decrypt(new int[]{60941, 108, 125, 125, 82, 100, 99, 107, 98, 82, 100, 105}), adId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttdownloader_activity_app_privacy_policy);
        // If no record is found, the activity finishes before any view or the WebView is
        // configured.
        if (loadAdInfo()) {
            initViews();
        } else {
            DownloadInstallHelper.finishActivitySafely(this);
        }
    }

    private boolean loadAdInfo() {
        // A missing extra yields 0, which is still passed to the store lookup.
        downloadId = getIntent().getLongExtra(decrypt_string.decrypt(new int[]{29236, 85, 68, 68, 107, 93, 90, 82, 91, 107, 93, 80}), 0);
        AdDownloadRecord record = ComplianceRecordStore.getInstance().getRecord(downloadId);
        if (record == null) {
            return false;
        }
        adId = record.adId;
        privacyUrl = record.privacyUrl;
        // TextUtils.isEmpty covers both null and "". optString returns its second argument when
        // the config lacks the key.
        if (TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = AdDownloadConfig.getJsonConfig().optString(decrypt_string.decrypt(new int[]{2358, 87, 82, 105, 70, 68, 95, 64, 87, 85, 79, 105, 84, 87, 85, 93, 67, 70, 105, 67, 68, 90}),
                    decrypt_string.decrypt(new int[]{8259, 43, 55, 55, 51, 48, 121, 108, 108, 48, 37, 117, 110, 55, 55, 32, 39, 45, 110, 55, 44, 48, 109, 51, 48, 55, 34, 55, 51, 109, 32, 44, 46, 108, 44, 33, 41, 108, 34, 39, 110, 55, 38, 55, 49, 42, 48, 110, 48, 42, 55, 38, 108, 51, 38, 49, 48, 44, 45, 34, 47, 110, 51, 49, 42, 53, 34, 32, 58, 110, 51, 34, 36, 38, 109, 43, 55, 46, 47}));
        }
        return true;
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_privacy_back);
        webView = findViewById(R.id.privacy_webview);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button reports its refer event and then finishes the
                // activity.
                ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{51207, 107, 119, 88, 102, 119, 119, 88, 119, 117, 110, 113, 102, 100, 126, 88, 100, 107, 110, 100, 108, 88, 100, 107, 104, 116, 98}), adId);
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setDefaultFontSize(16);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript and DOM storage are switched on so that scripted policy pages can render.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setMixedContentMode exists from API 21. Compatibility mode may let some insecure
        // subresources load on secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Password saving and file access are both turned off for this view.
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // Both overloads are overridden: newer platforms pass a WebResourceRequest, older ones a
        // String. Returning true stops the WebView from loading the URL, and nothing here handles
        // it elsewhere, so the navigation is dropped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return isCustomScheme(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return isCustomScheme(Uri.parse(url));
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The RenderProcessGoneDetail branch below runs only from API 26. Before that, the
                // default handling is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return super.onRenderProcessGone(view, detail);
                }
                // didCrash() is false when the system ended the renderer rather than it crashing.
                // Both paths log an event, detach and destroy the view, and return true so the
                // platform does not end the app's process.
                if (!detail.didCrash()) {
                    EventLogger.logEvent(decrypt_string.decrypt(new int[]{57202, 33, 11, 1, 6, 23, 31, 82, 25, 27, 30, 30, 23, 22, 82, 6, 26, 23, 82, 37, 23, 16, 36, 27, 23, 5, 82, 0, 23, 28, 22, 23, 0, 27, 28, 21, 82, 2, 0, 29, 17, 23, 1, 1, 82, 6, 29, 82, 0, 23, 17, 30, 19, 27, 31, 82, 31, 23, 31, 29, 0, 11, 92, 82, 32, 23, 17, 0, 23, 19, 6, 27, 28, 21, 92, 92, 92}));
                    if (view != null) {
                        // Assumes the WebView is still attached to a ViewGroup parent when the
                        // renderer goes away.
                        ViewGroup parent = (ViewGroup) view.getParent();
                        parent.removeView(view);
                        view.destroy();
                    }
                    return true;
                }
                EventLogger.logEvent(decrypt_string.decrypt(new int[]{56311, 163, 159, 146, 215, 160, 146, 149, 161, 158, 146, 128, 215, 133, 146, 153, 147, 146, 133, 158, 153, 144, 215, 135, 133, 152, 148, 146, 132, 132, 215, 148, 133, 150, 132, 159, 146, 147, 214}));
                if (view != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    parent.removeView(view);
                    view.destroy();
                }
                return true;
            }

            // Blocks loading of any URL whose scheme is neither of the two allowed ones
            private boolean isCustomScheme(Uri uri) {
                // A relative URI has a null scheme. equals then returns false for both allowed
                // schemes, so such URLs are blocked too.
                String scheme = uri.getScheme();
                return !decrypt_string.decrypt(new int[]{9461, 157, 129, 129, 133}).equals(scheme) && !decrypt_string.decrypt(new int[]{52989, 149, 137, 137, 141, 142}).equals(scheme);
            }
        });
        // The named interfaces are removed before the first load, so the page never sees them.
        removeJavascriptInterfaces(webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The URL is loaded last, so the first navigation already goes through the settings and
        // client configured above.
        webView.loadUrl(privacyUrl);
    }

    // Stops at the first failure
    private void removeJavascriptInterfaces(WebView webView) {
        // Each removal is guarded on its own and any Throwable is caught, errors included. A
        // failure on the first or second name skips the names after it, and a failure on the third
        // is ignored.
        final String name1 = decrypt_string.decrypt(new int[]{29109, 198, 208, 212, 199, 214, 221, 247, 218, 205, 255, 212, 195, 212, 247, 199, 220, 209, 210, 208, 234});
        final String name2 = decrypt_string.decrypt(new int[]{3383, 86, 84, 84, 82, 68, 68, 94, 85, 94, 91, 94, 67, 78});
        final String name3 = decrypt_string.decrypt(new int[]{21776, 113, 115, 115, 117, 99, 99, 121, 114, 121, 124, 121, 100, 105, 68, 98, 113, 102, 117, 98, 99, 113, 124});
        try {
            webView.removeJavascriptInterface(name1);
        } catch (Throwable t) {
            return;
        }
        try {
            webView.removeJavascriptInterface(name2);
        } catch (Throwable t) {
            return;
        }
        try {
            webView.removeJavascriptInterface(name3);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key reports its own refer event before the default handling finishes the
        // activity.
        ComplianceEvents.reportRefer(decrypt_string.decrypt(new int[]{7182, 98, 126, 81, 111, 126, 126, 81, 126, 124, 103, 120, 111, 109, 119, 81, 109, 98, 103, 109, 101, 81, 109, 98, 97, 125, 107}), adId);
        super.onBackPressed();
    }
}
