/*
 * Loads a native express ad through a helper and relays the helper's events to the listener held
 * by the base class. The constructor builds the helper with an internal listener that forwards
 * show, close, failure and click events to adListener, while a ready view is only stored in
 * expressView. Extended callbacks from the helper and this loader's own precondition failure both
 * go through dispatchCallback. loadAd checks SDK initialisation and parameters before delegating,
 * and the remaining overrides pass their values straight to the helper.
 */
package com.vivo.mobilead.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.dialog.AdExtendCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ConfigHolder;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAdLoader;
import com.vivo.mobilead.unified.nativead.NativeExpressAdHelper;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.ExtendCallbackBuilder;

public class NativeExpressAdLoader extends BaseNativeExpressAdLoader {

    private final NativeExpressAdHelper adHelper;

    /**
     * Each forwarding method does nothing while adListener is null, and otherwise casts it, so
     * adListener must be a UnifiedVivoNativeExpressAdListener when set.
     */
    private UnifiedVivoNativeExpressAdListener expressAdListener = new UnifiedVivoNativeExpressAdListener() {

        @Override
        public void onAdShow(VivoNativeExpressView view) {
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(view);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(view);
            }
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdFailed(error);
            }
        }

        @Override
        public void onAdReady(VivoNativeExpressView view) {
            // Only keeps the ready view; the ready event is not forwarded
            expressView = view;
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
            if (adListener != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(view);
            }
        }

    };

    public NativeExpressAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
        // Field initializers run after super returns and before this line, so expressAdListener is
        // already non-null here; context and adParams are the values the base constructor stored.
        adHelper = new NativeExpressAdHelper(this.context, this.adParams, expressAdListener);
        // Routes the helper's extended callbacks through this loader's dispatchCallback, so they
        // reach the same place as the failure built in loadAd.
        adHelper.setExtendCallback(new AdExtendCallback() {
            @Override
            public void onCallback(ExtendCallbackBuilder callbackBuilder) {
                NativeExpressAdLoader.this.dispatchCallback(callbackBuilder);
            }

        });

    }

    @Override
    public void setRequestId(String reqId) {
        adHelper.setReqId(reqId);
    }

    @Override
    public void loadAd() {
        // If the SDK is not initialised, context or params are null, or the position id is null or
        // empty, error 40218 is dispatched with success false and the helper is never called.
        if (!VivoAdHelper.from().isInit() || context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            dispatchCallback(new com.vivo.mobilead.util.ExtendCallbackBuilder().setSource(ConfigHolder.AdConfig.SOURCE).setErrorCode(40218).setErrorMessage(decrypt_string.decrypt(new int[]{5133, 96428, 94980, 84594, 81991, 125697, 84727, 106403, 105418, 88589, 88855, 83250, 99776, 106456})).setSuccess(false));
            return;
        }
        adHelper.loadAd();
    }

    @Override
    public void doAdLoad(AdInfo adInfo, long requestTime) {
        // Passes the ad info and request time straight to the helper's doGalbeTecLoad.
        adHelper.doGalbeTecLoad(adInfo, requestTime);
    }

    @Override
    public void setAdReadyTime(long adReadyTime) {
        adHelper.setAdReadyTime(adReadyTime);
    }
}
