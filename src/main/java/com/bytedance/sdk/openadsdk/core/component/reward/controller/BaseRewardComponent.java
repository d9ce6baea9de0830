package com.bytedance.sdk.openadsdk.core.component.reward.controller;

import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.action.DialogListener;
import com.bytedance.sdk.openadsdk.core.component.reward.action.RewardPopupComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardControlBar;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardEndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LayoutBase;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * One kind of reward video page (standard, swiper, live room, draw): its views and layout, its
 * bars and end card, and the countdown it runs; each kind overrides the hooks it needs.
 */
public abstract class BaseRewardComponent {
    /** The page's states: its video playing, its end card showing. */
    public static final int STATE_PLAYING = 1;
    public static final int STATE_END_CARD = 7;

    protected final TTBaseVideoActivity activity;
    protected final AdModel adModel;
    protected LayoutBase layoutBase;
    protected final RewardControlBar controlPanel;
    protected final RewardControlBar topBar;
    protected final RewardEndCardController endCardController;
    /** A playable ad (no video): the countdown's text says so. */
    protected boolean playable;
    protected boolean audioMuted;
    /** Set once the page's video or its countdown has ended. */
    protected boolean isEnded;
    /** 2: the landscape layout kind; any other value the portrait one. */
    protected int layoutType;
    /** Seconds after which the close and sound buttons show. */
    protected int threshold;
    /** A swiper item's width: the screen's. */
    protected int itemWidth;
    protected float minScale = 0.8f;
    protected float maxScale = 1f;
    protected String requestId;
    private int elapsedSeconds;

    protected BaseRewardComponent(TTBaseVideoActivity activity, AdModel adModel) {
        this.activity = activity;
        this.adModel = adModel;
        this.controlPanel = new RewardControlBar(activity);
        this.topBar = new RewardControlBar(activity);
        this.endCardController = new RewardEndCardController(activity);
        this.playable = adModel != null && !AdModel.isVideoType(adModel);
        this.layoutType = adModel == null ? 1 : adModel.getOrientationMode();
        this.threshold = adModel == null ? 0 : adModel.getSkipTimeSec();
        this.requestId = adModel == null ? null : adModel.getRequestId();
        this.itemWidth = activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The page's root view. */
    public abstract View createRootView();

    /** The page's layout in the orientation given. */
    public abstract LayoutBase createLayout(boolean portrait);

    /** The page's content is in place: the kind sets up its views. */
    public void bindView(View view) {
        initRewardView();
    }

    /** Which bars and buttons the page shows. */
    public void applyDisplayConfig() {
    }

    protected void initRewardView() {
    }

    public void loadPages() {
    }

    protected void setupPageListener() {
    }

    public void releasePages() {
        if (layoutBase != null) {
            layoutBase.release();
        }
    }

    public void resumeCurrentPage() {
        activity.resumeVideo();
    }

    public void pauseCurrentPage() {
        activity.pauseVideo();
    }

    public void onStart() {
    }

    public void onPause() {
    }

    /** The page closes: its countdown is over. */
    public void onPageClose() {
        isEnded = true;
    }

    public void onDestroy() {
        releasePages();
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onVideoStatus(int status) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setAudioMuted(boolean muted) {
        audioMuted = muted;
    }

    public void resumePlayback() {
        activity.resumeVideo();
    }

    /** Adds the page's own values to its report's JSON, info and extras. */
    public void fillJson(JSONObject json) {
    }

    public void fillInfo(Map<String, Object> info) {
    }

    public void fillExtras(Map<String, Object> extras) {
    }

    public RewardEndCardController getEndCardController() {
        return endCardController;
    }

    /** The page's bar (its countdown, sound, dislike and close), as its end card lays it out. */
    public RewardControlBar getControlBar() {
        return controlPanel;
    }

    public Map<String, Object> getTrackingParams() {
        return activity.getExtraMap();
    }

    /** The page's countdown has gone on by a second: the page kind's tick. */
    public final void tick() {
        onTick();
    }

    /** One second of the page's countdown. */
    protected void onTick() {
        elapsedSeconds++;
    }

    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    /** The countdown's length: the page's own. */
    public int getTotalSeconds() {
        return activity.getTotalSeconds();
    }

    public int getMaxDuration() {
        return getTotalSeconds();
    }

    /** Seconds left: until the reward (true), or on the page's countdown text (false); never below 0. */
    protected int calcSecondsLeft(boolean forReward) {
        int total = forReward ? getTotalSeconds() : Math.max(getTotalSeconds(), threshold);
        return Math.max(0, total - elapsedSeconds);
    }

    protected void setDisplaySeconds(int seconds) {
        activity.setRemainingTime(seconds);
    }

    /** STATE_END_CARD while the end card shows, STATE_PLAYING otherwise. */
    public int getPageState() {
        return isEndCardShown() ? STATE_END_CARD : STATE_PLAYING;
    }

    /** Ads left to show on a page of several; none on a page of one. */
    protected int getRemainingCount() {
        return 0;
    }

    protected int getRemainingDuration(boolean count) {
        return count ? getRemainingCount() : calcSecondsLeft(true);
    }

    /** How far the countdown is, in percent. */
    protected int getProgress() {
        int total = getTotalSeconds();
        return total <= 0 ? 100 : Math.min(100, elapsedSeconds * 100 / total);
    }

    /** The page kind's number in reports. */
    public int getPageLimit() {
        return 0;
    }

    public boolean isSkipEnabled() {
        return true;
    }

    public boolean isEndCardEnabled() {
        return !endCardController.hasEndCard() || endCardController.canShowEndCard();
    }

    public boolean isEndCardShown() {
        return endCardController.isEndCardShowing();
    }

    public boolean isLandscape() {
        return false;
    }

    public boolean isFullscreenForced() {
        return false;
    }

    protected boolean isRewardEnabled() {
        return true;
    }

    protected boolean isAutoFinishEnabled() {
        return false;
    }

    public boolean isPlayable() {
        return playable;
    }

    public boolean isMuted() {
        return audioMuted;
    }

    public int getVideoStyle() {
        return 0;
    }

    /** The pop-up the page shows on its reward (none by default). */
    public RewardPopupComponent.PopupResult createRewardDialog(DialogListener listener) {
        return new RewardPopupComponent.PopupResult(false, 0, null);
    }
}
