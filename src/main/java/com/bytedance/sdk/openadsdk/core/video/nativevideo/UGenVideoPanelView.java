package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/** The template panel laid over a native ad's video, for the ad slot it renders. */
public class UGenVideoPanelView extends FrameLayout {
    private AdMaterial adSlot;

    public UGenVideoPanelView(Context context) {
        super(context);
    }

    public void setAdSlot(AdMaterial adSlot) {
        this.adSlot = adSlot;
    }
}
