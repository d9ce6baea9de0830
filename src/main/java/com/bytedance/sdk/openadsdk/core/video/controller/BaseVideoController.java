/*
 * Drives one ad video from first play to release. The constructor builds a VideoLayoutController
 * with this object as its callback. playVideo creates a player the first time it runs and
 * registers the network receiver, and preparePlay hands it the source and starts playback once the
 * surface is ready. Player callbacks in playerListener post their view work to handler and feed
 * updateProgress, which tracks position, duration, loop counters and the pendingSeek flag that
 * completion handling shares. Live ads also send timing and error reports. adjustVideoLayout
 * resizes the texture view by scale mode. Calling release undoes the player, receiver and pending
 * callbacks.
 */
package com.bytedance.sdk.openadsdk.core.video.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.controller.ControllerCallback;
import com.bykv.vk.openvk.component.video.api.controller.VideoControllerView;
import com.bykv.vk.openvk.component.video.api.controller.listener.FullScreenListener;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoAdListener;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoPlayCallback;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.model.VideoExtra;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;
import com.bykv.vk.openvk.component.video.impl.player.SystemVideoPlayer;
import com.bykv.vk.openvk.component.video.impl.util.ProgressUtils;
import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.component.utils.BroadcastUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.component.video.engine.EngineVideoPlayer;
import com.bytedance.sdk.component.video.live.LivePlayer;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.host.LoadingStateHost;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdPlayConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.tracking.request.AdRequestBuilder;
import com.bytedance.sdk.openadsdk.core.stats.StatsRecorder;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.video.playback.AbstractVideoPlayer;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.VideoLayoutController;
import com.bytedance.sdk.openadsdk.core.widget.NetworkTipDialog;
import com.bytedance.sdk.openadsdk.video.MaterialVideos;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;
import com.bytedance.sdk.openadsdk.ttderive.DeriveConfig;
import com.bytedance.sdk.openadsdk.ttderive.video.lottie.LottieVideoPlayer;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply only getAdSlotType. Its result picks the buffer timeout in
 * scheduleBufferTimeout and the report labels that are used for live ads.
 */
public abstract class BaseVideoController extends AbstractVideoPlayer implements PlayerListener {

    /**
     * The ViewGroup that the layout controller attaches to. fitVideoInContainer reads its size,
     * and fillVideoToScreen also resizes it to the computed layout.
     */
    protected ViewGroup container;
    /**
     * Assigned before initPlayer runs, because the layout controller receives it there.
     */
    protected StatsRecorder statsRecorder;
    /**
     * Placement of the ad, computed once in the constructor. scheduleBufferTimeout uses it as the
     * slot key when the slot type is 3.
     */
    private final int adId;
    /**
     * Holds the type name derived from the ad's type, computed once in the constructor.
     * onStatsReport passes it to AdEventReporter.reportStats.
     */
    private final String requestUrl;

    /**
     * Start position recorded by the first onVideoStart. buildEventParams passes it to
     * AppUtils.buildAdEventParams.
     */
    protected long startPosition2 = 0L;
    /**
     * Set on each playVideo call. It is false for live ads and for URLs that begin with the fixed
     * prefix checked there.
     */
    protected boolean preloadEnabled = false;
    /**
     * Held weakly so that this controller does not keep the full-screen listener alive. It is read
     * only in toggleFullScreen.
     */
    private WeakReference<FullScreenListener> renderListener;


    /**
     * Total length last passed to updateProgress. It is the denominator for every percent computed
     * here and the target value when completion pins the progress to the end.
     */
    public long duration;
    /**
     * Seek target built by onSeekProgressChanged from the slider percent. onSeekEnd seeks to this
     * value.
     */
    private long progress;
    /**
     * Last width reported by onVideoSizeChanged, used with videoHeight by the layout fitting in
     * adjustVideoLayout.
     */
    private int videoWidth;

    /**
     * Receives playback events. onComplete comes from notifyPlaybackComplete, onProgress from
     * updateProgress, onError from the error handler, onRenderStart from onPrepared, and
     * onBufferTimeout from progressTask.
     */
    public interface PlaybackListener {
        void onComplete();

        void onProgress(long position, long duration);

        void onError(int code, String message);

        void onRenderStart();

        void onBufferTimeout();
    }

    /**
     * True when any prerequisite for resizing is missing: the context, the render view, the player
     * or the model. It is also true when the model has playable or interaction info or uses render
     * mode 1. fillVideoToScreen returns early in that case.
     */
    private boolean isPlaybackBlocked() throws Throwable {
        return contextRef == null
                || contextRef.get() == null
                || obtainRenderView() == null
                || player == null
                || adModel == null
                || adModel.getPlayableInfo() != null
                || adModel.getInteractionInfo() != null
                || adModel.getRenderMode() == 1;
    }

    /**
     * Becomes true on the first onVideoStart and is never cleared in this class.
     */
    protected boolean isStartRequested = false;
    /**
     * Caller map stored by reference. buildEventParams copies it first, so ad info keys that are
     * put later replace equal keys from here.
     */
    protected Map<String, Object> extraParams = null;
    /**
     * Cleared in release, so a reused controller needs setPlaybackListener again.
     */
    private PlaybackListener statusListener;
    /**
     * Counts replays started when hasRemainingLoops is false. Any value above zero makes
     * hasCompletedOnce true, and for non-live ads it is the loop count.
     */
    private final AtomicInteger playAttempts = new AtomicInteger(0);
    /**
     * Incremented on every replay. For live ads it is the loop count and is compared against the
     * configured play count.
     */
    private final AtomicInteger liveAttempts = new AtomicInteger(0);
    /**
     * Start of the current load. It is set in preparePlay and set again when the deferred play
     * runnable actually runs, so the measured load excludes the wait for the surface.
     */
    private long loadStartTime = 0L;
    /**
     * Milliseconds from loadStartTime to completion. It is reset to 0 for each playVideo and
     * passed to onFinished and onFailed.
     */
    private long loadDuration = 0L;
    /**
     * Set after a completion reported by the player itself (seekable false). checkLoopCompletion
     * needs it set before it raises the seekable completion, and clears it so that completion
     * fires only once per set.
     */
    private AtomicBoolean pendingSeek = new AtomicBoolean(false);

    protected BaseVideoController(Context context, ViewGroup container, AdModel model, StatsRecorder statsRecorder) {
        // The network type is stored in screenOrientation. onNetworkChanged compares later
        // broadcasts against it, so only a real change is handled. This constructor value replaces
        // the field's default of 1, because field initializers run before the constructor body.
        screenOrientation = StringUtils.getNetworkType(context);
        this.container = container;
        contextRef = new WeakReference<>(context);
        adModel = model;
        // adModel and statsRecorder must be assigned before initPlayer, because
        // VideoLayoutController receives both.
        this.statsRecorder = statsRecorder;
        initPlayer(context);
        // Computed after initPlayer, from the same model that was assigned above.
        adId = AppUtils.getPlacement(adModel);
        requestUrl = AppUtils.getTypeName(AppUtils.getAdType(adModel));
    }

    /**
     * Builds the layout controller on the application context with only the progress bar and
     * loading view features enabled. It registers this object as the controller callback, so the
     * controller's clicks and seek events come back to the on*Click and onSeek* methods below.
     */
    private void initPlayer(Context context) {
        EnumSet<VideoControllerView.Feature> features = EnumSet.noneOf(VideoControllerView.Feature.class);
        features.add(VideoControllerView.Feature.PROGRESS_BAR);
        features.add(VideoControllerView.Feature.LOADING_VIEW);
        videoController = new VideoLayoutController(context.getApplicationContext(),
                new LayoutVideoPlayLayoutForLive(context),
                true, features, adModel, this, statsRecorder);
        videoController.setControllerCallback((ControllerCallback) this);
    }

    /**
     * Only the first call has an effect. onPrepared posts this on every prepare, so later prepares
     * neither move startPosition2 nor restart the play timer.
     */
    public void onVideoStart(long startPos) {
        if (hasStarted) return;
        startPosition2 = startPos;
        startPlayTimer();
        hasStarted = true;
        isStartRequested = true;
    }

