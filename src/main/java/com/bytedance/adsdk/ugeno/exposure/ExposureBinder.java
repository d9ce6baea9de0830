package com.bytedance.adsdk.ugeno.exposure;

import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** Hears when a list item's widget has been bound to its data, and when it has left the list. */
public interface ExposureBinder {
    void onBind(BaseView<View> view);

    default void onUnbind(BaseView<View> view) {
    }
}
