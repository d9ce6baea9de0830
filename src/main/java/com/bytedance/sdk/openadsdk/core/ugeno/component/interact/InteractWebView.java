package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.webkit.WebViewClient;

import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.sdk.component.widget.SSWebView;

import java.util.Map;

/** The page of a ugeno interact component: the SDK's web view, with the template's extras and data it was rendered with. */
public class InteractWebView extends SSWebView {
    private Map<String, Object> extraMap;
    private RenderRequest renderRequest;

    public InteractWebView(Context context) {
        super(context);
    }

    public void setUGenExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    public void setUGenContext(RenderRequest renderRequest) {
        this.renderRequest = renderRequest;
    }

    /** Keeps the page's own navigation inside this view. */
    public void init() {
        getWebView().setWebViewClient(new WebViewClient());
    }

    public void loadPage(String url) {
        loadUrl(url);
    }
}
