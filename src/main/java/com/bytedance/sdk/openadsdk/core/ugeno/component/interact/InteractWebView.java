package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.content.Context;
import android.webkit.WebViewClient;

import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.sdk.component.request2.JsonAdapter;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdControlHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdDataJsHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdStatusHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.LiveStateHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.AdListHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.DismissHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.EventHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.GetCoreInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.GetCountHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.GetInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.InteractionAreaJsHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsEventForwarder;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsMuteHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsOpenActivityHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsOpenUrlHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsResultHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsSetSpeedHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.JsWebViewInfoHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.NamedApiHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.PlayableResultHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.PlayingStateJsHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.PrivacyDialogHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.SSWebViewHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.SaveBlurImageHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.TimerHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.TouchPreventHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.TriggerHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.WebViewControlHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.WebViewRefreshJsHandler;
import com.bytedance.sdk.openadsdk.core.jsbridge.WebViewStateHandler;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.dr.handler.LandingPageHandler;
import com.bytedance.sdk.openadsdk.dr.handler.OpenLandingHandler;
import com.bytedance.sdk.openadsdk.dr.handler.PlayControlHandler;
import com.bytedance.sdk.openadsdk.dr.handler.ProgressHandler;
import com.bytedance.sdk.openadsdk.dr.handler.RefreshHandler;
import com.bytedance.sdk.openadsdk.dr.handler.TouchPositionHandler;
import com.bytedance.sdk.openadsdk.dr.handler.UpdateHandler;
import com.common.decrypt_string;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The page of a ugeno interact component: the SDK's web view, with the template's extras and data it was rendered with. */
public class InteractWebView extends SSWebView {
    /** The page's calls are JSON objects, which the bridge reads itself. */
    private static final JsonAdapter JSON_ONLY = new JsonAdapter() {
        @Override
        public <T> T fromJson(String json, Type type) {
            throw new IllegalArgumentException(String.valueOf(type));
        }

        @Override
        public <T> String toJson(T object) {
            return String.valueOf(object);
        }
    };

    private Map<String, Object> extraMap;
    private RequestManager requestManager;

    public InteractWebView(Context context) {
        super(context);
    }

    public void setUGenExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    /** The template's render request: the page reads its extras (setUGenExtraMap) alone, so it is not kept. */
    public void setUGenContext(RenderRequest renderRequest) {
    }

    /** Keeps the page's own navigation inside this view; the page's JS bridge answers through the template's ad controller. */
    public void init() {
        getWebView().setWebViewClient(new WebViewClient());
        Object controller = extraMap == null ? null : extraMap.get(decrypt_string.decrypt(new int[]{43162, 241, 255, 227, 197, 240, 233, 197, 245, 248, 240, 255, 249, 238}));
        Object ad = extraMap == null ? null : extraMap.get(decrypt_string.decrypt(new int[]{4892, 119, 121, 101, 67, 113, 125, 104, 121, 110, 117, 125, 112}));
        if (requestManager != null || !(controller instanceof AdController)) {
            return;
        }
        // The first list items' data, which ListRenderer hands the template with its ad.
        Object items = extraMap.get(decrypt_string.decrypt(new int[]{13696, 235, 229, 249, 223, 228, 225, 244, 225, 223, 236, 233, 243, 244}));
        AdController c = (AdController) controller;
        AdModel model = ad instanceof AdModel ? (AdModel) ad : c.getAdModel();
        RequestManager m = requestManager = RequestManager.newConfig(this).setConverter(JSON_ONLY).setAutoInit().build();
        AdControlHandler.register(m, c);
        AdDataJsHandler.register(m, c);
        AdInfoHandler.register(m, c);
        AdStatusHandler.register(m, c);
        DismissHandler.register(m, c);
        GetCoreInfoHandler.register(m, c);
        GetCountHandler.register(m, c);
        JsEventForwarder.register(m, c);
        JsMuteHandler.register(m, c);
        JsOpenUrlHandler.register(m, c);
        JsSetSpeedHandler.register(m, c);
        NamedApiHandler.register(m, c);
        PlayingStateJsHandler.register(m, c);
        PrivacyDialogHandler.register(m, c);
        TriggerHandler.register(m, c);
        GetInfoHandler.register(m, model, c);
        InteractionAreaJsHandler.register(m, model, c);
        EventHandler.register(m, c, model);
        PlayableResultHandler.register(m, c, model);
        TimerHandler.register(m, c, model);
        LiveStateHandler.register(m, model);
        SaveBlurImageHandler.register(m, model);
        JsOpenActivityHandler.register(m, getContext(), model);
        JsResultHandler.register(m);
        TouchPreventHandler.register(m, this);
        WebViewControlHandler.register(m, this, c);
        AdListHandler.register(m, model, items instanceof List ? (List<JSONObject>) items : null);
        // this page holds no id, action, content or callback name for these; the handlers keep but never read it
        JsWebViewInfoHandler.register(m, this, null);
        SSWebViewHandler.register(m, this, null);
        WebViewRefreshJsHandler.register(m, this, null);
        WebViewStateHandler.register(m, this, null);
        LandingPageHandler.register(m, c);
        OpenLandingHandler.register(m, c);
        PlayControlHandler.register(m, c);
        ProgressHandler.register(m, c);
        RefreshHandler.register(m, c);
        TouchPositionHandler.register(m, c);
        UpdateHandler.register(m, c);
    }

    public void loadPage(String url) {
        loadUrl(url);
    }

    @Override
    public void destroy() {
        if (requestManager != null) {
            requestManager.release();
            requestManager = null;
        }
        super.destroy();
    }
}
