package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** The layout of a reward page with one video. */
public class StandardLayout extends LayoutBase {
    public StandardLayout(Activity activity, AdModel adModel, boolean portrait) {
        super(activity, adModel, portrait);
    }
}
