package com.qq.e.comm.plugin.splash.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.splash.SplashRequest;
import com.qq.e.comm.plugin.splash.event.SplashEvent;
import com.qq.e.comm.plugin.video.PlayerEventListener;
import com.qq.e.comm.plugin.video.VideoPlayerProxy;

import java.io.File;

/**
 * The splash view as the splash's presenter drives it: it gets the countdown's ticks, the loaded
 * material (an image file, or a video with its player) and the show, and tells its listener what
 * the user does.
 */
public interface SplashContract {
    /** The splash's content fills its container. */
    ViewGroup.LayoutParams DEFAULT_LAYOUT = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /** The splash's root view, or null when no ad view could be built. */
    ViewGroup getView();

    /** A tick of the splash's countdown: the milliseconds left. */
    void onTick(long millisLeft);

    /** The image material is in. */
    void onLoaded(File material);

    /** The video material is in: its code and the player's event listener. */
    void onSuccess(String code, PlayerEventListener listener);

    /** The splash ends; keepPlayer leaves the player running (it is handed on). */
    void onDestroy(boolean keepPlayer);

    VideoPlayerProxy getPlayer();

    void onShow();

    /** What the splash tells its owner. */
    interface SplashListener {
        /** The ad launched another app or page. */
        void onLaunched();

        /** The splash is to close. */
        void onDismiss();

        /** The user acted on the ad. */
        void onSplashEvent(SplashEvent event);

        /** A step of the splash's template (its index, kind and value). */
        void onStep(int index, int kind, int value);
    }

    /** The splash's container: it holds the content view and the video's player while it plays. */
    class SplashContainer extends FrameLayout {
        VideoPlayerProxy player;

        SplashContainer(SplashRequest request) {
            super(request.context);
        }

        /** Drops the content and the player. */
        void reset() {
            removeAllViews();
            player = null;
        }
    }
}
