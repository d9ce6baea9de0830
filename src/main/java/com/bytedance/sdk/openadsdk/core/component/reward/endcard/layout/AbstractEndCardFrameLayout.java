package com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame a reward page shows its end card in, over its video; hidden until a card shows. */
public abstract class AbstractEndCardFrameLayout extends FrameLayout {
    protected AbstractEndCardFrameLayout(Context context) {
        super(context);
        setVisibility(GONE);
    }
}
