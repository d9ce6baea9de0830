package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.webkit.URLUtil;

import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Callback;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.openadsdk.core.AdSlotParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

import org.json.JSONObject;

import java.io.IOException;

/**
 * The splash ads' local side: whether a slot's material is cached (SplashManager keeps it), and
 * the fetch of a splash ad from the URL its config names.
 */
public class SplashSdkContext {
    private static volatile SplashSdkContext instance;

    /** Hears one fetch: its material (null when the answer held no ad) or its failure. */
    public interface LoadCallback {
        void onSuccess(SplashMaterialResult material);

        void onFailure();
    }

    public static SplashSdkContext getInstance() {
        if (instance == null) {
            synchronized (SplashSdkContext.class) {
                if (instance == null) {
                    instance = new SplashSdkContext();
                }
            }
        }
        return instance;
    }

    /** Made when the SDK's settings start up, so the splash loads that follow find it. */
    public static void init() {
        getInstance();
    }

    static Context getAppContext() {
        return SdkContext.getContext();
    }

    public boolean isUrlValid(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    public boolean isMaterialCached(AdMaterial material, boolean checkExpire) {
        return SplashManager.isMaterialCached(material, checkExpire);
    }

    /** Fetches the splash ad at url; a failed request or an unreadable answer is a failure. */
    public void loadSplash(String url, final LoadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (RuntimeException e) {
            callback.onFailure();
            return;
        }
        AdServices.getInstance().getNetworkClient().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful() || response.body() == null) {
                        callback.onFailure();
                        return;
                    }
                    JSONObject json = new JSONObject(response.body().string());
                    AdSlotParser.ParseResult result = AdSlotParser.ParseResult.parse(json, null, null);
                    callback.onSuccess(result.response == null ? null : new SplashMaterialResult(result.response, false));
                } catch (Exception e) {
                    callback.onFailure();
                } finally {
                    response.close();
                }
            }
        });
    }
}
