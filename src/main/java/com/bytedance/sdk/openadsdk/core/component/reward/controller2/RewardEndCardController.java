/*
 * Picks and drives the end card shown after a reward or full-screen video: a template card when
 * the ad has an ad type, otherwise a fallback card when the ad has a video URL. The hosting
 * activity must call bindData before initEndCards, because card creation and listener binding read
 * the scene, size, control bar and ad controller stored there. After that, lifecycle, progress and
 * event calls are forwarded to whichever card is current, and each forward becomes a no-op when no
 * card was built. onCompleteVideo and restoreEndCard swap the current card between template and
 * fallback. closeEndCard finishes the card, sends a report and switches the control bar to its end
 * state. A millisecond countdown field, advanced through tickCountdown, feeds the bar's countdown
 * text.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoState;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardState;
import com.bytedance.sdk.openadsdk.core.component.reward.util.ViewBounds;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.EndCard;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.FallbackEndCard;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.TemplateEndCard;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.view.RewardView;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.frequency2.AdSettings;
import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.settings.TrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.PlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;
import com.bytedance.sdk.openadsdk.core.settings.TokenConfig;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardEndCardController {

    /**
     * Set once in initEndCards from AdSettings, keyed by the ad's placement as a string; when
     * true, adjustEndCardSize leaves the card size and window padding untouched.
     */
    private boolean isSpecialAd;

    /**
     * Must run before initEndCards. createEndCards and bindListeners read these fields, and
     * bindListeners dereferences controlBar and adController, so a null bar fails there once a
     * card exists.
     */
    public void bindData(RewardControlBar controlBar,
                         RewardAdController adController,
                         boolean isPlayable,
                         String scene,
                         int width,
                         int height) {
        this.isRewardPlay = isPlayable;
        this.controlBar = controlBar;
        this.videoController = adController;
        this.scene = scene;
        this.width = width;
        this.height = height;
    }

    private final TTBaseVideoActivity activity;
    private AdModel ad;
    private boolean muted;
    private NativeInteractionView adSlot;
    private final RewardView rewardView;
    /**
     * Template card; it may sit alongside fallbackEndCard, and onCompleteVideo and restoreEndCard
     * switch currentEndCard between the two.
     */
    private TemplateEndCard endCardView;
    private FallbackEndCard fallbackEndCard;
    /**
     * Card that most forwarding methods target; it stays null when the ad's click type is 1 or
     * when neither card could be built.
     */
    private EndCard currentEndCard;
    /**
     * Set only by closeEndCard; afterwards isEndCardDisplayed reports true, and restoreEndCard
     * clears the reward view.
     */
    private boolean finished;
    private AbstractEndCardFrameLayout endCardLayout;
    private RewardControlBar controlBar;
    private RewardAdController videoController;
    private boolean isRewardPlay;
    private String scene;
    private int width;
    private int height;

    /**
     * Remaining countdown in milliseconds. The starting value -1 means the countdown never
     * started, which onResume and onFocusChanged test with >= 0 before touching the activity
     * countdown.
     */
    private int countdownMs = -1;

    /**
     * Written from outside through setClosing. Together with frozen it makes isAdFinished, which
     * stops the countdown from starting and stops onResume from resuming it.
     */
    private final AtomicBoolean closing = new AtomicBoolean(false);
    private final AtomicBoolean frozen = new AtomicBoolean(false);
    /**
     * Capped maximum duration computed in initAdState; it stays 0 until then.
     */
    private int adOffset = 0;

    public RewardEndCardController(TTBaseVideoActivity activity) {
        this.finished = false;
        this.isSpecialAd = false;
        this.initialized = false;
        this.activity = activity;
        this.rewardView = new RewardView(activity);
    }

    /**
     * Guards initEndCards so cards and listeners are built once; later ad changes go through
     * reinitEndCard.
     */
    private boolean initialized;

    /**
     * One-shot setup; a second call returns at once even with a different ad. Cards are built
     * before listeners are bound because bindListeners only wires cards that already exist.
     */
    public void initEndCards(AdModel ad,
                             NativeInteractionView adSlot,
                             ProcessState processState,
                             AbstractEndCardFrameLayout endCardLayout) {
        if (initialized) {
            return;
        }
        initialized = true;
        this.ad = ad;
        this.adSlot = adSlot;
        rewardView.bindAd(this.ad);
        this.endCardLayout = endCardLayout;
        this.createEndCards(this.endCardLayout);
        this.bindListeners(processState);
        this.isSpecialAd = AdSettings.getInstance().isKeyEnabled(String.valueOf(AppUtils.getPlacement(this.ad)));
    }

    /**
     * Reads the layout from the field initEndCards assigned just before. Click type 1 builds no
     * card, so every forwarding method does nothing. When both cards exist the template becomes
     * current and the fallback is kept for later switching.
     */
    void createEndCards(AbstractEndCardFrameLayout endCardLayout) {
        if (this.ad.getEffectiveClickType() == 1) {
            return;
        }
        if (AdKindHelper.hasAdType(this.ad)) {
            this.endCardView = new TemplateEndCard(this.activity, this.ad, this.scene, this.width, this.height, this.isRewardPlay, this.endCardLayout);
        }
        if (!TextUtils.isEmpty(AdVideoParams.getVideoUrl(this.ad))) {
            this.fallbackEndCard = new FallbackEndCard(this.activity, this.ad, this.scene, this.width, this.height, this.isRewardPlay, this.endCardLayout);
        }
        this.currentEndCard = this.endCardView == null ? this.fallbackEndCard : this.endCardView;
    }

    public void updateProgress(long elapsed, long duration, int percentage) {
        if (this.currentEndCard != null) {
            this.currentEndCard.updateProgress(elapsed, duration, percentage);
        }
    }

    public void dispatchEndCardEvent(int what, int extra) {
        if (this.currentEndCard != null) {
            this.currentEndCard.dispatchEvent(what, extra);
        }
    }

    public void setEndCardEnabled(boolean enabled) {
        if (this.currentEndCard != null) {
            this.currentEndCard.setEnabled(enabled);
        }
    }

    /**
     * Binds extras, control bar info and download listener to each existing card; only the
     * template also gets the process state plus the close and action listeners, so only its close
     * routes into closeEndCard(false).
     */
    public void bindListeners(ProcessState processState) {
        Map<String, Object> map = this.activity.getExtraMap();
        rewardView.setAdSlot(this.adSlot);
        TemplateEndCard endCard = this.endCardView;
        if (endCard != null) {
            endCard.bindProcessState(processState);
            endCard.bindData(this.isRewardPlay, map, this.controlBar.getControlBarInfo());
            endCard.bindAdListener(this.videoController.getDownloadListener(), this.adSlot);
            endCard.setCloseListener(new EndCardCloseListener() {
                @Override
                public void onClose() {
                    RewardEndCardController.this.closeEndCard(false);
                }
            });
            endCard.setActionListener(new EndCardActionListener() {

                @Override
                public void onFinish() {
                    RewardEndCardController.this.activity.finishVideo();
                }

                @Override
                public void onContinue() {
                    RewardEndCardController.this.activity.continueVideo(true, true);
                }

                @Override
                public RewardControlBar getControlBar() {
                    return RewardEndCardController.this.controlBar;
                }
            });
        }
        FallbackEndCard fallbackCard = this.fallbackEndCard;
        if (fallbackCard != null) {
            fallbackCard.bindData(this.isRewardPlay, map, this.controlBar.getControlBarInfo());
            fallbackCard.bindAdListener(this.videoController.getDownloadListener(), this.adSlot);
        }
    }

    /**
     * The template is released here only when the ad has no token or the tracking flag is off;
     * with a token and the flag on it is left to onCompleteVideo, which releases it once the video
     * completes.
     */
    public void release() {
        LogUtils.log(decrypt_string.decrypt(new int[]{18134, 132, 179, 161, 183, 164, 178, 144, 163, 186, 186, 129, 179, 180,
                128, 191, 179, 161, 155, 183, 184, 183, 177, 179, 164}),
                decrypt_string.decrypt(new int[]{34194, 225, 230, 243, 224, 230, 222, 253, 243, 246, 215, 252, 246, 209,
                243, 224, 246}));
        if (this.endCardView != null && (!TokenConfig.hasToken(this.ad) || !TrackingInfo.isEnabledFlag(this.ad))) {
            this.endCardView.release();
        }
        FallbackEndCard fallbackCard = this.fallbackEndCard;
        if (fallbackCard != null) {
            fallbackCard.release();
        }
    }

    public void onPause() {
        if (this.currentEndCard != null) {
            this.currentEndCard.onPause();
        }
    }

    /**
     * Skipped once the ad is finished. A started countdown is pushed back to the activity and
     * redrawn with tickCountdown(0), which refreshes the text without consuming any time.
     */
    public void onResume() {
        if (!isAdFinished()) {
            if (this.countdownMs >= 0) {
                this.activity.setCountdown(this.countdownMs);
                tickCountdown(0);
            }
            if (this.currentEndCard != null) {
                this.currentEndCard.onResume();
            }
        }
    }

    public void onCountdownStart() {
        if (this.currentEndCard != null) {
            this.currentEndCard.onCountdownStart();
        }
    }

    /**
     * Pauses the activity countdown on any focus change, gained or lost, once the countdown has
     * started.
     */
    public void onFocusChanged(boolean hasFocus) {
        if (this.countdownMs >= 0) {
            this.activity.pauseCountdown();
        }
        if (this.currentEndCard != null) {
            this.currentEndCard.onFocusChanged(hasFocus);
        }
    }

    /**
     * The current card gets onEnd and then onStop, in that order.
     */
    public void onEnd() {
        if (this.currentEndCard != null) {
            this.currentEndCard.onEnd();
        }
        if (this.currentEndCard != null) {
            this.currentEndCard.onStop();
        }
    }

    /**
     * Clears both cards, not only the current one.
     */
    public void clearCache() {
        if (this.fallbackEndCard != null) {
            this.fallbackEndCard.clearCache();
        }
        if (this.endCardView != null) {
            this.endCardView.clearCache();
        }
    }

    public void onRefresh() {
        if (this.currentEndCard != null) {
            this.currentEndCard.onRefresh();
        }
    }

    public void onShown() {
        if (this.currentEndCard != null) {
            this.currentEndCard.onShown();
        }
    }

    public int getEndCardType() {
        // 0 when no card is current; closeEndCard's report sends this as the position.
        return this.currentEndCard != null ? this.currentEndCard.getEndCardType() : 0;
    }

    public String getEndCardUrl() {
        // Falls back to a fixed string when no card is current, so the report in closeEndCard
        // always has an extra value.
        return this.currentEndCard != null ? this.currentEndCard.getEndCardUrl() : decrypt_string.decrypt(new int[]{17725});
    }

    public void bindExtras(Map<String, Object> extras) {
        if (this.currentEndCard != null) {
            this.currentEndCard.bindExtras(extras);
        }
    }

    public void onDetach() {
        if (this.currentEndCard != null) {
            this.currentEndCard.onDetach();
        }
    }

    public void onWebLoaded() {
        if (this.currentEndCard != null) {
            this.currentEndCard.onWebLoaded();
        }
    }

    public void onAdResult(boolean success, int errorCode, String errorMessage) {
        if (this.currentEndCard != null) {
            this.currentEndCard.onAdResult(success, errorCode, errorMessage);
        }
    }

    /**
     * The countdown starts only when CTA display is off for the ad. The close control stays
     * disabled for the fallback card. The size is adjusted before the card is shown so it lays out
     * with the new width and height, and play mode 1 is set after showing.
     */
    public void showEndCard() {
        if (!SdkSettings.shouldShowCta(this.ad)) {
            startCountdown();
        }
        this.controlBar.setProgressVisible(false);
        this.controlBar.setCloseButtonVisible(false);
        this.controlBar.setDislikeEnabled(this.ad.isDislikeEnabled());
        this.controlBar.setInteractive(false);
        this.controlBar.setCloseEnabled(!(this.currentEndCard instanceof FallbackEndCard));
        adjustEndCardSize();
        if (this.currentEndCard != null) {
            this.currentEndCard.showEndCard();
            this.currentEndCard.setPlayMode(1);
        }
    }

    /**
     * The flag is kept even without a template, because closeEndCard also checks it; only the
     * template receives the mute itself.
     */
    public void setMuted(boolean mute) {
        this.muted = mute;
        if (this.endCardView != null) {
            this.endCardView.setMuted(mute);
        }
    }

    public boolean isEndCardReady() {
        return this.currentEndCard != null && this.currentEndCard.isEndCardReady();
    }

    public void onBackPressed() {
        if (this.currentEndCard != null) {
            this.currentEndCard.onBackPressed();
        }
    }

    /**
     * With the video ready the answer depends on the card being shown; without it, on the card
     * being valid. Either way the skip control must be shown first, and a rewardable ad passes
     * even when the card is not ready.
     */
    public boolean canShowEndCard() {
        boolean videoReady = AdVideoParams.isVideoReady(this.ad);
        String tag = decrypt_string.decrypt(new int[]{56406, 4, 51, 33, 55, 36, 50, 16, 35, 58, 58, 1, 51, 52, 0, 63, 51,
                33, 27, 55, 56, 55, 49, 51, 36});
        boolean ready;
        if (videoReady) {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{26832, 179, 177, 190, 240, 163, 184, 191, 167, 240, 181, 190, 180,
                    240, 179, 177, 162, 180, 240, 182, 191, 188, 188, 191, 167, 240, 186, 163}));
            ready = isEndCardShowing();
        } else {
            LogUtils.log(tag, decrypt_string.decrypt(new int[]{62073, 26, 24, 23, 89, 10, 17, 22, 14, 89, 28, 23, 29, 89, 26, 24,
                    11, 29, 89, 31, 22, 21, 21, 22, 14, 89, 19, 10, 89, 46, 28, 27, 47, 16, 28, 14, 58, 21, 16, 28, 23,
                    13}));
            ready = isEndCardFinished();
        }
        return isSkipShown() && (ready || isRewardable());
    }

    /**
     * True for ads with an ad type that are not flagged interstitial.
     */
    private boolean isRewardable() {
        return AdKindHelper.hasAdType(this.ad) && !TrackingInfo.isInterstitialFlag(this.ad);
    }

    public boolean isEndCardShowing() {
        return this.currentEndCard != null && this.currentEndCard.isEndCardShowing();
    }

    public boolean isEndCardFinished() {
        return this.currentEndCard != null && this.currentEndCard.isValid();
    }

    public boolean isSkipShown() {
        return this.currentEndCard != null && this.currentEndCard.isSkipShown();
    }

    /**
     * Reached without finishing: a template answers through isDisplayed, a fallback always counts
     * as displayed, and no card gives false.
     */
    public boolean isEndCardDisplayed() {
        if (this.finished) {
            return true;
        }
        if (this.currentEndCard instanceof TemplateEndCard) {
            return this.endCardView.isDisplayed();
        }
        return this.currentEndCard instanceof FallbackEndCard;
    }

    public void resetEndCard() {
        if (this.endCardView != null) {
            this.endCardView.reset();
        }
    }

    public void switchToFallback() {
        if (this.fallbackEndCard != null) {
            this.currentEndCard = this.fallbackEndCard;
        }
    }

    /**
     * Only acts while the fallback is current: the template reloads and stays hidden, ready to be
     * switched back in.
     */
    public void refreshEndCard() {
        if (this.currentEndCard == this.fallbackEndCard && this.endCardView != null) {
            this.endCardView.reload();
            this.endCardView.hideContent();
        }
    }

    public void clearEndCard() {
        if (this.fallbackEndCard != null) {
            this.fallbackEndCard.clear();
        }
        if (this.endCardView != null) {
            this.endCardView.clear();
        }
    }

    /**
     * 0 without a template; the fallback card's delay is never consulted.
     */
    public long getEndCardDelay() {
        if (this.endCardView != null) {
            return this.endCardView.getDelay();
        }
        return 0;
    }

    /**
     * Interactive ads and finished ads get no countdown. A negative duration is clamped to 0, and
     * the first tick of 0 only draws the text. For example, a duration of 5000 shows 5 seconds and
     * keeps 5000 ms.
     */
    public void startCountdown() {
        if (AdKindHelper.isInteractive(this.ad)) {
            return;
        }
        if (isAdFinished()) {
            return;
        }

        this.countdownMs = Math.max(getCountdownDuration(this.ad), 0);
        tickCountdown(0);
    }

    /**
     * The source of the countdown depends on which card is current; with no card or no ad it is 0,
     * and tickCountdown then shows the done state at once.
     */
    private int getCountdownDuration(AdModel ad2) {
        if (ad2 == null) {
            return 0;
        }
        if (this.currentEndCard instanceof FallbackEndCard) {
            return ad2.getMediaEnv();
        }
        if (this.currentEndCard instanceof TemplateEndCard) {
            return AdKindHelper.getSourceId(ad2);
        }
        return 0;
    }


    /**
     * Muting first also makes closeEndCard's guard pass, so the close call below takes effect even
     * when the ad is not closing. A template that is missing or invalid closes the card. A normal
     * ad whose template has not finished playing resets it. Otherwise the template gets play mode
     * 2 under an EndCardState controller, or 0 under any other controller. The template becomes
     * current again only when both cards exist.
     */
    public void onCompleteVideo() {
        setMuted(true);
        if (this.endCardView != null && TokenConfig.hasToken(this.ad)) {
            this.endCardView.release();
        }
        if (this.endCardView == null || !this.endCardView.isValid()) {
            closeEndCard(false);
        } else if (!this.endCardView.isPlayEnded() && TrackingInfo.isNormalAd(this.ad)) {
            resetEndCard();
        } else {
            this.endCardView.setPlayMode(this.activity.getController() instanceof EndCardState ? 2 : 0);
        }
        if (this.fallbackEndCard != null && this.endCardView != null) {
            this.currentEndCard = this.endCardView;
        }
    }

    public boolean hasEndCard() {
        return this.endCardView != null && this.endCardView.isValid();
    }

    public AdController getEndCardTemplate() {
        return this.endCardView != null ? this.endCardView.getController() : null;
    }

    /**
     * Reverses onCompleteVideo: it unmutes, reloads the template hidden, clears the reward view
     * after a close, and makes the fallback current when one exists.
     */
    public void restoreEndCard() {
        setMuted(false);
        if (this.endCardView != null) {
            this.endCardView.reload();
            this.endCardView.hideContent();
        }
        if (this.finished) {
            clearRewardView();
        }
        if (this.fallbackEndCard != null) {
            this.currentEndCard = this.fallbackEndCard;
        }
    }

    public boolean isTemplateEndCard() {
        return this.currentEndCard instanceof TemplateEndCard;
    }

    public boolean isFallbackReady() {
        return this.fallbackEndCard != null && this.fallbackEndCard.isContentReady();
    }

    /**
     * Each call consumes one second. With 3000 ms left the text shows 3 and 2000 ms remain; at 999
     * ms the integer division gives 0, so the done state shows and nothing more is subtracted.
     */
    public void tickSecond() {
        tickCountdown(1000);
    }

    public boolean isEndCardLoaded() {
        if (this.endCardView != null) {
            return this.endCardView.isLoaded();
        }
        return false;
    }

    public void setClosing(boolean closing) {
        this.closing.set(closing);
    }

    public boolean isClosing() {
        return this.closing.get();
    }

    /**
     * Acts only while closing is set or the controller is muted; otherwise nothing changes. The
     * report's count is 7 for reward play and 8 otherwise. The delayed step, 500 ms later, shows
     * the bar again and, unless the bar is animating, draws the done countdown and starts the
     * repeating exit toast for a loaded card in reward play. keepRewardActive additionally
     * disables close and reapplies the dislike setting.
     */
    public void closeEndCard(boolean keepRewardActive) {
        if (isClosing() || isMuted()) {
            this.finished = true;
            if (this.currentEndCard != null) {
                this.currentEndCard.onClose();
                this.currentEndCard.hideContent();
            }
            if (this.endCardView != null) {
                this.endCardView.destroyView();
                this.endCardView.close(true);
            }
            if (this.controlBar != null) {
                this.controlBar.hide();
            }
            ReportManager.getInstance().sendLogRequest(new ReportRequest() {
                @Override // com.bytedance.sdk.openadsdk.stats.task.ReportRequest
                public TaskResult build() throws Exception {
                    int placement = AppUtils.getPlacement(RewardEndCardController.this.ad);
                    String packageLabel = AppUtils.getPackageLabel(RewardEndCardController.this.ad);
                    BasePayload payload = BasePayload.create().setCount(RewardEndCardController.this.isRewardPlay ? 7 : 8).setSlotId(String.valueOf(placement)).setUserAgent(packageLabel);
                    payload.setPosition(RewardEndCardController.this.getEndCardType()).setExtra(RewardEndCardController.this.getEndCardUrl());
                    payload.setDeviceId(RewardEndCardController.this.ad.getRawJson()).setCreative(RewardEndCardController.this.ad.getSignature());
                    return payload;
                }
            });

            this.rewardView.show();
            if (TemplateConfig.isValid(this.ad)) {
                this.activity.setPlayState(8);
            }

            this.controlBar.setBarVisible(true);
            this.controlBar.setInteractive(false);
            this.activity.getHandler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    RewardEndCardController.this.controlBar.setBarVisible(true);
                    if (!RewardEndCardController.this.controlBar.isAnimating()) {
                        RewardEndCardController.this.controlBar.updateCountdownText(false, null, null, true, true);
                        if (RewardEndCardController.this.isEndCardLoaded() && RewardEndCardController.this.isRewardPlay) {
                            RewardEndCardController.this.showExitToast();
                        }
                    }
                }
            }, 500);

            if (keepRewardActive) {
                if (!SdkSettings.shouldShowCta(this.ad)) {
                    this.controlBar.updateCountdownText(false, null, null, true, true);
                }
                this.controlBar.setCloseEnabled(false);
                this.controlBar.setDislikeEnabled(this.ad.isDislikeEnabled());
            }
        }
    }

    // Shows the toast again every six seconds until the activity is destroyed.
    private void showExitToast() {
        if (this.activity.isDestroyed()) {
            return;
        }
        Toast toast = new Toast(activity);
        // 1 is Toast.LENGTH_LONG.
        toast.setDuration(1);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout root = new LinearLayout(activity);
        root.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{37360, 211, 179, 179, 193, 198, 193, 200, 194, 195})));
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in dp and converted to pixels: 20 horizontally and 12 vertically.
        root.setPadding(ViewUtils.dpToPxInt(activity, 20.0f), ViewUtils.dpToPxInt(activity, 12.0f), ViewUtils.dpToPxInt(activity, 20.0f), ViewUtils.dpToPxInt(activity, 12.0f));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(decrypt_string.decrypt(new int[]{24447, 119944, 78653, 65661, 65863, 80543, 78762, 68782, 80449, 67113, 69070, 106611, 119944, 69132, 117394, 118450, 119978}));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        root.addView(text);
        toast.setView(root);
        toast.show();
        this.activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RewardEndCardController.this.showExitToast();
            }
        }, 6000);
    }

    public void clearRewardView() {
        this.rewardView.clear();
    }

    /**
     * Rebinds the controller to a new ad without the initEndCards guard. A template is created if
     * the ad has an ad type and none exists yet, and its listeners are set again. Otherwise the
     * fallback becomes current, and this can be null when no fallback was built.
     */
    public void reinitEndCard(AdModel ad2, NativeInteractionView adSlot2) {
        this.ad = ad2;
        this.adSlot = adSlot2;
        this.rewardView.bindAd(this.ad);
        this.rewardView.setAdSlot(this.adSlot);
        if (AdKindHelper.hasAdType(this.ad)) {
            if (this.endCardView == null) {
                this.endCardView = new TemplateEndCard(this.activity, this.ad, this.scene, this.width, this.height, this.isRewardPlay, this.endCardLayout);
            }
            this.currentEndCard = this.endCardView;
            this.endCardView.setCloseListener(new EndCardCloseListener() {
                @Override
                public void onClose() {
                    RewardEndCardController.this.closeEndCard(false);
                }
            });
            this.endCardView.setActionListener(new EndCardActionListener() {
                @Override
                public void onFinish() {
                    RewardEndCardController.this.activity.finishVideo();
                }

                @Override
                public void onContinue() {
                    RewardEndCardController.this.activity.continueVideo(true, true);
                }

                @Override
                public RewardControlBar getControlBar() {
                    return RewardEndCardController.this.controlBar;
                }
            });
        } else {
            this.currentEndCard = this.fallbackEndCard;
        }
        // Any exception from binding is swallowed. The new ad and current card stay
        // assigned either way.
        try {
            if (this.currentEndCard != null) {
                this.currentEndCard.bindAd(this.ad);
                this.currentEndCard.bindData(this.isRewardPlay, this.activity.getExtraMap(), this.controlBar.getControlBarInfo());
                this.currentEndCard.bindAdListener(this.videoController.getDownloadListener(), this.adSlot);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Posted to the activity handler, so the title is set on the handler's thread; a null or empty
     * title is ignored there.
     */
    public void showTitle(final String title) {
        this.activity.getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!TextUtils.isEmpty(title)) {
                    RewardEndCardController.this.rewardView.setTitle(title);
                }
            }
        });
    }

    public String getEndCardSubtitle() {
        return this.currentEndCard != null ? this.currentEndCard.getEndCardSubtitle() : decrypt_string.decrypt(new int[]{44752, 181, 190, 180, 179, 177, 162, 180});
    }

    public void setEndCardVisible(boolean visible) {
        if (this.endCardView != null) {
            this.endCardView.setVisible(visible);
        }
    }

    public void onEndCardResize(int width, int height) {
        if (this.endCardView != null) {
            this.endCardView.resize(width, height);
        }
    }

    public void updateEndCardJson(JSONObject json) {
        if (this.currentEndCard != null) {
            this.currentEndCard.updateEndCardJson(json);
        }
    }

    /**
     * Needs the activity controller in place. The offset is the controller's maximum duration
     * capped per ad, frozen follows the ad's native mode, and AppInfoState.initialized is a static
     * flag shared beyond this controller.
     */
    public void initAdState() {
        int maxDuration = this.activity.getController().getMaxDuration();
        this.adOffset = SdkSettings.getMaxDurationCapped(this.ad, maxDuration);
        this.frozen.set(SdkSettings.isNativeMode(this.ad));
        AppInfoState.initialized = true;
    }

    /**
     * True only when closing is set and initAdState has marked the ad frozen.
     */
    public boolean isAdFinished() {
        return isClosing() && this.frozen.get();
    }

    public int getAdOffset() {
        return this.adOffset;
    }

    /**
     * Ignored when no fallback card exists.
     */
    public void setFallbackSpec(MaterialInfo materialInfo) {
        if (this.fallbackEndCard == null) {
            return;
        }
        this.fallbackEndCard.setFallbackSpec(materialInfo);
    }

    /**
     * Runs only for eligible ads that are not special. A rate value of exactly 100 takes the full
     * bounds. Any other rate subtracts the left and right margins (indices 0 and 2) from the width
     * and the top and bottom margins (1 and 3) from the height. For example, a width of 1080 with
     * margins of 20 and 20 gives 1040. The same margins, converted from dp, pad the decor view in
     * setPadding's left, top, right, bottom order. Any exception is swallowed, leaving the size as
     * it was.
     */
    private void adjustEndCardSize() {
        try {
            if (PlayConfig.isEligible(this.ad) && !this.isSpecialAd) {
                float[] bounds = ViewBounds.getBounds(this.activity.getApplicationContext(), this.ad.getRateValue(), this.ad.getVideoPlayRate());
                float fullWidth = bounds[0];
                float fullHeight = bounds[1];
                if (this.ad.getRateValue() == 100.0f) {
                    this.width = (int) fullWidth;
                    this.height = (int) fullHeight;
                } else {
                    int[] margins = ViewBounds.getMargins(this.activity.getApplicationContext(), this.ad.getRateValue(), this.ad.getScrollRatio(), this.ad.getVideoPlayRate());
                    this.width = (int) ((fullWidth - (margins[0] * 1.0f)) - (margins[2] * 1.0f));
                    this.height = (int) ((fullHeight - (margins[1] * 1.0f)) - (margins[3] * 1.0f));
                    this.activity.getWindow().getDecorView().setPadding(ViewUtils.dpToPxInt(this.activity, margins[0] * 1.0f), ViewUtils.dpToPxInt(this.activity, margins[1] * 1.0f), ViewUtils.dpToPxInt(this.activity, margins[2] * 1.0f), ViewUtils.dpToPxInt(this.activity, margins[3] * 1.0f));
                }
            }
        } catch (Throwable th) {
        }
    }

    public boolean isMuted() {
        return this.muted;
    }

    /**
     * The page's countdown while the end card shows: its text (the seconds left, or the end
     * text) on the end card's bar, with the close and sound buttons once it is done.
     */
    public void onCountdownUpdate(String text, int elapsedSeconds, int offset, boolean done) {
        if (this.controlBar != null) {
            this.controlBar.updateCountdownText(false, text, null, done, done);
        }
    }

    /** The page's reward state changed: its close shows once the reward is granted. */
    public void onVisibilityChanged(boolean rewarded) {
        if (this.controlBar != null) {
            this.controlBar.setCloseButtonVisible(rewarded);
        }
    }

    /**
     * The whole seconds left come from integer division, so 4500 ms shows 4. The bar text is only
     * written when CTA display is off. Time is subtracted and reported to the activity only while
     * at least one whole second remains, so the count never goes below the last sub-second
     * remainder.
     */
    private void tickCountdown(long elapsedMs) {
        int secondsLeft = this.countdownMs / 1000;
        if (!SdkSettings.shouldShowCta(this.ad)) {
            if (secondsLeft > 0) {
                this.controlBar.updateCountdownText(false, secondsLeft + decrypt_string.decrypt(new int[]{50656, 147}), null, false, false);
            } else {
                this.controlBar.updateCountdownText(false, null, null, true, true);
            }
        }
        if (secondsLeft > 0) {
            this.countdownMs = (int) (((long) this.countdownMs) - elapsedMs);
            this.activity.onCountdownTick(elapsedMs);
        }
    }

    /**
     * Called by the template card when it closes; both bindListeners and reinitEndCard route it to
     * closeEndCard(false).
     */
    public interface EndCardCloseListener {
        void onClose();
    }

    /**
     * Actions the template card calls back on: finishing the video, continuing playback, and
     * reaching the shared control bar.
     */
    public interface EndCardActionListener {
        void onFinish();

        void onContinue();

        RewardControlBar getControlBar();
    }
}
