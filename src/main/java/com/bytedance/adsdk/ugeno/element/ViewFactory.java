package com.bytedance.adsdk.ugeno.element;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** Makes the widget for one template node type. */
public interface ViewFactory {
    String getType();

    BaseView<View> create(Context context);
}
