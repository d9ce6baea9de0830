package com.qq.e.comm.plugin.video;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;

/**
 * Hands a player's events on to its owner's listener and reports the ad's video start,
 * completion and errors. The SDK's ids of these events are not in the tree; they are numbered in
 * this part's own range.
 */
class PlayerEventAdapter implements PlayerEventListener {
    static final int VIDEO_START = 2026004;
    static final int VIDEO_COMPLETE = 2026005;
    static final int VIDEO_ERROR = 2026006;

    private final PlayerApi player;
    private final PlayerEventListener delegate;
    private final AdData adInfo;

    PlayerEventAdapter(PlayerApi player, PlayerEventListener delegate, AdData adInfo) {
        this.player = player;
        this.delegate = delegate;
        this.adInfo = adInfo;
    }

    @Override
    public void onVideoReady() {
        if (delegate != null) {
            delegate.onVideoReady();
        }
    }

    @Override
    public void onVideoStart() {
        ReportManager.report(VIDEO_START, ReportTarget.from(adInfo), player.getDuration());
        if (delegate != null) {
            delegate.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (delegate != null) {
            delegate.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (delegate != null) {
            delegate.onVideoResume();
        }
    }

    @Override
    public void onVideoStop() {
        if (delegate != null) {
            delegate.onVideoStop();
        }
    }

    @Override
    public void onVideoComplete() {
        ReportManager.report(VIDEO_COMPLETE, ReportTarget.from(adInfo), player.getDuration());
        if (delegate != null) {
            delegate.onVideoComplete();
        }
    }

    @Override
    public void onVideoError(int code, Exception cause) {
        ReportManager.report(VIDEO_ERROR, ReportTarget.from(adInfo), code);
        if (delegate != null) {
            delegate.onVideoError(code, cause);
        }
    }

    @Override
    public void onBufferingStart() {
        if (delegate != null) {
            delegate.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (delegate != null) {
            delegate.onBufferingEnd();
        }
    }

    @Override
    public void onPlayerReleased() {
        if (delegate != null) {
            delegate.onPlayerReleased();
        }
    }
}
