package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.render.MaterialInfo;

/**
 * A ugeno template's render result: the outcome and size. The frame that hosts the ad's media,
 * which the render hands in, is read by nothing in the tree, so it is not kept.
 */
public class UgenoRenderResult extends MaterialInfo {
    public UgenoRenderResult() {
        super(false, true, 0, 0, 0, null);
    }

    public void setMediaContainer(FrameLayout mediaContainer) {
    }
}
