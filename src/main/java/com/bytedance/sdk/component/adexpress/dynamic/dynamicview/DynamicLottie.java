package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayout;

import org.json.JSONObject;

/** The place of a Lottie animation (the config names it), showing the element's still image. */
public class DynamicLottie extends DynamicImageView {
    public DynamicLottie(Context context, DynamicRootView rootView, DynamicLayout layout, JSONObject lottieConfig) {
        super(context, rootView, layout);
    }
}
