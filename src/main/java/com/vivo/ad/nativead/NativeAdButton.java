package com.vivo.ad.nativead;

import android.content.Context;
import android.view.View;

/**
 * The action button of a native ad; NativeAdButtonDrawable measures and draws it.
 */
public class NativeAdButton extends View {
    public NativeAdButton(Context context) {
        super(context);
    }
}
