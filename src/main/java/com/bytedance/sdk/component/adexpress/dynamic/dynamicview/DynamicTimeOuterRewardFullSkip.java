package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** The skip button of a full-screen reward ad. */
public class DynamicTimeOuterRewardFullSkip extends DynamicTimeOuterSkip {
    public DynamicTimeOuterRewardFullSkip(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
