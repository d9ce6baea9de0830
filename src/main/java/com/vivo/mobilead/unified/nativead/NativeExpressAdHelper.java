package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The loader of native-express ads: a ready ad reaches the listener as a VivoNativeExpressView.
 */
public class NativeExpressAdHelper extends UnifiedAdLoader {
    /** Ad type of native-express ads in requests and reports. */
    static final int AD_TYPE = 9;

    public NativeExpressAdHelper(final Context context, final AdParams adParams, final UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams, AD_TYPE, new Callback() {
            @Override
            public void onReady(AdInfo adInfo) {
                if (listener != null) {
                    listener.onAdReady(new VivoNativeExpressView(context, adInfo, listener, adParams == null ? null : adParams.getSourceAppend()));
                }
            }

            @Override
            public void onFailed(VivoAdError error) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }
}
