package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** A button: its text on its background. */
public class DynamicButton extends DynamicTextView {
    public DynamicButton(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
