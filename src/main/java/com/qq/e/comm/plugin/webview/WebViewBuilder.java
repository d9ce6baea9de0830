package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.content.pm.PackageManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.action.ActionDispatcher;
import com.qq.e.comm.plugin.action.handler.ApkDownloadHandler;
import com.qq.e.comm.plugin.action.handler.ArrayMappingHandler;
import com.qq.e.comm.plugin.action.handler.AudioActionHandler;
import com.qq.e.comm.plugin.action.handler.OpenActionHandler;
import com.qq.e.comm.plugin.action.handler.UrlActionHandler;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.rewardvideo.handler.RewardVideoHandler;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.JsonBridgeHandler;

/**
 * Builds the web view of an ad page: a pooled ExtendedWebView (pooled under the ad's placement),
 * set up for the ad, with its JS bridge and chrome client. The bridge holds what every page may ask
 * by name: the page actions (open a URL, send a GET to a URL, hand an action to the page's
 * observers) and the processors that name their own scope (the ad's loads, the placement's config
 * values, the page's reward-video ads, and the ad's app downloads under the scope whose other
 * requests ApkDownloadHandler hands on to ForwardHandler).
 */
public class WebViewBuilder {
    private final Context context;
    private final AdData ad;
    private final boolean isBanner;

    public WebViewBuilder(Context context) {
        this(context, null, false);
    }

    public WebViewBuilder(Context context, AdData ad) {
        this(context, ad, false);
    }

    public WebViewBuilder(Context context, AdData ad, boolean isBanner) {
        this.context = context;
        this.ad = ad;
        this.isBanner = isBanner;
    }

    /** Whether the device has a system web view to build on. */
    public static boolean isSupported() {
        Context context = PluginManager.getInstance().getContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
    }

    public AdWebView build() {
        String key = ad != null && ad.getPosId() != null ? ad.getPosId() : "";
        ExtendedWebView view = WebViewPool.getInstance().acquire(context, key);
        view.configureForAd(isBanner);
        ActionHandler bridge = new JsonBridgeHandler(view).addHandler(UrlActionHandler.getInstance())
                .addHandler(AudioActionHandler.getInstance()).addHandler(OpenActionHandler.getInstance());
        ActionDispatcher loads = new ActionDispatcher(ad);
        ArrayMappingHandler values = new ArrayMappingHandler(ad == null ? null : ad.getPosId());
        RewardVideoHandler rewards = new RewardVideoHandler();
        bridge.addProcessor(loads.getName(), loads).addProcessor(values.getActionName(), values)
                .addProcessor(rewards.getTypeName(), rewards)
                .addProcessor(decrypt_string.decrypt(new int[]{37718, 56, 51, 34, 33, 57, 36, 61}), new ApkDownloadHandler(ad));
        view.setBridge(bridge);
        JsWebChromeClient chromeClient = new JsWebChromeClient();
        chromeClient.setBridge(bridge);
        view.setChromeClient(chromeClient);
        return view;
    }
}
