package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** The close button. */
public class DynamicClose extends DynamicTextView {
    public DynamicClose(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
