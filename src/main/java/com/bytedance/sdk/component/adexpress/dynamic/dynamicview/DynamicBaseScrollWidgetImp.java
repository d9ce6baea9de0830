package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** A group whose children scroll. */
public class DynamicBaseScrollWidgetImp extends DynamicBaseWidgetImp {
    public DynamicBaseScrollWidgetImp(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
