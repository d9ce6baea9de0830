package com.qq.e.comm.plugin.fs;

import android.util.Pair;

import com.qq.e.comm.plugin.cache2.CacheEntry;
import com.qq.e.comm.plugin.cache2.EventSource;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;

/**
 * The events of one full-screen ad (reward video or full-screen interstitial), kept per ad source
 * by ServiceLocator: the presenter and its views send them, the ad's wrapper, the overlay
 * countdown and the template components listen.
 */
public class FSCallback implements CacheEntry {
    private final EventSource<Void> show = new EventSource<Void>();
    private final EventSource<Void> expose = new EventSource<Void>();
    private final EventSource<Void> click = new EventSource<Void>();
    private final EventSource<AdResponse> adClick = new EventSource<AdResponse>();
    private final EventSource<AdResponse> extraClick = new EventSource<AdResponse>();
    private final EventSource<Void> clickHandled = new EventSource<Void>();
    private final EventSource<Boolean> skip = new EventSource<Boolean>();
    private final EventSource<Void> skipClick = new EventSource<Void>();
    private final EventSource<Void> close = new EventSource<Void>();
    private final EventSource<Void> release = new EventSource<Void>();
    private final EventSource<Void> adLeave = new EventSource<Void>();
    private final EventSource<Float> progress = new EventSource<Float>();
    private final EventSource<Float> volume = new EventSource<Float>();
    private final EventSource<Void> videoEnd = new EventSource<Void>();
    private final EventSource<Long> rewardReached = new EventSource<Long>();
    private final EventSource<Pair<Integer, Long>> rewardNotified = new EventSource<Pair<Integer, Long>>();
    private final EventSource<RewardEvent> reward = new EventSource<RewardEvent>();
    private final EventSource<Void> endPage = new EventSource<Void>();
    private final EventSource<Void> showVideoEndPage = new EventSource<Void>();
    private final EventSource<Void> showEndCardContent = new EventSource<Void>();
    private final EventSource<Void> complainClick = new EventSource<Void>();
    private final EventSource<Void> complainSuccess = new EventSource<Void>();
    private final EventSource<Integer> statusChanged = new EventSource<Integer>();

    /** The ad's page is shown. */
    public EventSource<Void> onShow() {
        return show;
    }

    /** The ad counts as exposed. */
    public EventSource<Void> onExpose() {
        return expose;
    }

    /** A plain click of the ad's view. */
    public EventSource<Void> onClick() {
        return click;
    }

    /** A click of the ad that carries an action (the response says which). */
    public EventSource<AdResponse> onAdClick() {
        return adClick;
    }

    /** A click of the ad's extra area (end card, banner). */
    public EventSource<AdResponse> onExtraClick() {
        return extraClick;
    }

    /** A click has been handled by the presenter. */
    public EventSource<Void> onClickHandled() {
        return clickHandled;
    }

    /** The video is skipped (true: by the user). */
    public EventSource<Boolean> onSkip() {
        return skip;
    }

    public EventSource<Void> onSkipClick() {
        return skipClick;
    }

    /** The ad's page closes. */
    public EventSource<Void> onClose() {
        return close;
    }

    /** The ad's resources are released. */
    public EventSource<Void> onRelease() {
        return release;
    }

    /** The user leaves the app through the ad. */
    public EventSource<Void> onAdLeave() {
        return adLeave;
    }

    /** The video's play progress. */
    public EventSource<Float> onProgress() {
        return progress;
    }

    /** The device's media volume changed (0 to 1). */
    public EventSource<Float> onVolume() {
        return volume;
    }

    /** The video has played to its end. */
    public EventSource<Void> onVideoEnd() {
        return videoEnd;
    }

    /** The reward time is reached (ms into the play). */
    public EventSource<Long> onRewardReached() {
        return rewardReached;
    }

    /** The page notified a reward: its type and time. */
    public EventSource<Pair<Integer, Long>> onRewardNotified() {
        return rewardNotified;
    }

    /** The reward is granted. */
    public EventSource<RewardEvent> onReward() {
        return reward;
    }

    /** The end page is shown. */
    public EventSource<Void> onEndPage() {
        return endPage;
    }

    public EventSource<Void> onShowVideoEndPage() {
        return showVideoEndPage;
    }

    public EventSource<Void> onShowEndCardContent() {
        return showEndCardContent;
    }

    public EventSource<Void> onComplainClick() {
        return complainClick;
    }

    public EventSource<Void> onComplainSuccess() {
        return complainSuccess;
    }

    /** The ad's status level changed. */
    public EventSource<Integer> onStatusChanged() {
        return statusChanged;
    }
}
