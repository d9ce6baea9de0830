/*
 * Drives an ad video player: it holds the player, the layout controller and the ad model, binds
 * the render surface to the player, and turns positions and timers into stats reports. Work that
 * needs a drawable surface goes through runWhenReady, which holds it in a pending list until the
 * view and surface are ready; the surface callbacks flush that list. preparePlayer posts the
 * player's start to the front of the main-thread queue. The position fields, the valid play time,
 * and the play and buffer timers are shared state. The report methods read that state through
 * calcPlayedTime and getTotalPlayTime.
 */
package com.bytedance.sdk.openadsdk.core.video.playback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.VideoAdInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoController;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.ln.report.PlayEvent;
import com.bytedance.sdk.openadsdk.ln.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.VideoLayoutController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoPlayer;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.bytedance.sdk.openadsdk.video.MaterialVideos;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base implementation for ad video playback.
 * Manages player lifecycle, rendering binding, and playback state.
 */
public abstract class AbstractVideoPlayer implements VideoPlayer, WeakHandler.HandlerCallback,
        ProcessState.StateHolder, NativeVideoPlayer {

    /**
     * A weak reference does not keep the Context from being collected; hasContext and
     * isControllable treat a cleared reference as unusable.
     */
    protected WeakReference<Context> contextRef;
    protected VideoLayoutController videoController;
    protected AdModel adModel;

    protected IVideoPlayer player;
    /**
     * Bound to the main looper, so posted work such as preparePlayer's start runs on the UI
     * thread; messages reach handleMsg, which does nothing here.
     */
    protected final WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * The config that reportEndCardEvent fills with params before starting a stats session; while
     * it is null that report is skipped.
     */
    protected VideoConfig eventListener;
    protected PlayerAttachListener attachListener;

    /**
     * Last value given to setPosition; calcPlayedTime and calcSeekPosition compare it with the
     * valid play time.
     */
    protected long position = 0;
    protected long startPosition;
    /**
     * Only grows: setPosition keeps the larger of it and each new position.
     */
    protected long maxPlayedPosition = 0;

    /**
     * Set by surfaceCreated and surfaceTextureAvailable and cleared by both destroy callbacks;
     * runWhenReady queues work while it is false.
     */
    protected boolean surfaceReady = false;
    protected boolean audioEnabled = true;

    protected SurfaceHolder surfaceHolder;
    protected SurfaceTexture surfaceTexture;

    /**
     * Created on the first queued task; flushPendingRunnables runs it and then clears it.
     */
    protected List<Runnable> pendingRunnables;
    /**
     * Last result of calcSeekPosition; it is returned again under skip type 2 when
     * useStoredPosition is set.
     */
    private long calculatedPosition;
    /**
     * Written only by calcValidPlayTime when the cached data is ready; 0 means no valid play time
     * for hasValidPlayTime.
     */
    private long validPlayMillis;
    protected long totalDuration = 0L;
    protected boolean useStoredPosition = false;
    protected boolean completed = false;
    protected boolean muted = false;
    protected boolean autoPlay = false;
    protected boolean reportEnabled = false;

    public interface PlayerAttachListener {
        void onPlayerAttached(VideoAdInfo player);
    }

    @Override
    public VideoController getController() {
        return getVideoController();
    }

    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    protected ProgressListener progressListener;

    /**
     * Logs the surface state, then calls preparePlayer, which posts start rather than calling it
     * inline.
     */
    protected Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            Object[] args = {com.common.decrypt_string.decrypt(new int[]{633, 11, 28, 10, 12, 20, 28, 47, 16, 29, 28, 22, 67, 89, 11, 12, 23, 89}), surfaceReady};
            LogUtils.debug(com.common.decrypt_string.decrypt(new int[]{57129, 107, 72, 90, 76, 106, 70, 71, 93, 91, 70, 69, 69, 76, 91}), args);
            preparePlayer();
        }
    };

    /**
     * Rebinds the stored surface when the player holds a different one. The render view type picks
     * texture or holder, and the identity check avoids setting the same surface again.
     */
    protected void refreshSurface() {
        if (player == null) {
            return;
        }
        if (isTextureRender()) {
            if (surfaceTexture != null && surfaceTexture != player.getSurfaceTexture()) {
                player.setSurfaceTexture(surfaceTexture);
            }
        } else {
            if (surfaceHolder != null && surfaceHolder != player.getSurfaceHolder()) {
                player.setSurfaceHolder(surfaceHolder);
            }
        }
    }

    /**
     * A null controller or any other render view means the SurfaceHolder path.
     */
    protected boolean isTextureRender() {
        return videoController != null && videoController.getRenderView() instanceof SSRenderTextureView;
    }

    protected boolean hasContext() {
        return contextRef != null && contextRef.get() != null;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(final long position) {
        this.position = position;
        // Example: with max 5000, setPosition(3000) sets position to 3000 and keeps max at 5000;
        // setPosition(7000) raises both to 7000.
        this.maxPlayedPosition = this.maxPlayedPosition > position ? this.maxPlayedPosition : position;
    }

    /**
     * Runs the task now or queues it for the next surface callback flush; a null task or null ad
     * model drops it. Video material and direct-play ads run at once even without a ready view or
     * surface. videoController is dereferenced here, so it must be set whenever adModel is.
     */
    protected void runWhenReady(Runnable task) {
        if (task == null || adModel == null) {
            return;
        }
        if (!videoController.isViewReady() || !surfaceReady) {
            if (!MaterialVideos.isVideoMaterial(adModel) && !AdTypeUtils.isDirectPlay(adModel)) {
                queueRunnable(task);
                return;
            }
        }
        task.run();
    }

    /**
     * Gives 3 when canShowAd passes or a valid play time exists, otherwise 0.
     */
    protected int getResumeMode() {
        int playMode = FeatureConfig.canShowAd(adModel) ? 3 : 0;
        if (hasValidPlayTime()) {
            playMode = 3;
        }
        return playMode;
    }

    public boolean hasValidPlayTime() {
        return validPlayMillis > 0;
    }

    public long getValidPlayTime() {
        return validPlayMillis;
    }

    /**
     * Returns 0 for a null config or no active info. With an ad model, the orientation mode must
     * be 6, 8 or 9, the ad type 7 or 8, and canShowAd false. The duration must then lie in [0,
     * ratio) and the cached size must reach a positive buffer size. Only then is duration times
     * 1000 stored and returned. Example: duration 12.5, ratio 15, buffer 200000, cached 250000
     * gives 12500. The early returns leave a value stored by an earlier call in place.
     */
    protected long calcValidPlayTime(VideoConfig config) {
        if (config == null) {
            return 0;
        }
        VideoInfo info = config.getActiveInfo();
        if (info == null) {
            return 0;
        }

        int orientation = adModel != null ? adModel.getOrientationMode() : 0;
        if (adModel != null) {
            int adType = AppUtils.getAdType(adModel);
            if (!isPlayableState(orientation)) {
                return 0;
            }
            // Any ad type other than 7 or 8 has no valid play time.
            if (adType != 7 && adType != 8) {
                return 0;
            }
            if (FeatureConfig.canShowAd(adModel)) {
                return 0;
            }
        }

        double duration = info.getDuration();
        String prefix = com.common.decrypt_string.decrypt(new int[]{23077, 86, 81, 31});
        String tag = com.common.decrypt_string.decrypt(new int[]{26588, 180, 176, 168});
        if (duration >= 0 && duration < info.getRatio()) {
            long size = VideoCacheDirs.getEngine(config.getPlayType()).getCachedSize(config);
            int buffer = info.getBufferSize();
            // A buffer size of 0 or less counts as not ready, whatever the cached size.
            boolean ready = buffer > 0 ? size >= buffer : false;
            LogUtils.debug(tag, prefix + duration + com.common.decrypt_string.decrypt(new int[]{65361, 113, 39, 50, 107})
                    + ready + com.common.decrypt_string.decrypt(new int[]{48374, 214, 128, 132, 204})
                    + orientation);
            if (ready) {
                validPlayMillis = (long) (duration * 1000.0);
                return validPlayMillis;
            }
        }
        LogUtils.debug(tag, prefix + duration + com.common.decrypt_string.decrypt(new int[]{59564, 140, 200, 150})
                + info.getRatio());
        return 0;
    }

    /**
     * No duplicate check: a task queued twice runs twice on the next flush.
     */
    protected void queueRunnable(Runnable task) {
        if (pendingRunnables == null) {
            pendingRunnables = new ArrayList<>();
        }
        pendingRunnables.add(task);
    }

    protected void flushPendingRunnables() {
        String tag = com.common.decrypt_string.decrypt(new int[]{28903, 165, 134, 148, 130, 164, 136, 137, 147, 149, 136, 139, 139, 130, 149});
        LogUtils.info(tag, com.common.decrypt_string.decrypt(new int[]{52363, 238, 243, 238, 232, 219, 238, 229, 239, 226, 229, 236, 202, 232, 255, 226, 228, 229, 248, 177, 171, 233, 238, 237, 228, 249, 238, 171}));
        // An empty or never-created queue ends the flush after the first log.
        if (pendingRunnables == null || pendingRunnables.isEmpty()) {
            return;
        }
        LogUtils.info(tag, com.common.decrypt_string.decrypt(new int[]{51359, 250, 231, 250, 252, 207, 250, 241, 251, 246, 241, 248, 222, 252, 235, 246, 240, 241, 236, 165, 191, 191, 250, 231, 250, 252}));
        // The copy keeps the iteration steady if a task queues more work. The clear that follows
        // also drops any task added during the run.
        List<Runnable> queue = new ArrayList<>(pendingRunnables);
        for (Runnable task : queue) {
            task.run();
        }
        pendingRunnables.clear();
    }

    @Override
    public void surfaceCreated(VideoController videoPlayer, SurfaceHolder surfaceHolder) {
        // The holder and the ready flag are stored even with no player, so refreshSurface can bind
        // them later. The queue is flushed only when a player exists.
        surfaceReady = true;
        this.surfaceHolder = surfaceHolder;
        if (player == null) {
            return;
        }
        if (player != null) {
            player.setSurfaceHolder(surfaceHolder);
        }
        LogUtils.info(com.common.decrypt_string.decrypt(new int[]{33086, 124, 95, 77, 91, 125, 81, 80, 74, 76, 81, 82, 82, 91, 76}), com.common.decrypt_string.decrypt(new int[]{58621, 142, 136, 143, 155, 156, 158, 152, 190, 143, 152, 156, 137, 152, 153, 199, 221}));
        flushPendingRunnables();
    }

    @Override
    public void surfaceChanged(VideoController videoPlayer, SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(VideoController videoPlayer, SurfaceHolder holder) {
        // Unlike the texture path, this does not flush the queue, so tasks stay pending until the
        // next surface arrives.
        surfaceReady = false;
        surfaceHolder = null;
        if (player != null) {
            player.setSurfaceReady(false);
        }
    }

    @Override
    public void surfaceTextureAvailable(VideoController videoPlayer, SurfaceTexture surfaceTexture) {
        // The queue is flushed here even when there is no player yet.
        surfaceReady = true;
        this.surfaceTexture = surfaceTexture;
        if (player != null) {
            player.setSurfaceTexture(surfaceTexture);
            player.setSurfaceReady(surfaceReady);
        }
        LogUtils.info(com.common.decrypt_string.decrypt(new int[]{32618, 40, 11, 25, 15, 41, 5, 4, 30, 24, 5, 6, 6, 15, 24}), com.common.decrypt_string.decrypt(new int[]{64674, 209, 215, 208, 196, 195, 193, 199, 246, 199, 218, 214, 215, 208, 199, 225, 208, 199, 195, 214, 199, 198, 152, 130}));
        flushPendingRunnables();
    }

    @Override
    public void surfaceTextureDestroyed(VideoController videoPlayer, SurfaceTexture surfaceTexture) {
        // The flush still runs after the flag is cleared, so tasks queued earlier execute on
        // teardown.
        surfaceReady = false;
        LogUtils.info(com.common.decrypt_string.decrypt(new int[]{4443, 25, 58, 40, 62, 24, 52, 53, 47, 41, 52, 55, 55, 62, 41}), com.common.decrypt_string.decrypt(new int[]{44124, 47, 41, 46, 58, 61, 63, 57, 8, 57, 36, 40, 41, 46, 57, 24, 57, 47, 40, 46, 51, 37, 57, 56, 102, 124}));
        if (player != null) {
            player.setSurfaceReady(false);
        }
        this.surfaceTexture = null;
        flushPendingRunnables();
    }

    /**
     * Nothing here binds a surface; binding comes from refreshSurface and the surface callbacks.
     */
    protected void preparePlayer() {
        // Posting at the front of the main-thread queue lets start() run ahead of messages already
        // waiting. player is checked when the runnable executes, not when it is posted.
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    Object[] args = {com.common.decrypt_string.decrypt(new int[]{60215, 69, 82, 68, 66, 90, 82, 97, 94, 83, 82, 88, 13, 23, 82, 79, 82, 84, 101, 82, 68, 66, 90, 82, 103, 91, 86, 78}), surfaceReady};
                    LogUtils.debug(com.common.decrypt_string.decrypt(new int[]{5089, 163, 128, 146, 132, 162, 142, 143, 149, 147, 142, 141, 141, 132, 147}), args);
                    player.start();
                }
            }
        });
    }

    @Override
    public VideoAdInfo getMediaPlayer() {
        return player;
    }

    public VideoLayoutController getVideoController() {
        return videoController;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    @Override
    public void setAudioEnabled(boolean enable) {
        // This only reaches the controller; the player's own mute goes through setMuted.
        this.audioEnabled = enable;
        if (videoController != null) {
            videoController.setAudioEnabled(audioEnabled);
        }
    }

    @Override
    public void setTotalDuration(long duration) {
        // When positive, this overrides the player's duration in getPlayDuration.
        this.totalDuration = duration;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setStartPosition(long startPos) {
        this.startPosition = startPos;
    }

    @Override
    public long getDuration() {
        // 0 while there is no player.
        return player == null ? 0 : player.getDuration();
    }

    /**
     * Without loop play, a position of 0, or one at or below the valid time, maps to 0. Otherwise
     * diff = position minus valid time. A positive diff is returned as is; a zero or negative diff
     * has maxDuration added. Example with loop play, valid time 10000, duration 30000: position
     * 4000 gives 24000 and position 15000 gives 5000. Each computed result is saved to
     * calculatedPosition.
     */
    public long calcSeekPosition(long position, long duration) {
        long validTime = getValidPlayTime();
        if (!isLoopPlay() && (position == validTime || position - validTime < 0 || position == 0)) {
            return 0;
        }
        // With no ad model the position is returned unchanged, and calculatedPosition is not
        // updated.
        if (adModel == null) {
            return position;
        }
        int skipTime = adModel.getSkipTimeSec();
        // Skip type 2 caps the loop length at one minute
        long maxDuration = 60000;
        if (skipTime == 2 && duration > 60000) {
            if (useStoredPosition) {
                // Example: duration 90000, stored 5000, position 40000; 35000 is at least 30000,
                // so 5000 is returned again.
                if (position - calculatedPosition >= duration - 60000) {
                    return calculatedPosition;
                }
            }
        } else {
            maxDuration = duration;
        }
        long diff = position - validTime;
        int direction = diff > 0 ? 0 : 1;
        return calculatedPosition = diff + maxDuration * direction;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean mute) {
        // The flag is kept even with no player; getPlayerOptions reads it later.
        this.muted = mute;
        if (player != null) {
            player.setMute(muted);
        }
    }

    @Override
    public long getPlayerPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    protected void setReportEnabled(boolean enable) {
        this.reportEnabled = enable;
    }

    protected void reportError(int errorType, int extraType, String msg) {
        // Only a null reference skips the report; a cleared context still reports.
        if (contextRef == null) {
            return;
        }
        PlayEvent.Builder info = new PlayEvent.Builder();
        info.setDuration(getDuration());
        long pos = getPlayerPosition();
        info.setCurrentPosition(pos);
        // The played time uses the stored position, while the current position comes from the
        // player.
        long validTime = calcPlayedTime(pos);
        info.setPlayDuration(validTime);
        info.setErrorCode(errorType);
        info.setPlayerExtraCode(extraType);
        AdStatsReporter.reportPlayError(getVideoController(), info, msg);
    }

    /**
     * With a valid play time, the stored position goes through calcSeekPosition, with the player
     * position as the duration argument; otherwise the stored position is returned. Example: no
     * valid time and position 8000 gives 8000.
     */
    private long calcPlayedTime(long pos) {
        long current = getPosition();
        return hasValidPlayTime() ? calcSeekPosition(current, pos) : current;
    }

    /**
     * Sent on pause with the summed play time. The extras come from buildEventParams, which
     * returns null here unless a subclass overrides it.
     */
    protected void reportPlayProgress() {
        PlayEvent.Builder info = new PlayEvent.Builder();
        long pos = getPlayerPosition();
        info.setPlayDuration(calcPlayedTime(pos));
        info.setCurrentPosition(pos);
        info.setDuration(getDuration());
        info.setTotalPlayTime(getTotalPlayTime());
        VideoConfig wrapper = AdStatsReporter.getVideoConfig(videoController);
        if (wrapper != null) {
            Map<String, Object> extras = buildEventParams();
            wrapper.putParams(com.common.decrypt_string.decrypt(new int[]{49153, 68, 89, 85, 83, 64, 94, 81, 77, 64, 88, 94, 64, 66, 85, 72, 78, 79}), extras);
        }
        AdStatsReporter.reportPlayProgress(videoController, info);
    }

    /**
     * startPlayTimer calls this only once per resetReportState.
     */
    protected void reportPlayEvent() {
        PlayEvent.Builder info = new PlayEvent.Builder();
        long pos = getPlayerPosition();
        info.setPlayDuration(calcPlayedTime(pos));
        info.setCurrentPosition(pos);
        info.setDuration(getDuration());
        VideoConfig wrapper = AdStatsReporter.getVideoConfig(videoController);
        if (wrapper != null) {
            Map<String, Object> extras = buildEventParams();
            wrapper.putParams(com.common.decrypt_string.decrypt(new int[]{47108, 65, 92, 80, 86, 69, 91, 84, 72, 69, 93, 91, 69, 71, 80, 77, 75, 74}), extras);
        }
        AdStatsReporter.reportPlayStart(videoController, info);
    }

    protected void reportPlayContinue() {
        PlayEvent.Builder info = new PlayEvent.Builder();
        long pos = getPlayerPosition();
        info.setPlayDuration(calcPlayedTime(pos));
        info.setCurrentPosition(pos);
        info.setDuration(getDuration());
        VideoConfig wrapper = AdStatsReporter.getVideoConfig(videoController);
        if (wrapper != null) {
            Map<String, Object> extras = buildEventParams();
            wrapper.putParams(com.common.decrypt_string.decrypt(new int[]{61587, 214, 203, 199, 193, 210, 204, 195, 223, 210, 202, 204, 210, 208, 199, 218, 220, 221}), extras);
        }
        AdStatsReporter.reportPlayResume(getVideoController(), info);
    }

    /**
     * Carries only the started flag, with no positions or durations.
     */
    protected void reportVideoFinish() {
        PlayEvent.Builder info = new PlayEvent.Builder();
        info.setStarted(true);
        VideoConfig wrapper = AdStatsReporter.getVideoConfig(videoController);
        if (wrapper != null) {
            Map<String, Object> extras = buildEventParams();
            wrapper.putParams(com.common.decrypt_string.decrypt(new int[]{19633, 244, 233, 229, 227, 240, 238, 225, 253, 240, 232, 238, 226, 229, 240, 227, 229}), extras);
        }
        AdStatsReporter.reportPlayEnd(videoController, info);
    }

    protected void reportEndCardEvent() {
        if (eventListener == null) {
            return;
        }
        Map<String, Object> extras = buildEventParams();
        eventListener.putParams(com.common.decrypt_string.decrypt(new int[]{32316, 121, 100, 104, 110, 125, 99, 108, 112, 125, 101, 99, 111, 104, 125, 110, 104}), extras);
        // The ad model and controller are passed with the filled config to open the session.
        AdStatsReporter.startSession(adModel, videoController, eventListener);
    }

    public void setPlayerMode(int playerMode) {
        if (player != null) {
            player.setPlayMode(playerMode);
        }
    }

    public boolean isPlayable() {
        return true;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Maps fields into the state: position to lastTime, autoPlay to visible, muted to loaded, and
     * playing to active.
     */
    @Override
    public ProcessState getState() {
        ProcessState state = new ProcessState();
        state.lastTime = position;
        state.visible = isAutoPlay();
        state.loaded = isMuted();
        state.active = isPlayerActive();
        return state;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public void handleMsg(Message msg) {
    }

    /**
     * The orientation modes that calcValidPlayTime accepts.
     */
    public boolean isPlayableState(int orientation) {
        return orientation == 6 || orientation == 8 || orientation == 9;
    }

    @Override
    public boolean isPreloaded() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * The report methods pass whatever this returns straight to putParams.
     */
    protected Map<String, Object> buildEventParams() {
        return null;
    }

    /** Set once a live stream has been stopped at its one-minute limit. */
    protected boolean longPlayStopped = false;
    /** A click on the video area pauses it instead of toggling the controls. */
    protected boolean pauseOnClick = false;
    /**
     * resetPlayRecord replaces the object rather than clearing it, so a previously fetched record
     * keeps its old counts.
     */
    private PlayRecord playRecord = new PlayRecord();
    private long playTimerStart = 0;
    private long totalPlayTime = 0;
    private boolean playReported = false;

    /** Where the current play stands: the position a seek may not go below, and the loops done. */
    public static class PlayRecord {
        private long lastPosition;
        private int loops;

        public long getLastPosition() {
            return lastPosition;
        }

        public int getLoops() {
            return loops;
        }

        /** A loop ended: the next one starts over from the beginning. */
        public void onLoopComplete() {
            loops++;
            lastPosition = 0;
        }
    }

    public PlayRecord getPlayRecord() {
        return playRecord;
    }

    protected void resetPlayRecord() {
        playRecord = new PlayRecord();
    }

    /** The length of one loop: the total duration when set, else the player's. */
    protected long getPlayDuration() {
        return totalDuration > 0 ? totalDuration : getDuration();
    }

    /** Where a loop ends: at the valid play time when there is one, else at the loop's length. */
    protected long getPlayEndPosition() {
        return hasValidPlayTime() ? getValidPlayTime() : getPlayDuration();
    }

    /** Loop types 7 and 8 replay the video in loops. */
    protected boolean isLoopType(int loopType) {
        return loopType == 7 || loopType == 8;
    }

    /**
     * False without an ad model, which makes calcSeekPosition use its non-loop rule.
     */
    protected boolean isLoopPlay() {
        return adModel != null && isLoopType(adModel.getLoopType());
    }

    /** True until the video has played through once. */
    public boolean isWithinLoopLimit() {
        return !completed;
    }

    protected long getMaxPlayedPosition() {
        return maxPlayedPosition;
    }

    protected void setPlayFinished(boolean finished) {
        completed = finished;
    }

    /** The view can be driven only while its context is alive. */
    protected boolean isControllable() {
        return hasContext();
    }

    /**
     * True only with a player that is playing.
     */
    public boolean isPlayerActive() {
        return player != null && player.isPlaying();
    }

    /** The play start: the play time counts from here, and the first start sends the play report. */
    protected void startPlayTimer() {
        // A second start without a pause overwrites the start time and drops the running stretch.
        // playReported stays set until resetReportState.
        playTimerStart = SystemClock.elapsedRealtime();
        if (!playReported) {
            playReported = true;
            reportPlayEvent();
        }
    }

    /** Play time summed over the stretches between a start or resume and a pause. */
    protected long getTotalPlayTime() {
        // Example: 4000 summed, with a stretch started 1500 ms ago, gives 5500; while paused the
        // start is 0, so only the sum counts.
        long running = playTimerStart > 0 ? SystemClock.elapsedRealtime() - playTimerStart : 0;
        return totalPlayTime + running;
    }

    protected void resetReportState() {
        playReported = false;
        totalPlayTime = 0;
        playTimerStart = 0;
    }

    protected void reportPause() {
        // The running stretch is folded in before the start is zeroed, so a second pause adds
        // nothing.
        totalPlayTime = getTotalPlayTime();
        playTimerStart = 0;
        reportPlayProgress();
    }

    protected void reportContinue() {
        // The timer restarts without adding anything; the sum relies on reportPause having folded
        // the last stretch.
        playTimerStart = SystemClock.elapsedRealtime();
        reportPlayContinue();
    }

    /** Works out the valid play time for this config and returns where the play starts. */
    protected long resolveStartPosition(VideoConfig config) {
        calcValidPlayTime(config);
        // A positive config start position wins; otherwise the stored startPosition is used.
        // config is dereferenced here, although calcValidPlayTime tolerates null.
        return config.getStartPosition() > 0 ? config.getStartPosition() : startPosition;
    }

    private long bufferStart = 0;
    private long bufferDuration = 0;

    /** A stall began: its time counts into the buffer duration until it ends. */
    protected void markBufferStart() {
        // Repeated marks during one stall keep the first start time.
        if (bufferStart == 0) {
            bufferStart = SystemClock.elapsedRealtime();
        }
    }

    protected void markBufferEnd() {
        // An end without a start is ignored. Example: a start at 1000 and an end at 1800 add 800.
        if (bufferStart > 0) {
            bufferDuration += SystemClock.elapsedRealtime() - bufferStart;
            bufferStart = 0;
        }
    }

    /** Total time in ms the play stalled to buffer. */
    protected long getBufferDuration() {
        return bufferDuration;
    }

    /**
     * A new map on each call, holding only the mute flag.
     */
    protected Map<String, Object> getPlayerOptions() {
        Map<String, Object> options = new HashMap<>();
        options.put("mute", muted);
        return options;
    }
}
