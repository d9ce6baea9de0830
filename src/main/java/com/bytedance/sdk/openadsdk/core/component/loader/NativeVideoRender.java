/*
 * Wraps a native express ad view so it can act as a mediation render for video ads. The
 * constructor builds that view, applies the auto-play policy for the SDK play mode, and registers
 * this object as the renderer's video callback and the view's render listener. getAdView creates
 * the video view lazily, or returns a web view when the ad model carries live extra info, wires
 * its click, status, load and interaction listeners to this object, and starts playback. Player
 * callbacks are forwarded to the interaction listener and drive a seconds countdown for the
 * progress listener, while the handler from getVideoController turns playback events into stats
 * reports. The video view, web view and container are held through weak references, so each use
 * checks for a cleared referent.
 */
package com.bytedance.sdk.openadsdk.core.component.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bykv.vk.openvk.component.video.api.callback.VideoCallback;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.adapi.open.nativead.listener.NativeRenderListener;
import com.bytedance.sdk.openadsdk.api.plugin.playable.listener.PlayableListener;
import com.bytedance.sdk.openadsdk.core.ExpressRenderer;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.cache3.CrashLogger;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.expressview.NativeExpressAdView;
import com.bytedance.sdk.openadsdk.core.live.EcMallWebView;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.util.LiveJsonChecker;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.UGenVideoPanelView;
import com.bytedance.sdk.openadsdk.ln.report.PlayEvent;
import com.bytedance.sdk.openadsdk.ln.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.mediabridge.render.BaseRender;
import com.bytedance.sdk.openadsdk.mediabridge.render.event.ClickInfo;
import com.bytedance.sdk.openadsdk.model.ad.result.AdResult;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.manager.proxy.bridge.api.MediationNativeManager;
import com.bytedance.sdk.openadsdk.mediation.bridge.open.nativead.config.MediationViewConfig;
import com.bytedance.sdk.openadsdk.videoapi.open.nativead.control.VideoEventHandler;
import com.bytedance.sdk.openadsdk.videoapi.open.nativead.listener.InteractionListener;
import com.bytedance.sdk.openadsdk.videoapi.open.nativead.listener.ProgressListener;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the player's callback, click and load listener interfaces itself, so the same
 * instance is handed to the video view and the renderer as their listener.
 */
