package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** A group scrolled by its own content. */
public class DynamicBaseInternalScrollWidgetImp extends DynamicBaseWidgetImp {
    public DynamicBaseInternalScrollWidgetImp(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
