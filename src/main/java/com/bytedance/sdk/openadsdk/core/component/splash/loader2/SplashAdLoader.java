/*
 * Checks a splash config's URL and cache state, fetches its material through SplashSdkContext and,
 * when the cache setting is on, sends the resulting AdModel through AdCallbacks.requestAd before
 * answering. Control runs from load to isValid to requestSplash, and the success path of
 * requestSplash may continue into preloadMaterial, so each call ends in at most one callback from
 * whichever step stops it. Every failure step writes status and codeId onto the shared result
 * before calling onFailure. preloadMaterial also reports the outcome to SplashManager, using the
 * adMaterial of the latest load.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.loader2;

import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashManager;
import com.bytedance.sdk.openadsdk.core.component.splash.SplashSdkContext;
import com.bytedance.sdk.openadsdk.core.component.splash.loader.SplashCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashConfig;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.common.decrypt_string;

/**
 * Loads splash material through the SplashSdkContext and answers each call with either
 * callback.onSuccess(material) or callback.onFailure(result). One SplashLoadResult instance is
 * reused for every load and every outcome, so fields set by an earlier load stay unless a later
 * path overwrites them.
 */
public class SplashAdLoader {
    private String adUrl;
    private SplashSdkContext adCache;
    /**
     * Taken from the latest load and read later by the preload callback, so a second load started
     * before that callback fires changes which material gets reported.
     */
    private AdMaterial adMaterial;
    private SplashLoadResult result = new SplashLoadResult();
    /**
     * Read once in the constructor; when true, every fetched material goes through preloadMaterial
     * before success is reported.
     */
    private boolean useCache;

    public SplashAdLoader(SplashSdkContext adCache) {
        this.adCache = adCache;
        this.useCache = SdkContext.getSettings().isCacheEnabled();
    }

    public void load(SplashConfig metaData, SplashCallback<SplashMaterialResult, SplashLoadResult> callback) {
        // Returns without any callback, so a caller passing null never hears back.
        if (metaData == null || callback == null) {
            return;
        }
        // Valid is set true on each call and nothing in this class sets it false, so it stays true
        // on failures too.
        this.result.setValid(true);
        this.adMaterial = metaData.getMaterial();
        this.adUrl = metaData.getAdUrl();
        if (isValid()) {
            requestSplash(this.adUrl, callback);
        } else {
            callback.onFailure(this.result);
        }
    }

    private boolean isValid() {
        // The URL check comes first: an invalid URL fails with error code 0 and status 1 even if
        // the material is also cached.
        if (!this.adCache.isUrlValid(this.adUrl)) {
            this.result.setErrorCode(0);
            this.result.setStatus(1);
            this.result.setCodeId(decrypt_string.decrypt(new int[]{62237, 115, 114, 61, 126, 124, 126, 117, 120}));
            return false;
        } else if (this.adCache.isMaterialCached(this.adMaterial, true)) {
            this.result.setErrorCode(2);
            this.result.setStatus(1);
            this.result.setCodeId(decrypt_string.decrypt(new int[]{23016, 139, 137, 139, 128, 141, 200, 141, 144, 152, 129, 154, 141, 140}));
            return false;
        } else {
            return true;
        }
    }

    private void requestSplash(String adUrl, final SplashCallback<SplashMaterialResult, SplashLoadResult> callback) {
        this.adCache.loadSplash(adUrl, new SplashSdkContext.LoadCallback() {
            @Override
            public void onSuccess(SplashMaterialResult material) {
                // With the cache setting on, null material or a missing AdModel is handled in
                // preloadMaterial instead, with its own message.
                if (SplashAdLoader.this.useCache) {
                    SplashAdLoader.this.preloadMaterial(material, callback);
                } else if (material != null && material.getAdModel() != null) {
                    callback.onSuccess(material);
                } else if (material == null) {
                    SplashAdLoader.this.result.setStatus(1);
                    SplashAdLoader.this.result.setCodeId(decrypt_string.decrypt(new int[]{56960, 238, 239, 160, 225, 228, 160, 237, 239, 228, 229, 236, 160, 227, 225, 227, 232, 229}));
                    callback.onFailure(SplashAdLoader.this.result);
                } else if (material.getAdModel() == null) {
                    SplashAdLoader.this.result.setStatus(1);
                    SplashAdLoader.this.result.setCodeId(decrypt_string.decrypt(new int[]{1260, 130, 131, 204, 159, 156, 128, 141, 159, 132, 204, 129, 141, 152, 137, 158, 133, 141, 128}));
                    callback.onFailure(SplashAdLoader.this.result);
                } else {
                    callback.onSuccess(material);
                }
            }

            @Override
            public void onFailure() {
                // The context gives no detail, so only status and message are set; the error code
                // keeps the value from an earlier isValid failure, if any.
                SplashAdLoader.this.result.setStatus(1);
                SplashAdLoader.this.result.setCodeId(decrypt_string.decrypt(new int[]{15955, 35, 50, 33, 32, 54, 115, 62, 50, 39, 54, 33, 58, 50, 63, 115, 53, 50, 58, 63}));
                callback.onFailure(SplashAdLoader.this.result);
            }
        });
    }

    private void preloadMaterial(final SplashMaterialResult material, final SplashCallback<SplashMaterialResult, SplashLoadResult> callback) {
        if (callback == null) {
            return;
        }
        if (material == null || material.getAdModel() == null) {
            this.result.setStatus(1);
            this.result.setCodeId(decrypt_string.decrypt(new int[]{44075, 72, 67, 78, 72, 64, 11, 88, 78, 89, 93, 78, 89, 11, 72, 74, 72, 67, 78, 11, 78, 89, 89, 68, 89}));
            callback.onFailure(this.result);
            return;
        }
        final AdModel adModel = material.getAdModel();
        // Sends the model's signature and raw JSON; the outcome comes back through onResult.
        SdkContext.getAdCallbacks().requestAd(adModel.getSignature(), adModel.getRawJson(), new AdCallbacks.ResultCallback() {
            @Override
            public void onResult(boolean success, long expirationTime, long elapsed) {
                // Reporting happens before either branch, so SplashManager hears of failures as
                // well as successes.
                SplashManager.reportAdResult(SplashAdLoader.this.adMaterial, success, expirationTime, elapsed);
                if (success) {
                    callback.onSuccess(material);
                } else {
                    // Status 22 separates this failure from the status 1 failures above, and the
                    // expiration time from the callback is kept on the result.
                    SplashAdLoader.this.result.setStatus(22);
                    SplashAdLoader.this.result.setCodeId(decrypt_string.decrypt(new int[]{21283, 64, 75, 70, 64, 72, 3, 80, 70, 81, 85, 70, 81, 3, 64, 66, 64, 75, 70, 3, 86, 77, 66, 85, 66, 74, 79, 66, 65, 79, 70}));
                    SplashAdLoader.this.result.setExpireTime(expirationTime);
                    callback.onFailure(SplashAdLoader.this.result);
                }
            }
        });
    }
}
