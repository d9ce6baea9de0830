package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** The video view of a draw (full-screen, swiped) native ad. */
public class NativeDrawVideoTsView extends NativeVideoTsView {
    public NativeDrawVideoTsView(Context context, AdModel adModel) {
        super(context, adModel, false, true, AppUtils.getTypeName(AppUtils.getAdType(adModel)), true, true);
    }
}
