package com.bytedance.sdk.openadsdk.core.ugeno;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;

import java.io.IOException;

/** The ugeno template engine's state shared across ads: the template service's URLs as the ad settings give them. */
public final class UgenoUtils {
    private static volatile String templateUrl;
    private static volatile String backupTemplateUrl;

    private UgenoUtils() {
    }

    public static void updateUrls(String url, String backupUrl) {
        templateUrl = url;
        backupTemplateUrl = backupUrl;
    }

    /** Fetches a template (its JSON at url, checked against md5) into UgenoCache unless it is kept already. */
    public static void preloadTemplate(final String url, final String md5) {
        if (TextUtils.isEmpty(url) || UgenoCache.getInstance().getTemplate(md5, md5) != null) {
            return;
        }
        QueryRequest request = AdServices.getInstance().getNetworkClient().newQueryRequest();
        request.setUrl(url);
        request.enqueue(new NetCallback() {
            @Override
            public void onFailure(BaseRequest request, IOException e) {
            }

            @Override
            public void onResponse(BaseRequest request, NetworkResponse response) {
                if (response != null && response.isSuccess()) {
                    UgenoCache.getInstance().save(url, md5, response.getBody());
                }
            }
        });
    }
}
