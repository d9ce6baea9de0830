package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.nativeexpress.NativeExpressAdLoader;
import com.vivo.mobilead.unified.base.AdParams;

/**
 * The native-express front: it hands on to NativeExpressAdLoader with the app's listener.
 */
public class UnifiedVivoNativeExpressAdPlugin {
    private final NativeExpressAdLoader loader;

    public UnifiedVivoNativeExpressAdPlugin(Activity activity, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        loader = new NativeExpressAdLoader(activity, adParams);
        loader.setAdListener(listener);
    }

    public void loadAd() {
        loader.loadAd();
    }
}
