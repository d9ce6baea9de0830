package com.vivo.mobilead.unified.splash.pro;

import android.view.View;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * The app's listener of a splash ad in the pro (self-rendered) form.
 */
public interface ProVivoSplashAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();
}
