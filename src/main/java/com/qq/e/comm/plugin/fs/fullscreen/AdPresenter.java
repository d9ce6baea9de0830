package com.qq.e.comm.plugin.fs.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.EventSource;
import com.qq.e.comm.plugin.cache2.ObservableValue;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.cache2.Subscription;
import com.qq.e.comm.plugin.dispatch.AdResponse;
import com.qq.e.comm.plugin.download.confirm.DownloadConfirmPresenter;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.e.comm.plugin.fs.endcard.OverlayHost;
import com.qq.e.comm.plugin.fs.endcard.OverlayListener;
import com.qq.e.comm.plugin.fs.endcard.ViewCreator;
import com.qq.e.comm.plugin.fs.exposure.ExposureTracker;
import com.qq.e.comm.plugin.fs.fullscreen2.FullScreenAdView;
import com.qq.e.comm.plugin.fs.fullscreen2.FullScreenVideoAdView;
import com.qq.e.comm.plugin.fs.strategy.AdStrategy;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.video.PlayerApi;

/**
 * Base of the full-screen ad presenters: holds the ad's Activity, the ad and its strategy, the
 * page it shows (the template view, the end card over it, the video player) and the ad's events
 * (FSCallback, keyed by the strategy's position id). The page's Activity forwards its lifecycle to
 * it; its callbacks live until that Activity finishes.
 */
abstract class AdPresenter implements Subscription {
    protected final Activity activity;
    protected final AdData adInfo;
    protected final AdStrategy strategy;
    protected final String posId;
    protected final FrameLayout container;
    protected final DownloadConfirmPresenter downloadHelper;
    protected final ExposureTracker exposureTracker;
    protected FullScreenAdView pageView;
    protected View adView;
    protected OverlayHost overlayHost;
    protected PlayerApi videoPlayer;
    protected boolean viewRemoved;
    /** A reward-video ad waits for its reward until the play or the page grants it. */
    protected boolean rewardPending;
    protected boolean rewardGranted;
    protected boolean adReady;
    protected long rewardTime;
    protected int rewardPosition;
    private final ObservableValue observableValue = new ObservableValue();
    private final VideoEvents videoEvents = new VideoEvents();

    /** The video's events, as the player reports them. */
    static class VideoEvents {
        private final EventSource<Void> pause = new EventSource<Void>();
        private final EventSource<PageEvent> interrupt = new EventSource<PageEvent>();
        private final EventSource<Void> stop = new EventSource<Void>();
        private final EventSource<Void> complete = new EventSource<Void>();

        EventSource<Void> onPause() {
            return pause;
        }

        /** The play broke off (error or time-out); the event says which. */
        EventSource<PageEvent> onInterrupt() {
            return interrupt;
        }

        EventSource<Void> onStop() {
            return stop;
        }

        EventSource<Void> onComplete() {
            return complete;
        }
    }

    AdPresenter(Activity activity, AdData adInfo, AdStrategy strategy) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.strategy = strategy;
        this.posId = strategy.getPosId();
        this.container = new FrameLayout(activity);
        this.downloadHelper = new DownloadConfirmPresenter(activity);
        this.exposureTracker = new ExposureTracker();
        this.rewardPending = adInfo.getPlugin().isRewardVideo();
    }

    /** Builds the page (template view, end card) in the Activity, binds the events and enters the page. */
    public void onCreate() {
        pageView = strategy.isVideoAd() ? new FullScreenVideoAdView(activity, adInfo, strategy)
                : new FullScreenAdView(activity, adInfo, strategy);
        adView = pageView.getView();
        // the page's template plays the video: its player (SplashView takes its page's the same way)
        // is the one this presenter pauses and reads, and its tracker follows
        videoPlayer = pageView.getAdDelegate() == null ? null : pageView.getAdDelegate().getPlayerState();
        exposureTracker.bindPlayer(videoPlayer);
        if (adView != null) {
            container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // the end card reads its format by the strategy's scene name, and its place by the strategy's style
        overlayHost = ViewCreator.create(activity, adInfo, strategy.getSceneName(), strategy.getStyle(), strategy);
        if (overlayHost != null) {
            overlayHost.attachTo(container);
            overlayHost.setListener(new OverlayListener() {
                @Override
                public void onClick(AdResponse response, boolean landing) {
                    getCallbacks().onExtraClick().dispatch(response);
                }

                @Override
                public void onClose() {
                    getCallbacks().onClose().dispatch(null);
                }

                @Override
                public void onShown() {
                    pauseVideo();
                }

                @Override
                public void onReshow() {
                    pauseVideo();
                }

                @Override
                public void onPageError() {
                    // The card shows its own stand-in (EndCardView) when its page fails.
                }
            });
            overlayHost.hide();
        }
        activity.setContentView(container);
        bindCallbacks();
        getCallbacks().onShow().dispatch(null);
        onEnterPage();
    }

    protected FSCallback getCallbacks() {
        return ServiceLocator.get(posId, FSCallback.class);
    }

    VideoEvents getVideoEvents() {
        return videoEvents;
    }

    protected int getSlotIndex() {
        return (int) adInfo.getSlotIndex();
    }

    protected void pauseVideo() {
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    /** The page is active again (resumed, or a dialog closed): the video plays on. */
    protected void onActivate() {
        if (videoPlayer != null && !videoPlayer.isPlaying()) {
            videoPlayer.play();
        }
    }

    protected void bindCallbacks() {
        getCallbacks().onClose().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                activity.finish();
            }
        });
        getCallbacks().onShowEndCardContent().subscribe(new EventCallback<Void>(this) {
            @Override
            public void onEvent(Void param) {
                overlayHost.show();
            }
        });
    }

    /** Back closes the ad (the ad Activity hands its back key here). */
    public void onBackPressed() {
        getCallbacks().onClose().dispatch(null);
    }

    /** The ad's data changed; an exposure on refresh is checked at once. */
    public void onAdDataRefresh(AdResponse adResponse, boolean exposureOnRefresh) {
        if (exposureOnRefresh) {
            exposureTracker.refreshNow();
        }
    }

    /** The ad has played to its end. */
    public void onAdFinished() {
        getCallbacks().onVideoEnd().dispatch(null);
    }

    /** The page's Activity is destroyed: the end card goes with it (its web view, its last reports). */
    public void onDestroy() {
        if (overlayHost != null) {
            overlayHost.onDestroy();
        }
    }

    public abstract void onPageShown();

    public abstract void onSkipPressed();

    public abstract void onSuspended();

    public abstract void onRelease();

    public abstract void onEnterPage();

    public abstract void onResumePlayback();

    @Override
    public ObservableValue getObservableValue() {
        return observableValue;
    }

    @Override
    public boolean isDestroyed() {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
