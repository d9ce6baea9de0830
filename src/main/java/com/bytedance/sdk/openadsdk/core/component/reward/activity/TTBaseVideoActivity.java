package com.bytedance.sdk.openadsdk.core.component.reward.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.core.AdRecordStore;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdTask;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.VideoPreloader;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.BaseRewardComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardState;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.LiveRewardComponent;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.StandardRewardPage;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardAdController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardEndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardPlayableController;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardReporter;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardStateListener;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.LayoutBase;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The reward and full-screen video page: plays the ad's video (the showing task's ad from
 * AdRecordStore under the intent's key, else the intent's own, AppUtils.putAdExtra) under a
 * countdown, lets the user close it once the countdown allows, and grants the reward when a
 * reward ad is watched to its end. The outcome goes to the showing task's listener
 * ({@link RewardAdTask}). The page's kind (a live room, an end card alone, or the standard video
 * page) hears its countdown and lifecycle; its end card shows once the video ends, a playable ad's
 * reward follows its RewardPlayableController, its downloads go through its RewardAdController and
 * its events out through a {@link RewardReporter}.
 */
public class TTBaseVideoActivity extends Activity {
    public static final String EXTRA_IS_REWARD = "is_reward";
    /** The AdRecordStore key the showing task keeps the ad and its listener under. */
    public static final String EXTRA_AD_KEY = "ad_key";
    public static final String EXTRA_REWARD_AMOUNT = "reward_amount";
    public static final String EXTRA_REWARD_NAME = "reward_name";
    /** Countdown of an ad that names none, in seconds. */
    static final int DEFAULT_COUNTDOWN_SECONDS = 15;

