package com.bytedance.sdk.openadsdk.core.component.splash.base.model;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashMaterialResult;
import com.bytedance.sdk.openadsdk.model.ad.extra.SplashExtra;

/**
 * What a splash ad view is bound with: the context and slot id, the loaded ad and its material,
 * the host's splash options, whether the skip button shows, and the extra text for the report.
 */
public class SplashLoadInfo {
    private final Context context;
    private final String codeId;
    private final SplashMaterialResult materialResult;
    private final SplashAdResult adResult;
    private final SplashExtra splashExtra;
    private final boolean valid;
    private final String extra;

    public SplashLoadInfo(Context context, String codeId, SplashMaterialResult materialResult, SplashAdResult adResult,
            SplashExtra splashExtra, boolean valid, String extra) {
        this.context = context;
        this.codeId = codeId;
        this.materialResult = materialResult;
        this.adResult = adResult;
        this.splashExtra = splashExtra;
        this.valid = valid;
        this.extra = extra;
    }

    public Context getContext() {
        return context;
    }

    public String getCodeId() {
        return codeId;
    }

    public SplashMaterialResult getMaterialResult() {
        return materialResult;
    }

    public SplashAdResult getAdResult() {
        return adResult;
    }

    public SplashExtra getSplashExtra() {
        return splashExtra;
    }

    public boolean isValid() {
        return valid;
    }

    public String getExtra() {
        return extra;
    }
}
