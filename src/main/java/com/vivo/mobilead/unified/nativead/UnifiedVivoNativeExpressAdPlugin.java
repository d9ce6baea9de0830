package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.dialog.AdExtendCallback;
import com.vivo.mobilead.nativeexpress.NativeExpressAdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.ExtendCallbackBuilder;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * The native-express front: it hands on to NativeExpressAdLoader with the app's listener, and
 * turns the loader's load result into the listener's ready or failed.
 */
public class UnifiedVivoNativeExpressAdPlugin {
    private final NativeExpressAdLoader loader;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, final UnifiedVivoNativeExpressAdListener listener) {
        loader = new NativeExpressAdLoader(activity, adParams);
        loader.setAdListener(listener);
        // The loader keeps the ready view and hands on show, click, close and its helper's
        // failures; its load result (ready, or its own early failure) comes as the extend callback.
        loader.setExtendCallback(new AdExtendCallback() {
            @Override
            public void onCallback(ExtendCallbackBuilder result) {
                if (listener == null) {
                    return;
                }
                if (result.isSuccess()) {
                    listener.onAdReady(loader.getExpressView());
                } else {
                    listener.onAdFailed(new VivoAdError(result.getErrorCode(), result.getErrorMessage()));
                }
            }
        });
    }

    public void loadAd() {
        loader.loadAd();
    }
}
