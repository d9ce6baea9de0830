package com.bytedance.sdk.openadsdk.core.component.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.result.FeedAdResult;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

/** A loaded feed ad: a native video ad handed to the app as a feed result. */
public class FeedLoadTask extends NativeVideoRender implements FeedAdResult {
    FeedLoadTask(Context context, AdModel adModel, int adType, AdMaterial adSlot) {
        super(context, adModel, adType, adSlot);
    }
}
