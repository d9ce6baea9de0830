package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.dialog.AdExtendCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.ExtendCallbackBuilder;

/**
 * Base of the native-express loaders that the plugin front uses: the request's context and
 * params, the app's listener, the ready view, and the extend callback that load results go to.
 */
public abstract class BaseNativeExpressAdLoader {
    protected final Context context;
    protected final AdParams adParams;
    protected Object adListener;
    protected VivoNativeExpressView expressView;
    private AdExtendCallback extendCallback;

    public BaseNativeExpressAdLoader(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
    }

    public void setAdListener(Object adListener) {
        this.adListener = adListener;
    }

    public void setExtendCallback(AdExtendCallback extendCallback) {
        this.extendCallback = extendCallback;
    }

    public VivoNativeExpressView getExpressView() {
        return expressView;
    }

    protected void dispatchCallback(ExtendCallbackBuilder builder) {
        if (extendCallback != null && builder != null) {
            extendCallback.onCallback(builder);
        }
    }

    public abstract void setRequestId(String reqId);

    public abstract void loadAd();

    public abstract void doAdLoad(AdInfo adInfo, long requestTime);

    public abstract void setAdReadyTime(long adReadyTime);
}
