package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.StatsRecorder;
import com.bytedance.sdk.openadsdk.core.video.controller.BaseVideoController;

/**
 * The video controller of a native, feed or splash ad: the base controller in its ad slot, as the
 * ad's views (reward bars, feedback, click reports) read its play state.
 */
public class NativeVideoController extends BaseVideoController {
    private final int adSlotType;

    public NativeVideoController(Context context, ViewGroup container, AdModel model, int adSlotType,
                                 StatsRecorder statsRecorder) {
        super(context, container, model, statsRecorder);
        this.adSlotType = adSlotType;
    }

    @Override
    protected int getAdSlotType() {
        return adSlotType;
    }

    /** 1 while the video plays, 2 while paused, 3 once it ended, 0 before it starts. */
    @Override
    public int getPlayState() {
        if (isPlayerPlaying()) {
            return 1;
        }
        if (player != null && player.isPaused()) {
            return 2;
        }
        return hasCompletedOnce() || isCompleted() ? 3 : 0;
    }

    @Override
    public boolean canPlay() {
        return hasContext() && videoController != null;
    }

    @Override
    public boolean isMute() {
        return isMuted();
    }

    @Override
    public int getPlayAttempts() {
        return getLoopCount();
    }

    @Override
    public boolean isPositionAdjusted() {
        return hasValidPlayTime();
    }

    @Override
    public long adjustPosition(long progress, long position) {
        return calcSeekPosition(progress, position);
    }

    @Override
    public void startPlay() {
        if (player != null && player.isPaused()) {
            resume();
        } else if (eventListener != null) {
            playVideo(eventListener);
        }
    }

    @Override
    public void onBarClosed() {
        reportContinueIfNeeded();
    }

    @Override
    public boolean isAvailable() {
        return player != null && !isCompleted();
    }
}
