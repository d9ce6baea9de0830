package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * A zero-size view put inside an ad's view to see it show: while attached it checks every 100 ms
 * whether the ad is on screen (check mode 1: at least half of it) and reports the first show once,
 * and tells of its attach, detach and window visibility.
 */
public class EmptyView extends View {

    public interface Callback {
        void onVisibilityChanged(boolean visible);

        void onAttached();

        void onShow(View adView);

        void onDetached();
    }

    private final View adView;
    private final int checkMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private boolean needCheckingShow;
    private boolean shown;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (shown || !needCheckingShow) {
                return;
            }
            if (isAdOnScreen()) {
                shown = true;
                if (callback != null) {
                    callback.onShow(adView);
                }
                return;
            }
            handler.postDelayed(this, 100);
        }
    };

    public EmptyView(Context context, View adView, int checkMode) {
        super(context);
        this.adView = adView;
        this.checkMode = checkMode;
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setMaterialMeta(AdModel materialMeta) {
    }

    public void setAdType(int adType) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setNeedCheckingShow(boolean needCheckingShow) {
        this.needCheckingShow = needCheckingShow;
        handler.removeCallbacks(check);
        if (needCheckingShow && isAttachedToWindow()) {
            handler.post(check);
        }
    }

    private boolean isAdOnScreen() {
        if (adView == null || !adView.isShown() || adView.getWidth() <= 0 || adView.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!adView.getGlobalVisibleRect(rect)) {
            return false;
        }
        if (checkMode != 1) {
            return true;
        }
        long visible = (long) rect.width() * rect.height();
        return visible * 2 >= (long) adView.getWidth() * adView.getHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAttached();
        }
        if (needCheckingShow) {
            handler.post(check);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(check);
        if (callback != null) {
            callback.onDetached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (callback != null) {
            callback.onVisibilityChanged(hasWindowFocus);
        }
    }
}