public class NativeVideoRender extends BaseRender implements VideoCallback, VideoPlayer.ClickListener
        , VideoPlayer.LoadListener, ProcessState.StateHolder, AdResult  {

    /**
     * Ad type given at construction; 5 changes how auto-play is chosen in getAdView, 9 selects
     * mode 6 for the web view, and it is also passed to the crash logger.
     */
    int adType;
    /**
     * Slot material from the caller; it is set on the video panel, and for ad type 5 under forced
     * auto-play its own isAutoPlay decides auto-play.
     */
    AdMaterial adSlot;
    private VideoEventHandler videoController;
    /**
     * Last countdown value sent to progressListener; checkProgress sends only when the new value
     * differs, and it starts at 0.
     */
    private volatile int currentSecond;
    /**
     * Once true, checkProgress sends nothing more; set when the countdown reaches 0 or when
     * onVideoLoadSuccess sends 0.
     */
    private volatile boolean progressFinished;
    private ProgressListener progressListener;
    /**
     * Cached width and height from loadVideoSize; null means not loaded yet, and a null result is
     * looked up again on the next call.
     */
    private int[] videoSize = null;
    /**
     * Returned by isAvailable; only the controller's getPlayUrl sets it, after play info is found.
     */
    private boolean videoReady = false;
    /**
     * Weak, so holding this render does not keep the player view alive; readers treat a cleared
     * referent like an unset one.
     */
    private WeakReference<NativeVideoTsView> videoView = null;
    /**
     * Cached web view for live ads, rebuilt by getWebView once it has been collected.
     */
    private WeakReference<View> webView = null;
    /**
     * Stored by bindAdView; bindVideoPanel needs it to register the panel, and volatile makes a
     * new reference visible to other threads.
     */
    private volatile WeakReference<ViewGroup> container = null;
    /**
     * Snapshot of playback status, refreshed by the controller status callback in getAdView and
     * returned by getState.
     */
    protected ProcessState processState;
    /**
     * Placement from AppUtils.getPlacement; it keys the play mode, the quiet setting and the crash
     * logger sequence.
     */
    private int creativeType;

    /**
     * Installed on the express view in the constructor; on click and on show it asks the current
     * video view, if still reachable, to refresh its play state.
     */
    private NativeRenderListener renderListener = new NativeRenderListener(null) {
        @Override
        public void onAdClicked(View view, ClickInfo clickInfo) {

            if (videoView != null && videoView.get() != null) {
                videoView.get().refreshPlayState();
            }
        }

        @Override
        public void onAdShown(View view, ClickInfo clickInfo) {
            if (videoView != null && videoView.get() != null) {
                videoView.get().refreshPlayState();
            }
        }

        @Override
        public void onRenderSuccess(ClickInfo clickInfo) {
        }
    };

    /**
     * The view built in the constructor and passed to the superclass; every ad model and context
     * lookup in this class goes through it.
     */
    private NativeExpressAdView expressView;

    /**
     * Order matters here: expressView must be assigned and creativeType computed before
     * applyAutoPlayPolicy, which reads the view's context and sets its auto-play flags for that
     * creative type.
     */
    NativeVideoRender(Context context, AdModel adModel, int adType, AdMaterial adSlot) {
        super(new NativeExpressAdView(context, adModel, adType, adSlot, true));
        this.expressView = (NativeExpressAdView) getExpressView();
        // Makes this render receive the renderer's video callbacks, such as onVideoLoadSuccess.
        expressView.getRenderer().setVideoCallback(this);
        this.adType = adType;
        this.adSlot = adSlot;
        processState = new ProcessState();
        creativeType = AppUtils.getPlacement(adModel);
        applyAutoPlayPolicy(creativeType);
        expressView.setRenderListener(renderListener);
    }

    /**
     * Only replaces the reference; unlike createVideoView it neither tells the express view nor
     * binds the panel.
     */
    public void setVideoView(NativeVideoTsView videoView) {
        this.videoView = new WeakReference<>(videoView);
    }

    /**
     * Returns null both when no view was set and when the referent has been collected.
     */
    public NativeVideoTsView getVideoView() {
        return videoView == null ? null : videoView.get();
    }

    public int getAdType() {
        return adType;
    }

    public int getCreativeType() {
        return creativeType;
    }

    /**
     * False until getPlayUrl has found play info, so an ad is not reported available before a URL
     * could be served.
     */
    @Override
    public boolean isAvailable() {
        return videoReady;
    }

    /**
     * Draw style builds a NativeDrawVideoTsView from context and model only; otherwise a
     * NativeVideoTsView named with the type name of adType. Either replaces any earlier reference.
     */
    public NativeVideoTsView createVideoView(final boolean isDrawStyle) {
        NativeVideoTsView nativeVideoTsView;
        if (isDrawStyle) {
            nativeVideoTsView = new NativeDrawVideoTsView(expressView.getContext(), expressView.getAdModel());
        } else {
            nativeVideoTsView = new NativeVideoTsView(expressView.getContext(), expressView.getAdModel(), false, false, AppUtils.getTypeName(adType), false, false);
        }

        videoView = new WeakReference<>(nativeVideoTsView);
        // The express view gets the same weak reference object, so both sides see the view
        // disappear together.
        expressView.setVideoViewRef(videoView);
        expressView.onVideoViewCreated();
        // Registers the panel now if bindAdView already stored a container; otherwise bindAdView
        // does it later.
        bindVideoPanel();

        return nativeVideoTsView;
    }

    @Override
    public void bindAdView(ViewGroup container, List<View> logoViews, List<View> clickViews, List<View> creativeViews, List<View> closeViews, View skipView,
                           NativeRenderListener nativeRenderListener){
        // The container is stored before bindVideoPanel so a video view made earlier by
        // createVideoView gets its panel registered.
        this.container = new WeakReference<ViewGroup>(container);
        bindVideoPanel();
        // Superclass binding runs after the panel is registered with the renderer.
        super.bindAdView(container, logoViews, clickViews, creativeViews, closeViews, skipView, nativeRenderListener);
    }

    /**
     * Returns quietly at the first missing piece: container reference or referent, video view
     * reference or referent, renderer, or panel. Both createVideoView and bindAdView call it, so
     * whichever runs second completes the binding.
     */
    private void bindVideoPanel() {
        if (container == null) {
            return;
        }
        ViewGroup container = this.container.get();
        if (container == null) {
            return;
        }
        if (videoView == null) {
            return;
        }
        NativeVideoTsView videoView = this.videoView.get();
        if (videoView == null) {
            return;
        }

        ExpressRenderer renderer = expressView.getRenderer();
        if (renderer == null) {
            return;
        }

        UGenVideoPanelView panel = videoView.getGenVideoPanelView();
        if (panel == null) {
            return;
        }

        // The slot is set on the panel before the renderer registers it.
        panel.setAdSlot(adSlot);
        renderer.registerPanel(panel);

        // Tells the video view which container it was bound into.
        videoView.setRegisterContainer(container);
    }

    /**
     * Reuses the cached web view while it is reachable; otherwise builds an EcMallWebView, passing
     * 6 when adType is 9 and 1 for any other type, and caches it weakly.
     */
    private View getWebView() {
        if (webView != null) {
            View t = webView.get();
            if (t != null) {
                return t;
            }
        }

        View v = new EcMallWebView(expressView.getContext(), expressView.getAdModel(), adType == 9 ? 6 : 1);
        webView = new WeakReference<>(v);
        return v;
    }

    @Override
    public View getAdView() {

        // Without a model or context no view can be built, so callers get null.
        if (expressView.getAdModel() == null || expressView.getContext() == null)
            return null;
        // Models with live extra info get the web view and skip video setup and the crash logger
        // entirely.
        if (LiveJsonChecker.hasExtraInfo(expressView.getAdModel())) {
            return getWebView();
        }

        NativeVideoTsView videoView = null;
        // Only video-type models get a player; others fall through, configure the crash logger and
        // return null.
        if (isDrawStyle()) {
            try {
                if (this.videoView != null) {
                    NativeVideoTsView old = this.videoView.get();
                    // A still-reachable view is returned as is, without starting playback again.
                    if (old != null) {
                        return old;
                    }
                }
                // Built through the non-draw NativeVideoTsView constructor, which also binds the
                // panel if a container is stored.
                videoView = createVideoView(false);
                videoView.setVideoAdClickListenerTTNativeAd(this);
                videoView.setAdCreativeClickListener(new NativeVideoTsView.CreativeClickListener() {
                    @Override
                    public void onCreativeClick(View view, int viewType) {
                        if (expressView.getRenderer() != null) {
                            expressView.getRenderer().onCreativeClick(view, viewType);
                        }
                    }
                });

                // 播放
                SdkManager.getInstance().setPlaybackId(-1);
                // Copies each player status update into processState, which getState exposes.
                videoView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallBack() {
                    @Override
                    public void onStatusChanged(boolean isPlaying, long playTime, long curTime, long duration,
                                                boolean isAutoPlay, boolean statusFlag) {

                        if (processState != null) {
                            processState.isPlaying = isPlaying;
                            processState.activePlayTime = playTime;
                            processState.totalPlayTime = duration;
                            processState.curPlayTime = curTime;
                            processState.isAutoPlay = isAutoPlay;
                            processState.statusFlag = statusFlag;
                        }
                    }
                });
                // This render serves as load and interaction listener, so player events come back
                // to onVideoLoadSuccess and the VideoCallback methods below.
                videoView.setVideoAdLoadListener(this);
                videoView.setVideoAdInteractionListener(this);
                // For ad type 5 with force auto-play on, the slot's own setting wins; otherwise
                // the express view's flag is used. Example: play mode 4 forces auto-play, so a
                // type 5 ad then follows adSlot.isAutoPlay().
                if (5 == adType) {
                    videoView.setIsAutoPlay(expressView.isForceAutoPlay() ? adSlot.isAutoPlay() : expressView.isAutoPlay());
                } else {
                    videoView.setIsAutoPlay(expressView.isAutoPlay());
                }

                // Muting is looked up per creative type.
                videoView.setIsQuiet(SdkContext.getInstance().isQuiet(creativeType));
                // The renderer's controller also reports back to this render when one exists.
                BaseController controller = expressView.getRenderer().getController();
                if (controller != null) {
                    controller.setCallback(this);
                }
            } catch (Exception e) {
                videoView = null;
            }

        }

        // 上报
        CrashLogger.getInstance()
                .setAdModel(expressView.getAdModel())
                .setRetryCount(adType)
                .setSequence(creativeType);
        // The view is returned only when startPlayback from position 0 reports success; a false
        // result yields null although the field still references the view.
        if (isDrawStyle() && videoView != null) {
            boolean playVideo = videoView.startPlayback(0L, true, false);
            if (playVideo) {
                return videoView;
            }
        }
        return null;
    }

    /**
     * Decides between the player path and returning null in getAdView.
     */
    boolean isDrawStyle() {
        return AdModel.isVideoType(expressView.getAdModel());
    }

    /**
     * 设置自动播放
     */
    private void applyAutoPlayPolicy(int creativeType) {
        // Mode 3 turns both flags off; mode 1 enables auto-play only on tablets; mode 2 only on
        // foldable, tablet or TV displays; modes 1 and 2 also clear force. Mode 4 only sets force,
        // and mode 5 enables auto-play on tablet or TV without touching force. Other modes, or
        // failed device checks, leave the flags unchanged.
        int playMode = SdkContext.getInstance().getPlayMode(creativeType);
        if (3 == playMode) {
            expressView.setForceAutoPlay(false);
            expressView.setAutoPlay(false);
        } else if (1 == playMode && StringUtils.isTablet(expressView.getContext())) {
            expressView.setForceAutoPlay(false);
            expressView.setAutoPlay(true);
        } else if (2 == playMode) {
            if (StringUtils.isFoldable(expressView.getContext()) || StringUtils.isTablet(expressView.getContext()) || StringUtils.isTvDisplay(expressView.getContext())) {
                expressView.setForceAutoPlay(false);
                expressView.setAutoPlay(true);
            }
        } else if (4 == playMode) {
            expressView.setForceAutoPlay(true);
        } else if (5 == playMode) {
            if (StringUtils.isTablet(expressView.getContext()) || StringUtils.isTvDisplay(expressView.getContext())) {
                expressView.setAutoPlay(true);
            }
        }

    }

    // ========== video ==========

    private InteractionListener interactionListener;

    /**
     * Receives every forwarded player callback; while null, forwarding is skipped.
     */
    @Override
    public void setVideoStateListener(InteractionListener videoStateListener) {
        this.interactionListener = videoStateListener;
    }

    @Override
    public double getVideoDuration() {
        // Invalid videos report 0 seconds instead of reading the video parameters.
        if (AdTypeUtils.isInvalidVideo(expressView.getAdModel())) {
            return 0;
        }
        return AdVideoParams.getVideoDuration(expressView.getAdModel());
    }

    @Override
    public int getVideoWidth() {
        try {
            // Loads and caches the size on first call; element 0 is returned when at least two
            // values exist, else the 1280 fallback, which is also used after a logged exception.
            if (videoSize == null)
                videoSize = loadVideoSize();
            if (videoSize != null && videoSize.length >= 2)
                return videoSize[0];
        } catch (Throwable e) {
            LogUtils.e(decrypt_string.decrypt(new int[]{61659, 143, 143, 157, 190, 190, 191, 154, 191, 146, 182, 171, 183}),
                    decrypt_string.decrypt(new int[]{38175, 120, 122, 107, 94, 123, 73, 118, 122, 104, 72, 118, 123, 107, 119, 63, 122, 109, 109, 112, 109}), e);
        }
        return 1280;
    }

    /**
     * Tries three sources in order and returns the first that applies: the play config array when
     * close delay is 166 and that config is enabled, preload info when drag distance and dialog
     * show count are both 1, then play info. Null when the model is missing or no source applies.
     */
    private int[] loadVideoSize() {
        if (expressView.getAdModel() != null) {
            if (expressView.getAdModel().getCloseDelay() == 166 && AdPlayConfig.isEnabledFrom(expressView.getAdModel())) {
                int retryTimes = AdPlayConfig.getRetryTimes(expressView.getAdModel());
                int quality = AdPlayConfig.getQuality(expressView.getAdModel());
                return new int[]{quality, retryTimes};
            }

            // Preload info is looked up twice, once for the null check and once for parsing.
            if (expressView.getAdModel().getDragDistance() == 1 && expressView.getAdModel().getDialogShowCount() == 1 && AdVideoParams.getPreloadInfo(expressView.getAdModel()) != null) {
                return AdVideoParams.getPreloadInfo(expressView.getAdModel()).parseResolution();
            }

            if (AdVideoParams.getOrCreatePlayInfo(expressView.getAdModel()) != null) {
                return AdVideoParams.getOrCreatePlayInfo(expressView.getAdModel()).parseResolution();
            }
        }

        return null;
    }

    @Override
    public int getVideoHeight() {
        try {
            if (videoSize == null)
                videoSize = loadVideoSize();
            if (videoSize != null && videoSize.length >= 2)
                return videoSize[1];
        } catch (Throwable e) {
            LogUtils.e(decrypt_string.decrypt(new int[]{31636, 192, 192, 210, 241, 241, 240, 213, 240, 221, 249, 228, 248}),
                    decrypt_string.decrypt(new int[]{45676, 11, 9, 24, 45, 8, 58, 5, 9, 27, 36, 9, 5, 11, 4, 24, 76, 9, 30, 30, 3, 30}), e);
        }
        // Height fallback when no size is available or loading throws.
        return 720;
    }

    /**
     * The countdown in checkProgress only runs while this listener is set.
     */
    @Override
    public void setInteractionListener(ProgressListener clickVideoListener) {
        progressListener = clickVideoListener;
    }

    /**
     * Non-native models get null; otherwise the handler is built once and reused, so its startTime
     * carries across calls.
     */
    @Override
    public VideoEventHandler getVideoController() {

        if (!AdModel.isNativeType(expressView.getAdModel())) {
            return null;
        }

        if (videoController != null) {
            return videoController;
        }

        videoController = new VideoEventHandler() {
            @Override
            public String getPlayUrl() {
                // Only ad style 1 with play info yields a URL; that lookup also marks the render
                // available for isAvailable.
                if (expressView.getAdModel() != null
                        && expressView.getAdModel().getAdStyle() == 1) {
                    if (AdVideoParams.getOrCreatePlayInfo(expressView.getAdModel()) != null) {
                        if (!videoReady) {
                            videoReady = true;
                        }
                        return AdVideoParams.getVideoUrl(expressView.getAdModel());
                    }
                }
                return null;
            }

            // Elapsed-realtime base for play durations, with 0 meaning unset; the progress,
            // resume, start, extras and error callbacks set it only while it is 0, and onPlayEnd
            // resets it to now.
            private long startTime = 0;

            @Override
            public void onPlayEnd() {
                startTime = SystemClock.elapsedRealtime();
                PlayEvent.Builder builder = new PlayEvent.Builder();
                builder.setStarted(true);
                builder.setValid(true);

                AdStatsReporter.reportPlayEnd(NativeVideoRender.this, builder);
            }

            @Override
            public void onPlayProgress(long currentPosition) {
                // Play duration is elapsed time since startTime minus the position, clamped at 0.
                // Example: startTime 10,000 ms, now 25,000 ms, position 12,000 ms gives 3,000; a
                // position of 20,000 ms gives -5,000, sent as 0.
                startTime = startTime == 0 ? SystemClock.elapsedRealtime() : startTime;

                long playDuration = SystemClock.elapsedRealtime() - startTime - currentPosition;
                playDuration = playDuration >= 0 ? playDuration : 0;

                PlayEvent.Builder builder = new PlayEvent.Builder();
                builder.setCurrentPosition(currentPosition);
                // The cast truncates seconds before scaling: 15.7 s becomes 15, sent as 15,000 ms.
                builder.setDuration((long) getVideoDuration() * 1000L);
                builder.setPlayDuration(playDuration);
                builder.setValid(true);

                AdStatsReporter.reportPlayProgress(NativeVideoRender.this, builder);
            }

            @Override
            public void onPlayResume(long currentPosition) {
                // Same duration formula as onPlayProgress, reported as a resume.
                startTime = startTime == 0 ? SystemClock.elapsedRealtime() : startTime;

                long playDuration = SystemClock.elapsedRealtime() - startTime - currentPosition;
                playDuration = playDuration >= 0 ? playDuration : 0;

                PlayEvent.Builder builder = new PlayEvent.Builder();
                builder.setCurrentPosition(currentPosition);
                builder.setDuration((long) getVideoDuration() * 1000L);
                builder.setPlayDuration(playDuration);
                builder.setValid(true);

                AdStatsReporter.reportPlayResume(NativeVideoRender.this, builder);
            }

            @Override
            public void onPlayStart() {
                startTime = startTime == 0 ? SystemClock.elapsedRealtime() : startTime;

                // Here the video duration in milliseconds is subtracted and is also sent as the
                // current position, with error code 0.
                long duration = (long) getVideoDuration() * 1000L;
                long playDuration = SystemClock.elapsedRealtime() - startTime - duration;
                playDuration = playDuration >= 0 ? playDuration : 0;

                PlayEvent.Builder builder = new PlayEvent.Builder();
                builder.setCurrentPosition(duration);
                builder.setDuration(duration);
                builder.setPlayDuration(playDuration);
                builder.setErrorCode(0);
                builder.setValid(true);

                AdStatsReporter.reportPlayStart(NativeVideoRender.this, builder);
            }

            @Override
            public void onPlayWithExtras(long playbackTime) {
                // Position comes from the given playback time; width and error code are sent as 0
                // and no extra map is passed.
                startTime = startTime == 0 ? SystemClock.elapsedRealtime() : startTime;

                long duration = (long) getVideoDuration() * 1000L;
                long playDuration = SystemClock.elapsedRealtime() - startTime - playbackTime;
                playDuration = playDuration >= 0 ? playDuration : 0;

                PlayEvent.Builder builder = new PlayEvent.Builder();
                builder.setCurrentPosition(playbackTime);
                builder.setDuration(duration);
                builder.setPlayDuration(playDuration);
                builder.setWidth(0);
                builder.setErrorCode(0);
                builder.setValid(true);

                AdStatsReporter.reportPlayWithExtras(NativeVideoRender.this, builder, null);
            }

            @Override
            public void onPlayPrepare() {
                // The event is reported first; a stats session starts only when play info exists,
                // using a request of kind 4, play type -1, and the model and reward duration as
                // extras.
                AdEventReporter.reportEvent(expressView.getAdModel(), AppUtils.getExtraString(expressView.getAdModel()), decrypt_string.decrypt(new int[]{11640, 30, 29, 29, 28, 39, 25, 13, 12, 23, 39, 8, 20, 25, 1}), 0, 0, null);

                if (AdVideoParams.getOrCreatePlayInfo(expressView.getAdModel()) != null) {
                    VideoConfig request = AdVideoParams.createVideoRequest(4, expressView.getAdModel());
                    AdModel adModel = expressView.getAdModel();
                    request.putExtra(decrypt_string.decrypt(new int[]{32266, 103, 107, 126, 111, 120, 99, 107, 102, 85, 103, 111, 126, 107}), adModel);

                    AdMaterial adMaterial = expressView.getAdModel().getRewardInfo();
                    // A missing reward info sends duration 0 instead of failing.
                    Integer extraInfo = adMaterial != null ? adMaterial.getDuration() : 0;
                    request.putExtra(decrypt_string.decrypt(new int[]{51412, 181, 176, 139, 167, 184, 187, 160}), extraInfo);
                    request.setPlayType(-1);

                    AdStatsReporter.startSession(expressView.getAdModel(), NativeVideoRender.this, request);
                }
            }

            @Override
            public void onPlayEvent(int method, int duration) {

                // Builds the event map from signature, method and duration; size and resolution
                // are added only when play info exists.
                HashMap<String, Object> eventValue = new HashMap<>();
                String signature = expressView.getAdModel().getSignature();
                eventValue.put(decrypt_string.decrypt(new int[]{2136, 59, 42, 61, 57, 44, 49, 46, 61, 7, 49, 60}), signature);
                eventValue.put(decrypt_string.decrypt(new int[]{36289, 164, 179, 179, 174, 179, 158, 162, 174, 165, 164}), method);
                eventValue.put(decrypt_string.decrypt(new int[]{40049, 20, 9, 5, 3, 16, 46, 20, 3, 3, 30, 3, 46, 18, 30, 21, 20}), duration);

                VideoInfo videoInfo = AdVideoParams.getOrCreatePlayInfo(expressView.getAdModel());
                if (videoInfo != null) {
                    Long val = videoInfo.getSize();
                    eventValue.put(decrypt_string.decrypt(new int[]{55188, 226, 253, 240, 241, 251, 203, 231, 253, 238, 241}), val);
                    String resolution = videoInfo.getResolution();
                    eventValue.put(decrypt_string.decrypt(new int[]{3021, 187, 164, 169, 168, 162, 146, 191, 168, 190, 162, 161, 184, 185, 164, 162, 163}), resolution);
                }
                AdEventReporter.reportEventMap(expressView.getAdModel(), AppUtils.getExtraString(expressView.getAdModel()), decrypt_string.decrypt(new int[]{10369, 241, 237, 224, 248, 222, 242, 245, 224, 243, 245, 222, 228, 243, 243, 238, 243}), eventValue);
            }

            @Override
            public void onPlayError(long currentPosition, int errorCode, int extraCode) {

                // Same duration formula as progress; the player's error and extra codes are added
                // before reporting.
                startTime = startTime == 0 ? SystemClock.elapsedRealtime() : startTime;

                long duration = (long) getVideoDuration() * 1000L;
                long playDuration = SystemClock.elapsedRealtime() - startTime - currentPosition;
                playDuration = playDuration >= 0 ? playDuration : 0;

                PlayEvent.Builder builder = new PlayEvent.Builder();
                builder.setPlayDuration(playDuration);
                builder.setDuration(duration);
                builder.setCurrentPosition(currentPosition);
                builder.setPlayerErrorCode(errorCode);
                builder.setPlayerExtraCode(extraCode);
                builder.setValid(true);

                AdStatsReporter.reportPlayError(NativeVideoRender.this, builder, decrypt_string.decrypt(new int[]{6873, 186, 172, 170, 173, 182, 180, 188, 171, 249, 188, 171, 171, 182, 171}));
            }
        };

        return videoController;
    }

    @Override
    public void onVideoAdStartPlay() {

        // Each forwarding method below does nothing while no interaction listener is set.
        if (interactionListener != null) {
            interactionListener.onVideoAdStartPlay(this);
        }
    }

    @Override
    public void onVideoAdPlayProgress(int playProgress, int total) {

        if (interactionListener != null) {
            interactionListener.onVideoAdPlayProgress(playProgress, total);
        }
    }

    @Override
    public void onVideoAdPaused() {

        if (interactionListener != null) {
            interactionListener.onVideoAdPaused(this);
        }
    }

    @Override
    public void onVideoAdContinuePlay() {

        if (interactionListener != null) {
            interactionListener.onVideoAdContinuePlay(this);
        }
    }

    @Override
    public void onVideoAdComplete() {

        if (interactionListener != null) {
            interactionListener.onVideoAdComplete(this);
        }
    }

    /**
     * The listener is updated before the countdown check, so it sees every position even when no
     * countdown is sent.
     */
    @Override
    public void onVideoProgressUpdate(long position, long duration) {

        if (interactionListener != null) {
            interactionListener.onVideoProgressUpdate(position, duration);
        }

        checkProgress(position, duration);
    }

    /**
     * The countdown needs a model and a progress listener, and getFrameRate must be 1 or 2, which
     * selects the window length.
     */
    private boolean canReportProgress() {
        if (expressView.getAdModel() == null || progressListener == null) {
            return false;
        }
        int i = expressView.getAdModel().getFrameRate();
        return (1 == i || 2 == i);
    }

    /**
     * Sends the whole seconds left in a 15 s or 30 s window, once per distinct value, until 0 is
     * reached.
     */
    private void checkProgress(long progress, long totalDuration) {
        if (!canReportProgress()) {
            return;
        }

        if (progressFinished) {
            return;
        }

        int mode = expressView.getAdModel().getFrameRate();
        long width = 0;
        if (1 == mode) {
            // Mode 1 counts down a 15,000 ms window, mode 2 a 30,000 ms one.
            width = 15 * 1000L;
        } else if (2 == mode) {
            width = 30 * 1000L;
        }
        int second = 0;
        // A video no longer than the window counts down to its own end, a longer one to the
        // window's end. Integer division drops fractions: window 15,000, total 60,000, progress
        // 4,200 gives 10.
        if (totalDuration <= width) {
            second = (int) ((totalDuration - progress) / 1000);
        } else {
            second = (int) ((width - progress) / 1000);
        }
        // Positions past the window give negative values, clamped to 0.
        if (second < 0) {
            second = 0;
        }
        // Repeated values are dropped, so the listener hears each second once.
        if (second == currentSecond) {
            return;
        }

        currentSecond = second;
        // The first 0 is sent and then ends the countdown for good.
        if (currentSecond == 0) {
            progressFinished = true;
        }
        progressListener.onProgress(currentSecond);
    }


    /**
     * Starts from the express view's map and creates one only when there is something to add, so
     * null can be returned when nothing applies.
     */
    @Override
    public Map<String, Object> getExtraInfo() {
        Map<String, Object> exts = expressView.getExtraInfo();

        if (expressView.getAdModel() == null) {
            return exts;
        }

        if (expressView.getAdModel().toJson() != null) {
            // The model's JSON is always added when present, before the live check that may throw.
            exts = exts != null ? exts : new HashMap<>();
            exts.put(decrypt_string.decrypt(new int[]{65037, 106, 127, 98, 120, 125, 82, 100, 99, 107, 98}), expressView.getAdModel().toJson().toJson());

            try {
                String config = expressView.getAdModel().getConfigJson();
                int version = expressView.getAdModel().getAppVersion();

                // True only when live state is 2 and canPlayLive accepts the config and version;
                // an exception is printed and skips only this key.
                exts.put(decrypt_string.decrypt(new int[]{12686, 226, 231, 248, 235, 209, 253, 251, 254, 254, 225, 252, 250, 209, 253, 239, 239, 253, 209, 226, 231, 248, 235}),
                        LiveManager.getInstance().getLiveState() == 2 && LiveManager.getInstance().canPlayLive(config, version));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Live-capable models with close delay 166 also get width and height from the play config.
        if (expressView.getAdModel().getCloseDelay() == 166) {
            if (AdLiveMetrics.isLiveSupported(expressView.getAdModel())) {
                int width = AdPlayConfig.getWidth(expressView.getAdModel());
                int height = AdPlayConfig.getHeight(expressView.getAdModel());

                exts = exts != null ? exts : new HashMap<>();
                exts.put(decrypt_string.decrypt(new int[]{61274, 54, 51, 44, 63, 5, 59, 47, 46, 50, 53, 40, 5, 60, 53, 54, 54, 53, 45, 63, 40, 5, 57, 53, 47, 52, 46}), width);
                exts.put(decrypt_string.decrypt(new int[]{49216, 44, 41, 54, 37, 31, 55, 33, 52, 35, 40, 31, 35, 47, 53, 46, 52}), height);
            }
        }

        return exts;
    }

    /**
     * Binds the views first; with a view binder it then fills the icon and places the ad view in
     * the container. Any throwable is printed, so a failure midway leaves earlier steps done.
     */
    @Override
    public void renderWithActivity(Activity activity, ViewGroup container,
                                   List<View> creativeViews, List<View> logo, List<View> closeViews, NativeRenderListener nativeRenderListener,
                                   MediationViewConfig viewBinder) {
        try {
            // Arguments are passed by position, with null for logo list and skip view.
            bindAdView(container, null, creativeViews, logo, closeViews, null, nativeRenderListener);
            if (viewBinder != null) {
                // icon
                View iconImageView = container.findViewById(viewBinder.getIconId());
                // The icon is shown only when the view exists and a bitmap is available.
                if (iconImageView != null && getBitmap() != null) {
                    iconImageView.setVisibility(View.VISIBLE);
                    // A ViewGroup icon is emptied and gets a new centred ImageView; a plain
                    // ImageView just gets the bitmap.
                    if (iconImageView instanceof ViewGroup) {
                        ((ViewGroup) iconImageView).removeAllViews();
                        ImageView iconImageView1 = new ImageView(container.getContext());
                        iconImageView1.setImageBitmap(getBitmap());
                        iconImageView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        ViewGroup.LayoutParams layoutParams = iconImageView.getLayoutParams();
                        // The 38 dp square size is set on the icon holder's existing params, and
                        // the child fills it.
                        layoutParams.width = ViewUtils.dpToPxInt(container.getContext(), 38.0f);
                        layoutParams.height = ViewUtils.dpToPxInt(container.getContext(), 38.0f);
                        iconImageView.setLayoutParams(layoutParams);
                        ((ViewGroup) iconImageView).addView(iconImageView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (iconImageView instanceof ImageView) {
                        ((ImageView) iconImageView).setImageBitmap(getBitmap());
                    }
                }

                // container
                FrameLayout videoContainer = container.findViewById(viewBinder.getContainerId());
                // getAdView may start playback; when it returns null the container is left as it
                // was.
                if (videoContainer != null) {
                    // 将广告视频添加到对应的容器上
                    View videoView = getAdView();
                    if (videoView == null) {
                        return;
                    }
                    // Detaching first is needed because Android rejects adding a view that still
                    // has a parent.
                    ViewUtils.removeFromParent(videoView);
                    videoContainer.removeAllViews();
                    videoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Passed through to the express view, which owns the playable listener.
     */
    @Override
    public void setPlayableListener(PlayableListener playableListener) {
        if (expressView != null) {
            expressView.setPlayableListener(playableListener);
        }
    }


    // ========== video callback ==========

    @Override
    public void onVideoLoadSuccess() {

        // After forwarding, a pending countdown is closed by sending 0 at once, so later progress
        // updates send nothing.
        if (interactionListener != null) {
            interactionListener.onVideoLoadSuccess(this);
        }

        if (canReportProgress() && !progressFinished) {
            progressListener.onProgress(0);
            progressFinished = true;
        }
    }

    @Override
    public ProcessState getState() {
        return processState;
    }

    /**
     * The video view is released before the superclass cleanup, if it is still reachable.
     */
    @Override
    public void onDestroy() {
        if (videoView != null) {
            NativeVideoTsView videoView = this.videoView.get();
            if (videoView != null) {
                videoView.release();
            }
        }

        super.onDestroy();
    }

    /**
     * Each call returns a new default manager.
     */
    @Override
    public MediationNativeManager createMediationManager() {
        return new MediationNativeManagerDefault();
    }

}
