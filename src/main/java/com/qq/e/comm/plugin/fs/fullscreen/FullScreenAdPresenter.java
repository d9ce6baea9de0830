/*
 * Drives a full-screen ad page by reacting to page, activity and video lifecycle events. It routes
 * clicks into tracking and launch reporting and grants rewards. At the end of playback it decides
 * whether to close the page, show an end card or video end page, or ask the user through an exit
 * dialog. Most of the work happens in the subscriptions made by bindCallbacks, which read and
 * write a shared integer state, the dialogShowing flag and reward fields inherited from
 * AdPresenter. Dialogs announce themselves through the per-position DialogStateCallback: its show
 * event pauses the video and its dismiss event reactivates the page, so any new dialog has to
 * dispatch both.
 */
package com.qq.e.comm.plugin.fs.fullscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.device.AdCacheManager;
import com.qq.e.comm.plugin.device.tracker.AdTracker;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.fs.cache.AdLauncher;
import com.qq.e.comm.plugin.fs.cache.EventReporter;
import com.qq.e.comm.plugin.fs.cache.FileCacheManager;
import com.qq.e.comm.plugin.fs.cache.PlayTimeCalc;
import com.qq.e.comm.plugin.fs.cache.DurationCalculator;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.fs.strategy.AdStrategy;
import com.qq.e.comm.plugin.fs.widget.dialog.ExitDialog;
import com.qq.e.comm.plugin.fs.endcard.OverlayHost;
import com.qq.e.comm.plugin.fs.widget.reward.RewardAdapter;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.rewardvideo.RewardEvent;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoReporter;
import com.qq.e.comm.plugin.ui.ComplainDialog;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.ads.comm.plugin.util.ViewExposureReporter;

import java.util.Locale;

/**
 * Works mostly on inherited fields such as adView, container, overlayHost, videoPlayer,
 * rewardPending and rewardPosition, which the base class supplies.
 */
public class FullScreenAdPresenter extends AdPresenter {
    // 1 or 2 while active (1 when the ad has extra), 3 once released, 4 while suspended
    public int state;
    /**
     * Set and cleared only by the dialog-state show and dismiss subscriptions; while it is true, a
     * lifecycle RESUME does not reactivate the page, so the video stays paused under an open
     * dialog.
     */
    private boolean dialogShowing = false;
    /**
     * Created on the first showDialog call and reused for later prompts; showCountdown cancels it
     * if it is still showing once no reward prompt is needed.
     */
    protected ExitDialog exitDialog;
    /**
     * Once set by onSkipPressed, later skip-click events only log instead of reshowing the
     * overlay.
     */
    private boolean skipRequested;
    /**
     * Set when playback is interrupted; from then on showCountdown takes the no-reward path even
     * if a reward is still pending.
     */
    private boolean videoPaused = false;

    private boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * True only when there is a view and the ad's channel exists and has content; it is used both
     * to swallow back presses and to pick the video end page over handleExit.
     */
    private boolean isVideoEndPageReady() {
        return adView != null && adInfo != null && adInfo.getChannel() != null
                && !adInfo.getChannel().hasNoContent();
    }

    /**
     * Skippable strategies go through the countdown and reward prompt, and all others close or
     * show the end card directly; in both cases the exposure tracker, when present, is refreshed
     * immediately afterwards.
     */
    private void handleVideoEnd() {
        if (strategy.isSkippable()) {
            showCountdown();
        } else {
            finishOrShowEndCard();
        }
        if (exposureTracker != null) {
            exposureTracker.refreshNow();
        }
    }

    public FullScreenAdPresenter(Activity activity, AdData adInfo, AdStrategy strategy) {
        super(activity, adInfo, strategy);
        // Ads with extra start in state 1, which the PAUSE lifecycle handler and onAdReady treat
        // specially; all others start in state 2.
        state = adInfo.hasExtra() ? 1 : 2;
    }

    @Override
    public void onPageShown() {
        // A suspended page that is shown again is restored instead of closed.
        if (state == 4) {
            resetState();
            return;
        }
        // Any other state reports the shown state and closes the page; onResumePlayback relies on
        // this path to close a page that is already in state 3.
        EventReporter.reportState(adInfo, true);
        getCallbacks().onClose().dispatch(null);
    }

