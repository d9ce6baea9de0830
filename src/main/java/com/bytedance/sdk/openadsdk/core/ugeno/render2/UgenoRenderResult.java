package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.MaterialInfo;

/** A ugeno template's render result: the outcome and size, and the frame that hosts the ad's media. */
public class UgenoRenderResult extends MaterialInfo {
    private FrameLayout mediaContainer;

    public UgenoRenderResult() {
        super(false, true, 0, 0, 0, null);
    }

    public void setMediaContainer(FrameLayout mediaContainer) {
        this.mediaContainer = mediaContainer;
    }
}
