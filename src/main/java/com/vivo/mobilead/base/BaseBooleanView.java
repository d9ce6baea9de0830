package com.vivo.mobilead.base;

import com.vivo.ic.webview.CommonWebView;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Base of the SDK's ad web views: JavaScript and DOM storage on, and (when asked for at
 * construction) contents debugging. isCookieAccess tells whether the current ad allows the page's
 * cookies; subclasses set it from the ad's config.
 */
public class BaseBooleanView extends CommonWebView {
    protected boolean isCookieAccess;

    public BaseBooleanView(Context context, boolean debuggable) {
        super(context);
        init(debuggable);
    }

    public BaseBooleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(false);
    }

    private void init(boolean debuggable) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (debuggable) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
