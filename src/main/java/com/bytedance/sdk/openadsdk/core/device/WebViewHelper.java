/*
 * Two helpers that move WebView-related work onto the main thread: one hands a URI to an
 * AdController, and the other extends a WebSettings user-agent string with an ad-type tag and,
 * optionally, the package name.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import android.webkit.WebSettings;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

public class WebViewHelper {
    public static void dispatchUriClick(final Uri uri, final AdController controller) {
        // canHandleUri is checked on the caller's thread, while handleUri runs later on the main
        // thread.
        if (controller == null || !controller.canHandleUri(uri)) {
            return;
        }
        try {
            MainThreadPoster.getHandler().post(new Runnable() {
                public void run() {
                    controller.handleUri(uri);
                }
            });
        } catch (Exception e) {
            // Only failures from posting are caught here; an exception thrown inside handleUri
            // surfaces on the main thread instead.
            LogUtils.w(decrypt_string.decrypt(new int[]{17225, 30, 44, 43, 31, 32, 44, 62}), decrypt_string.decrypt(new int[]{5746, 38, 38, 51, 28, 22, 0, 29, 27, 22, 61, 16, 24, 82, 26, 19, 28, 22, 30, 23, 39, 0, 27, 82, 23, 10, 17, 23, 2, 6, 27, 29, 28, 72, 82}) + e);
        }
    }

    public static void appendUserAgentSuffix(final WebSettings webView, final int adType, final boolean includeAppInfo) {
        if (webView == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                String uaString = webView.getUserAgentString();
                // An empty user agent is left as it is; each call appends to the current string,
                // so the suffix is added again on every call.
                if (!TextUtils.isEmpty(uaString)) {
                    StringBuilder builder = new StringBuilder(uaString);
                    // Example: an adType of 3 adds two fixed fragments followed by "3".
                    builder.append(decrypt_string.decrypt(new int[]{27130, 218, 149, 138, 159, 148, 165, 148, 159, 141, 137})).append(decrypt_string.decrypt(new int[]{52746, 42, 101, 122, 111, 100, 85, 100, 111, 125, 121, 85, 127, 85, 121, 37})).append(adType);
                    if (includeAppInfo) {
                        // The package name is appended after a fixed separator only when
                        // includeAppInfo is true.
                        builder.append(decrypt_string.decrypt(new int[]{11963, 148})).append(AppUtils.getPackageName2());
                    }
                    webView.setUserAgentString(builder.toString());
                }
            }
        });
    }
}
