package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** A divider line: the element's frame in its colour. */
public class DynamicSplitLineView extends DynamicBaseWidget {
    public DynamicSplitLineView(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
