package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

/** A group of images that flip by sliding. */
public class DynamicImageFlipSlide extends DynamicBaseWidgetImp {
    public DynamicImageFlipSlide(Context context, DynamicRootView rootView, DynamicLayout layout) {
        super(context, rootView, layout);
    }
}
