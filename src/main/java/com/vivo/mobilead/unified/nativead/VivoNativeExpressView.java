package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.config.AdInfo;

/**
 * The view of one loaded native-express (template) ad that the app adds to its layout.
 */
public class VivoNativeExpressView extends FrameLayout {
    private final AdInfo adInfo;

    public VivoNativeExpressView(Context context, AdInfo adInfo) {
        super(context);
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