    /**
     * Returns false for null info, an empty URL, a Lottie ad without a render view, or any
     * Throwable while building or preparing. Otherwise it creates the player once (release clears
     * it so the next call creates another), resets the report state and starts preparePlay.
     */
    @Override
    public boolean playVideo(VideoConfig info) {
        if (info == null) return false;
        // A paused player is resumed and true is returned before info is stored, so a different
        // VideoConfig passed while paused is not applied.
        if (player != null && player.isPaused()) {
            player.resumePlay();
            return true;
        }
        eventListener = info;

        String path = decrypt_string.decrypt(new int[]{36324, 146, 141, 128, 129, 139, 196, 136, 139, 135, 133, 136, 196, 145, 150, 136, 196}) + info.getUrl();
        String tag = decrypt_string.decrypt(new int[]{62815, 29, 62, 44, 58, 9, 54, 59, 58, 48, 28, 48, 49, 43, 45, 48, 51, 51, 58, 45});
        LogUtils.debug(tag, path);
        if (TextUtils.isEmpty(info.getUrl())) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{34943, 49, 16, 95, 9, 22, 27, 26, 16, 95, 22, 17, 25, 16}));
            return false;
        }

        // The play record survives only when there is valid play time and hasReachedEnd is true.
        // For example, a second playVideo after a full watch keeps it, while one after a partial
        // watch starts a fresh record.
        if (!hasValidPlayTime() || !hasReachedEnd()) {
            resetPlayRecord();
        }
        // Live ads always get false here, whatever the URL.
        preloadEnabled = !info.getUrl().startsWith(decrypt_string.decrypt(new int[]{47251, 251, 231, 231, 227}))
                && !LiveManager.getInstance().isLiveAd(adModel);
        muted = info.isMuted();
        // Only a positive start position is applied. maxPlayedPosition then becomes the larger of
        // the two values, so 3000 against an earlier maximum of 8000 leaves 8000.
        if (info.getStartPosition() > 0L) {
            position = info.getStartPosition();
            // maxPlayedPosition only grows, so a start position earlier than the furthest point reached
            // keeps the larger value.
            maxPlayedPosition = (maxPlayedPosition > position) ? maxPlayedPosition : position;
        }

        if (videoController != null) {
            videoController.resetViews();
            // For live ads this makes the host's setLoadingVisible receive false, while the
            // controller shows its own loading view.
            notifyLoadingVisible(8);
            videoController.showLoading();
            // The declared size from VideoConfig is given to the controller before any size
            // arrives from the player.
            videoController.setVideoSize(info.getWidth(), info.getHeight());
            videoController.attachTo(container);
        }

        try {
            if (player == null) {
                AdModel ad = adModel;
                // Lottie ads need the texture render view at creation time. Without it, error
                // 60008/10005 goes to playerListener so listeners hear of the failure, and the
                // method returns false with no player built.
                if (MaterialVideos.isLottieVideo(ad)) {
                    IRenderView render = obtainRenderView();
                    if (render == null) {
                        if (playerListener != null) {
                            String err = decrypt_string.decrypt(new int[]{34528, 120059, 120858, 140, 143, 148, 148, 137, 133, 123469, 123870, 118920, 123670, 96748, 137, 178, 133, 142, 132, 133, 146, 182, 137, 133, 151, 116954, 142, 149, 140, 140, 204, 192, 141, 133, 132, 137, 129, 172, 129, 153, 143, 149, 148, 192, 137, 147, 192, 142, 149, 140, 140, 218, 192}) + (videoController == null);
                            playerListener.onErrorOccurred(null, new VideoError(60008, 10005, err));
                        }
                        LogUtils.warn(tag, decrypt_string.decrypt(new int[]{15085, 182, 155, 132, 137, 136, 130, 176, 205, 132, 131, 155, 130, 134, 136, 205, 163, 140, 153, 132, 155, 136, 187, 132, 137, 136, 130, 174, 130, 131, 153, 159, 130, 129, 129, 136, 159, 206, 157, 129, 140, 148, 187, 132, 137, 136, 130, 205, 136, 159, 159, 130, 159, 215, 205, 132, 191, 136, 131, 137, 136, 159, 187, 132, 136, 154, 95447, 131, 152, 129, 129}));
                        return false;
                    }
                    DeriveConfig cfg = MaterialVideos.getDeriveConfig(ad);
                    player = new LottieVideoPlayer(render, cfg);
                } else {
                    int playType = AppUtils.getAdType(adModel);
                    // Player choice order: live ads get a LivePlayer with the low-latency flag and
                    // the live timeout from the model. Otherwise the engine player is used when
                    // the engine is enabled and the config asks for engine type 1. Everything else
                    // falls back to the system player.
                    if (LiveManager.getInstance().isLiveAd(adModel)) {
                        player = new LivePlayer(SdkContext.getContext(), isLowLatencyLive(), (long) AdVideoParams.getLiveTimeout(adModel), SdkContext.getSettings().getLiveConfig());
                    } else if (SdkConstants.isEngineEnabled() && info.getEngineType() == 1) {
                        player = new EngineVideoPlayer(SdkContext.getContext(), String.valueOf(playType));
                    } else {
                        player = new SystemVideoPlayer(String.valueOf(playType));
                    }
                }
                // Every player built here shares playerListener, so the callbacks below handle all
                // player types.
                player.setListener(playerListener);
                // While a player exists, network changes reach onNetworkChanged (a mobile network
                // pauses the play behind the tip).
                BroadcastUtils.registerListener(networkListener, SdkContext.getContext());
                // attachListener is told about each newly created player, but not about one that
                // is reused.
                if (attachListener != null) {
                    attachListener.onPlayerAttached(player);
                }
            }

            // Report state is cleared on every play, including plays that reuse an existing
            // player.
            resetReportState();
            loadDuration = 0L;
            // Each play opens the report session that its play events are sent under.
            reportEndCardEvent();

            // Any exception from preparePlay lands in the catch below and turns into a false
            // return.
            preparePlay(info);
            return true;
        } catch (Throwable t) {
            LogUtils.warn(tag, decrypt_string.decrypt(new int[]{38636, 143, 158, 137, 141, 152, 137, 204, 154, 133, 136, 137, 131, 204, 137, 158, 158, 131, 158, 214}) + t.getMessage());
            return false;
        }
    }

    /**
     * Turns a position within the current loop into total played time: delta minus the end
     * position, plus the play duration times the loop count. With a duration of 10000, 2 loops, an
     * end position of 0 and delta 3000, the result is 23000. The result never drops: a later value
     * of 22000 returns the stored 23000.
     */
    public long updatePlayedTime(long delta) {
        long cur = getPlayDuration();
        long duration = delta - getPlayEndPosition() + cur * getLoopCount();
        if (duration < lastProgress) {
            return lastProgress;
        }
        lastProgress = duration;
        return duration;
    }
    /**
     * Highest total played time from updatePlayedTime. hasReachedEnd compares it with the play
     * duration.
     */
    private long lastProgress;

    /**
     * Returns the cached maximum without recomputing it.
     */
    public long getPlayedTime() {
        return lastProgress;
    }

    /**
     * Sends a loop report through AdRequestBuilder with the ad type name, signature and raw JSON.
     * It does nothing when there is no model.
     */
    public void reportLoop() {
        if (adModel == null) return;
        String url = AppUtils.getTypeName(AppUtils.getAdType(adModel));
        new AdRequestBuilder().setLabel(decrypt_string.decrypt(new int[]{43606, 55, 35, 34, 57, 9, 36, 51, 38, 58, 55, 47}))
                .setTag(url)
                .setSignature(adModel.getSignature())
                .setRawJson(adModel.getRawJson())
                .send(new JsonCallback() {
                    @Override
                    public void fillParams(JSONObject data) throws JSONException {
                        // The extra fields go into a nested object that is put as one string
                        // field, not as a JSON object. It holds a live flag of 1 for live ads and
                        // the metric value only when it is above 0.
                        JSONObject ext = new JSONObject();
                        if (LiveManager.getInstance().isLiveAd(adModel)) {
                            ext.put(decrypt_string.decrypt(new int[]{38959, 70, 92, 112, 78, 90, 75, 70, 64}), 1);
                        }
                        if (eventListener != null) {
                            VideoExtra ev = eventListener.getExtra();
                            if (ev != null && ev.getMetricValue() > 0.0) {
                                double value = ev.getMetricValue();
                                ext.put(decrypt_string.decrypt(new int[]{55407, 28, 27, 14, 29, 27}), value);
                            }
                        }
                        String s = ext.toString();
                        data.put(decrypt_string.decrypt(new int[]{23814, 103, 98, 89, 99, 126, 114, 116, 103, 89, 98, 103, 114, 103}), s);
                    }
                });
    }

    /**
     * Does nothing without a player. A replay counts as a finished loop, raising playAttempts and
     * sending reportLoop, only when hasRemainingLoops is false. liveAttempts rises on every
     * replay.
     */
    @Override
    public void replay() {
        if (player == null) {
            return;
        }
        if (!hasRemainingLoops()) {
            playAttempts.getAndAdd(1);
            reportLoop();
        }
        liveAttempts.getAndAdd(1);
        // Without valid play time the record restarts for each replay. With valid play time it
        // carries on across loops.
        if (!hasValidPlayTime()) {
            resetPlayRecord();
        }
        // The finished flag is cleared before start so that the completion logic runs again for
        // this loop.
        setPlayFinished(false);
        player.start();
    }

    /**
     * Live ads count every replay. Other ads count only replays made after the loop allowance ran
     * out.
     */
    public int getLoopCount() {
        if (LiveManager.getInstance().isLiveAd(adModel)) {
            return liveAttempts.get();
        }
        return playAttempts.get();
    }

    @Override
    public boolean hasCompletedOnce() {
        return playAttempts.get() > 0;
    }

    /**
     * For live ads the limit is inclusive. With a play count of 3, attempts 0 to 3 are within it
     * and attempt 4 is not.
     */
    @Override
    public boolean isWithinLoopLimit() {
        if (LiveManager.getInstance().isLiveAd(adModel)) {
            double max = AdPlayConfig.getPlayCount(adModel);
            return liveAttempts.get() <= max;
        }
        return super.isWithinLoopLimit();
    }

    /**
     * For live ads the bound is strict. With a play count of 3, attempts 0 to 2 have loops left
     * and attempt 3 does not. Other ads return the same value as the base isWithinLoopLimit.
     */
    @Override
    public boolean hasRemainingLoops() {
        if (LiveManager.getInstance().isLiveAd(adModel)) {
            double max = AdPlayConfig.getPlayCount(adModel);
            return liveAttempts.get() < max;
        }
        return super.isWithinLoopLimit();
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        autoPlay2 = autoPlay;
    }

    /**
     * Uses the furthest position reached, so a backward seek does not lower the percent.
     */
    @Override
    public int getPlayedPercent() {
        return ProgressUtils.toPercent(maxPlayedPosition, duration);
    }

    @Override
    public void setExtraParams(Map<String, Object> debug) {
        extraParams = debug;
    }

    /**
     * Binds info to the player and starts playback. The start position is resolved before the data
     * source is set. The play itself waits in runWhenReady, so nothing plays until the surface is
     * ready.
     */
    private void preparePlay(VideoConfig info) throws Exception {
        if (info == null) return;
        eventListener = info;
        long pos = resolveStartPosition(info);

        if (player != null) {
            if (adModel != null) {
                // The placement is written into the config's tag so the player sees which slot it
                // plays for.
                info.setTag(String.valueOf(AppUtils.getPlacement(adModel)));
            }
            info.setSourceType(1);
            player.setDataSource(info);
            player.setOptions(getPlayerOptions());
        }
        loadStartTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(info.getUrl())) {
            // The cover is hidden and then shown again, so it ends up visible (0) until rendering
            // replaces it.
            videoController.setCoverVisibility(8);
            videoController.setCoverVisibility(0);

            runWhenReady(new Runnable() {
                @Override
                public void run() {
                    loadStartTime = System.currentTimeMillis();
                    videoController.setControlsVisibility(0);
                    if (player != null) {
                        // A position of 0 means no stored position, so the start resolved from
                        // info is used. A nonzero position, such as one from an earlier pause,
                        // wins.
                        if (position == 0L) {
                            player.play(true, pos, muted);
                        } else {
                            player.play(true, position, muted);
                        }
                    }
                }
            });
        }
    }

    /**
     * Schedules progressTask once and cancels any earlier one. Slot types 1, 2 and 5 use the
     * settings value in seconds times 1000, so a setting of 8 gives 8000 ms. Type 3 uses the
     * per-slot value unconverted. Any other type keeps 5, passed to postDelayed as milliseconds.
     */
    protected void scheduleBufferTimeout() {
        int nower = getAdSlotType();
        int progressDelay = 5;
        if (nower == 2 || nower == 1 || nower == 5) {
            progressDelay = SdkContext.getSettings().getBufferTimeout() * 1000;
        } else if (nower == 3) {
            progressDelay = SdkContext.getSettings().getBufferTimeoutForSlot(String.valueOf(adId));
        }
        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, progressDelay);
    }

    @Override
    public void setRenderListener(FullScreenListener listener) {
        // Each call replaces the previous listener.
        renderListener = new WeakReference<>(listener);
    }

    public void setPlaybackListener(PlaybackListener list) {
        statusListener = list;
    }

    /**
     * Called with false when the player reports completion or the long live play is stopped, and
     * with true from checkLoopCompletion. Without a controllable state or a controller nothing
     * happens, including no callbacks.
     */
    protected void handlePlayComplete(boolean seekable) {
        if (!isControllable()) return;
        if (videoController == null) return;

        handler.removeCallbacks(progressTask);
        notifyLoadingVisible(0);
        videoController.hideLoading();
        // Load time is measured up to completion. For example, a loadStartTime 1200 ms before this
        // line gives 1200.
        loadDuration = System.currentTimeMillis() - loadStartTime;
        videoController.setPlayComplete(true);

        // Ads with an interactive end card show it, and all others show the replay control.
        if (AppUtils.isInteractiveEndCard(adModel)) {
            videoController.showEndCard(adModel, contextRef, true);
        } else {
            videoController.showReplay();
        }
        updateCompletionState(seekable);
        if (!seekable) {
            // Only the player's own completion arms the loop check. The loop-triggered completion
            // leaves the flag as checkLoopCompletion set it.
            pendingSeek.set(true);
        }
        if (playCallback != null) {
            // The percent uses the current position, not the maximum. After updateCompletionState
            // pinned the position to the duration, it reads 100.
            playCallback.onFinished(loadDuration,
                    ProgressUtils.toPercent(position, duration));
        }
        notifyPlaybackComplete(seekable);
        autoPlay = true;
    }

    /**
     * Skips everything once playback has happened and the ad is beyond its loop limit without a
     * counted loop. Otherwise it marks the ad played and decides between reporting a finish and
     * pinning the progress to the end.
     */
    private void updateCompletionState(boolean seekable) {
        if (hasPlayed && !hasCompletedOnce() && !isWithinLoopLimit()) {
            return;
        }
        hasPlayed = true;
        if (hasValidPlayTime() && adModel != null) {
            // With valid play time, only the loop-triggered completion reports the finish. Loop
            // type 8 keeps its record, because checkLoopCompletion calls onLoopComplete on it
            // afterwards.
            if (seekable) {
                reportVideoFinish();
                if (adModel.getLoopType() != 8) {
                    resetPlayRecord();
                }
            } else {
                // The player's own completion pins position, maximum and bar to the duration
                // without reporting a finish.
                updateProgress(duration, duration);
                position = duration;
                maxPlayedPosition = position;
            }
        } else {
            // Without valid play time every completion pins to the end and reports the finish.
            updateProgress(duration, duration);
            position = duration;
            maxPlayedPosition = position;
            reportVideoFinish();
        }
    }

    /**
     * With valid play time, only the loop-triggered (seekable) completion reaches onComplete.
     * Without it, every completion does.
     */
    private void notifyPlaybackComplete(boolean seekable) {
        if (statusListener != null) {
            if (hasValidPlayTime()) {
                if (seekable) {
                    statusListener.onComplete();
                }
            } else {

                statusListener.onComplete();
            }
        }
    }

    private VideoPlayCallback playCallback;

    @Override
    public void setPlayCallback(VideoPlayCallback listener) {
        playCallback = listener;
    }

    /**
     * The player is paused whenever there is one. The pause report is skipped past the loop limit
     * with no counted loop, and before the first start for non-live ads. Live ads report even
     * before onVideoStart.
     */
    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
        if ((hasPlayed && !hasCompletedOnce() && !isWithinLoopLimit()) || (!hasStarted && !LiveManager.getInstance().isLiveAd(adModel))) {
            return;
        }
        reportPause();
    }

    /**
     * Pauses without sending a pause report or checking the start and loop state.
     */
    @Override
    public void pauseOnly() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * A player that is not paused is told to play from the stored position. A paused one is
     * prepared at once when the surface, the preload or a Lottie ad allows it, and otherwise
     * through playRunnable once ready. The continue report uses the same skip rule as pause.
     */
    @Override
    public void resume() {
        if (videoController != null) {
            videoController.resetViews();
            videoController.hideNetworkTip();
            videoController.hideReplay();
        }
        Object[] params = new Object[]{decrypt_string.decrypt(new int[]{25771, 217, 206, 216, 222, 198, 206, 253, 194, 207, 206, 196, 145, 139, 139, 198, 226, 216, 248, 222, 217, 205, 202, 200, 206, 253, 202, 199, 194, 207, 139, 150, 139}), surfaceReady};
        String tag = decrypt_string.decrypt(new int[]{34809, 187, 152, 138, 156, 175, 144, 157, 156, 150, 186, 150, 151, 141, 139, 150, 149, 149, 156, 139});
        LogUtils.debug(tag, params);
        if (player != null) {
            if (!player.isPaused()) {
                player.play(false, position, muted);
            } else {
                if (surfaceReady || (eventListener != null && eventListener.isPreloadDone())
                        || MaterialVideos.isLottieVideo(adModel)) {
                    preparePlayer();
                } else {
                    queueRunnable(playRunnable);
                }
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{5110, 132, 147, 133, 131, 155, 147, 160, 159, 146, 147, 153, 204, 214, 159, 133, 166, 151, 131, 133, 147, 146, 214, 203, 214, 130, 132, 131, 147, 214, 218, 214, 155, 191, 133, 165, 131, 132, 144, 151, 149, 147, 160, 151, 154, 159, 146, 214, 203, 214}),
                        Boolean.valueOf(surfaceReady));
            }
        }
        if ((hasPlayed && !hasCompletedOnce() && !isWithinLoopLimit()) || (!hasStarted && !LiveManager.getInstance().isLiveAd(adModel))) {
            return;
        }
        reportContinue();
    }

    /**
     * Sends the continue report under the same rule as resume without touching the player.
     */
    public void reportContinueIfNeeded() {
        if ((hasPlayed && !hasCompletedOnce() && !isWithinLoopLimit()) || (!hasStarted && !LiveManager.getInstance().isLiveAd(adModel))) {
            return;
        }
        reportContinue();
    }

    /**
     * The target never goes before the play record's last position. Seeking to 2000 with a
     * recorded 5000 plays from 5000.
     */
    @Override
    public void seekTo(long pos) {
        position = Math.max(pos, getPlayRecord().getLastPosition());
        maxPlayedPosition = Math.max(maxPlayedPosition, getMaxPlayedPosition());
        if (videoController != null) {
            videoController.resetViews();
        }
        if (player != null) {
            // play is called before seekTo, so a player that was stopped or never started begins
            // playing and then jumps to the target.
            player.play(false, position, muted);
            player.seekTo(position);
        }
    }

    /**
     * Releases the player and sets it to null, so the next playVideo builds a new one. It
     * unregisters the network receiver that player creation registered and drops every pending
     * handler message, including progressTask. renderListener is kept.
     */
    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        BroadcastUtils.unregisterListener(networkListener, SdkContext.getContext());
        if (videoController != null) {
            videoController.releaseViews();
        }
        handler.removeCallbacks(progressTask);
        handler.removeCallbacksAndMessages(null);
        playCallback = null;
        statusListener = null;
    }

    /**
     * Both arguments are ignored and the call only releases.
     */
    @Override
    public void close(boolean completed, int refreshType) {
        release();
    }

    @Override
    public void destroy() {
        release();
    }


    /**
     * A missing model counts as fully loaded. Otherwise the display percent must equal exactly
     * 100.
     */
    protected boolean isFullyLoaded() {
        if (adModel == null) {
            return true;
        }
        return adModel.getDisplayPercent() == 100.0f;
    }

    /**
     * Fits the video inside the container, keeping its aspect ratio and centering it. For a
     * 1000x500 container and a 1920x1080 video, 1.92 is at most 2.16, so the height binds: width
     * is 1920*500/1080, about 888, and height is 500.
     */
    private void fitVideoInContainer(int videoW, int videoH) {
        try {
            if (obtainRenderView() == null || player == null) {
                return;
            }
            if (container == null) {
                return;
            }

            float containerW = container.getWidth();
            float containerH = container.getHeight();
            float newW;
            float newH;
            // When the width ratio is the smaller one, the video fills the container height.
            // Otherwise it fills the width.
            if (videoW / (containerW * 1.0f) <= videoH / (containerH * 1.0f)) {
                newW = videoW * (containerH / (videoH * 1.0f));
                newH = containerH;
            } else {
                newW = containerW;
                newH = videoH * (containerW / (videoW * 1.0f));
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) newW, (int) newH);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Only a TextureView render view is resized. Other render views keep their layout.
            if (obtainRenderView() instanceof TextureView) {
                ((TextureView) obtainRenderView()).setLayoutParams(layoutParams);
            }
        } catch (Throwable t) {
            LogUtils.info(decrypt_string.decrypt(new int[]{31673, 218, 209, 216, 215, 222, 220, 239, 208, 221, 220, 214, 234, 208, 195, 220}), decrypt_string.decrypt(new int[]{24946, 17, 26, 19, 28, 21, 23, 36, 27, 22, 23, 29, 33, 27, 8, 23, 33, 7, 2, 2, 29, 0, 6, 59, 28, 6, 23, 0, 19, 17, 6, 27, 29, 28, 82, 23, 0, 0, 29, 0}), t);
        }
    }

    /**
     * Scales the video to the screen by the model's orientation (1 is landscape). A video that
     * matches the orientation goes to applyScaledLayout. A mismatched one is scaled to fill the
     * other axis. For example, a portrait model on 1080x2340 with a 1920x1080 video gets width
     * 1920*2340/1080 = 4160 and height 2340, centered.
     */
    private void fitVideoToScreen(int videoW, int videoH) {
        try {
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            if (obtainRenderView() == null || player == null || adModel == null) {
                return;
            }
            int[] screenSize = ViewUtils.getScreenSize(SdkContext.getContext());
            boolean landscape = adModel.getOrientation() == 1;

            float newW = screenSize[0];
            float newH = screenSize[1];
            float width = videoW;
            float height = videoH;

            if (landscape) {
                if (width > height) {
                    applyScaledLayout(newW, newH, width, height, true);
                    return;
                } else {
                    // A portrait or square video in landscape mode keeps the screen width, and its
                    // height follows the aspect ratio.
                    newH = height * newW / width;
                }
            } else {
                if (width < height) {
                    applyScaledLayout(newW, newH, width, height, false);
                    return;
                } else {
                    // A landscape or square video in portrait mode keeps the screen height, and
                    // its width follows the aspect ratio.
                    newW = width * newH / height;
                }
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) newW, (int) newH);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (obtainRenderView() != null && container != null && obtainRenderView() instanceof TextureView) {
                ((TextureView) obtainRenderView()).setLayoutParams(layoutParams);
            }

        } catch (Throwable t) {
            LogUtils.info(
                    decrypt_string.decrypt(new int[]{57208, 27, 16, 25, 22, 31, 29, 46, 17, 28, 29, 23, 43, 17, 2, 29}),
                    decrypt_string.decrypt(new int[]{63750, 101, 110, 103, 104, 97, 99, 80, 111, 98, 99, 105, 85, 111, 124, 99, 68, 127, 81, 111, 98, 114, 110, 38, 99, 116, 116, 105, 116}),
                    t);
        }
    }


    /**
     * Defaults to a layout the full size of the screen, except for two exact 9:16 and 16:9 cases.
     * It also resizes the container to match. A video whose shape matches the orientation goes to
     * applyScaledLayout instead. It does nothing when isPlaybackBlocked is true.
     */
    private void fillVideoToScreen(int videoW, int videoH) {
        String videoKey = decrypt_string.decrypt(new int[]{7448, 52, 110, 113, 124, 125, 119, 79, 113, 124, 108, 112, 37});
        String adTag = decrypt_string.decrypt(new int[]{3703, 20, 31, 22, 25, 16, 18, 33, 30, 19, 18, 24, 36, 30, 13, 18});
        try {
            LogUtils.info(adTag, decrypt_string.decrypt(new int[]{30478, 109, 102, 111, 96, 105, 107, 88, 103, 106, 107, 97, 93, 103, 116, 107, 46, 125, 122, 111, 124, 122, 32, 32, 32, 32, 32, 32, 32, 99, 67, 111, 122, 107, 124, 103, 111, 98, 67, 107, 122, 111, 32, 105, 107, 122, 79, 106, 93, 98, 97, 122, 38, 39, 51}) + adModel.getVideoStyle());
            if (isPlaybackBlocked()) return;
            LogUtils.info(adTag, decrypt_string.decrypt(new int[]{21719, 180, 191, 182, 185, 176, 178, 129, 190, 179, 178, 184, 132, 190, 173, 178, 247, 164, 163, 182, 165, 163, 247, 180, 191, 178, 180, 188, 247, 180, 184, 185, 179, 190, 163, 190, 184, 185, 247, 180, 184, 186, 167, 187, 178, 163, 178, 247, 249, 249, 249, 247, 176, 184, 247, 249, 249}));
            int[] screenSize = ViewUtils.getScreenSize(SdkContext.getContext());
            boolean landscape = adModel.getOrientation() == 1;
            boolean replaced = false;
            float screenW = screenSize[0];
            float screenH = screenSize[1];
            float newW = videoW;
            float newH = videoH;
            if (landscape) {
                if (newW > newH) {
                    LogUtils.debug(adTag, decrypt_string.decrypt(new int[]{64089, 102515, 95541, 98447, 108054, 108812, 100533, 92763, 92948, 119, 119, 119, 119, 119}));
                    applyScaledLayout(screenW, screenH, newW, newH, true);
                    return;
                }
            } else if (newW < newH) {
                LogUtils.debug(adTag, decrypt_string.decrypt(new int[]{19402, 78108, 71557, 115878, 74208, 71839, 80166, 121800, 121479, 228, 228, 228, 228, 228}));
                applyScaledLayout(screenW, screenH, newW, newH, false);
                return;
            }

            // Both ratios are width over height. 0.5625 is 9:16 and 1.7777778 is 16:9.
            float videoRatio = newW / newH;
            float screenRatio = screenW / screenH;
            LogUtils.debug(adTag, decrypt_string.decrypt(new int[]{43547, 104, 120, 105, 126, 126, 117, 83, 126, 114, 124, 115, 111, 38}) + screenH
                    + decrypt_string.decrypt(new int[]{19887, 131, 220, 204, 221, 202, 202, 193, 248, 198, 203, 219, 199, 146}) + screenW);
            LogUtils.debug(adTag, decrypt_string.decrypt(new int[]{7902, 168, 183, 186, 187, 177, 150, 187, 183, 185, 182, 170, 227}) + newH + videoKey + newW);
            LogUtils.debug(adTag, decrypt_string.decrypt(new int[]{62812, 97434, 93645, 110305, 94084, 106120, 112, 42, 53, 56, 57, 51, 15, 63, 61, 48, 57, 97}) + videoRatio
                    + decrypt_string.decrypt(new int[]{19512, 20, 69751, 70253, 71557, 120544, 75756, 22, 75, 91, 74, 93, 93, 86, 107, 91, 89, 84, 93, 5}) + screenRatio
                    + decrypt_string.decrypt(new int[]{46495, 179, 201, 218, 205, 203, 214, 220, 222, 211, 192, 204, 220, 222, 211, 218, 183, 166, 165, 174, 169, 182, 162}) + 0.5625F
                    + decrypt_string.decrypt(new int[]{10991, 195, 167, 160, 189, 166, 181, 160, 161, 187, 174, 163, 176, 188, 172, 174, 163, 170, 199, 222, 217, 213, 214, 198, 207, 210}) + 1.7777778F);
            if (landscape) {
                // A landscape model on a screen narrower than 9:16 with an exact 9:16 video gets
                // width 9*screenH/16. With a 1000x2000 screen and a 720x1280 video, 0.5 is below
                // 0.5625, so the layout is 1125x2000. The comparison is exact float equality, so
                // 9:16 must come out exactly.
                if (screenRatio < 0.5625F && videoRatio == 0.5625F) {
                    newW = 9.0F * screenH / 16.0F;
                    replaced = true;
                    newH = screenH;
                }
            } else if (screenRatio > 1.7777778F && videoRatio == 1.7777778F) {
                newH = 9.0F * screenW / 16.0F;
                replaced = true;
                newW = screenW;
            }

            LogUtils.info(adTag, decrypt_string.decrypt(new int[]{36001, 72867, 73196, 121007, 120604, 71289, 95163, 215, 200, 197, 196, 206, 233, 196, 200, 198, 201, 213, 156}) + newH + videoKey + newW);
            // Outside those two cases screenW and screenH keep the full screen size, so the video
            // is stretched to the screen.
            if (replaced) {
                screenW = newW;
                screenH = newH;
            } else {
                String log = decrypt_string.decrypt(new int[]{45396, 116, 126235, 126721, 121472, 130783, 124376, 80018, 76229, 121472, 130783, 116652, 124248, 85592, 130993, 123550, 122914, 130946, 119185, 123105, 74153, 119389, 114739, 126235, 126721, 125673, 76684, 120313, 119914, 85592, 34, 61, 48, 49, 59, 28, 49, 61, 51, 60, 32, 105});
                LogUtils.info(adTag, log + screenH + decrypt_string.decrypt(new int[]{11858, 119134, 36, 59, 54, 55, 61, 5, 59, 54, 38, 58, 111}) + screenW);
            }
            int layoutW = (int) screenW;
            int layoutH = (int) screenH;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutW, layoutH);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The container is resized only when the render view is a TextureView. It takes the
            // same size so that it wraps the video.
            if (obtainRenderView() != null && obtainRenderView() instanceof TextureView) {
                ((TextureView) obtainRenderView()).setLayoutParams(lp);
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = layoutH;
                    layoutParams.width = layoutW;
                    container.setLayoutParams(layoutParams);
                }
            }
            String log = decrypt_string.decrypt(new int[]{38899, 144, 155, 146, 157, 148, 150, 165, 154, 151, 150, 156, 160, 154, 137, 150, 211, 221, 221, 221, 221, 211, 144, 156, 158, 131, 159, 150, 135, 150, 211, 221, 221, 221, 211, 150, 157, 151, 211, 210, 210, 210});
            LogUtils.debug(adTag, log);

        } catch (Throwable t) {
            LogUtils.info(adTag, decrypt_string.decrypt(new int[]{42046, 93, 86, 95, 80, 89, 91, 109, 87, 68, 91, 30, 91, 76, 76, 81, 76}), t);
        }
    }

    /**
     * Scale mode 0: applies applyScaledLayout directly with the screen size and the model's
     * orientation, with no ratio special cases.
     */
    private void fitVideoByOrientation(int videoW, int videoH) {
        String METHOD = decrypt_string.decrypt(new int[]{49827, 192, 203, 194, 205, 196, 198, 245, 202, 199, 198, 204, 240, 202, 217, 198});
        try {
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            if (obtainRenderView() == null || player == null || adModel == null) {
                return;
            }
            boolean isLandscape = adModel.getOrientation() == 1;
            int[] screenSize = ViewUtils.getScreenSize(SdkContext.getContext());
            applyScaledLayout(screenSize[0], screenSize[1], videoW, videoH, isLandscape);
            LogUtils.debug(METHOD, decrypt_string.decrypt(new int[]{22654, 29, 22, 31, 16, 25, 27, 45, 23, 4, 27, 67, 27, 16, 26}));
        } catch (Throwable t) {
            LogUtils.error(METHOD, decrypt_string.decrypt(new int[]{18988, 79, 68, 77, 66, 75, 73, 127, 69, 86, 73, 12, 73, 94, 94, 67, 94}), t);
        }
    }

    /**
     * Scales the video to fill the container width (landscape) or height (portrait), keeping its
     * aspect ratio. Sizes of 0 or less fall back to the model's video size, and if those are still
     * 0 or less nothing changes. For a 1080-wide landscape container and a 1920x1080 video, the
     * height is 1080*1080/1920 = 607.
     */
    private void applyScaledLayout(float containerW, float containerH, float videoW, float videoH, boolean isLandscape) {
        String METHOD = decrypt_string.decrypt(new int[]{3696, 19, 24, 17, 30, 23, 21, 38, 25, 20, 21, 31, 35, 25, 10, 21});
        try {
            LogUtils.debug(METHOD, decrypt_string.decrypt(new int[]{33189, 214, 198, 215, 192, 192, 203, 242, 204, 193, 209, 205, 152}) + containerW + decrypt_string.decrypt(new int[]{37823, 147, 204, 220, 205, 218, 218, 209, 247, 218, 214, 216, 215, 203, 130}) + containerH);
            LogUtils.debug(METHOD, decrypt_string.decrypt(new int[]{24459, 253, 226, 239, 238, 228, 195, 238, 226, 236, 227, 255, 182}) + videoH + decrypt_string.decrypt(new int[]{55581, 49, 107, 116, 121, 120, 114, 74, 116, 121, 105, 117, 32}) + videoW);
            if (videoW <= 0 || videoH <= 0) {
                videoW = AdVideoParams.getVideoWidth(adModel);
                videoH = AdVideoParams.getVideoHeight(adModel);
            }
            if (videoH <= 0 || videoW <= 0) {
                return;
            }
            RelativeLayout.LayoutParams lp;
            if (isLandscape) {
                // In landscape a portrait video is left alone, and in portrait a landscape video
                // is left alone. A square video passes both checks.
                if (videoW < videoH) {
                    return;
                }
                LogUtils.debug(METHOD, decrypt_string.decrypt(new int[]{8440, 88622, 97463, 84697, 98295, 93939, 82929, 108862, 112745, 97093, 97886, 109401, 88943, 83398, 96735, 94453, 83336, 94404}));
                lp = new RelativeLayout.LayoutParams((int) containerW, (int) (videoH * containerW / videoW));
            } else {
                if (videoW > videoH) {
                    return;
                }
                LogUtils.debug(METHOD, decrypt_string.decrypt(new int[]{2494, 91028, 87537, 91039, 87729, 83893, 92855, 98424, 102703, 103270, 87832, 98847, 94761, 93312, 86169, 88499, 93390, 88450}));
                // Portrait example: container height 2340 and a 1080x1920 video give width
                // 1080*2340/1920 = 1316.
                lp = new RelativeLayout.LayoutParams((int) (videoW * containerH / videoH), (int) containerH);
            }
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            if (obtainRenderView() != null && obtainRenderView() instanceof TextureView) {
                ((TextureView) obtainRenderView()).setLayoutParams(lp);
            }
            // Set once layout params were built, even if the render view was not a TextureView.
            // The early returns leave it unchanged.
            layoutAdjusted = true;
        } catch (Throwable t) {
            LogUtils.error(METHOD, decrypt_string.decrypt(new int[]{24628, 87, 92, 85, 90, 83, 81, 103, 93, 78, 81, 20, 81, 70, 70, 91, 70}), t);
        }
    }

    /**
     * Never reset in this class, so it stays true after the first successful scaling.
     */
    private boolean layoutAdjusted;

    public boolean isLayoutAdjusted() {
        return layoutAdjusted;
    }

    /**
     * Three states: playing leads to pause and the paused icon. Neither playing nor paused, for
     * example not yet started or stopped, reattaches the layout and plays through seekTo from the
     * stored position. Paused leads to resume.
     */
    @Override
    public void onPlayPauseClick(VideoControllerView listener, View view) {
        if (player == null) {
            return;
        }
        if (!isControllable()) {
            return;
        }
        if (player.isPlaying()) {
            pause();
            videoController.setPlayState(true, false);
            videoController.scheduleHideControls();
        } else if (!player.isPaused()) {
            if (videoController != null) {
                videoController.attachTo(container);
            }
            seekTo(position);
            if (videoController != null) {
                videoController.setPlayState(false, false);
            }
        } else {
            resume();
            if (videoController != null) {
                videoController.setPlayState(false, false);
            }
        }
    }

    /**
     * Seeks to the preview position from onSeekProgressChanged. The loading view appears only when
     * the controller's prepareSeek returns true.
     */
    @Override
    public void onSeekEnd(VideoControllerView listener, int newValue) {
        if (player == null) {
            return;
        }
        seekInternal(progress, prepareSeekTo(newValue));
    }

    @Override
    public void onSeekStart(VideoControllerView listener, int backValue) {
        if (videoController == null) {
            return;
        }
        videoController.scheduleHideControls();
    }

    /**
     * Converts the slider percent to a position: with a duration of 60000 and a ratio of 25 the
     * preview is 15000. Before any duration is known the preview is 0.
     */
    @Override
    public void onSeekProgressChanged(VideoControllerView listener, int ratio, boolean fromUser) {
        if (!isControllable()) {
            return;
        }
        long value = (long) (ratio * duration * 1.0F / 100.0F);
        if (duration > 0) {
            progress = (int) value;
        } else {
            progress = 0;
        }
        if (videoController != null) {
            videoController.setSeekPreview(progress);
        }
    }

    public boolean isCompletePending() {
        return pendingSeek.get();
    }

    /**
     * The main progress step, run on handler. It stores position and duration, updates the bar,
     * runs the loop check and forwards to both callbacks. An exception thrown by a callback is
     * logged and does not stop progress handling.
     */
    private void updateProgress(long curr, long duration) {
        position = curr;
        this.duration = duration;
        videoController.setProgressTime(curr, duration);
        int progress = ProgressUtils.toPercent(curr, duration);
        // The real percent is shown only before the first counted loop and while within the loop
        // limit. In every other state the bar shows 100.
        if (!hasCompletedOnce() && isWithinLoopLimit()) {
            videoController.setProgressPercent(progress);
        } else {
            videoController.setProgressPercent(100);
        }
        checkLoopCompletion(curr, duration);
        try {
            if (playCallback != null) {
                playCallback.onTimeUpdate(curr, duration);
            }
            if (statusListener != null) {
                statusListener.onProgress(curr, duration);
            }
        } catch (Throwable t) {
            LogUtils.info(decrypt_string.decrypt(new int[]{26467, 33, 2, 16, 6, 53, 10, 7, 6, 12, 32, 12, 13, 23, 17, 12, 15, 15, 6, 17}),
                    decrypt_string.decrypt(new int[]{1109, 58, 59, 5, 39, 58, 50, 39, 48, 38, 38, 0, 37, 49, 52, 33, 48, 117, 48, 39, 39, 58, 39, 111, 117}), t);
        }
    }

    /**
     * Raises a completion at the loop end point, before the media's real end. Example: with an end
     * position of 15000 and a duration of 30000, curr 14850 is at least 14800 and 15150 away from
     * the duration, so it fires when isEndReached and pendingSeek are true. Played time is updated
     * on every call.
     */
    private void checkLoopCompletion(long curr, long duration) {
        if (hasValidPlayTime()) {
            int type = adModel.getLoopType();
            boolean playable = isLoopType(type);

            if (playable) {
                long cache = getPlayEndPosition();
                if (isEndReached() && curr >= cache - 200L && pendingSeek.get()
                        && Math.abs(curr - duration) > 200L) {
                    String s1 = decrypt_string.decrypt(new int[]{9659, 200, 207, 218, 201, 207, 155});
                    LogUtils.debug(decrypt_string.decrypt(new int[]{37752, 16, 20, 12}),
                            s1 + curr);
                    // The flag is cleared before posting, so the next progress tick cannot post a
                    // second completion.
                    pendingSeek.set(false);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handlePlayComplete(true);
                            // Loop type 8 also advances the play record, which
                            // updateCompletionState left in place for this type.
                            if (type == 8) {
                                getPlayRecord().onLoopComplete();
                            }
                        }
                    });
                }
            }
        }

        updatePlayedTime(curr);
    }


    @Override
    public void onFullScreenClick(VideoControllerView listener, View view) {
        toggleFullScreen(listener, view, false, false);
    }

    /**
     * Switches between full screen and inline. The full-screen state is the reportEnabled flag.
     * Entering uses orientation 8 (reverse landscape) when hideToolBar is set and 0 (landscape)
     * otherwise. Leaving uses 1 (portrait). The top bar is hidden in both directions, and the
     * full-screen listener hears the new state.
     */
    public void toggleFullScreen(VideoControllerView listener, View view, boolean hideToolBar,
                                         boolean skipShowToolBar) {
        if (!isControllable()) return;
        setReportEnabled(!reportEnabled);

        if (!(contextRef.get() instanceof Activity)) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{18199, 85, 118, 100, 114, 65, 126, 115, 114, 120, 84, 120, 121, 99, 101, 120, 123, 123, 114, 101}),
                    decrypt_string.decrypt(new int[]{64851, 48, 60, 61, 39, 54, 43, 39, 115, 58, 32, 115, 61, 60, 39, 115, 50, 48, 39, 58, 37, 58, 39, 42, 127, 115, 61, 60, 39, 115, 32, 38, 35, 35, 60, 33, 39, 115, 39, 59, 58, 32, 115, 53, 38, 61, 48, 39, 58, 60, 61, 125}));
            return;
        }

        if (reportEnabled) {
            setOrientation(hideToolBar ? 8 : 0);
            if (videoController != null) {
                videoController.enterFullScreen(container);
                videoController.setTopBarVisible(false);
            }
        } else {
            setOrientation(1);
            if (videoController != null) {
                videoController.exitFullScreen(container);
                videoController.setTopBarVisible(false);
            }
        }

        FullScreenListener videoListener = null;
        if (renderListener != null) {
            videoListener = renderListener.get();
        }
        if (videoListener != null) {
            videoListener.onFullScreenChanged(reportEnabled);
        }
    }

    /**
     * Applies the requested Activity orientation and the window full-screen flag. It does nothing
     * unless the context is an Activity and the state is controllable.
     */
    public void setOrientation(int orient) {
        if (!isControllable()) {
            return;
        }
        boolean isLandscape = orient == 0 || orient == 8;
        Context context = contextRef.get();
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        try {
            activity.setRequestedOrientation(orient);
        } catch (Throwable t) {
            // 忽略方向设置异常
        }
        // 1024 is the window's full-screen flag. It is set for the landscape values and cleared
        // for portrait.
        if (isLandscape) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * reportPlayEnd uses reason 1 here, the same as closing by back outside full screen.
     */
    @Override
    public void onCloseClick(VideoControllerView listener, View view) {
        if (videoController != null) {
            videoController.releaseViews();
        }
        reportPlayEnd(1);
        close(true, 3);
    }

    /**
     * The pause happens first, when pause-on-click is set. The control toggle runs only when the
     * tool bar is hidden, pause-on-click is off and the player is not stopped, so
     * isPlayerCompleted needs a player only on that path. While playing, the controls are also
     * hidden at once.
     */
    @Override
    public void onVideoAreaClick(VideoControllerView listener, View view, boolean hideToolBar,
                                 boolean skipShowToolBar) {
        if (pauseOnClick) {
            pause();
        }

        if (hideToolBar && !pauseOnClick && !isPlayerCompleted()) {
            videoController.setPlayState(!isPlayerPlaying(), false);
            videoController.toggleControls(skipShowToolBar, true, false);
        }

        if (player != null && player.isPlaying()) {
            videoController.scheduleHideControls();
            videoController.hideControls();
        } else {
            videoController.scheduleHideControls();
        }
    }

    /**
     * In full screen, back only leaves full screen and restores portrait. Otherwise it reports the
     * end with reason 1 and closes.
     */
    @Override
    public void onBackClick(VideoControllerView listener, View view) {
        if (reportEnabled) {
            setReportEnabled(false);
            if (videoController != null) {
                videoController.exitFullScreen(container);
            }
            setOrientation(1);
        } else {
            reportPlayEnd(1);
            close(true, 3);
        }
    }

    @Override
    public void onMoreClick(VideoControllerView listener, View view) {
        handleMoreClick(listener, view, false);
    }

    /**
     * The shown code distinguishes slot types 1, 2, 3 and 5. Live reports are sent only for 1 and
     * 2.
     */
    protected abstract int getAdSlotType();
    public void handleMoreClick(VideoControllerView listener, View view, boolean hideToolBar){ }
    @Override
    public void onExtraClick(VideoControllerView listener, View view) { }
    @Override
    public boolean isSkipEnabled() { return false; }

    @Override
    public void onVisibilityChanged(boolean visible) { }

    @Override
    public void setAdListener(VideoAdListener listener) { }

    /**
     * Null when the context is gone or there is no controller. Otherwise it is the controller's
     * texture render view, which can be a TextureView.
     */
    private IRenderView obtainRenderView() {
        if (contextRef == null || contextRef.get() == null || videoController == null) {
            return null;
        }
        return videoController.getTextureRenderView();
    }

    /**
     * Needs a non-null player.
     */
    public boolean isPlayerCompleted() {
        return player.isStopped();
    }

    /**
     * Always true here. playVideo passes it to the LivePlayer constructor.
     */
    @Override
    public boolean isLowLatencyLive() {
        return true;
    }

    /**
     * seekTo clamps -1 up to the play record's last position, so the result is that position
     * whenever it is -1 or more.
     */
    @Override
    public void resetToStart() {
        if (videoController != null) videoController.hideControls();
        if (videoController != null) videoController.resetViews();
        if (videoController != null) videoController.hideReplay();
        seekTo(-1L);
    }

    public boolean isPlayerPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Shows the seek loading state only when requested, then seeks without calling play.
     */
    private void seekInternal(long pos, boolean currentProgress) {
        if (player == null) {
            return;
        }
        if (currentProgress) {
            showSeekLoading();
        }
        player.seekTo(pos);
    }
    /**
     * Passes the slider value to the controller. The returned flag decides whether seekInternal
     * shows loading.
     */
    private boolean prepareSeekTo(int volume) {
        return videoController.prepareSeek(volume);
    }

    /**
     * False until a loop has been counted. With fewer than 2 loops, played time must also be
     * within 400 ms of the play duration: for 15000, 14700 passes and 14500 fails. From 2 loops on
     * it is true.
     */
    public boolean hasReachedEnd() {
        boolean started = hasCompletedOnce();
        if (started && getLoopCount() < 2) {
            started = lastProgress >= getPlayDuration() - 400L;
        }
        return started;
    }

    /**
     * With valid play time it requires the end check. Otherwise one counted loop is enough.
     */
    public boolean isEndReached() {
        if (hasValidPlayTime()) {
            return hasReachedEnd();
        }
        return hasCompletedOnce();
    }

    /**
     * Hides the controls and shows the loading view during a seek. For live ads the host's loading
     * flag is set to false.
     */
    private void showSeekLoading() {
        if (videoController == null) {
            return;
        }
        videoController.setControlsVisibility(0);
        videoController.setControlState(false, false);
        videoController.setTopBarVisible(false);
        videoController.hideControls();
        notifyLoadingVisible(8);
        videoController.showLoading();
    }

    @Override
    public void onNetworkDialogAction(NetworkTipDialog.Action actionType, String triggerSource) {
        switch (actionType) {
            case PAUSE:
                pause();
                break;
            case CLOSE:
                close(true, 3);
                break;
            // Continuing clears the completed flag and sets pausedByUser, so onNetworkChanged
            // stops pausing on later network changes.
            case CONTINUE:
                resume();
                completed = false;
                pausedByUser = true;
                break;
            default:
                break;
        }
    }

    /**
     * Network types 4 and 0 leave playback running, and 4 also hides the tip and clears the
     * completed flag. Any other type pauses, marks playback completed and shows the network tip
     * with the video's file size. Its return value comes from showNetworkTip when there is a
     * controller and a model, and is true otherwise.
     */
    private boolean handleNetworkChange(int delay) {
        int currentNet = StringUtils.getNetworkType(SdkContext.getContext());
        if (currentNet == 4 || currentNet == 0) {
            if (currentNet == 4) {
                completed = false;
                if (videoController != null) {
                    videoController.hideNetworkTip();
                }
            }
            return true;
        }
        pause();
        completed = true;
        pausedByUser = false;

        if (videoController != null && adModel != null) {
            return videoController.showNetworkTip(delay, AdVideoParams.getVideoFileSize(adModel), true);
        }
        return true;
    }

    /**
     * The second argument is the new network type from the broadcast. A repeated value is ignored.
     * The value is stored even when pausedByUser stops the pause, so that change is not handled
     * again.
     */
    private void onNetworkChanged(Context context, int newOrientation) {
        if (!isControllable()) {
            return;
        }
        if (screenOrientation == newOrientation) {
            return;
        }
        if (!pausedByUser) {
            // Posted to the main thread because handleNetworkChange pauses the player and changes
            // views.
            MainThreadPoster.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    handleNetworkChange(2);
                }
            });
        }
        screenOrientation = newOrientation;
    }
    private int screenOrientation = 1;

    /**
     * Registered when playVideo creates a player and unregistered in release.
     */
    private final BroadcastUtils.ActionReceiver networkListener = new BroadcastUtils.ActionReceiver() {
        @Override
        public void onReceive(Context context, Intent intent, boolean fromUser, int orientation) {
            onNetworkChanged(context, orientation);
        }
    };
    private boolean reportSent = false;


    /**
     * Only live ads report. Slot types 1 and 2 get a duration report with the reason, buffer count
     * and buffer time. Other slot types skip it. Then a live event is sent, through LiveManager
     * when the live stream is ready and through AdLiveMetrics otherwise. The reasons used here are
     * 1 for close or back and 4 for completion.
     */
    @Override
    public void reportPlayEnd(int reportReason) {
        if (!LiveManager.getInstance().isLiveAd(adModel)) {
            return;
        }
        int playType = getAdSlotType();

        // Duration runs from the last onPrepared to now, and is 0 before any prepare.
        long duration = lastStartTime > 0L ? System.currentTimeMillis() - lastStartTime : 0L;
        JSONObject obj = new JSONObject();
        String reasonTag = decrypt_string.decrypt(new int[]{53776, 115, 124, 127, 99, 117, 79, 98, 117, 113, 99, 127, 126});
        try {
            obj.putOpt(reasonTag, reportReason);
            obj.putOpt(decrypt_string.decrypt(new int[]{51048, 10, 29, 14, 14, 13, 26, 55, 11, 7, 29, 6, 28}), getBufferCount());
            obj.putOpt(decrypt_string.decrypt(new int[]{65514, 136, 159, 140, 140, 143, 152, 181, 158, 131, 135, 143}), getBufferDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (playType == 1) {
            AdEventReporter.reportDuration(adModel, decrypt_string.decrypt(new int[]{27327, 205, 218, 200, 222, 205, 219, 218, 219, 224, 201, 214, 219, 218, 208}), duration, obj);
        } else if (playType == 2) {
            AdEventReporter.reportDuration(adModel, decrypt_string.decrypt(new int[]{5250, 228, 247, 238, 238, 241, 225, 240, 231, 231, 236, 221, 235, 236, 246, 231, 240, 241, 246, 235, 246, 235, 227, 238, 221, 227, 230}), duration, obj);
        }

        if (LiveManager.getInstance().isLiveAd(adModel)) {
            boolean isPreloaded = LiveManager.getInstance().isLiveReady(adModel);
            String category = decrypt_string.decrypt(new int[]{20331, 31, 4, 9, 24, 15, 0, 52, 7, 2, 29, 14, 24, 15, 0, 52, 7, 2, 29, 14, 52, 28, 2, 5, 15, 4, 28, 52, 15, 30, 25, 10, 31, 2, 4, 5, 52, 29, 89});
            if (isPreloaded) {
                LiveManager.getInstance().reportEvent(category, adModel, duration);
            } else {
                AdLiveMetrics.reportLiveClick(category, adModel, duration);
            }
        }
    }

    /**
     * Acts only for live ads whose context implements LoadingStateHost. 0 becomes true and every
     * other value becomes false.
     */
    protected void notifyLoadingVisible(int visibility) {
        if (contextRef == null) {
            return;
        }
        if (!LiveManager.getInstance().isLiveAd(adModel)) {
            return;
        }
        if ((Context) contextRef.get() == null) {
            return;
        }
        Context context = contextRef.get();
        if (context != null && context instanceof LoadingStateHost) {
            ((LoadingStateHost) context).setLoadingVisible(visibility == 0);
        }
    }

    /**
     * Live ads only. The elapsed time runs from a timestamp kept in the app's key-value store,
     * under a key chosen by slot type 1 or 2. A missing key reads as 0, so the reported value is
     * then the current time in milliseconds.
     */
    protected void reportRenderStart() {
        if (!LiveManager.getInstance().isLiveAd(adModel)) {
            return;
        }
        long duration;
        int playType = getAdSlotType();
        KeyValueStore store = AppContext.getStore();
        if (playType == 1) {
            duration = System.currentTimeMillis() - store.getLong(decrypt_string.decrypt(new int[]{49364, 166, 177, 163, 181, 166, 176, 139, 162, 189, 176, 177, 187, 139, 167, 188, 187, 163, 139, 160, 189, 185, 177}), 0L);
            AdEventReporter.reportTime(adModel, decrypt_string.decrypt(new int[]{18613, 199, 208, 194, 212, 199, 209, 208, 209, 234, 195, 220, 209, 208, 218}), duration);
        } else if (playType == 2) {
            duration = System.currentTimeMillis() - store.getLong(decrypt_string.decrypt(new int[]{9248, 70, 85, 76, 76, 127, 86, 73, 68, 69, 79, 127, 83, 72, 79, 87, 127, 84, 73, 77, 69}), 0L);
            AdEventReporter.reportTime(adModel, decrypt_string.decrypt(new int[]{26373, 99, 112, 105, 105, 118, 102, 119, 96, 96, 107, 90, 108, 107, 113, 96, 119, 118, 113, 108, 113, 108, 100, 105, 90, 100, 97}), duration);
        }
    }

    /**
     * Live ads only, and only for slot types 1 and 2, each with its own label.
     */
    private void reportPlayError(int errCode, String errMsg) {
        if(!LiveManager.getInstance().isLiveAd(adModel)) {
            return;
        }
        int playType = getAdSlotType();
        if (playType == 1) {
            AdEventReporter.reportError(adModel, decrypt_string.decrypt(new int[]{40231, 85, 66, 80, 70, 85, 67, 66, 67, 120, 81, 78, 67, 66, 72}), errCode, errMsg);
        } else if (playType == 2) {
            AdEventReporter.reportError(adModel, decrypt_string.decrypt(new int[]{6120, 142, 157, 132, 132, 155, 139, 154, 141, 141, 134, 183, 129, 134, 156, 141, 154, 155, 156, 129, 156, 129, 137, 132, 183, 137, 140}), errCode, errMsg);
        }
    }

    /**
     * Runs on handler after a size change. A valid template config or an incompletely loaded ad
     * fits the video in the container. A fully loaded live ad with orientation 2 is left alone.
     * Otherwise scale mode 0 uses the orientation fit, 2 the screen fit, and any other mode the
     * screen fill.
     */
    public void adjustVideoLayout() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TemplateConfig.isValid(adModel) || !isFullyLoaded()) {
                    fitVideoInContainer(videoWidth, videoHeight);
                    return;
                }

                if (LiveManager.getInstance().isLiveAd(adModel) && adModel.getOrientation() == 2
                        && isFullyLoaded()) {
                    return;
                }

                if (!isFullyLoaded()) {
                    fitVideoInContainer(videoWidth, videoHeight);
                    return;
                }

                if (adModel != null && adModel.getScaleMode() == 0) {
                    fitVideoByOrientation(videoWidth, videoHeight);
                    return;
                }

                if (adModel != null && adModel.getScaleMode() == 2) {
                    fitVideoToScreen(videoWidth, videoHeight);
                } else {
                    fillVideoToScreen(videoWidth, videoHeight);
                }
            }
        });
    }

    /**
     * 0 without a player. Otherwise it is the player's stall count, which also goes into the live
     * end report.
     */
    @Override
    public int getBufferCount() {
        if (player == null) {
            return 0;
        }
        return player.getStallCount();
    }

    /**
     * Replaces the config without touching the player. preparePlay and the resume check read it.
     */
    @Override
    public void setVideoInfo(VideoConfig info) {
        eventListener = info;
    }

    private int videoHeight;
    /**
     * Merges the caller's extra params with the ad event params. Ad params are put second, so they
     * win on duplicate keys.
     */
    @Override
    protected Map<String, Object> buildEventParams() {
        Map params = new HashMap<>();
        if (extraParams != null) {
            for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        Map<?, ?> adInfo = AppUtils.buildAdEventParams(startPosition2, adModel, getMediaPlayer());
        for (Map.Entry<?, ?> entry : adInfo.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        return params;
    }

    /**
     * Buffer timeout. scheduleBufferTimeout posts it. Prepare, resume, render state, buffering
     * end, error, completion and release remove it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playCallback != null) {
                playCallback.onStallTimeout();
            }
            if (statusListener != null) {
                statusListener.onBufferTimeout();
            }
        }
    };
    /**
     * Set by the first onVideoStart. Until then, non-live ads send no pause or continue reports.
     */
    private boolean hasStarted = false;
    /**
     * Set on the first completion that updateCompletionState does not skip. With the loop state it
     * gates the pause and continue reports.
     */
    private boolean hasPlayed = false;


    /**
     * True after the user chose to continue from the network tip. Later network changes then do
     * not pause again.
     */
    private boolean pausedByUser = false;


    /**
     * Set on each prepare and used as the start of the live end duration.
     */
    private long lastStartTime;
    // 是否正在缓冲
    private boolean buffering = false;
    /**
     * Written by setAutoPlay and not read in this class.
     */
    private boolean autoPlay2 = true;

   /**
    * Shared by every player that playVideo creates. View and state changes are posted to handler,
    * while live reports are sent directly from the calling thread.
    */
   IVideoPlayer.Listener playerListener = new IVideoPlayer.Listener() {
        @Override
        public void onCompletion(IVideoPlayer info) {
            LogUtils.info(decrypt_string.decrypt(new int[]{14878, 92, 127, 109, 123, 72, 119, 122, 123, 113, 93, 113, 112, 106, 108, 113, 114, 114, 123, 108}),
                    decrypt_string.decrypt(new int[]{41511, 110, 113, 78, 67, 66, 72, 119, 75, 70, 94, 66, 85, 100, 70, 75, 75, 69, 70, 68, 76, 7, 72, 73, 100, 72, 74, 87, 75, 66, 83, 78, 72, 73, 29, 7}));
            // Completion handling is posted, but the live end report with reason 4 is sent before
            // it runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handlePlayComplete(false);
                }
            });
            reportPlayEnd(4);
        }

        @Override
        public void onPrepared(IVideoPlayer info, long pos) {
            LogUtils.info(decrypt_string.decrypt(new int[]{49141, 183, 148, 134, 144, 163, 156, 145, 144, 154, 182, 154, 155, 129, 135, 154, 153, 153, 144, 135}),
                    decrypt_string.decrypt(new int[]{34789, 172, 179, 140, 129, 128, 138, 181, 137, 132, 156, 128, 151, 166, 132, 137, 137, 135, 132, 134, 142, 197, 138, 139, 183, 128, 139, 129, 128, 151, 182, 145, 132, 151, 145, 223, 197}));
            // Loading is hidden and the buffer timeout cancelled on handler. The start time and
            // the render start report are set right away so that end reports measure from this
            // prepare.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        notifyLoadingVisible(0);
                        videoController.hideLoading();
                        handler.removeCallbacks(progressTask);
                        buffering = false;
                    }
                    onVideoStart(pos);
                }
            });
            lastStartTime = System.currentTimeMillis();

            reportRenderStart();
            if (statusListener != null) {
                statusListener.onRenderStart();
            }
        }

        @Override
        public void onPlayResumed(IVideoPlayer info) {
            LogUtils.info(decrypt_string.decrypt(new int[]{61956, 70, 101, 119, 97, 82, 109, 96, 97, 107, 71, 107, 106, 112, 118, 107, 104, 104, 97, 118}),
                    decrypt_string.decrypt(new int[]{47837, 148, 139, 180, 185, 184, 178, 141, 177, 188, 164, 184, 175, 158, 188, 177, 177, 191, 188, 190, 182, 253, 178, 179, 141, 175, 184, 173, 188, 175, 184, 185, 231, 253}));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(progressTask);
                    if (videoController != null) {
                        notifyLoadingVisible(0);
                        videoController.hideLoading();
                    }
                }
            });
        }

        @Override
        public void onErrorOccurred(IVideoPlayer info, VideoError error) {
            // A null error is ignored.
            if (error == null) {
                return;
            }
            String str = decrypt_string.decrypt(new int[]{62640, 249, 230, 217, 212, 213, 223, 224, 220, 209, 201, 213, 194, 243, 209, 220, 220, 210, 209, 211, 219, 144, 198, 217, 212, 213, 223, 239, 192, 217, 192, 239, 210, 217, 215, 239, 213, 194, 194, 223, 194, 144, 223, 222, 245, 194, 194, 223, 194, 138, 144, 211, 223, 212, 213, 138}) + error.getCode() + decrypt_string.decrypt(new int[]{24894, 30, 83, 77, 89, 4}) + error.getMessage();
            LogUtils.info(decrypt_string.decrypt(new int[]{49324, 238, 205, 223, 201, 250, 197, 200, 201, 195, 239, 195, 194, 216, 222, 195, 192, 192, 201, 222}), str);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int what = error.getCode();
                    // Error 308 from a system player that is not the current player, with extra
                    // code 200 or 203, is only logged and no listener hears of it. reportPlayError
                    // below still runs for it, because it is outside the posted block.
                    if (what == 308) {
                        if (player != null && player != info && info instanceof SystemVideoPlayer) {
                            final int extra = ((SystemVideoPlayer) info).getLastErrorExtra();
                            if (extra == 200 || extra == 203) {
                                String extraStr = decrypt_string.decrypt(new int[]{144, 249, 247, 254, 255, 226, 245, 176, 245, 226, 226, 255, 226, 211, 255, 244, 245, 170}) + what +
                                        decrypt_string.decrypt(new int[]{28159, 223, 140, 139, 158, 139, 154, 197}) + extra;
                                LogUtils.warn(decrypt_string.decrypt(new int[]{7296, 194, 225, 243, 229, 214, 233, 228, 229, 239, 195, 239, 238, 244, 242, 239, 236, 236, 229, 242}), extraStr);
                                return;
                            }
                        }
                    }
                    int extra = error.getExtra();
                    String errMsg = error.getMessage();
                    // Other errors are reported and then end loading and the buffer timeout before
                    // onFailed and onError are called.
                    reportError(what, extra, errMsg);
                    handler.removeCallbacks(progressTask);
                    if (videoController != null) {
                        notifyLoadingVisible(0);
                        videoController.hideLoading();
                    }
                    if (playCallback != null) {
                        playCallback.onFailed(loadDuration, ProgressUtils.toPercent(position, duration));
                    }
                    if (statusListener != null) {
                        statusListener.onError(what, error.getMessage());
                    }
                }
            });

            int what = error.getCode();
            String extra = error.getMessage();
            reportPlayError(what, extra);
        }

        @Override
        public void onRenderStateChanged(IVideoPlayer info, boolean isCFU) {
            LogUtils.info(decrypt_string.decrypt(new int[]{39321, 219, 248, 234, 252, 207, 240, 253, 252, 246, 218, 246, 247, 237, 235, 246, 245, 245, 252, 235}),
                    decrypt_string.decrypt(new int[]{14154, 3, 28, 35, 46, 47, 37, 26, 38, 43, 51, 47, 56, 9, 43, 38, 38, 40, 43, 41, 33, 106, 37, 36, 25, 47, 47, 33, 9, 37, 39, 58, 38, 47, 62, 35, 37, 36, 112, 106}));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(progressTask);
                    if (videoController != null) {
                        notifyLoadingVisible(0);
                        videoController.hideLoading();
                    }
                }
            });
        }

        @Override
        public void onSurfaceDestroyed(IVideoPlayer info) {
            LogUtils.info(decrypt_string.decrypt(new int[]{40867, 225, 194, 208, 198, 245, 202, 199, 198, 204, 224, 204, 205, 215, 209, 204, 207, 207, 198, 209}),
                    decrypt_string.decrypt(new int[]{45076, 93, 66, 125, 112, 113, 123, 68, 120, 117, 109, 113, 102, 87, 117, 120, 120, 118, 117, 119, 127, 52, 123, 122, 70, 113, 120, 113, 117, 103, 113, 46, 52}));
        }

        @Override
        public void onVideoSizeChanged(IVideoPlayer info, int width, int height) {
            LogUtils.info(decrypt_string.decrypt(new int[]{20904, 234, 201, 219, 205, 254, 193, 204, 205, 199, 235, 199, 198, 220, 218, 199, 196, 196, 205, 218}),
                    decrypt_string.decrypt(new int[]{32604, 21, 10, 53, 56, 57, 51, 12, 48, 61, 37, 57, 46, 31, 61, 48, 48, 62, 61, 63, 55, 124, 51, 50, 10, 53, 56, 57, 51, 15, 53, 38, 57, 31, 52, 61, 50, 59, 57, 56, 102, 124}));
            // The size is stored before adjustVideoLayout so that the posted layout pass reads the
            // new values.
            videoWidth = width;
            videoHeight = height;
            adjustVideoLayout();
        }

        @Override
        public void onBufferingStart(IVideoPlayer info, int percent, int eventId, int code) {
            LogUtils.info(decrypt_string.decrypt(new int[]{50474, 104, 75, 89, 79, 124, 67, 78, 79, 69, 105, 69, 68, 94, 88, 69, 70, 70, 79, 88}),
                    decrypt_string.decrypt(new int[]{47104, 73, 86, 105, 100, 101, 111, 80, 108, 97, 121, 101, 114, 67, 97, 108, 108, 98, 97, 99, 107, 32, 111, 110, 66, 117, 102, 102, 101, 114, 83, 116, 97, 114, 116, 58, 32}));
            // Buffering shows the buffering view, starts the timeout and starts counting buffer
            // time. onBufferingEnd reverses these.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        notifyLoadingVisible(8);
                        videoController.showBuffering();
                        scheduleBufferTimeout();
                        buffering = true;
                        markBufferStart();
                    }
                }
            });
        }

        @Override
        public void onBufferingEnd(IVideoPlayer info, int code) {
            LogUtils.info(decrypt_string.decrypt(new int[]{2523, 153, 186, 168, 190, 141, 178, 191, 190, 180, 152, 180, 181, 175, 169, 180, 183, 183, 190, 169}),
                    decrypt_string.decrypt(new int[]{19813, 44, 51, 12, 1, 0, 10, 53, 9, 4, 28, 0, 23, 38, 4, 9, 9, 7, 4, 6, 14, 69, 10, 11, 39, 16, 3, 3, 0, 23, 32, 11, 1, 95, 69}));
            // Runs only with a controller, the same as onBufferingStart, so buffer start and end
            // marks stay paired.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoController != null) {
                        notifyLoadingVisible(0);
                        videoController.hideLoading();
                        handler.removeCallbacks(progressTask);
                        buffering = false;
                        markBufferEnd();
                    }
                }
            });
        }

        @Override
        public void onPlayerStop(IVideoPlayer info) {

        }

        @Override
        public void onPlayerStart(IVideoPlayer info) {

        }

        @Override
        public void onBufferingUpdate(IVideoPlayer info, int progress) {
            LogUtils.info(decrypt_string.decrypt(new int[]{29858, 224, 195, 209, 199, 244, 203, 198, 199, 205, 225, 205, 204, 214, 208, 205, 206, 206, 199, 208}),
                    decrypt_string.decrypt(new int[]{58422, 127, 96, 95, 82, 83, 89, 102, 90, 87, 79, 83, 68, 117, 87, 90, 90, 84, 87, 85, 93, 22, 89, 88, 116, 67, 80, 80, 83, 68, 95, 88, 81, 99, 70, 82, 87, 66, 83, 12, 22}));
        }

        @Override
        public void onProgressUpdate(IVideoPlayer info, long curr, long total) {
            // Updates less than 50 ms away from the stored position are dropped. At 10000, a
            // report of 10030 is ignored and 10060 is handled.
            if(Math.abs(curr - position) < 50L) {
                return;
            }
            Object[] params = {decrypt_string.decrypt(new int[]{61903, 134, 153, 166, 171, 170, 160, 159, 163, 174, 182, 170, 189, 140, 174, 163, 163, 173, 174, 172, 164, 239, 160, 161, 159, 163, 174, 182, 159, 160, 188, 166, 187, 166, 160, 161, 154, 191, 171, 174, 187, 170, 245, 239, 172, 186, 189, 189, 170, 161, 187, 239, 242, 239}),
                    curr, decrypt_string.decrypt(new int[]{57010, 137, 146, 214, 199, 192, 211, 198, 219, 221, 220, 143}), total};
            LogUtils.debug(decrypt_string.decrypt(new int[]{52037, 7, 36, 54, 32, 19, 44, 33, 32, 42, 6, 42, 43, 49, 55, 42, 41, 41, 32, 55}), params);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (progressListener != null) {
                        progressListener.onProgress(curr, total);
                    }
                    updateProgress(curr, total);
                    // Live mode 2 stops after the first minute of a stream longer than a minute
                    // (600*100 is 60000 ms). Total 90000 and curr 60010 stop it. longPlayStopped
                    // makes this happen once, and the stop completes playback as a player
                    // completion.
                    if (adModel.getLiveMode() == 2) {
                        if (total > 60 * 1000L && curr >= 600 * 100L && !longPlayStopped) {
                            longPlayStopped = true;
                            info.stop();
                            handlePlayComplete(false);
                        }
                    }
                }
            });
        }

        @Override
        public void onStatsReport(IVideoPlayer info, JSONObject stats, String source) {
            // The detailed log is built only in debug mode. The stats report below is sent in
            // every mode.
            if (SdkManager.getInstance().isDebugMode()) {
                String startKey = decrypt_string.decrypt(new int[]{39782, 21, 18, 7, 20, 18});
                String endKey = decrypt_string.decrypt(new int[]{64222, 184, 183, 172, 173, 170, 129, 184, 172, 191, 179, 187, 129, 172, 187, 176, 186, 187, 172, 129, 187, 176, 186});
                String construct = decrypt_string.decrypt(new int[]{42748, 143, 136, 157, 142, 136, 198, 220}) + stats.optString(startKey)
                        + decrypt_string.decrypt(new int[]{3232, 170, 211, 196, 203, 255, 196, 206, 211, 255, 193, 206, 193, 204, 217, 211, 201, 211, 255, 197, 206, 196, 154, 128}) + stats.optString(decrypt_string.decrypt(new int[]{760, 139, 156, 147, 167, 156, 150, 139, 167, 153, 150, 153, 148, 129, 139, 145, 139, 167, 157, 150, 156}))
                        + decrypt_string.decrypt(new int[]{4814, 196, 190, 162, 175, 183, 171, 188, 145, 170, 160, 189, 145, 175, 160, 175, 162, 183, 189, 167, 189, 145, 171, 160, 170, 244, 238}) + stats.optString(decrypt_string.decrypt(new int[]{36897, 81, 77, 64, 88, 68, 83, 126, 69, 79, 82, 126, 64, 79, 64, 77, 88, 82, 72, 82, 126, 68, 79, 69}))
                        + decrypt_string.decrypt(new int[]{47150, 36, 90, 77, 94, 113, 77, 65, 64, 64, 75, 77, 90, 113, 75, 64, 74, 20, 14}) + stats.optString(decrypt_string.decrypt(new int[]{48665, 109, 122, 105, 70, 122, 118, 119, 119, 124, 122, 109, 70, 124, 119, 125}))
                        + decrypt_string.decrypt(new int[]{7489, 75, 53, 34, 49, 30, 39, 40, 51, 50, 53, 30, 49, 32, 34, 42, 32, 38, 36, 30, 36, 47, 37, 123, 97}) + stats.optString(decrypt_string.decrypt(new int[]{53501, 137, 158, 141, 162, 155, 148, 143, 142, 137, 162, 141, 156, 158, 150, 156, 154, 152, 162, 152, 147, 153}))
                        + decrypt_string.decrypt(new int[]{55203, 169, 197, 202, 209, 208, 215, 252, 213, 202, 199, 198, 204, 252, 211, 194, 192, 200, 194, 196, 198, 252, 198, 205, 199, 153, 131}) + stats.optString(decrypt_string.decrypt(new int[]{60065, 199, 200, 211, 210, 213, 254, 215, 200, 197, 196, 206, 254, 209, 192, 194, 202, 192, 198, 196, 254, 196, 207, 197}))
                        + decrypt_string.decrypt(new int[]{63247, 5, 105, 102, 125, 124, 123, 80, 105, 125, 110, 98, 106, 80, 121, 102, 107, 106, 96, 80, 107, 106, 108, 96, 107, 106, 80, 106, 97, 107, 53, 47}) + stats.optString(decrypt_string.decrypt(new int[]{31192, 190, 177, 170, 171, 172, 135, 190, 170, 185, 181, 189, 135, 174, 177, 188, 189, 183, 135, 188, 189, 187, 183, 188, 189, 135, 189, 182, 188}))
                        + decrypt_string.decrypt(new int[]{30812, 86, 58, 53, 46, 47, 40, 3, 58, 46, 61, 49, 57, 3, 46, 57, 50, 56, 57, 46, 3, 57, 50, 56, 102, 124}) + stats.optString(endKey);
                String logTag = decrypt_string.decrypt(new int[]{48924, 112, 117, 106, 121, 76, 112, 125, 101, 121, 110, 81, 115, 114, 117, 104, 115, 110});
                LogUtils.debug(logTag, construct);

                // The logged number is the difference between two long fields of the stats object.
                LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{54319, 73, 70, 93, 92, 91, 73, 93, 78, 66, 74, 125, 74, 65, 75, 74, 93, 15, 76, 64, 92, 91, 7, 66, 92, 6, 21, 15}) + (stats.optLong(endKey) - stats.optLong(startKey)));
            }
            AdEventReporter.reportStats(contextRef.get(), adModel, requestUrl, decrypt_string.decrypt(new int[]{51521, 49, 32, 47, 38, 45, 36, 30, 45, 40, 55, 36, 30, 50, 37, 42, 30, 44, 46, 47, 40, 53, 46, 51}), stats);
        }

    };

}
