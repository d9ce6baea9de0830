/*
 * Extends WebChromeClient for ad pages. Console messages whose URI uses one fixed scheme become
 * click dispatches through WebViewHelper, and the newer console callback then reports them as
 * consumed. Progress is forwarded to an optional PageTimer, which is also told the page loaded
 * once progress passes 90. The four JavaScript dialog callbacks pass the page host, a type code (1
 * alert, 2 confirm, 3 prompt, 4 beforeunload) and the message to UrlInterceptor. Any dialog it
 * reports is confirmed and consumed at once, so no dialog is shown.
 */
package com.bytedance.sdk.openadsdk.core.widget.chrome;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.device.WebViewHelper;
import com.bytedance.sdk.openadsdk.core.event.PageTimer;
import com.bytedance.sdk.openadsdk.core.settings.UrlInterceptor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

public class AdWebChromeClient extends WebChromeClient {
    private static final String TAG = WebChromeClient.class.getSimpleName();
    private final AdController webHost;
    /**
     * Null when the single-argument constructor is used. Every use below checks for null first.
     */
    private PageTimer webListener;

    public AdWebChromeClient(AdController webHost) {
        this.webHost = webHost;
    }

    public AdWebChromeClient(AdController webHost, PageTimer webListener) {
        this.webHost = webHost;
        this.webListener = webListener;
    }

    /**
     * Creates a new 10x10 bitmap on each call. A freshly created ARGB_8888 bitmap is fully
     * transparent.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        // 不显示webview缺省视频封比Logo
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber,
            String sourceID) {
        // This older callback still calls super even when the message was handled as a click.
        if (!TextUtils.isEmpty(message)) {
            handleUri(message);
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message())) {
            final boolean intercepted = handleUri(consoleMessage.message());
            if (intercepted) {
                return true;
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Returns true only when the message parses as a URI whose lower-cased scheme equals the fixed
     * one. Plain text such as "hello world" has no scheme. Calling toLowerCase on the null scheme
     * then throws, and the catch returns false.
     */
    private boolean handleUri(String uri0) {
        try {
            final Uri uri = Uri.parse(uri0);
            final String schema = uri.getScheme().toLowerCase();
            final String carInfoSchema = decrypt_string.decrypt(new int[]{25372, 126, 101, 104, 121, 120, 125, 114, 127, 121});
            if (carInfoSchema.equals(schema)) {
                WebViewHelper.dispatchUriClick(uri, webHost);
                return true;
            }
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        if (webListener != null) {
            webListener.onProgressChanged(webView, i);
        }
        LogUtils.d(decrypt_string.decrypt(new int[]{62737, 126, 127, 65, 99, 126, 118, 99, 116, 98, 98, 82, 121, 112, 127, 118, 116, 117, 43, 49}) + i);

        // Fires on every update above 90, so progress values of 95 and then 100 call onPageLoaded
        // twice.
        if (i > 90 && webListener != null) {
            webListener.onPageLoaded(webView);
        }
    }

    @Override
    public void onShowCustomView(View view,
            CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
    }

    /**
     * Returns null for an empty url. It can also return null for a url that has no host part.
     */
    private static String hostOf(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    @Override
    public boolean onJsAlert(WebView view, String url,
                             String message, JsResult result) {
        // Returning true tells WebView the dialog is handled, and confirm() resolves it as if OK
        // was pressed. Returning false leaves WebView's default handling.
        if (UrlInterceptor.reportIntercept(hostOf(url), 1, message)) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url,
                               String message, JsResult result) {
        if (UrlInterceptor.reportIntercept(hostOf(url), 2, message)) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url,
                              String message, String defaultValue, JsPromptResult result) {
        if (UrlInterceptor.reportIntercept(hostOf(url), 3, message)) {
            result.confirm();
            return true;
        }
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url,
                                    String message, JsResult result) {
        // Confirming a beforeunload dialog lets the navigation away from the page proceed.
        if (UrlInterceptor.reportIntercept(hostOf(url), 4, message)) {
            result.confirm();
            return true;
        }
        return false;
    }
}
