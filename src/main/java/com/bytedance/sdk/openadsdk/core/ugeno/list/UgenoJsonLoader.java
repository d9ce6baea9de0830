package com.bytedance.sdk.openadsdk.core.ugeno.list;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoCache;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateSource;

import org.json.JSONObject;

import java.io.IOException;

/** Gets a ugeno template's JSON: from UgenoCache when it is kept, else fetched from its URL (and kept when its md5 matches). */
public final class UgenoJsonLoader {

    /** The template, or null when it could not be had. */
    public interface JsonCallback {
        void onLoaded(JSONObject json);
    }

    private UgenoJsonLoader() {
    }

    public static void load(TemplateSource source, JsonCallback callback) {
        if (source == null) {
            if (callback != null) {
                callback.onLoaded(null);
            }
            return;
        }
        load(source.getUrl(), source.getMd5(), source.getEtag(), callback);
    }

    public static void load(final String url, final String md5, final String etag, final JsonCallback callback) {
        JSONObject cached = UgenoCache.getInstance().getTemplate(etag, md5);
        if (cached != null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onLoaded(cached);
            }
            return;
        }
        QueryRequest request = AdServices.getInstance().getNetworkClient().newQueryRequest();
        request.setUrl(url);
        request.enqueue(new NetCallback() {
            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    callback.onLoaded(null);
                }
            }

            @Override
            public void onResponse(BaseRequest request, NetworkResponse response) {
                JSONObject json = null;
                if (response != null && response.isSuccess()) {
                    UgenoCache.getInstance().save(etag, md5, response.getBody());
                    json = UgenoCache.getInstance().getTemplate(etag, md5);
                    if (json == null) {
                        try {
                            json = new JSONObject(response.getBody());
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (callback != null) {
                    callback.onLoaded(json);
                }
            }
        });
    }
}
