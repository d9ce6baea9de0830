package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** The skip button of the countdown. */
public class DynamicSkipCountDownBtn extends DynamicTextView {
    public DynamicSkipCountDownBtn(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