    protected AdModel adModel;
    protected boolean isReward;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> extraMap = new HashMap<>();
    private VideoView videoView;
    private TextView countdownView;
    private TextView closeView;
    private String adKey;
    private int rewardAmount;
    private String rewardName;
    private int remainingSeconds;
    private int skipSeconds;
    private boolean countdownPaused;
    /** Whether the end card's countdown (shown after the video) still counts: its last tick reached this page. */
    private boolean endCardCounting;
    private boolean rewardVerified;
    private boolean playEnded;
    private int pausedPosition;
    private BaseRewardComponent controller;
    private RewardAdController adController;
    private RewardPlayableController playableController;
    private AbstractEndCardFrameLayout endCardLayout;
    private final RewardReporter eventReporter = new RewardReporter(this);
    private final RewardTracker rewardTracker = new RewardTracker();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (countdownPaused || isFinishing()) {
                return;
            }
            if (endCardCounting) {
                endCardCounting = false;
                controller.getEndCardController().tickSecond();
                if (endCardCounting) {
                    handler.postDelayed(this, 1000L);
                }
                return;
            }
            if (remainingSeconds > 0) {
                remainingSeconds--;
                onCountdownTick((long) (getTotalSeconds() - remainingSeconds) * 1000L);
            }
            if (controller != null) {
                controller.tick();
            }
            if (remainingSeconds <= 0) {
                onCountdownFinished();
            } else {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        adKey = intent == null ? null : intent.getStringExtra(EXTRA_AD_KEY);
        adModel = AdRecordStore.get(adKey, AdModel.class);
        if (adModel == null) {
            adModel = AppUtils.parseAdFromIntent(intent);
        }
        if (adModel == null) {
            finish();
            return;
        }
        isReward = intent.getBooleanExtra(EXTRA_IS_REWARD, true);
        rewardAmount = intent.getIntExtra(EXTRA_REWARD_AMOUNT, 0);
        rewardName = intent.getStringExtra(EXTRA_REWARD_NAME);
        remainingSeconds = getTotalSeconds();
        skipSeconds = isReward ? remainingSeconds : Math.min(Math.max(adModel.getSkipTimeSec(), 0), remainingSeconds);
        // the page's event tag, as the reward ads' other events (VideoPreloader's) are reported under
        String eventTag = isReward ? decrypt_string.decrypt(new int[]{43064, 74, 93, 79, 89, 74, 92, 93, 92, 103, 78, 81, 92, 93, 87})
                : decrypt_string.decrypt(new int[]{7145, 143, 156, 133, 133, 154, 138, 155, 140, 140, 135, 182, 128, 135, 157, 140, 155, 154, 157, 128, 157, 128, 136, 133, 182, 136, 141});
        controller = createController();
        View content = buildContent();
        setContentView(content);
        controller.bindView(content);
        eventReporter.bind(adModel, eventTag, content);
        adController = new RewardAdController(this);
        adController.init(adModel, eventTag, null);
        RewardEndCardController endCard = controller.getEndCardController();
        endCard.bindData(controller.getControlBar(), adController, controller.isPlayable(), eventTag,
                getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        endCard.initEndCards(adModel, new NativeInteractionView(this, adModel, eventTag, adModel.getInteractionType()),
                new ProcessState(), endCardLayout);
        playableController = new RewardPlayableController(this);
        playableController.setup(endCard, adModel, eventTag, new RewardStateListener() {
            @Override
            public void onRewardStateChanged(boolean rewarded) {
                if (rewarded) {
                    onRewardVerified();
                }
            }

            @Override
            public void notifyPageEnd(int pageState) {
                setCloseState(1);
            }
        });
        String url = AdVideoParams.getVideoUrl(adModel);
        if (!TextUtils.isEmpty(url)) {
            // the file the ad's preload (VideoPreloader) kept, else the video's address
            File cached = VideoPreloader.getCacheFile(AdVideoParams.getVideoLocalPath(adModel), adModel.getVideoCacheType());
            videoView.setVideoURI(cached.isFile() ? Uri.fromFile(cached) : Uri.parse(url));
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    eventReporter.reportVideoEnd();
                    enterPlayEndState(true);
                }
            });
            videoView.start();
        }
        RewardAdTask.dispatchShow(adKey);
        if (controller instanceof EndCardState) {
            showEndCard();
        }
        handler.postDelayed(tick, 1000L);
    }

    /** The page's kind: a live room when the ad's live check passes, its end card alone when it has no video, else the standard page. */
    private BaseRewardComponent createController() {
        if (LiveRewardComponent.checkLiveReward(this, adModel)) {
            return new LiveRewardComponent(this, adModel);
        }
        if (TextUtils.isEmpty(AdVideoParams.getVideoUrl(adModel))) {
            return new EndCardState(this, adModel);
        }
        return new StandardRewardPage(this, adModel);
    }

    public BaseRewardComponent getController() {
        return controller;
    }

    public RewardReporter getEventReporter() {
        return eventReporter;
    }

    public RewardTracker getRewardTracker() {
        return rewardTracker;
    }

    /** The page's video: its duration and position (ms). */
    public VideoView getVideoPlayer() {
        return videoView;
    }

    /** The page kind's root and layout, the video in the layout's content, the end card frame and the bars over it. */
    private View buildContent() {
        ViewGroup root = (ViewGroup) controller.createRootView();
        root.setBackgroundColor(Color.BLACK);
        LayoutBase layout = controller.createLayout(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
        root.addView(layout.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        videoView = new VideoView(this);
        layout.getContent().addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller.applyDisplayConfig();
        endCardLayout = new AbstractEndCardFrameLayout(this) {
        };
        root.addView(endCardLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(controller.getControlBar(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        countdownView = new TextView(this);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setText(String.valueOf(remainingSeconds));
        root.addView(countdownView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        closeView = new TextView(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setText("Close");
        closeView.setVisibility(skipSeconds <= 0 ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishVideo();
            }
        });
        root.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    /** The ad's countdown (its reward seconds for reward ads), or the default when it names none. */
    public int getTotalSeconds() {
        int seconds = isReward && adModel.getRewardSeconds() > 0 ? adModel.getRewardSeconds() : adModel.getCountdownSeconds();
        return seconds > 0 ? seconds : DEFAULT_COUNTDOWN_SECONDS;
    }

    public Handler getHandler() {
        return handler;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public boolean isExtrasEnabled() {
        return !extraMap.isEmpty();
    }

    /** Whether the close button may show before the countdown ends (full-screen ads past their skip time). */
    public boolean canSkipEarly() {
        return !isReward && getTotalSeconds() - remainingSeconds >= skipSeconds;
    }

    public void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        pauseCountdown();
    }

    public void resumeVideo() {
        if (videoView != null && !playEnded) {
            videoView.start();
        }
        if (countdownPaused) {
            countdownPaused = false;
            handler.postDelayed(tick, 1000L);
        }
    }

    public void resumeVideoAt(long position, boolean play) {
        if (videoView != null) {
            videoView.seekTo((int) position);
        }
        if (play) {
            resumeVideo();
        }
    }

    /** Goes on after an end card or dialog: back to the video, or on to the end when it has ended. */
    public void continueVideo(boolean resumeCountdown, boolean play) {
        if (play) {
            resumeVideoAt(pausedPosition, true);
        } else if (resumeCountdown && countdownPaused) {
            countdownPaused = false;
            handler.postDelayed(tick, 1000L);
        }
    }

    public void pauseCountdown() {
        countdownPaused = true;
        handler.removeCallbacks(tick);
    }

    /** Restarts the countdown with the given time left (ms). */
    public void setCountdown(long remainingMs) {
        setRemainingTime((int) Math.max(0L, (remainingMs + 999L) / 1000L));
        handler.removeCallbacks(tick);
        countdownPaused = false;
        if (remainingSeconds > 0) {
            handler.postDelayed(tick, 1000L);
        } else {
            onCountdownFinished();
        }
    }

    public void setRemainingTime(int seconds) {
        remainingSeconds = Math.max(0, seconds);
        if (countdownView != null) {
            countdownView.setText(String.valueOf(remainingSeconds));
        }
    }

    public void setCountdownVisibility(int visibility) {
        if (countdownView != null) {
            countdownView.setVisibility(visibility);
        }
    }

    public void onCountdownTick(long elapsedMs) {
        endCardCounting = playEnded;
        setRemainingTime(remainingSeconds);
        if (canSkipEarly()) {
            setCloseState(1);
        }
    }

    /** The countdown ran out: the page may close, and a reward ad has earned its reward. */
    public void onCountdownFinished() {
        setRemainingTime(0);
        setCloseState(1);
        if (isReward) {
            onRewardVerified();
        }
    }

    /** Grants the reward once. */
    public void onRewardVerified() {
        if (rewardVerified || !isReward) {
            return;
        }
        rewardVerified = true;
        eventReporter.reportRewardRequest(true, 0, (long) (getTotalSeconds() - remainingSeconds) * 1000L);
        RewardAdTask.dispatchReward(adKey, true, rewardAmount, rewardName);
    }

    /** 0 hides the close button, any other state shows it. */
    public void setCloseState(int state) {
        if (closeView != null) {
            closeView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setBarsVisible(boolean top, boolean bottom) {
        setCountdownVisibility(top ? View.VISIBLE : View.GONE);
    }

    public void setTopBarState(boolean visible, boolean closeVisible) {
        setCountdownVisibility(visible ? View.VISIBLE : View.GONE);
        setCloseState(closeVisible ? 1 : 0);
    }

    /** The page's play state, as its end card and player hand it in: nothing in the tree reads it, so it is not kept. */
    public void setPlayState(int state) {
    }

    /** The video has played to its end: a reward ad's reward is earned then, and the page may close. */
    public void enterPlayEndState(boolean completed) {
        playEnded = true;
        pauseCountdown();
        if (completed) {
            onCountdownFinished();
        } else {
            setCloseState(1);
        }
        showEndCard();
    }

    /** Shows the page's end card (its template page, else the card built in code) once. */
    private void showEndCard() {
        RewardEndCardController endCard = controller.getEndCardController();
        if (endCard.getEndCardType() != 0 && !endCard.isEndCardShowing()) {
            endCard.showEndCard();
            eventReporter.reportCardShow();
            if (endCardCounting) {
                countdownPaused = false;
                handler.postDelayed(tick, 1000L);
            }
        }
    }

    public void exitPlayEndState() {
        playEnded = false;
    }

    public void onDownloadStarted(int source) {
        // RewardAdController tells the page when a web download starts; nothing in the tree says
        // what the page does with it, so no made-up key goes into its event extras.
    }

    /** Closes the page (the close button, or an end card's close). */
    public void finishVideo() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
        if (controller != null) {
            controller.onPause();
            controller.getEndCardController().onPause();
            adController.onPause();
            playableController.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adModel != null && countdownPaused) {
            resumeVideo();
        }
        if (controller != null) {
            controller.getEndCardController().onResume();
            adController.onResume();
            playableController.onResume();
        }
    }

    /** A page the kind opened for its result (a live ad's room) has returned. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (controller != null) {
            controller.onDestroy();
            controller.getEndCardController().release();
            playableController.onDestroy();
        }
        if (adModel != null) {
            eventReporter.reportPlayClose();
            RewardAdTask.dispatchClose(adKey);
        }
        super.onDestroy();
    }

    /** The page's reward state as its events carry it: 1 once the reward is granted, else 0, with the page's event parameters. */
    public class RewardTracker {
        public Integer getRewardState() {
            return rewardVerified ? 1 : 0;
        }

        public void appendRewardInfo(JSONObject info) throws JSONException {
            for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                info.put(entry.getKey(), entry.getValue());
            }
        }

        public void appendRewardInfo(Map<String, Object> info) {
            info.putAll(extraMap);
        }
    }
}
