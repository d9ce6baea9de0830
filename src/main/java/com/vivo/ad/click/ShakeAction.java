package com.vivo.ad.click;

import android.content.Context;
import android.view.View;
import com.vivo.ad.config.AdConfigInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.view.slide.SlideListener;

/**
 * What a shake (or a slide on the shake view) of an ad does: it is handed to the ad's component
 * callback as its click, unless touches are locked.
 */
public class ShakeAction {
    private final com.vivo.mobilead.unified.base.template.callback.ComponentCallback callback;
    private volatile boolean touchLocked;

    public ShakeAction(Context context, com.vivo.ad.config.AdBaseInfo adBaseInfo, ShakeManager shakeManager, ShakeableNativeView shakeableNativeView, com.vivo.mobilead.unified.base.template.callback.ComponentCallback componentCallback, Object arg5, boolean touchLocked) {
        this.callback = componentCallback;
        this.touchLocked = touchLocked;
    }

    public void setTouchLocked(boolean touchLocked) {
        this.touchLocked = touchLocked;
    }

    public void onShake(AdModel adModel) {
        if (!touchLocked && callback != null) {
            callback.onShake(adModel);
        }
    }

    public void onSlide(View view, AdModel adModel) {
        if (!touchLocked && callback != null) {
            callback.onSlide(view, adModel);
        }
    }
}