    @Override
    public void onAdDataRefresh(AdResponse adResponse, boolean exposureOnRefresh) {
        super.onAdDataRefresh(adResponse, exposureOnRefresh);
        AdData refreshedInfo = adResponse.getAdInfo();
        // A refresh without ad data gets only the base handling and no state report.
        if (refreshedInfo == null) {
            return;
        }
        EventReporter.reportState(refreshedInfo, false);
    }

    @Override
    public void onSkipPressed() {
        // Recorded so the skip-click subscription in bindCallbacks stops reshowing the overlay.
        skipRequested = true;
        getCallbacks().onSkip().dispatch(Boolean.TRUE);
    }


    @Override
    public void onSuspended() {
        // A presenter whose view has already been removed is not moved to state 4, so a later
        // onRelease still runs in full.
        if (viewRemoved) {
            return;
        }
        pauseVideo();
        // State 4 makes onRelease a no-op and makes onPageShown and onResumePlayback call
        // resetState.
        state = 4;
    }

    @Override
    public void onRelease() {
        Logger.debug(decrypt_string.decrypt(new int[]{26001, 223, 240, 229, 248, 231, 244, 215, 194, 193, 227, 244, 226, 244, 255, 229, 244, 227}), decrypt_string.decrypt(new int[]{22949, 202, 203, 224, 203, 193, 230, 196, 215, 193, 246, 205, 202, 210}));
        // A suspended presenter ignores release, so its view, tracker and callbacks are kept for
        // resetState.
        if (state == 4) {
            return;
        }

        // View removal is posted to the UI thread, and it is skipped when the view has already
        // been removed.
        if (!viewRemoved) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.removeView(adView);
                }
            });
        }

        getCallbacks().onRelease().dispatch(null);
        if (exposureTracker != null) {
            exposureTracker.destroy();
        }
        // State 3 makes onActivate and showDialog do nothing and makes onResumePlayback close the
        // page.
        state = 3;
    }

    @Override
    public void onBackPressed() {
        // While an end page or end card can be shown, back presses do nothing.
        if (isVideoEndPageReady() || isEndCardAvailable()) {
            return;
        }
        // The strategy is prepared with the activity before the base back handling runs.
        strategy.prepare(activity);
        super.onBackPressed();
    }

    @Override
    public void onEnterPage() {
        Logger.debug(decrypt_string.decrypt(new int[]{2142, 16, 63, 42, 55, 40, 59, 24, 13, 14, 44, 59, 45, 59, 48, 42, 59, 44}), decrypt_string.decrypt(new int[]{40410, 181, 180, 155, 158, 159, 162, 170, 181, 169, 175, 168, 191}));
        // Registration, the expose event and the visibility reports are posted to the container's
        // queue, so they run after this method returns; strategy.reportClose below therefore runs
        // before them.
        container.post(new Runnable() {
            @Override
            public void run() {
                AdCacheManager.getInstance().register(container, adInfo);
                getCallbacks().onExpose().dispatch(null);
                AdLauncher.reportVisibility(adInfo, container, 3);
                ViewExposureReporter.reportExposure(container, adInfo);
            }
        });
        strategy.reportClose();
    }

    /**
     * True when there is no player or playback has reached the strategy timeout; for example, a
     * timeout of 5000 and a position of 6200 gives true.
     */
    private boolean resumeWhenPlaying() {
        return videoPlayer == null || videoPlayer.getCurrentPosition() >= strategy.getTimeout();
    }

    @Override
    public void onResumePlayback() {
        // Nothing is resumed for an ad that AdLauncher does not report as cached.
        if (!AdLauncher.isAdCached(adInfo)) {
            Logger.debug(decrypt_string.decrypt(new int[]{24639, 113, 94, 75, 86, 73, 90, 121, 108, 111, 77, 90, 76, 90, 81, 75, 90, 77}), decrypt_string.decrypt(new int[]{60518, 9, 8, 36, 7, 5, 13, 54, 20, 3, 21, 21, 3, 2, 70, 3, 8, 7, 4, 10, 3, 70, 91, 70, 0, 7, 10, 21, 3}));
            return;
        }
        // In state 3, onPageShown falls through to its close dispatch, so resuming a released page
        // closes it.
        if (state == 3) {
            onPageShown();
            return;
        }
        if (state == 4) {
            resetState();
            return;
        }
        // Once past the timeout the video is paused rather than resumed, and in interstitial mode
        // this is handled as the end of the video.
        if (resumeWhenPlaying()) {
            pauseVideo();
            if (strategy.isInterstitialMode()) {
                handleVideoEnd();
            }
        }
    }

    @Override
    public void onAdFinished() {
        super.onAdFinished();
        if (adInfo != null) {
            // The render time is stamped on the ad just before the playback report is sent.
            adInfo.setRenderTime(System.currentTimeMillis());
            EventReporter.reportPlayback(adInfo);
        }
    }

    @Override
    protected void onActivate() {
        // A presenter in state 3 is never reactivated, whether the call comes from lifecycle
        // RESUME, dialog dismissal or resetState.
        if (state == 3) {
            return;
        }
        super.onActivate();
    }

    @Override
    protected void bindCallbacks() {
        super.bindCallbacks();
        downloadHelper.bindDialogCallback(adInfo);
        ServiceLocator.get(strategy.getPosId(), LifecycleCallback.class).onLifecycleChanged().subscribe(new EventCallback<LifecycleCallback.LifecycleEvent>(this) {
            @Override
            public void onEvent(LifecycleCallback.LifecycleEvent param) {
                if (param == null) {
                    return;
                }
                switch (param) {
                    case RESUME:
                        // RESUME reactivates the page unless a dialog is open or the presenter is
                        // suspended; those cases are reactivated later by dialog dismissal or by
                        // resetState.
                        if (!isDialogShowing() && state != 4) {
                            onActivate();
                        }
                        break;
                    case PAUSE:
                        // PAUSE pauses the video only for ads in state 1.
                        if (state == 1) {
                            pauseVideo();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        getCallbacks().onVideoEnd().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                handleVideoEnd();
            }
        });
        getCallbacks().onAdClick().subscribe(new EventCallback<AdResponse>(this) {
            @Override
            public void onEvent(AdResponse param) {
                // The slot index is read once and written to both the tracker and the response, so
                // both carry the same value.
                int slotIndex = getSlotIndex();
                AdTracker adTracker = AdCacheManager.getInstance().getTracker(container);
                if (adTracker != null) {
                    adTracker.trackExtra(param.area);
                    adTracker.track(param.source);
                    adTracker.setActionType(param.actionType);
                    int actionType = param.actionType;
                    // Action type 2 also records the URL and type 5 records the target id and
                    // path; other types record only the common fields.
                    if (2 == actionType) {
                        adTracker.track(param.url);
                    } else if (5 == actionType) {
                        adTracker.track(param.targetId, param.targetPath);
                    }
                    adTracker.track(param.getPosition());
                    adTracker.track(param.downPoint);
                    adTracker.track(param.upPoint);
                    adTracker.trackExtra(param.extra);

                    adTracker.setSlotIndex(slotIndex);
                }
                param.trackInfo = AdCacheManager.getInstance().getTrackInfo(container);
                param.slotIndex = slotIndex;
                onAdReady(param);
                // adReady is set only for main-area clicks; extra-area clicks leave it unchanged.
                adReady = true;
            }
        });
        // Extra-area clicks record the same common fields, but no slot index or action-specific
        // data.
        getCallbacks().onExtraClick().subscribe(new EventCallback<AdResponse>(this) {
            @Override
            public void onEvent(AdResponse param) {
                AdTracker adTracker = AdCacheManager.getInstance().getTracker(container);
                if (adTracker != null) {
                    adTracker.trackExtra(param.area);
                    adTracker.track(param.source);
                    adTracker.setActionType(param.actionType);
                    adTracker.track(param.getPosition());
                    adTracker.track(param.downPoint);
                    adTracker.track(param.upPoint);
                    adTracker.trackExtra(param.extra);
                }
                param.trackInfo = AdCacheManager.getInstance().getTrackInfo(container);
                onAdReady(param);
            }
        });
        getCallbacks().onSkipClick().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                if (skipRequested) {
                    Logger.debug(decrypt_string.decrypt(new int[]{19071, 49, 30, 11, 22, 9, 26, 57, 44, 47, 13, 26, 12, 26, 17, 11, 26, 13}), decrypt_string.decrypt(new int[]{32059, 127, 94, 86, 84, 124, 90, 86, 94, 27, 94, 73, 73, 84, 73}));
                    return;
                }
                overlayHost.reshow();
            }
        });
        getCallbacks().onRewardReached().subscribe(new EventCallback<Long>(this) {
            @Override
            public void onEvent(Long param) {
                // Grants at most once per pending reward: rewardPending is cleared below after
                // dispatch, so repeated reach events return here.
                if (!rewardPending || param == null) {
                    return;
                }
                rewardTime = System.currentTimeMillis();
                AdType tracker = AdType.REWARDVIDEOAD;
                AdData info = adInfo;
                // -1 stands in for the duration when there is no player; the same rule applies to
                // the after-report values below.
                long videoDuration = videoPlayer == null ? -1L : videoPlayer.getDuration();
                long time = param;
                int play = PlayTimeCalc.getElapsed();
                PageEvent event = videoPlayer == null ? null : videoPlayer.getVideoState();
                RewardVideoReporter.reportBeforeReward(tracker, info, videoDuration, time, play, event, false, false);
                // Reward code 1 for a ready ad, else 0; the notified path below uses 2 instead of
                // 1.
                final int reward = adInfo.isReady() ? 1 : 0;
                getCallbacks().onReward().dispatch(
                        new RewardEvent(param, PlayTimeCalc.getElapsed(), strategy.getStyle(), -1, rewardPosition, reward));
                RewardAdapter rewardAdapter = getRewardAdapter();
                if (rewardAdapter != null) {
                    rewardAdapter.onReward(reward);
                }
                // Cleared only after the reward event and the adapter have been notified.
                rewardPending = false;
                AdType tracker2 = AdType.REWARDVIDEOAD;
                AdData info2 = adInfo;
                // Values are read again, so the after-report reflects the elapsed time at this
                // point rather than the value sent before the reward.
                long videoDuration2 = videoPlayer == null ? -1L : videoPlayer.getDuration();
                long time2 = param;
                int play2 = PlayTimeCalc.getElapsed();
                PageEvent event2 = videoPlayer == null ? null : videoPlayer.getVideoState();
                RewardVideoReporter.reportAfterReward(tracker2, info2, videoDuration2, time2, play2, event2, false, false);

                // Caching of this ad's files is stopped once the reward has been delivered.
                FileCacheManager.getInstance().stop(adInfo);
            }
        });
        getCallbacks().onRewardNotified().subscribe(new EventCallback<Pair<Integer, Long>>(this) {
            @Override
            public void onEvent(Pair<Integer, Long> param) {
                if (param == null) {
                    return;
                }
                Integer integer = param.first;
                // Only a notification whose type equals the ad channel's type grants a reward; for
                // example, a channel type 3 with a first value of 3 grants, while 4 or null is
                // reported as a mismatch together with the received value.
                if (integer != null && integer.intValue() == adInfo.getChannel().getType()) {
                    // There is no rewardPending check here, so each matching notification sets
                    // rewardGranted and dispatches a reward event.
                    int reward = adInfo.isReady() ? 2 : 0;
                    rewardGranted = true;
                    // A missing time in the second value becomes -1.
                    getCallbacks().onReward().dispatch(
                            new RewardEvent(param.second == null ? -1L : param.second.longValue(),
                                    PlayTimeCalc.getElapsed(), strategy.getStyle(), -1, rewardPosition, reward));
                    RewardAdapter rewardAdapter = getRewardAdapter();
                    if (rewardAdapter != null) {
                        rewardAdapter.onReward(reward);
                    }
                } else {
                    ReportManager.report(1403021, ReportTarget.from(adInfo), Integer.valueOf(2), integer, null);
                }
            }
        });

        getVideoEvents().onPause().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                AdLauncher.reportVresult(adInfo, getRewardAdapter(),
                        strategy.isDeviceSettingEnabled(), 0);
            }
        });

        getVideoEvents().onInterrupt().subscribe(new EventCallback<PageEvent>(this) {
            @Override
            public void onEvent(PageEvent param) {
                // Marks the video as paused so a later countdown skips the reward prompt; the
                // close request is not manual, so auto-close does not apply and only an available
                // end card is shown.
                videoPaused = true;
                AdLauncher.reportVresult(adInfo, getRewardAdapter(),
                        strategy.isDeviceSettingEnabled(), 2);
                handleCloseRequest(false);
            }
        });
        getVideoEvents().onStop().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                // Stop and complete both count as manual close requests, which auto-close
                // strategies turn into a page close.
                handleCloseRequest(true);
            }
        });
        getVideoEvents().onComplete().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                AdLauncher.reportVresult(adInfo, getRewardAdapter(),
                        strategy.isDeviceSettingEnabled(), 0);
                handleCloseRequest(true);
            }
        });

        getCallbacks().onEndPage().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                // Reaching the end page puts the presenter in state 3, so it is no longer
                // reactivated and shows no further exit dialogs.
                state = 3;
            }
        });
        getCallbacks().onComplainClick().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                showComplaintDialog();
            }
        });

        getDialogStateCallback().onShow().subscribe(new EventCallback<Integer>(this) {
            @Override
            public void onEvent(Integer param) {
                // The code argument (1 for the complaint dialog, 2 for the exit dialog) is
                // ignored; any dialog pauses the video.
                dialogShowing = true;
                pauseVideo();
            }
        });
        getDialogStateCallback().onDismiss().subscribe(new EventCallback<Integer>(this) {
            @Override
            public void onEvent(Integer param) {
                // Dismissal reactivates the page unless the presenter is in state 3.
                dialogShowing = false;
                onActivate();
            }
        });
    }

    /**
     * Looked up on every call by the strategy's position id rather than being stored.
     */
    protected DialogStateCallback getDialogStateCallback() {
        return ServiceLocator.get(strategy.getPosId(), DialogStateCallback.class);
    }

    RewardAdapter getRewardAdapter() {
        // Only a page view that implements RewardAdapter receives reward calls; otherwise an error
        // is logged and null is returned, which callers either check or pass on.
        if (pageView instanceof RewardAdapter) {
            return (RewardAdapter) pageView;
        }
        Logger.error(decrypt_string.decrypt(new int[]{18084, 234, 197, 208, 205, 210, 193, 226, 247, 244, 214, 193, 215, 193, 202, 208, 193, 214}), decrypt_string.decrypt(new int[]{61955, 110, 85, 106, 103, 102, 108, 66, 103, 85, 106, 102, 116, 35, 110, 118, 112, 119, 35, 97, 102, 35, 74, 69, 80, 77, 98, 119, 106, 117, 102, 85, 106, 103, 102, 108, 66, 103, 85, 106, 102, 116}));
        return null;
    }

    /**
     * Shared by main-area and extra-area clicks; both handlers attach track info to the response
     * before calling it.
     */
    private void onAdReady(final AdResponse param) {
        strategy.reportExposure();
        String message = decrypt_string.decrypt(new int[]{49000, 7, 6, 41, 44, 43, 4, 1, 11, 3, 68, 72, 11, 4, 1, 11, 3, 41, 26, 13, 9, 72, 82, 72}) + param.source;
        Logger.debug(decrypt_string.decrypt(new int[]{24672, 46, 1, 20, 9, 22, 5, 38, 51, 48, 18, 5, 19, 5, 14, 20, 5, 18}), message);
        // End-page readiness is passed to the launch report together with the download helper and
        // the container.
        AdLauncher.exposeAndReport(downloadHelper, param, isVideoEndPageReady(), container);
        // Ads in state 1 also get a result report with code 3 for the clicked ad.
        if (state == 1 && param.getAdInfo() != null) {
            AdLauncher.reportVresult(param.getAdInfo(), getRewardAdapter(), strategy.isDeviceSettingEnabled(), 3);
        }

        // Click handling is announced only after all reporting is done.
        getCallbacks().onClickHandled().dispatch(null);
    }

    private void resetState() {
        // onActivate runs while the state is still 4, so the state 3 guard does not block it.
        onActivate();
        if (overlayHost != null) {
            overlayHost.resume();
        }
        if (adInfo != null) {
            // If adInfo is null the state stays 4.
            state = adInfo.hasExtra() ? 1 : 2;
        }
    }

    /**
     * End card availability depends on the overlay host; whether it has content is checked
     * separately by hasEndCardData.
     */
    private boolean isEndCardAvailable() {
        return adView != null && overlayHost != null && overlayHost.isAvailable();
    }

    private boolean hasEndCardData() {
        return adView != null && overlayHost != null && overlayHost.hasContent();
    }

    private void showDialog(String title, String bar, String network) {
        // No exit dialog is shown once the presenter is in state 3.
        if (state == 3) {
            return;
        }
        if (exitDialog == null) {
            exitDialog = new ExitDialog(activity);
        }
        // Continue dispatches dismiss code 2, which clears dialogShowing and reactivates the page;
        // Exit closes the page.
        exitDialog.display(activity, adInfo, strategy, title, bar, network, new ExitDialog.Listener() {
            @Override
            public void onContinue() {
                getDialogStateCallback().onDismiss().dispatch(2);
            }

            @Override
            public void onExit() {
                getCallbacks().onClose().dispatch(null);
            }
        });
        // Show is dispatched after display, which pauses the video and blocks RESUME reactivation
        // while the dialog is open.
        getDialogStateCallback().onShow().dispatch(2);
    }

    private void showCountdown() {
        // A history time is added on every call, before any branching.
        adInfo.addHistoryTime(System.currentTimeMillis());
        // With no pending reward, or after an interruption, there is no prompt: an open exit
        // dialog is cancelled and the page moves on to its exit path.
        if (!rewardPending || videoPaused) {
            AlertDialog dialog = this.exitDialog;
            if (dialog != null && dialog.isShowing()) {
                this.exitDialog.cancel();
            }
            if (!isVideoEndPageReady()) {
                // When the end page is not ready, strategies with exposure reporting enabled close
                // directly and others go through handleExit.
                if (strategy.isExposureReportEnabled()) {
                    pauseVideo();
                    getCallbacks().onClose().dispatch(null);
                } else {
                    handleExit();
                }
            } else {
                pauseVideo();
                getCallbacks().onShowVideoEndPage().dispatch(null);
            }
            return;
        }
        pauseVideo();
        // Preload-only strategies close even while a reward is pending.
        if (strategy.isPreloadOnly()) {
            getCallbacks().onClose().dispatch(null);
            return;
        }
        // The bitrate is multiplied by 1000 before the reward time is calculated.
        int remainTime = (int) DurationCalculator.calcRewardTime(adInfo.getBitrate() * 1000, strategy);
        int play = PlayTimeCalc.getElapsed();
        String countDown;
        // For example, remainTime 15000 and play 14200 give 15200 >= 15000, so ads with extra get
        // the fixed message; otherwise the message is formatted with whole elapsed seconds, so
        // play 9800 shows 9.
        if (adInfo.hasExtra() && play + 1000L >= remainTime) {
            countDown = decrypt_string.decrypt(new int[]{3356, 87696, 92264, 99550, 96791, 89711, 89843, 102059, 86667, 87114, 90029, 22, 95602, 100024, 99485, 95399, 86556, 88331, 127491});
        } else {
            countDown = String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{32530, 128720, 67609, 70131, 50, 55, 118, 50, 67264, 76897, 77053, 130213, 73861, 75332, 77219, 24, 67452, 128182, 128659, 67241, 73746, 76549, 98317}), play / 1000);
        }
        showDialog(countDown,
                decrypt_string.decrypt(new int[]{47649, 121010, 128366, 123767, 125072, 122139, 128315}),
                decrypt_string.decrypt(new int[]{30017, 69759, 76354, 76823, 75760, 68858, 76353}));
    }

    private void finishOrShowEndCard() {
        // Swipe-enabled strategies close the page; others try the end card or overlay first.
        if (strategy.isSwipeEnabled()) {
            getCallbacks().onClose().dispatch(null);
        } else {
            handleExit();
        }
    }

    private void handleExit() {
        // An available end card with content shows that content; without content the end page is
        // dispatched, which sets state 3.
        if (isEndCardAvailable()) {
            if (hasEndCardData()) {
                getCallbacks().onShowEndCardContent().dispatch(null);
            } else {
                pauseVideo();
                getCallbacks().onEndPage().dispatch(null);
            }
        } else {
            // The field is copied to a local before use; with no overlay host the page closes
            // instead.
            final OverlayHost overlayHost = this.overlayHost;
            pauseVideo();
            if (overlayHost != null) {
                overlayHost.show();
            } else {
                getCallbacks().onClose().dispatch(null);
            }
        }
    }

    private void handleCloseRequest(boolean manually) {
        // Only manual requests (stop and complete) honour auto-close; otherwise the end page is
        // dispatched only when an end card is available, and nothing happens if it is not.
        if (manually && strategy.isAutoClose()) {
            getCallbacks().onClose().dispatch(null);
            return;
        }
        if (isEndCardAvailable()) {
            getCallbacks().onEndPage().dispatch(null);
        }
    }

    private void showComplaintDialog() {
        // A new complaint dialog is built on each call; its dismissal dispatches dialog code 1,
        // which reactivates the page.
        ComplainDialog cd = new ComplainDialog(activity, adInfo);
        cd.setComplainListener(new ComplainDialog.ComplainListener() {
            @Override
            public void onComplainSuccess() {
                getCallbacks().onComplainSuccess().dispatch(null);
            }
        });
        cd.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getDialogStateCallback().onDismiss().dispatch(1);
            }
        });
        // Show is dispatched before the dialog appears, so the video is already paused when the
        // dialog opens.
        getDialogStateCallback().onShow().dispatch(1);
        cd.show();
    }
}
