/*
 * Wraps one VideoPlayer for a reward video activity: init creates a FullScreenVideoPlayer or
 * DefaultVideoPlayer once, or bindPlayer injects one together with a ready VideoConfig. Nearly
 * every method null-checks player and falls back to a default (0, false, null or savedPosition),
 * so the manager keeps working after releasePlayer clears it. setMaterial and setPlayerConfig must
 * be called before init, because the player constructor receives them. updateProgress stores the
 * latest progress and recomputes the remaining seconds, and computeCurrentPosition and
 * getPlayPosition derive a position from progress and the start offset. handleVisibilityChange,
 * syncPlayerState, tryResumeVideo and notifyActivityProgress together stop and later resume the
 * player, and the report methods send PlayEvent.Params to AdStatsReporter.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import android.util.Log;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.VideoAdInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.player.PlayerInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.EndCardState;
import com.bytedance.sdk.openadsdk.core.component.reward.player.DefaultVideoPlayer;
import com.bytedance.sdk.openadsdk.core.component.reward.player.FullScreenVideoPlayer;
import com.bytedance.sdk.openadsdk.core.interaction.PlayerConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.video.controller.BaseVideoController;
import com.bytedance.sdk.openadsdk.core.video.controller.PlayerListener;
import com.bytedance.sdk.openadsdk.ln.report.PlayEvent;
import com.bytedance.sdk.openadsdk.ln.stats.AdStatsReporter;
import com.bytedance.sdk.openadsdk.utils.AdTypeUtils;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;
import com.common.decrypt_string;

import java.io.File;
import java.util.Map;

public class RewardVideoManager {

    private AdModel material;
    /**
     * Margin in milliseconds that the offset-based position must exceed progress by before
     * computeCurrentPosition uses it.
     */
    private final int threshold = 210;
    private String slotId;
    private FrameLayout container;
    private TTBaseVideoActivity activity;
    boolean fullscreen;
    private PlayerConfig playerConfig;
    /**
     * Set only through bindPlayer; when present, loadVideo passes it to startPlay unchanged
     * instead of building a new config.
     */
    private VideoConfig videoPlayer;
    VideoPlayer player;
    /**
     * Position captured by syncPlayerState; getCurrentPosition returns it once player has been
     * released and nulled.
     */
    long savedPosition;
    /**
     * Milliseconds last passed to updateProgress.
     */
    protected long progress;
    /**
     * Largest offset-based position computed so far; computeCurrentPosition returns at least this,
     * so the reported position does not move backwards.
     */
    private long computedPosition;
    /**
     * Remaining whole seconds, first set in init from the duration and then refreshed by
     * updateProgress.
     */
    protected int remainingTime;
    /**
     * Set when a non-empty cached video file exists in loadVideo; nothing in this class resets it.
     */
    boolean cacheReady = false;
    /**
     * Set when syncPlayerState stops and releases the player; the no-AdInfo path of tryResumeVideo
     * clears it when it resumes.
     */
    protected boolean pendingResume = false;
    protected boolean playEnded = false;
    /**
     * Once markSkipped runs, seekTo and startPlayback do nothing.
     */
    protected boolean skipped = false;
    /**
     * Makes init one-shot. bindPlayer does not set it, so a later init still replaces a bound
     * player.
     */
    private boolean started = false;

    public RewardVideoManager(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    public void setMaterial(AdModel material) {
        this.material = material;
    }

    public void init(FrameLayout container, String slotId, boolean fullscreen) {
        if (started) return;
        started = true;
        this.container = container;
        this.slotId = slotId;
        this.fullscreen = fullscreen;
        if (fullscreen) {
            this.player = new FullScreenVideoPlayer(activity, this.container, material, playerConfig);
        } else {
            this.player = new DefaultVideoPlayer(activity, this.container, material, playerConfig);
        }
        // Truncates the duration to whole seconds, e.g. 15.7 becomes 15.
        remainingTime = (int) getVideoDuration();
    }

    public boolean isVideoPlaying() {
        return player != null && player.getAdInfo() != null && player.getAdInfo().isPlaying();
    }

    public boolean isVideoReady() {
        return player != null && player.getAdInfo() != null && player.getAdInfo().isReady();
    }

    public boolean isVideoPrepared() {
        return player != null && player.getAdInfo() != null && player.getAdInfo().isPrepared();
    }

    public boolean isPlayerReleased() {
        return player != null && player.isReleased();
    }

    /**
     * Reports the pendingResume flag, not the player's actual playing state.
     */
    public boolean isPlayerPlaying() {
        return pendingResume;
    }

    public void setPendingResume(boolean c) {
        pendingResume = c;
    }

    public long getSavedPosition() {
        return savedPosition;
    }

    public void setSavedPosition(long position) {
        this.savedPosition = position;
    }

    /**
     * State code: with switch2Card it is 2 if playable and 4 if not, otherwise 0 or 1. The
     * position is added only when the player is a BaseVideoController.
     */
    public void reportPlayEvent(boolean switch2Card) {
        if (player == null) return;
        int state;
        if (switch2Card) {
            state = isVideoPlayable() ? 2 : 4;
        } else {
            state = isVideoPlayable() ? 0 : 1;
        }
        PlayEvent.Params event = new PlayEvent.Params();
        event.setPlayedDuration(getPlayedDuration());
        long totalPosition = getTotalPosition();
        event.setTotalPosition(totalPosition);
        long position = getCurrentPosition();
        if (getVideoListener() != null) {
            event.setPosition(getVideoListener().adjustPosition(position, totalPosition));
        }
        event.setFailed(!isVideoPlayable() ? 1 : 0);
        event.setPlayState(state);
        AdStatsReporter.reportPlayStop(player.getPlayerInfo(), event);
    }

    /**
     * Saves the position before stopping. Stop, release and pendingResume happen only when the
     * player is paused or not playing, and the player reference stays non-null.
     */
    private void syncPlayerState() {
        if (player != null && player.getAdInfo() != null) {
            savedPosition = player.getCurrentPosition();
            if (player.getAdInfo().isPaused() || !player.getAdInfo().isPlaying()) {
                player.stop();
                player.release();
                pendingResume = true;
            }
        }
    }

    /**
     * Nulling player makes every getter return its default afterwards.
     */
    public void releasePlayer() {
        if (player == null) return;
        player.release();
        player = null;
    }

    public void resumePlayer() {
        if (isVideoReady()) {
            player.resume(true);
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * A non-zero progress seeks there and resumes with the given mute flag; zero plays from the
     * start.
     */
    public void seekTo(long progress, boolean isMute) {
        if (player != null) {
            if (skipped) return;
            if (progress != 0L) {
                player.seekTo(progress);
                player.resume(isMute);
            } else {
                player.play();
            }
        }
    }

    public void startPlayback() {
        if (player != null) {
            if (skipped) return;
            player.play();
        }
    }

    public void prepareVideo() {
        if (player != null) {
            player.prepare();
        }
    }

    public boolean isPlaybackActive() {
        return player != null && player.isPlaying();
    }

    public boolean isPlayerStarted() {
        return player != null && player.isStarted();
    }

    public void setExtraParams(Map<String, Object> map) {
        if (player != null) {
            player.setExtraParams(map);
        }
    }

    public void setVideoListener(VideoPlayer.Listener adLogoListener) {
        if (player != null) {
            player.setListener(adLogoListener);
        }
    }

    public void setMuted(boolean isMute) {
        if (player != null) {
            player.resume(isMute);
        }
    }

    public boolean isPlayerCompleted() {
        if (player != null) {
            return player.isCompleted();
        }
        return false;
    }

    public long getProgressValue() {
        if (player != null) {
            return player.getBasePosition();
        }
        return 0L;
    }

    public int getPlaySpeed() {
        if (player != null) {
            return player.getPlaySpeed();
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return savedPosition;
    }

    public long getPlayedDuration() {
        if (player != null) {
            return player.getPlayedDuration();
        }
        return 0L;
    }

    public int getPlayStatusCode() {
        if (player != null) {
            return player.getStatusCode();
        }
        return 0;
    }

    /**
     * Empty hook with no behaviour in this class.
     */
    public void onVideoCompleteCallback() {
    }

    public void resetPlayerState() {
        if (player != null && player.getAdInfo() != null) {
            player.getAdInfo().reset();
        }
    }

    /**
     * Base position plus played duration, e.g. 5000 + 3000 = 8000.
     */
    public long getTotalPosition() {
        if (player != null) {
            return player.getBasePosition() + player.getPlayedDuration();
        }
        return 0L;
    }

    public long getPosition() {
        if (player != null) {
            return player.getBasePosition();
        }
        return 0L;
    }

    /**
     * With AdInfo present, resumes only from the prepared or stopped state. Without AdInfo,
     * resumes only when a pending resume was recorded, clearing the flag first. Returns whether
     * resume was called.
     */
    public boolean tryResumeVideo() {
        if (player != null) {
            if (player.getAdInfo() != null) {
                VideoAdInfo videoAdInfo = player.getAdInfo();
                if (videoAdInfo.isPrepared() || videoAdInfo.isStopped()) {
                    ((BaseVideoController) player).resume();
                    return true;
                }
            } else if (isPlayerPlaying()) {
                setPendingResume(false);
                ((BaseVideoController) player).resume();
                return true;
            }
        }
        return false;
    }

    public boolean hasPlayer() {
        return player != null;
    }

    public boolean isVideoConfigMissing() {
        return player != null && player.getAdInfo() == null;
    }

    /**
     * Returns false when there is no player or no play info. Otherwise it builds a config from the
     * material unless one was bound, and returns startPlay's result.
     */
    public boolean loadVideo(long lastModified, boolean isMute, int priority) {
        String TAG = decrypt_string.decrypt(new int[]{28102,146,146,132,167,181,163,144,175,162,163,169,135,165,178,175,176,175,178,191});
        LogUtils.log(TAG, decrypt_string.decrypt(new int[]{30844,12,16,29,5,42,21,24,25,19,92,15,8,29,14,8}));
        if (player == null || AdVideoParams.getOrCreatePlayInfo(material) == null) {
            LogUtils.log(TAG, decrypt_string.decrypt(new int[]{27175,87,75,70,94,113,78,67,66,72,7,68,72,73,83,85,72,75,75,66,85,7,72,85,7,81,78,67,66,72,7,78,84,7,98,74,87,83,94}));
            return false;
        }
        VideoConfig config = videoPlayer;
        if (config == null) {
            File video = new File(VideoCacheDirs.getEngine(material.getDragDistance()).getCacheDir(),
                    AdVideoParams.getVideoLocalPath(material));
            if (video.exists() && video.length() > 0) {
                cacheReady = true;
            }
            config = AdVideoParams.createVideoRequest(1, material);
            config.setCacheKey(material.getSignature());
            // Without a container both setters get 100; otherwise they get the container's width
            // and height, which are 0 if it has not been laid out.
            config.setBitrate(container == null ? 100 : container.getWidth());
            config.setMaxRetries(container == null ? 100 : container.getHeight());
            config.setPlacementId(material.getRawJson());
            config.setLastModified(lastModified);
            config.setMuted(isMute);
            if (AdTypeUtils.isAutoPlayAd(material)) {
                config.setAutoPlay(true);
            }
        }
        return player.startPlay(config);
    }

    public void release() {
        releasePlayer();
    }

    public boolean isPlayEnded() {
        return playEnded;
    }

    public void setPlayEnded(boolean flag) {
        playEnded = flag;
    }

    /**
     * Any Throwable from the activity is logged with its message and not rethrown, so playEnded
     * stays true even when entering the end state fails.
     */
    public void resumePlayback() {
        try {
            playEnded = true;
            activity.enterPlayEndState(true);
        } catch (Throwable ex) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{26624,84,84,66,97,115,101,86,105,100,101,111,65,99,116,105,118,105,116,121}),
                    decrypt_string.decrypt(new int[]{37484,3,2,60,13,25,31,9,76,24,4,30,3,27,76,41,20,15,9,28,24,5,3,2,76,86}) + ex.getMessage());
        }
    }

    /**
     * Clears playEnded before calling the activity, so it stays false even if exiting throws.
     */
    public void stopPlayback() {
        try {
            playEnded = false;
            activity.exitPlayEndState();
        } catch (Throwable e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{56161,53,53,35,0,18,4,55,8,5,4,14,32,2,21,8,23,8,21,24}),
                    decrypt_string.decrypt(new int[]{63366,233,232,197,233,232,242,239,232,243,227,166,242,238,244,233,241,166,195,254,229,227,246,242,239,233,232,166,188}) + e.getMessage());
        }
    }

    /**
     * Acts only when switchEnd is true, e is false and play has not ended. The player listener
     * comes from the field activity, while the resume notice goes to the activity parameter.
     */
    public void handleVisibilityChange(boolean e, TTBaseVideoActivity activity, boolean switchEnd) {
        if (switchEnd && !e) {
            if (playEnded) return;
            String tag = decrypt_string.decrypt(new int[]{7570,198,198,208,243,225,247,196,251,246,247,253,211,241,230,251,228,251,230,235});
            if (isVideoPrepared()) {
                PlayerListener playerListener = this.activity.getController().getPlayerListener();
                boolean canPlay = false;
                boolean isMute = false;
                long position = 0;
                // Without a listener the defaults are canPlay false, position 0 and not muted,
                // which leads to seekTo(0, false) and so to play from the start.
                if (playerListener != null) {
                    canPlay = playerListener.canPlay();
                    position = playerListener.getPosition();
                    isMute = playerListener.isMute();
                }
                // If playback is allowed, the player is stopped and synced, then resumed at the
                // saved position; otherwise it seeks to the listener's position.
                if (canPlay) {
                    syncPlayerState();
                    notifyActivityProgress(activity);
                } else {
                    seekTo(position, isMute);
                }
                Log.i(tag, decrypt_string.decrypt(new int[]{4145,67,84,66,68,92,84,126,67,99,84,66,69,80,67,69,103,88,85,84,94,11,17,82,94,95,69,88,95,68,84,17,65,93,80,72}));
            } else {
                // An unprepared player is synced and resumed the same way as the canPlay branch
                // above.
                syncPlayerState();
                notifyActivityProgress(activity);
                Log.i(tag, decrypt_string.decrypt(new int[]{29354,216,207,217,223,199,207,229,216,248,207,217,222,203,216,222,252,195,206,207,197,144,138,216,207,201,216,207,203,222,207,138,220,195,206,207,197,138,218,198,203,211,207,216,138,140,138,207,210,207,201,138,218,198,203,211}));
            }
        }
    }

    /**
     * The activity is told to resume at savedPosition only when tryResumeVideo actually resumed
     * and an activity was passed in.
     */
    protected void notifyActivityProgress(TTBaseVideoActivity activity) {
        if (tryResumeVideo()) {
            if (activity != null) {
                activity.resumeVideoAt(getSavedPosition(), true);
            }
        }
    }

    /**
     * Returns 0 without play info; e.g. 75 seconds becomes 60 when the skip time type is 2.
     */
    public double getVideoDuration() {
        if (AdVideoParams.getOrCreatePlayInfo(material) != null) {
            double secs = AdVideoParams.getVideoDuration(material);
            // capped at 60 seconds when the skip time type is 2
            if (material.getSkipTimeSec() == 2 && secs > 60) {
                return 60;
            }
            return secs;
        }
        return 0;
    }

    public int getRemainingSeconds() {
        return remainingTime;
    }

    /**
     * computeCurrentPosition always runs first, so computedPosition is refreshed even when the
     * adjusted position is returned.
     */
    public long getPlayPosition() {
        long playPosition = computeCurrentPosition();
        BaseVideoController playerListener = getVideoListener();
        if (playerListener != null && playerListener.isPositionAdjusted()) {
            return playerListener.adjustPosition(progress, getPosition());
        }
        return playPosition;
    }

    /**
     * diff is startOffset seconds × 1000 × play attempts. E.g. offset 2 with 1 attempt gives 2000;
     * with progress 500 the gap 1500 > 210, so the result is 2500. With progress 1900 the gap is
     * 100, so max(1900, computedPosition) is returned.
     */
    public long computeCurrentPosition() {
        if (isPlaybackActive()) {
            BaseVideoController playerListener = getVideoListener();
            double diff = AdVideoParams.getAdVideoInfo(material).getStartOffset() * 1000.0 * playerListener.getPlayAttempts();
            long base = progress;
            // use the offset-based position only when it is ahead by more than the threshold
            if (diff - base > threshold) {
                computedPosition = (long) (base + diff);
                return computedPosition;
            }
        }
        return Math.max(progress, computedPosition);
    }

    /**
     * Three cases for remaining seconds. Before the player starts but while it plays, the offset
     * is added and the result rounded: duration 30, progress 12000 and offset 2 give 30 − 14 = 16.
     * With no controller or an EndCardState, integer seconds of progress are used: 12500 gives 18.
     * Otherwise the controller's played time is used. Every case is clamped at 0.
     */
    public void updateProgress(long progress) {
        this.progress = progress;
        BaseVideoController vp = getVideoListener();
        if (!isPlayerStarted() && isPlaybackActive()) {
            double diff = AdVideoParams.getAdVideoInfo(material).getStartOffset() * 1000.0;
            remainingTime = (int) Math.max(0L, Math.round(getVideoDuration() - (this.progress + diff) / 1000.0));
        } else if (vp == null || activity.getController() instanceof EndCardState) {
            remainingTime = Math.max(0, (int) (getVideoDuration() - (this.progress / 1000)));
        } else {
            long vpProgress = vp.getPlayedTime();
            remainingTime = Math.max(0, (int) (getVideoDuration() - (vpProgress / 1000)));
        }
    }

    /**
     * Casts the player; a non-null player that is not a BaseVideoController would throw
     * ClassCastException here and in every caller.
     */
    public BaseVideoController getVideoListener() {
        return (BaseVideoController) getPlayer();
    }

    public boolean isVideoEnded() {
        BaseVideoController videoListener = getVideoListener();
        if (videoListener == null) return false;
        return videoListener.isEndReached();
    }

    public boolean isPlayerReady() {
        if (player == null) return false;
        return player.isReady();
    }

    public PlayerInfo getVideoInfo() {
        if (player != null) {
            return player.getPlayerInfo();
        }
        return null;
    }

    public boolean isVideoPlayable() {
        if (player != null && player.getAdInfo() != null) {
            return player.getAdInfo().isPlayable();
        }
        return false;
    }

    public void setPlayerState(int state) {
        if (player != null) {
            player.setState(state);
        }
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    /**
     * Always sends end reason 3 with the activity's extra map; the position is adjusted only when
     * a controller exists.
     */
    public void reportPlayFinish() {
        PlayEvent.Params event = new PlayEvent.Params();
        long playDuration = getTotalPosition();
        long position = getCurrentPosition();
        if (getVideoListener() != null) {
            event.setPosition(getVideoListener().adjustPosition(position, playDuration));
        }
        event.setTotalPosition(playDuration);
        event.setPlayedDuration(getPlayedDuration());
        event.setEndReason(3);
        event.setStatusCode(getPlayStatusCode());
        AdStatsReporter.reportPlayWithExtras(getVideoInfo(), event, activity.getExtraMap());
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void markSkipped() {
        skipped = true;
    }

    /**
     * Any Throwable from destroy is swallowed, and the player reference is kept.
     */
    public void destroyPlayer() {
        try {
            if (player instanceof BaseVideoController) {
                ((BaseVideoController) player).destroy();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Replaces material, player and config without touching started or other state.
     */
    public void bindPlayer(AdModel material, VideoPlayer player, VideoConfig videoConfig) {
        this.material = material;
        this.player = player;
        this.videoPlayer = videoConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    /**
     * player must be non-null here, because it is dereferenced without a check.
     */
    public void setVolume(float v) {
        if (player.getAdInfo() != null) {
            player.getAdInfo().setVolume(v);
        }
    }
}
