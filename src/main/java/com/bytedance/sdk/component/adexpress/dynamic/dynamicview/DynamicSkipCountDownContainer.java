package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** The group holding the skip countdown. */
public class DynamicSkipCountDownContainer extends DynamicBaseWidgetImp {
    public DynamicSkipCountDownContainer(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
