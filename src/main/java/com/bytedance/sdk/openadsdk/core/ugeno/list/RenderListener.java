package com.bytedance.sdk.openadsdk.core.ugeno.list;

import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** Hears how a template page ended: rendered (its root view) or failed (with its count and prize text). */
public interface RenderListener {
    void onFail(int count, String prize);

    void onSuccess(BaseView<View> view);
}
