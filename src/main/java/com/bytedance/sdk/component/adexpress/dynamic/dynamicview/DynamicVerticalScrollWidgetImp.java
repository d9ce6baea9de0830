package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** A group whose children scroll vertically. */
public class DynamicVerticalScrollWidgetImp extends DynamicBaseWidgetImp {
    public DynamicVerticalScrollWidgetImp(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
