/*
 * Requests a splash ad through the shared AdCallbacks using the config's material, its show type
 * and a fixed retry count, then answers once through the given callback. A response carrying an
 * AdModel becomes a new SplashMaterialResult stamped with timing from the ReportTask and with the
 * config's slot and splash type. Any error or empty response is reported on a single
 * SplashLoadResult that is reused across requests.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader2;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.SplashCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings.ReportTask;
import com.common.decrypt_string;

public class SplashAdRequester {
    /**
     * Fetched once when the object is built; if it is null, request returns without calling back.
     */
    private final AdCallbacks adManager = SdkContext.getAdCallbacks();
    /**
     * Stays 3 in this class and is passed with every request.
     */
    private int retryCount = 3;
    private SplashLoadResult result = new SplashLoadResult();

    public void request(final SplashConfig config, final SplashCallback<SplashMaterialResult, SplashLoadResult> callback) {
        // Either null returns silently, so the callback is never called.
        if (this.adManager == null || config == null) {
            return;
        }
        // Marks the shared result not valid before the request goes out.
        this.result.setValid(false);
        this.adManager.requestAd(config.getMaterial(), config.getShowType(), this.retryCount, new AdCallbacks.Callback() {
            @Override
            public void onError(int status, String statusMessage, ReportTask manager) {
                SplashAdRequester.this.result.setStatus(status);
                // The retry count from the ReportTask is stored via setShowType, or 0 when no
                // ReportTask arrives.
                SplashAdRequester.this.result.setShowType(manager != null ? manager.getRetryCount() : 0);
                // A null or empty status message is replaced by a fixed default, so the result
                // always carries text.
                String msg = TextUtils.isEmpty(statusMessage) ? decrypt_string.decrypt(new int[]{15437, 33, 34, 44, 41, 109, 44, 41, 109, 40, 63, 63, 34, 63}) : statusMessage;
                SplashAdRequester.this.result.setCodeId(msg);
                callback.onFailure(SplashAdRequester.this.result);
            }

            @Override
            public void onSuccess(AdResponse response, ReportTask manager) {
                // Both a response and its AdModel are needed; otherwise the failure uses status 1
                // and a fixed message.
                if (response != null && response.getAdModel() != null) {
                    SplashMaterialResult materialResult = new SplashMaterialResult(response, false);
                    materialResult.setStartTime(manager.getStartTime());
                    materialResult.setEndTime(manager.getEndTime());
                    materialResult.setTime(manager.getTime());
                    materialResult.setElapsed(manager.getElapsed());
                    materialResult.setSlotId(config.getSlotId());
                    materialResult.setSplashType(config.getSplashType());
                    callback.onSuccess(materialResult);
                    return;
                }
                SplashAdRequester.this.result.setStatus(1);
                SplashAdRequester.this.result.setCodeId(decrypt_string.decrypt(new int[]{36946, 60, 61, 114, 51, 54, 114, 61, 32, 114, 63, 51, 38, 55, 32, 59, 51, 62}));
                callback.onFailure(SplashAdRequester.this.result);
            }
        });
    }
}
