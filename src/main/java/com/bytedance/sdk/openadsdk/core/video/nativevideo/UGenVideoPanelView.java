package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/** The template panel laid over a native ad's video, for the ad slot it renders (read by nothing, so not kept). */
public class UGenVideoPanelView extends FrameLayout {
    public UGenVideoPanelView(Context context) {
        super(context);
    }

    public void setAdSlot(AdMaterial adSlot) {
    }
}
