/*
 * Watches touches on the ad web view. It feeds each event to the tracker registered for that view,
 * and turns the first lifted finger into a single click action for its TouchCallback. The
 * constructor registers the view with AdCacheManager so that getTracker can find it later. onTouch
 * records the down position and hands up and cancel events to handleTouchUp. It still passes every
 * event on to the view's own onTouchEvent.
 */
package com.qq.e.comm.plugin.fs.endcard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.device.AdCacheManager;
import com.qq.e.comm.plugin.device.tracker.AdTracker;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.webview.AdWebView;

public class TouchTracker implements View.OnTouchListener {

    private final AdData adData;
    private final AdWebView adView;
    private TouchCallback listener;
    private float downX;
    private float downY;
    /**
     * Set on the first up or cancel. Later touches still call onTouchEnd but send no further
     * action.
     */
    private boolean clickReported;
    private int touchSlop;

    public TouchTracker(AdData ad, AdWebView adView) {
        this.adData = ad;
        this.adView = adView;
        // Without a view, nothing is registered and touchSlop stays 0. onTouch then returns false
        // for every event.
        if (adView == null || adView.getView() == null) {
            return;
        }
        AdCacheManager.getInstance().register(adView.getView(), ad);
        touchSlop = ViewConfiguration.get(adView.getView().getContext()).getScaledTouchSlop();
    }

    public void setListener(TouchCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View webView, MotionEvent event) {
        if (adView == null || adView.getView() == null) {
            return false;
        }
        AdTracker tracker = AdCacheManager.getInstance().getTracker(adView.getView());
        if (tracker != null) {
            // 记录事件
            tracker.recordTouch(event, true);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled the same as up, so an interrupted gesture can also produce the
            // click action.
            case MotionEvent.ACTION_CANCEL:
                handleTouchUp(event);
                break;
        }
        // Returning the view's own result lets the web page still receive its scrolls and taps.
        return adView.getView().onTouchEvent(event);
    }

    private void handleTouchUp(MotionEvent event) {
        if (listener != null) {
            listener.onTouchEnd();
        }
        if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
            // movement beyond the touch slop is not handled separately
        }
        // Makes the web view touchable on every touch end, whatever the preload flag set at
        // construction.
        adView.setAdTouchable(true);
        AdTracker tracker = AdCacheManager.getInstance().getTracker(adView.getView());
        if (tracker != null) {
            tracker.setClickArea(4);
        }
        if (!clickReported) {
            Logger.debug(decrypt_string.decrypt(new int[]{40843, 199, 234, 229, 239, 226, 229, 236, 219, 234, 236, 238,
                    223, 228, 254, 232, 227, 195, 234, 229, 239, 231, 238, 249}),
                    decrypt_string.decrypt(new int[]{8314, 54, 27, 20, 30, 19, 20, 29, 42, 27, 29, 31, 44, 19, 31, 13,
                    90, 15, 9, 31, 8, 90, 25, 22, 19, 25, 17}));
            clickReported = true;
            // clickReported is set even when there is no listener, so a listener attached later
            // never receives this click.
            if (listener != null) {
                String contentInfo = AdCacheManager.getInstance().getClickInfo(adView.getView());
                AdResponse response = new AdResponse(adData);
                response.actionType = 4;
                response.text = contentInfo;
                listener.onAction(response);
            }
        }
    }

    /**
     * LandingPageView implements this. onAction receives the click response, and onTouchEnd is
     * called on each up or cancel.
     */
    public interface TouchCallback {

        void onAction(AdResponse response);

        void onTouchEnd();
    }
}
