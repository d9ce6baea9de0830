package com.uniadsdk.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.uniadsdk.bx.IAdListener;
import com.valtevio.rhsdk.YDSDK;

/**
 * The ads by scene that the game and the splash ask for. No ad wrapper is joined to a scene yet, so
 * every scene answers onFailed and the caller goes on.
 */
public class YDUniAdSDK {

    public static final int ERROR_NO_AD = -1;

    private static volatile YDUniAdSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private float touchX = -1;
    private float touchY = -1;

    private YDUniAdSDK() {
    }

    public static YDUniAdSDK getInstance() {
        if (instance == null) {
            synchronized (YDUniAdSDK.class) {
                if (instance == null) {
                    instance = new YDUniAdSDK();
                }
            }
        }
        return instance;
    }

    /**
     * The game's activity (the one YDSDK was started with).
     */
    public Activity getContext() {
        return YDSDK.getInstance().getContext();
    }

    public void showAdByScene(Activity activity, String scene, IAdListener listener) {
        if (listener != null) {
            listener.onFailed(ERROR_NO_AD, "no ad for scene " + scene);
        }
    }

    public void delayShowAdByScene(final Activity activity, final String scene, long delayMillis, final IAdListener listener) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdByScene(activity, scene, listener);
            }
        }, delayMillis);
    }

    /**
     * A user on the ad black list is shielded from ads; the list comes with the ad wrappers.
     */
    public boolean isBlackListUser() {
        return false;
    }

    /**
     * Keeps the last touch on the screen for the ads' click checks.
     */
    public void onScreenTouchEventXY(MotionEvent event) {
        if (event != null) {
            touchX = event.getRawX();
            touchY = event.getRawY();
        }
    }
}
