/*
 * Plays a video into this TextureView through an Android MediaPlayer. Nearly every public command
 * becomes a numbered message that handleMessage runs in order on a private HandlerThread, while
 * listener and overlay callbacks are posted to a handler on the constructing thread. Playback
 * starts only after three things are true: a data source is set, prepareAsync has finished and a
 * surface is attached. Whichever of onPrepared or applySurface sees the last of these queues play
 * again. A PageEvent state field decides which commands take effect. Progress is polled every 500
 * ms, and onMeasure sizes the view by scale mode.
 */
package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.gdtnativead.video.NativeVideoSizeListener;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.video.PlayerErrorHandler;
import com.qq.e.comm.plugin.video.PlayerEventAdapter;
import com.qq.e.comm.plugin.video.PlayerStatsManager;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own surface, MediaPlayer and Handler callback, so player events and worker messages
 * land in this one object and share its fields. Because the player is created on the worker
 * thread, its callbacks arrive on that thread's looper.
 */
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener,
        PlayerApi, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener, Handler.Callback, MediaPlayer.OnInfoListener {

    private SurfaceTexture surfaceTexture = null;
    /**
     * Created, reset and released on the worker thread. It is also read from the UI thread, for
     * example in the posted volume runnable of startInternal and in onDetachedFromWindow.
     */
    private volatile MediaPlayer mediaPlayer = null; //实际的视频播放器

    private Surface surface = null;

    /**
     * Set once setDataSource succeeds and cleared only by resetPlayer. While set, isPlayable
     * treats UNINITIALIZED as preparing, and startInternal refuses to play while it is false.
     */
    private AtomicBoolean dataSourceSet = new AtomicBoolean(false);

    /**
     * surfaceReady is set by applySurface and cleared when the texture is destroyed. prepared is
     * set in onPrepared and cleared by resetPlayerInstance. playRequested is set by startInternal
     * and cleared by both. Start needs all three.
     */
    private AtomicBoolean surfaceReady = new AtomicBoolean(false);
    private AtomicBoolean prepared = new AtomicBoolean(false);
    private AtomicBoolean playRequested = new AtomicBoolean(false);
    /**
     * muteInternal and unmuteInternal return early when this already matches the target, so
     * repeated calls do not touch volume or audio focus twice.
     */
    private AtomicBoolean muted = new AtomicBoolean(false);
    /**
     * seekPending and seekTarget hold a seek made before the player was active; onPrepared replays
     * it.
     */
    private AtomicBoolean seekPending = new AtomicBoolean(false);
    /**
     * Set by setOverlayTapDisabled. While true, onTap leaves the overlay as it is.
     */
    private AtomicBoolean keepScreenOn = new AtomicBoolean(false);
    /**
     * Mirrors adData.isVideoAd(). It turns on PlayerStatsManager reporting on completion, error,
     * detach and release.
     */
    private AtomicBoolean reportStopOnCompletion = new AtomicBoolean(false);

    /**
     * Moved to PREPARED by onPrepared, PLAYING by startInternal, PAUSED by pauseInternal, STOPPED
     * by pauseWithFlags, COMPLETED by onCompletion, ERROR by onError or a failed
     * setDataSourceInternal, and back to UNINITIALIZED on reset or release.
     */
    private PageEvent state = PageEvent.UNINITIALIZED; //状态,第一次进来状态视为IDLE

    private final PlayerType type;
    private ScaleMode scaleMode = ScaleMode.DEFAULT;

    private PlayerEventListener playerListener;

    /**
     * onTap uses this to drop a tap that comes within 100 ms of the previous accepted one.
     */
    private long lastTapTime = 0;
    /**
     * The size last sent to the overlay, so onVideoSize fires only when the size actually changes.
     */
    private int lastVideoWidth = 0;
    private int lastVideoHeight = 0;
    /**
     * Written by setVideoSize from player callbacks and read by onMeasure; 0 means not known yet.
     */
    private volatile int videoWidth;
    private volatile int videoHeight;

    private AudioManager audioManager;
    private final VideoSizeCalculator sizeCalculator;

    /**
     * Null until the first setDataSource. free() reports it as -1 for null, 1 for true and 0 for
     * false.
     */
    private Boolean sourceFlag;

    /**
     * Zero means unknown. getDuration fills it once the player is prepared, and
     * resetPlayerInstance sets it back to 0.
     */
    private volatile int duration; //视频时长

    /**
     * Captured on detach (message 13). openSource seeks back to it when it rebuilds the player.
     */
    private int savedPosition; //保存上一次播放是哪里
    private VideoPlayerProxy.ProgressListener positionListener;
    private volatile int seekTarget; //拖动位置

    private String dataSource;

    private Handler commandHandler;
    private Handler uiHandler;

    private HandlerThread handlerThread;

    /**
     * -1 means not captured yet; getLastPosition then fills it from the current position.
     */
    private int pausePosition = -1;


    private AdData adData;

    /**
     * playbackSpeed is the speed actually applied to the player. requestedSpeed is the latest one
     * asked for, which prepare, start and resume apply again because speed cannot change in
     * transient states.
     */
    private float playbackSpeed = 1.0f;
    private float requestedSpeed = 1.0f;
    /**
     * Read once, when the class loads, from the plugin state store with a default of 3. setSpeed
     * rejects any speed above it.
     */
    private static final int MAX_SPEED = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{7804, 15, 23, 10, 15, 14, 17, 14}), 3);

    //视频尺寸

    private int sizeWidth;
    private int sizeHeight;

    /**
     * Once onFrame returns false it is not called again for this view.
     */
    private boolean progressActive = true;

    private PlayerOverlay overlay;
    /**
     * progressStartTime is 0 while no poll loop is timing. lastProgressPosition is the position
     * seen at the last change.
     */
    private FrameCallback progressReporter;
    private long progressStartTime;
    private int lastProgressPosition;
    /**
     * The last buffering event: true after start, false after end, null if none yet.
     * setPlayerListener replays it to a listener attached later.
     */
    private Boolean pendingVideoEvent;

    /**
     * Set only when a pause actually paused a playing player. It sends the next startInternal down
     * the resume branch, and pauseWithFlags clears it when reportStop is set.
     */
    private boolean resumePending = false;
    /**
     * Set when resetPlayer releases the player. The next onAttachedToWindow then rebuilds it
     * through openSource.
     */
    private AtomicBoolean releaseOnAttach = new AtomicBoolean(false);
    /**
     * Set by message 15 and cleared by message 16. While it is set, startInternal ignores play
     * requests.
     */
    private boolean pausedLocked;

    /**
     * The handler built without a looper argument binds to the constructing thread's looper, which
     * is used for all UI-side posts. Message 6 is queued first, so initPlayer runs on the worker
     * before any later command in that FIFO queue.
     */
    public VideoTextureView(Context context, PlayerType type) {
        super(context);
        handlerThread = new HandlerThread(VideoTextureView.class.getSimpleName());
        handlerThread.start();
        commandHandler = new Handler(handlerThread.getLooper(), this);
        uiHandler = new Handler();
        commandHandler.sendEmptyMessage(6);
        setSurfaceTextureListener(this);
        sizeCalculator = new VideoSizeCalculator();
        this.type = type;
    }

    /**
     * Rebuilds the player after resetPlayer and reloads the stored dataSource. The seek to
     * savedPosition is only queued. It runs after this method returns, while state is still
     * UNINITIALIZED, so it is recorded as pending and replayed in onPrepared. For example,
     * savedPosition 12000 becomes seekTarget 12000.
     */
    private void openSource() {
        Logger.debug(hashCode() + decrypt_string.decrypt(new int[]{53834, 106, 56, 47, 3, 36, 35, 62}), new Object[0]);
        initPlayer();
        if (savedPosition > 0) {
            seekTo(savedPosition);
        }
        // Volume must be set before loading the source. The unmuted level here is 1.0, while
        // unmuteInternal and the start path use 0.8.
        float volume = muted.get() ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
        if (null != dataSource) {
            try {
                mediaPlayer.setDataSource(dataSource);
                dataSourceSet.set(true);
                prepareAsync();
            } catch (Exception e) {
                Logger.debug(e.getMessage(), e);
            }
        } else {
            Logger.debug(hashCode() + decrypt_string.decrypt(new int[]{13224, 136, 218, 205, 225, 198, 193, 220, 136, 206, 201, 193, 196, 205, 204, 132, 136, 216, 201, 220, 192, 136, 193, 219, 136, 198, 221, 196, 196}));
        }
    }

    /**
     * Swallows any Throwable from reset so that callers can still release the player afterwards.
     */
    private void resetMediaPlayer() {
        try {
            mediaPlayer.reset();
        } catch (Throwable throwable) {
            Logger.debug(throwable.getMessage(), throwable);
        }
    }

    /**
     * Skipped with no player, in ERROR, or when already muted. Muting also gives up audio focus.
     */
    private void muteInternal() {
        try {
            if (null == mediaPlayer || state == PageEvent.ERROR || muted.get()) {
                return;
            }
            Logger.debug(decrypt_string.decrypt(new int[]{17229, 30, 40, 57, 109, 59, 34, 33, 56, 32, 40, 109, 34, 43, 43, 99}));
            mediaPlayer.setVolume(0f, 0f);
            muted.set(true);
            abandonAudioFocus();
        } catch (Exception e) {
            Logger.debug(decrypt_string.decrypt(new int[]{55554, 79, 103, 102, 107, 99, 82, 110, 99, 123, 103, 112, 34, 113, 103, 118, 34, 116, 109, 110, 119, 111, 103, 34, 109, 100, 100, 34, 103, 112, 112, 109, 112}), e);
        }

    }

    /**
     * Restores volume 0.8. requestAudioFocus only acts while PLAYING, so unmuting a paused video
     * takes no focus.
     */
    private void unmuteInternal() {
        try {
            if (null == mediaPlayer || state == PageEvent.ERROR || !muted.get()) {
                return;
            }
            Logger.debug(decrypt_string.decrypt(new int[]{39334, 245, 195, 210, 134, 208, 201, 202, 211, 203, 195, 134, 201, 200, 136}));
            mediaPlayer.setVolume(0.8f, 0.8f);
            muted.set(false);
            requestAudioFocus();
        } catch (Exception e) {
            Logger.debug(decrypt_string.decrypt(new int[]{51037, 16, 56, 57, 52, 60, 13, 49, 60, 36, 56, 47, 125, 46, 56, 41, 125, 43, 50, 49, 40, 48, 56, 125, 50, 51, 125, 56, 47, 47, 50, 47}), e);
        }
    }

    private void showOverlay() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.show();
                }
            }
        });
    }

    /**
     * Drives the poll loop. Each call queues message 14 in 500 ms, and updateProgress calls back
     * here from the UI thread. The loop ends, and its timing resets, once the player is no longer
     * playable, for example PAUSED, STOPPED, COMPLETED or ERROR. It does nothing without a
     * reporter.
     */
    private void scheduleProgress() {
        if (progressReporter == null) {
            return;
        }
        if (!isPlayable()) {
            lastProgressPosition = 0;
            progressStartTime = 0;
            return;
        } else if (progressStartTime == 0) {
            progressStartTime = System.currentTimeMillis();
        }
        commandHandler.sendEmptyMessageDelayed(14, 500);
    }

    private void abandonAudioFocus() {
        if (audioManager != null) {
            // Passes a null listener, matching the null listener used in requestAudioFocus.
            audioManager.abandonAudioFocus(null);
        }
    }

    private void requestAudioFocus() {
        if (!muted.get() && state == PageEvent.PLAYING) {
            if (audioManager != null) {
                // Asks for transient focus on the music stream, only while unmuted and PLAYING.
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
    }

    /**
     * Skipped with no player, in a transient state, or when the speed is already applied. It reads
     * the current params and changes only the speed. playbackSpeed is updated only after
     * setPlaybackParams succeeds, so setSpeed compares against the applied value.
     */
    private void setSpeedInternal(float speed) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 倍速播放低于23版本不支持
                return;
            }
            if (mediaPlayer != null && !isInTransientState() && playbackSpeed != speed) {
                Logger.debug(decrypt_string.decrypt(new int[]{31274, 121, 79, 94, 10, 89, 90, 79, 79, 78, 10, 69, 68, 4}));
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                mediaPlayer.setPlaybackParams(params);
                playbackSpeed = speed;
            }
        } catch (Exception e) {
            Logger.debug(decrypt_string.decrypt(new int[]{28347, 246, 222, 223, 210, 218, 235, 215, 218, 194, 222, 201, 155, 200, 222, 207, 155, 200, 203, 222, 222, 223, 155, 212, 213, 155, 222, 201, 201, 212, 201}), e);
        }
    }

    /**
     * Seeks at once when the player is active and clears any pending seek. Otherwise, or if seekTo
     * throws, it stores the target for onPrepared. For example, seekTo(5000) before prepare gives
     * seekPending true and seekTarget 5000, and onPrepared calls seekTo(5000) again once the state
     * is PREPARED.
     */
    private void seekToInternal(int msec) {
        try {
            if (isPlayerActive()) {
                mediaPlayer.seekTo(msec);
                seekPending.set(false);
                seekTarget = 0;
                return;
            }
        } catch (Exception e) {
            Logger.debug(decrypt_string.decrypt(new int[]{64548, 105, 65, 64, 77, 69, 116, 72, 69, 93, 65, 86, 4, 71, 69, 74, 4, 74, 75, 80, 4, 87, 65, 65, 79}), e);
        }
        // 播放器尚未就绪，记下位置待准备完成后再跳转
        seekPending.set(true);
        seekTarget = msec;
    }

    private void setDataSourceInternal(String path) {
        // When the path contains one fixed marker, another fixed substring in it is replaced by
        // this view's hashCode.
        if (!TextUtils.isEmpty(path) && path.contains(decrypt_string.decrypt(new int[]{29737, 24, 27, 30, 7, 25, 7, 25, 7, 24}))) {
            String hash = String.valueOf(hashCode());
            path = path.replace(decrypt_string.decrypt(new int[]{58506, 187, 184, 185, 190, 191, 191, 188, 189}), hash);
        }
        // Resets or recreates the player and clears prepared, playRequested and pending seeks. A
        // caller that wants playback must set playRequested again afterwards, as startInternal
        // does.
        resetPlayerInstance();
        try {
            mediaPlayer.setDataSource(path);
            dataSourceSet.set(true);
            // dataSource is stored only after a successful setDataSource, so a failing path does
            // not replace the last good one.
            dataSource = path;
            prepareAsync();
        } catch (final Exception ex) {
            Logger.debug(ex.getMessage(), new Object[0]);
            // On failure the state becomes ERROR and the listener gets code 5003 with the
            // exception, on the UI thread.
            state = PageEvent.ERROR;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerListener != null) {
                        playerListener.onVideoError(5003, ex);
                    }
                }
            });
        }
    }

    /**
     * Handles message 3, the stop command. It returns in UNINITIALIZED, PREPARED, STOPPED,
     * COMPLETED or ERROR, or with no player. So only PLAYING and PAUSED reach the stop, which
     * marks STOPPED, drops focus and notifies onVideoStop.
     */
    private void pauseWithFlags(boolean reportStop, boolean resetPosition) {
        if (state == PageEvent.UNINITIALIZED) {
            Logger.debug(decrypt_string.decrypt(new int[]{39168, 115, 116, 111, 112, 40, 41, 32, 119, 97, 115, 32, 99, 97, 108, 108, 101, 100, 32, 98, 117, 116, 32, 118, 105, 100, 101, 111, 32, 105, 115, 32, 110, 111, 116, 32, 105, 110, 105, 116, 105, 97, 108, 105, 122, 101, 100, 46}));
            return;
        }
        if (state == PageEvent.PREPARED) {
            Logger.debug(decrypt_string.decrypt(new int[]{2584, 107, 108, 119, 104, 48, 49, 56, 111, 121, 107, 56, 123, 121, 116, 116, 125, 124, 56, 122, 109, 108, 56, 110, 113, 124, 125, 119, 56, 113, 107, 56, 114, 109, 107, 108, 56, 104, 106, 125, 104, 121, 106, 125, 124, 52, 56, 118, 119, 108, 56, 104, 116, 121, 97, 113, 118, 127, 54}));
            return;
        }
        if (state == PageEvent.STOPPED) {
            Logger.debug(decrypt_string.decrypt(new int[]{49427, 96, 103, 124, 99, 59, 58, 51, 100, 114, 96, 51, 112, 114, 127, 127, 118, 119, 51, 113, 102, 103, 51, 101, 122, 119, 118, 124, 51, 114, 127, 97, 118, 114, 119, 106, 51, 96, 103, 124, 99, 99, 118, 119, 61}));
            return;
        }
        if (state == PageEvent.COMPLETED) {
            Logger.debug(decrypt_string.decrypt(new int[]{32190, 205, 202, 209, 206, 150, 151, 158, 201, 223, 205, 158, 221, 223, 210, 210, 219, 218, 158, 220, 203, 202, 158, 200, 215, 218, 219, 209, 158, 223, 210, 204, 219, 223, 218, 199, 158, 219, 208, 218, 219, 218, 144}));
            return;
        }
        if (state == PageEvent.ERROR) {
            Logger.debug(decrypt_string.decrypt(new int[]{2656, 19, 20, 15, 16, 72, 73, 64, 23, 1, 19, 64, 3, 1, 12, 12, 5, 4, 64, 2, 21, 20, 64, 22, 9, 4, 5, 15, 64, 1, 12, 18, 5, 1, 4, 25, 64, 5, 14, 3, 15, 21, 14, 20, 5, 18, 5, 4, 64, 5, 18, 18, 15, 18, 78}));
            return;
        }
        if (null == mediaPlayer) {
            Logger.debug(decrypt_string.decrypt(new int[]{51612, 239, 232, 243, 236, 180, 181, 188, 235, 253, 239, 188, 255, 253, 240, 240, 249, 248, 188, 254, 233, 232, 188, 209, 249, 248, 245, 253, 204, 240, 253, 229, 249, 238, 188, 245, 239, 188, 242, 233, 240, 240, 178}));
            return;
        }
        state = PageEvent.STOPPED;
        abandonAudioFocus();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onVideoStop();
                }
            }
        });
        // Moves the playhead to 0 when resetPosition is set, otherwise to the duration, then
        // pauses. For example, stop() sends both flags as 0, so only a player that is actually
        // playing is moved to its end and paused.
        if (reportStop || mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(resetPosition ? 0 : getDuration());
            mediaPlayer.pause();
            notifyOverlayHidden();
        }
        if (reportStop) {
            // Clearing resumePending makes the next start skip the resume branch and reload the
            // source, because the state is now STOPPED.
            resumePending = false;
        }
    }

    private void attachOverlay() {
        if (overlay != null) {
            overlay.attachPlayer(this);
        }
    }

    /**
     * Runs on detach (message 13) and keeps the position for openSource. For video ads with a
     * position above 0, it sends the stats report unless one was already sent.
     */
    private void saveCurrentPosition() {
        savedPosition = getCurrentPosition();
        if (reportStopOnCompletion.get()) {
            if (savedPosition > 0) {
                if (!PlayerStatsManager.getInstance().hasReported()) {
                    PlayerStatsManager.getInstance().report();
                }
            }
        }
    }

    private void notifyBufferStart() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onBufferingStart();
                }
            }
        });
    }

    private void notifyBufferEnd() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onBufferingEnd();
                }
            }
        });
    }


    /**
     * Final teardown, from free() (message 12). onPlayerReleased is called directly on the worker
     * thread rather than posted. After the thread quits, later messages to commandHandler are no
     * longer handled, so no command should follow free().
     */
    private void releaseAll() {
        if (playerListener != null) {
            playerListener.onPlayerReleased();
        }
        PlayerRegistry.getInstance().remove(this);
        int currentPosition = getCurrentPosition();
        if (reportStopOnCompletion.get()) {
            if (currentPosition > 0) {
                if (!PlayerStatsManager.getInstance().hasReported()) {
                    PlayerStatsManager.getInstance().report();
                }
            }
        }
        if (mediaPlayer != null) {
            resetMediaPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            state = PageEvent.UNINITIALIZED;
            // With surfaceTexture null, onSurfaceTextureDestroyed returns true and lets the view
            // release the texture.
            surfaceTexture = null;
        }
        quitHandlerThread();
    }

    private void notifyOverlayHidden() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.hide();
                }
            }
        });
    }


    /**
     * Reuses the player through reset, and creates a new one when there is none or reset throws.
     * dataSourceSet and surfaceReady are left as they are.
     */
    private void resetPlayerInstance() {
        prepared.set(false);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                mediaPlayer.reset();
            } catch (Throwable throwable) {
                mediaPlayer = new MediaPlayer();
            }
        }
        playRequested.set(false);
        seekPending.set(false);
        duration = 0;
        seekTarget = 0;
        state = PageEvent.UNINITIALIZED;
    }

    /**
     * Runs at construction (message 6) and from openSource. It fetches the AudioManager and
     * registers this object for every player callback it handles.
     */
    private void initPlayer() {
        resetPlayerInstance();
        audioManager = (AudioManager) getContext().getSystemService(decrypt_string.decrypt(new int[]{7177, 104, 124, 109, 96, 102}));
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnInfoListener(this); // 监听视频缓冲事件
    }

    /**
     * True while PLAYING, PREPARED, or UNINITIALIZED with a source set (that is, preparing). The
     * progress loop runs only in these cases.
     */
    private boolean isPlayable() {
        return mediaPlayer != null && (state == PageEvent.PLAYING || state == PageEvent.PREPARED || (state == PageEvent.UNINITIALIZED && dataSourceSet.get()));
    }

    /**
     * Any state except ERROR and UNINITIALIZED counts, including PAUSED, STOPPED and COMPLETED.
     */
    private boolean isPlayerActive() {
        return mediaPlayer != null && state != PageEvent.ERROR && state != PageEvent.UNINITIALIZED;
    }

    /**
     * The position is read on the worker and compared on the UI thread. When it has not moved and
     * the player is still playable, onFrame gets the ms since the last change. For example,
     * position stuck at 4000 over three polls gives about 500, 1000 and 1500. When it moves, the
     * timer restarts and onStepChange and onProgress get the new position.
     */
    private void updateProgress() {
        if (progressReporter == null) {
            return;
        }
        final int position = getCurrentPosition();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (position == lastProgressPosition) {
                    if (isPlayable()) {
                        int timeElapsed = (int) (System.currentTimeMillis() - progressStartTime);
                        if (progressActive) {
                            progressActive = progressReporter.onFrame(timeElapsed, state, playbackSpeed);
                        }
                    }
                } else {
                    progressStartTime = System.currentTimeMillis();
                    lastProgressPosition = position;
                    progressReporter.onStepChange(position, getDuration(), getPlayerVersion());
                    if (positionListener != null) {
                        positionListener.onProgress(position);
                    }
                }
                scheduleProgress();
            }
        });
    }


    /**
     * Handles message 11. It needs both a texture and a player, and creates the Surface once and
     * reuses it. If prepare has already finished and play was requested, it queues play, covering
     * the case where the surface arrives last.
     */
    private void applySurface() {
        if (null == surfaceTexture) {
            Logger.debug(decrypt_string.decrypt(new int[]{49739, 24, 62, 57, 45, 42, 40, 46, 31, 46, 51, 63, 62, 57, 46, 107, 34, 56, 107, 37, 36, 63, 107, 42, 61, 42, 34, 39, 42, 41, 39, 46, 103, 107, 40, 42, 37, 108, 63, 107, 36, 59, 46, 37, 107, 61, 34, 47, 46, 36, 101}));
            return;
        }
        if (null == mediaPlayer) {
            Logger.debug(decrypt_string.decrypt(new int[]{12047, 66, 106, 107, 102, 110, 95, 99, 110, 118, 106, 125, 47, 102, 124, 47, 97, 122, 99, 99, 35, 47, 108, 110, 97, 40, 123, 47, 96, 127, 106, 97, 47, 121, 102, 107, 106, 96, 33}));
            return;
        }
        if (null == surface) {
            surface = new Surface(surfaceTexture);
        }
        mediaPlayer.setSurface(surface);
        surfaceReady.set(true);
        if (dataSourceSet.get() && playRequested.get() && prepared.get()) {
            Logger.debug(decrypt_string.decrypt(new int[]{44035, 80, 118, 113, 101, 98, 96, 102, 87, 102, 123, 119, 118, 113, 102, 35, 106, 112, 35, 98, 117, 98, 106, 111, 98, 97, 111, 102, 35, 98, 109, 103, 35, 115, 111, 98, 122, 43, 42, 35, 116, 98, 112, 35, 96, 98, 111, 111, 102, 103, 45}));
            play();
        }
    }

    /**
     * Returns in UNINITIALIZED, PREPARED, PAUSED, STOPPED or COMPLETED, or with no player.
     * Otherwise it marks PAUSED, pauses only a player that is really playing, keeps the position
     * for getLastPosition and notifies onVideoPause.
     */
    private void pauseInternal() {
        if (state == PageEvent.UNINITIALIZED) {
            Logger.debug(decrypt_string.decrypt(new int[]{11462, 182, 167, 179, 181, 163, 238, 239, 230, 177, 167, 181, 230, 165, 167, 170, 170, 163, 162, 230, 164, 179, 178, 230, 176, 175, 162, 163, 169, 230, 175, 181, 230, 168, 169, 178, 230, 175, 168, 175, 178, 175, 167, 170, 175, 188, 163, 162, 232}));
            return;
        }
        if (state == PageEvent.PREPARED) {
            Logger.debug(decrypt_string.decrypt(new int[]{57583, 159, 142, 154, 156, 138, 199, 198, 207, 152, 142, 156, 207, 140, 142, 131, 131, 138, 139, 207, 141, 154, 155, 207, 153, 134, 139, 138, 128, 207, 134, 156, 207, 133, 154, 156, 155, 207, 159, 157, 138, 159, 142, 157, 138, 139, 195, 207, 129, 128, 155, 207, 159, 131, 142, 150, 134, 129, 136, 193}));
            return;
        }
        if (state == PageEvent.PAUSED) {
            Logger.debug(decrypt_string.decrypt(new int[]{728, 168, 185, 173, 171, 189, 240, 241, 248, 175, 185, 171, 248, 187, 185, 180, 180, 189, 188, 248, 186, 173, 172, 248, 174, 177, 188, 189, 183, 248, 185, 180, 170, 189, 185, 188, 161, 248, 168, 185, 173, 171, 189, 188, 246}));
            return;
        }
        if (state == PageEvent.STOPPED) {
            Logger.debug(decrypt_string.decrypt(new int[]{37083, 171, 186, 174, 168, 190, 243, 242, 251, 172, 186, 168, 251, 184, 186, 183, 183, 190, 191, 251, 185, 174, 175, 251, 173, 178, 191, 190, 180, 251, 186, 183, 169, 190, 186, 191, 162, 251, 168, 175, 180, 171, 171, 190, 191, 245}));
            return;
        }
        if (state == PageEvent.COMPLETED) {
            Logger.debug(decrypt_string.decrypt(new int[]{43363, 19, 2, 22, 16, 6, 75, 74, 67, 20, 2, 16, 67, 0, 2, 15, 15, 6, 7, 67, 1, 22, 23, 67, 21, 10, 7, 6, 12, 67, 2, 15, 17, 6, 2, 7, 26, 67, 6, 13, 7, 6, 7, 77}));
            return;
        }
        if (null == mediaPlayer) {
            Logger.debug(decrypt_string.decrypt(new int[]{29857, 209, 192, 212, 210, 196, 137, 136, 129, 214, 192, 210, 129, 194, 192, 205, 205, 196, 197, 129, 195, 212, 213, 129, 236, 196, 197, 200, 192, 241, 205, 192, 216, 196, 211, 129, 200, 210, 129, 207, 212, 205, 205, 143}));
            return;
        }
        state = PageEvent.PAUSED;
        if (mediaPlayer.isPlaying()) {
            resumePending = true;
            mediaPlayer.pause();
        }
        pausePosition = getCurrentPosition();
        abandonAudioFocus();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onVideoPause();
                }
            }
        });
    }

    /**
     * The guards run in order. playRequested is set before the prepared and surface checks, so a
     * play that arrives too early is remembered, and onPrepared or applySurface queues play again
     * once the missing piece is ready.
     */
    private void startInternal() {
        if (pausedLocked) {
            Logger.debug(decrypt_string.decrypt(new int[]{46358, 102, 122, 119, 111, 62, 63, 54, 97, 119, 101, 54, 117, 119, 122, 122, 115, 114, 54, 116, 99, 98, 54, 96, 127, 114, 115, 121, 54, 127, 101, 54, 122, 121, 117, 125, 115, 114, 56}));
            return;
        }
        if (!dataSourceSet.get()) {
            Logger.debug(decrypt_string.decrypt(new int[]{33182, 238, 242, 255, 231, 182, 183, 190, 233, 255, 237, 190, 253, 255, 242, 242, 251, 250, 190, 252, 235, 234, 190, 232, 247, 250, 251, 241, 190, 250, 255, 234, 255, 190, 237, 241, 235, 236, 253, 251, 190, 233, 255, 237, 190, 240, 241, 234, 190, 237, 251, 234, 176}));
            return;
        }
        playRequested.set(true);
        if (!prepared.get()) {
            Logger.debug(decrypt_string.decrypt(new int[]{54729, 185, 165, 168, 176, 225, 224, 233, 190, 168, 186, 233, 170, 168, 165, 165, 172, 173, 233, 171, 188, 189, 233, 191, 160, 173, 172, 166, 233, 160, 186, 233, 167, 166, 189, 233, 185, 187, 172, 185, 168, 187, 172, 173, 233, 176, 172, 189, 229, 233, 190, 168, 160, 189, 160, 167, 174, 231}));
            return;
        }
        if (!surfaceReady.get()) {
            Logger.debug(decrypt_string.decrypt(new int[]{6552, 232, 244, 249, 225, 176, 177, 184, 239, 249, 235, 184, 251, 249, 244, 244, 253, 252, 184, 250, 237, 236, 184, 203, 237, 234, 254, 249, 251, 253, 204, 253, 224, 236, 237, 234, 253, 184, 241, 235, 184, 246, 247, 236, 184, 249, 238, 249, 241, 244, 249, 250, 244, 253, 184, 225, 253, 236, 180, 184, 239, 249, 241, 236, 241, 246, 255, 182}));
            return;
        }
        if (state == PageEvent.PLAYING) {
            Logger.debug(decrypt_string.decrypt(new int[]{30498, 82, 78, 67, 91, 10, 11, 2, 85, 67, 81, 2, 65, 67, 78, 78, 71, 70, 2, 64, 87, 86, 2, 84, 75, 70, 71, 77, 2, 75, 81, 2, 67, 78, 80, 71, 67, 70, 91, 2, 82, 78, 67, 91, 75, 76, 69, 12}));
            return;
        }
        if (null == mediaPlayer) {
            Logger.debug(decrypt_string.decrypt(new int[]{22720, 176, 172, 161, 185, 232, 233, 224, 183, 161, 179, 224, 163, 161, 172, 172, 165, 164, 224, 162, 181, 180, 224, 141, 165, 164, 169, 161, 144, 172, 161, 185, 165, 178, 224, 169, 179, 224, 174, 181, 172, 172, 238}));
            return;
        }
        // Resume branch. scheduleProgress restarts the poll loop, which ended while PAUSED. The
        // speed is applied again after the state becomes PLAYING, so setSpeed is no longer
        // deferred.
        if (resumePending || state == PageEvent.PAUSED) {
            Logger.debug(decrypt_string.decrypt(new int[]{37358, 158, 130, 143, 151, 198, 199, 206, 153, 143, 157, 206, 141, 143, 130, 130, 139, 138, 206, 140, 155, 154, 206, 152, 135, 138, 139, 129, 206, 135, 157, 206, 158, 143, 155, 157, 139, 138, 194, 206, 156, 139, 157, 155, 131, 135, 128, 137, 192}));
            state = PageEvent.PLAYING;
            resumePending = false;
            mediaPlayer.start();
            scheduleProgress();
            requestAudioFocus();
            pausePosition = getCurrentPosition();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerListener != null) {
                        playerListener.onVideoResume();
                    }
                }
            });
            setSpeed(requestedSpeed);
            return;
        }
        if (state == PageEvent.COMPLETED || state == PageEvent.STOPPED) {
            // 已结束或已停止时重新加载数据源
            Logger.debug(decrypt_string.decrypt(new int[]{33203, 195, 223, 210, 202, 155, 154, 147, 196, 210, 192, 147, 208, 210, 223, 223, 214, 215, 147, 209, 198, 199, 147, 197, 218, 215, 214, 220, 147, 210, 223, 193, 214, 210, 215, 202, 147, 214, 221, 215, 214, 215, 156, 192, 199, 220, 195, 195, 214, 215, 159, 147, 192, 199, 210, 193, 199, 218, 221, 212, 147, 220, 197, 214, 193, 157}));
            // Reloading resets the player, which clears playRequested. Setting it again makes
            // onPrepared start playback. surfaceReady survives the reset, so no new surface is
            // needed.
            setDataSourceInternal(dataSource);
            playRequested.set(true);
            return;
        }
        // First start after prepare. No scheduleProgress call is needed here because the loop
        // started in prepareAsync keeps running through PREPARED into PLAYING.
        state = PageEvent.PLAYING;
        requestAudioFocus();
        mediaPlayer.start();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onVideoStart();

                    // Volume is applied on the UI thread after onVideoStart. It re-checks the
                    // player because the worker may have released it in the meantime.
                    float volume = (muted.get()) ? 0f : 0.8f;

                    if (mediaPlayer != null && state != PageEvent.ERROR) {
                        try {
                            mediaPlayer.setVolume(volume, volume);
                        } catch (Exception e) {
                            Logger.debug(decrypt_string.decrypt(new int[]{39553, 204, 228, 229, 232, 224, 209, 237, 224, 248, 228, 243, 161, 242, 228, 245, 215, 238, 237, 244, 236, 228}), e);
                        }

                    }

                }
            }
        });
        setSpeed(requestedSpeed);
    }

    /**
     * The result arrives later in onPrepared or onError. scheduleProgress starts the poll loop
     * now, because UNINITIALIZED with a source set counts as playable. The listed exceptions are
     * only logged, leaving the state as it was.
     */
    private void prepareAsync() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
                scheduleProgress();
            }
        } catch (IllegalArgumentException e) {
            Logger.debug(e.getMessage(), new Object[0]);
        } catch (SecurityException e) {
            Logger.debug(e.getMessage(), new Object[0]);
        } catch (IllegalStateException e) {
            Logger.debug(e.getMessage(), new Object[0]);
        }
    }

    /**
     * Synchronized because it can run both from releaseAll on the worker and from finalize on the
     * finalizer thread.
     */
    private void quitHandlerThread() {
        synchronized (this) {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    /**
     * Handles message 4. It releases the player but keeps the worker thread and dataSource.
     * Clearing dataSourceSet makes play requests no-ops until the next attach reopens the source
     * through releaseOnAttach.
     */
    private void resetPlayer() {
        if (null != mediaPlayer) {
            resetMediaPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            state = PageEvent.UNINITIALIZED;
            releaseOnAttach.set(true);
            dataSourceSet.set(false);
        }
    }

    /**
     * States in which setSpeed only records the requested speed instead of applying it.
     */
    boolean isInTransientState() {
        return state == PageEvent.UNINITIALIZED || state == PageEvent.COMPLETED || state == PageEvent.ERROR || state == PageEvent.PAUSED;
    }

    @Override
    public void unmute() {
        commandHandler.sendEmptyMessage(9);
    }

    /**
     * Non-positive sizes are ignored. When called from onPrepared or onVideoSizeChanged this runs
     * on the worker thread, so the overlay's onVideoSize is called there too, and only when the
     * size differs from the last one sent.
     */
    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        sizeCalculator.setVideoSize(videoWidth, videoHeight);
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        if (null != overlay && overlay instanceof NativeVideoSizeListener) {
            if (videoWidth != lastVideoWidth || videoHeight != lastVideoHeight) {
                lastVideoWidth = videoWidth;
                lastVideoHeight = videoHeight;
                ((NativeVideoSizeListener) overlay).onVideoSize(videoWidth, videoHeight);
            }

        }
    }

    @Override
    public void setAdInfo(AdData data) {
        // Ad data also turns on stats reporting. The instanceof check wraps the listener in
        // PlayerEventAdapter only once, however often this is called.
        if (data == null)
            return;
        adData = data;
        reportStopOnCompletion.set(data.isVideoAd());
        if (!(playerListener instanceof PlayerEventAdapter)) {
            playerListener = new PlayerEventAdapter(this, playerListener, data);
        }
    }

    /**
     * Gives a new overlay the known video size right away, starts it hidden and attaches this
     * player to it.
     */
    @Override
    public void setOverlay(PlayerOverlay overlay) {
        this.overlay = overlay;
        if (videoWidth > 0 && videoHeight > 0)
            if (this.overlay instanceof NativeVideoSizeListener) {
                ((NativeVideoSizeListener) this.overlay).onVideoSize(videoWidth, videoHeight);
            }
        notifyOverlayHidden();
        attachOverlay();
    }

    // 设置事件监听器
    @Override
    public void setPlayerListener(PlayerEventListener l) {
        // When ad data is known the listener is wrapped, so ad events still flow. The last
        // buffering state is replayed so a late listener starts with the right status.
        if (adData == null) {
            playerListener = l;
        } else {
            playerListener = new PlayerEventAdapter(this, l, adData);
        }
        if (l != null && pendingVideoEvent != null) {
            if (pendingVideoEvent) {
                notifyBufferStart();
            } else {
                notifyBufferEnd();
            }
        }
    }

    @Override
    public void setFrameCallback(FrameCallback callback) {
        // Null is ignored, so an installed callback cannot be removed through this method.
        if (callback == null) {
            return;
        }
        progressReporter = callback;
    }

    @Override
    public void setProgressListener(VideoPlayerProxy.ProgressListener progressListener) {
        positionListener = progressListener;
    }

    @Override
    public void setScaleMode(ScaleMode s) {
        scaleMode = s;
    }

    @Override
    public void setOverlayTapDisabled(boolean keep) {
        keepScreenOn.set(keep);
    }

    @Override
    public void stopPlayback(boolean reportStop, boolean resetPosition) {
        // The two flags travel as arg1 and arg2 (1 or 0) in message 3.
        Message pause = Message.obtain();
        pause.what = 3;
        pause.arg1 = reportStop ? 1 : 0;
        pause.arg2 = resetPosition ? 1 : 0;
        commandHandler.sendMessage(pause);
    }

    @Override
    public void releasePlayer() {
        commandHandler.sendEmptyMessage(4);
    }

    @Override
    @Deprecated
    public void setFallbackSize(int width, int height) {
        sizeWidth = width;
        sizeHeight = height;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void mute() {
        commandHandler.sendEmptyMessage(8);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event); //未做处理,返回父类的event
    }

    /**
     * The position captured at the last pause or resume, or the current one if none has been
     * captured yet.
     */
    @Override
    public int getLastPosition() {
        if (pausePosition < 0) {
            pausePosition = getCurrentPosition();
        }
        return pausePosition;
    }

    @Override
    public int getViewHeight() {
        return getHeight();
    }

    @Override
    protected void finalize() {
        // Quits the worker thread if the view is collected without free(). Any error is ignored.
        try {
            super.finalize();
            quitHandlerThread();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void free() {
        if (progressReporter != null) {
            // Runs on the caller's thread before the release is queued. For example, with no
            // setDataSource ever made, sourceFlag is null and -1 is reported.
            progressReporter.onReport(sourceFlag == null ? -1 : (sourceFlag ? 1 : 0), PlayerStatsReporter.typeCode(type));
        }
        Logger.debug(hashCode() + decrypt_string.decrypt(new int[]{41492, 52, 114, 102, 113, 113}), new Object[0]);
        commandHandler.sendEmptyMessage(12);
    }

    //点击处理
    @Override
    public void onTap() {
        // Taps within 100 ms of the last accepted one are dropped; for example, a second tap 60 ms
        // later does nothing. Accepted taps toggle the overlay unless setOverlayTapDisabled(true)
        // was called.
        if (System.currentTimeMillis() - lastTapTime < 100) {
            return;
        }
        lastTapTime = System.currentTimeMillis();
        if (null != overlay && !keepScreenOn.get()) {
            if (overlay.isShown()) {
                notifyOverlayHidden();
            } else {
                showOverlay();
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Inactive players report 0, and COMPLETED reports the duration so the end position is
        // stable. Exceptions from the player also give 0.
        try {
            if (isPlayerActive()) {
                if (state == PageEvent.COMPLETED) {
                    return getDuration();
                } else {
                    return mediaPlayer.getCurrentPosition();
                }
            }
        } catch (Exception e) {
            Logger.debug(decrypt_string.decrypt(new int[]{37580, 129, 169, 168, 165, 173, 156, 160, 173, 181, 169, 190, 236, 171, 169, 184, 236, 175, 185, 190, 190, 169, 162, 184, 236, 188, 163, 191, 165, 184, 165, 163, 162, 236, 169, 190, 190, 163, 190}), e);
        }
        return 0;
    }

    @Override
    public int getDuration() {
        // Stays 0 until the player is both active and prepared. After that the first value read is
        // cached until the next reset.
        if (0 == duration) {
            try {
                if (isPlayerActive() && prepared.get()) {
                    duration = mediaPlayer.getDuration();  // 时长获取
                }
            } catch (Exception e) {
                Logger.debug(decrypt_string.decrypt(new int[]{2651, 22, 62, 63, 50, 58, 11, 55, 58, 34, 62, 41, 123, 56, 58, 53, 123, 53, 52, 47, 123, 60, 62, 47, 123, 31, 46, 41, 58, 47, 50, 52, 53}), e);
            }
        }
        return duration;
    }

    @Override
    public int getPlayerVersion() {
        // A constant 0, passed to onStepChange as the player version.
        return 0;
    }

    @Override
    public PlayerType getType() {
        return type;
    }

    @Override
    public PageEvent getVideoState() { //当前状态获取
        return state;
    }

    @Override
    public PlayerEventListener getPlayerListener() {
        return playerListener;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Messages run one at a time on the worker, in the order they were sent. Case 16 clears
        // the lock and falls into start, and case 15 sets the lock and falls into pause. Returning
        // false lets the Handler's own handleMessage run as well.
        switch (message.what) {
            case 16:
                pausedLocked = false;
                // fall through
            case 1: //播放
                startInternal();
                break;
            case 15:
                pausedLocked = true;
                // fall through
            case 2: //暂停
                pauseInternal();
                break;
            case 3:
                pauseWithFlags(message.arg1 == 1, message.arg2 == 1);
                break;
            case 4:
                resetPlayer();
                break;
            case 5:
                openSource();
                break;
            case 6:
                initPlayer();
                break;
            case 7:
                setDataSourceInternal(String.valueOf(message.obj));
                break;
            case 8:
                muteInternal();
                break;
            case 9:
                unmuteInternal();
                break;
            case 10:
                seekToInternal(message.arg1);
                break;
            case 11:
                applySurface();
                break;
            case 12:
                releaseAll(); //播放器释放
                break;
            case 13:
                saveCurrentPosition();
                break;
            case 14:
                updateProgress();
                break;
            case 17:
                // setSpeed puts the speed into obj as a boxed Float.
                setSpeedInternal((Float) message.obj);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public int getViewWidth() {
        return getWidth();
    }

    // 是否正在播放
    @Override
    public boolean isPlaying() {
        try {
            // MediaPlayer.isPlaying can throw in some player states, so any Throwable is caught
            // and treated as not playing.
            return isPlayerActive() && mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Throwable throwable) {
            Logger.debug(decrypt_string.decrypt(new int[]{49087, 242, 218, 219, 214, 222, 239, 211, 222, 198, 218, 205, 159, 214, 204, 239, 211, 222, 198, 214, 209, 216}), throwable);
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Undoes the registry entry added on detach. If resetPlayer released the player while
        // detached, message 5 rebuilds it and reloads the source.
        super.onAttachedToWindow();
        Logger.debug(hashCode() + decrypt_string.decrypt(new int[]{23630, 110, 47, 58, 58, 47, 45, 38, 43, 42}), new Object[0]);
        PlayerRegistry.getInstance().remove(this);
        if (releaseOnAttach.get()) {
            commandHandler.sendEmptyMessage(5);
            releaseOnAttach.set(false);
        }
    }

    // 播放结束回调，确保只处理一次
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The state check makes repeated completions notify only once. Video ads are reported here
        // without the hasReported check used by the detach and release paths. The poll loop ends
        // on its next tick because COMPLETED is not playable.
        if (state != PageEvent.COMPLETED) {
            state = PageEvent.COMPLETED;
            Logger.debug(decrypt_string.decrypt(new int[]{3532, 154, 165, 168, 169, 163, 236, 165, 191, 236, 169, 162, 168, 169, 168, 226}), new Object[0]);
            if (reportStopOnCompletion.get()) {
                PlayerStatsManager.getInstance().report();
            }
            abandonAudioFocus();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerListener != null) {
                        playerListener.onVideoComplete();
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saves the position on the worker. A view that still holds a player is registered so it
        // can be found while detached.
        super.onDetachedFromWindow();
        Logger.debug(hashCode() + decrypt_string.decrypt(new int[]{45660, 124, 56, 57, 40, 61, 63, 52}), new Object[0]);
        commandHandler.sendEmptyMessage(13);
        if (mediaPlayer != null) {
            PlayerRegistry.getInstance().add(this);
        }
    }

    //错误回调
    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int what, final int extra) {
        // An error after completion with ad data reads sSkipErrorRetry once per process from
        // ConfigStore for the ad's channel info, with a default of 0, and 1 means skip. When
        // skipping, the error is consumed with state left at COMPLETED and nothing reported.
        // Otherwise PlayerErrorHandler gets the ad before normal handling.
        if (state == PageEvent.COMPLETED && adData != null) {
            if (sSkipErrorRetry == null) {
                AdResponse adResponse = adData.getChannelInfo();
                sSkipErrorRetry = ConfigStore.getInt3(decrypt_string.decrypt(new int[]{18964, 98, 125, 113, 117, 119}), decrypt_string.decrypt(new int[]{11986}), 0, adResponse) == 1;
            }
            if (sSkipErrorRetry) {
                return true;
            }
            PlayerErrorHandler.handle(adData);
        }
        if (reportStopOnCompletion.get()) {
            PlayerStatsManager.getInstance().reportError(what);
        }
        // ERROR is entered once; later errors only feed the stats report.
        if (state != PageEvent.ERROR) {
            state = PageEvent.ERROR;
            GDTLogger.e(decrypt_string.decrypt(new int[]{3905, 99975, 104400, 93164, 92799, 105048, 99502, 127053, 105048, 99502, 82080, 93998, 127067, 109, 97, 54, 41, 32, 53, 97, 124, 97}) + what + decrypt_string.decrypt(new int[]{45999, 131, 143, 202, 215, 219, 221, 206, 143, 146, 143}) + extra);
            abandonAudioFocus();
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (playerListener != null) {
                        playerListener.onVideoError(what, new Exception(extra + decrypt_string.decrypt(new int[]{34255})));
                    }
                }
            });
        }
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end are remembered for replay and posted to the listener. Other info
        // codes are ignored, and returning false marks them unhandled.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                pendingVideoEvent = true;
                notifyBufferStart();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                pendingVideoEvent = false;
                notifyBufferEnd();
                break;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and the video size only
        // when the spec is UNSPECIFIED.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);

        if (this.videoWidth > 0 && this.videoHeight > 0) {
            final int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            final int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            final int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            // Fits the video to the spec width when the video is relatively taller or equal. For
            // example, with video 1920x1080 and spec 1080x400, 1080*1080 > 1920*400, so height =
            // 1080*1080/1920 = 607. Width stays 1080 when 1080 does not exceed the screen height,
            // and 607 is kept unless it exceeds that screen-height limit.
            if (scaleMode == ScaleMode.FIT_SCREEN && (widthSpecSize != 0 || heightSpecSize != 0)) {
                if (this.videoHeight * widthSpecSize >= this.videoWidth * heightSpecSize && widthSpecSize != 0) {
                    if (this.videoHeight * widthSpecSize > this.videoWidth * heightSpecSize || heightSpecSize == 0) {
                        height = this.videoHeight * widthSpecSize / this.videoWidth;
                    } else {
                        height = heightSpecSize;
                    }
                } else {
                    // Otherwise width follows the spec height. For example, with video 1920x1080
                    // and spec 1080x2000, width = 1920*2000/1080 = 3555 and height = 2000. Below,
                    // width becomes 3555 only if that is within the screen-height limit, else the
                    // screen width.
                    widthSpecSize = this.videoWidth * heightSpecSize / this.videoHeight;
                    height = heightSpecSize;
                }
                width = DensityUtil.getScreenWidth(getContext());
                int limit = DensityUtil.getScreenHeight(getContext());
                if (widthSpecSize <= limit) {
                    width = widthSpecSize;
                }
                if (height != heightSpecSize && height > limit) {
                    height = limit;
                }
            } else if (scaleMode == ScaleMode.CENTER_CROP) {
                float scaleX = width * 1.0f / this.videoWidth;
                float scaleY = height * 1.0f / this.videoHeight;
                float scale = Math.max(scaleX, scaleY);
                int centerX = width / 2;
                int centerY = height / 2;
                Matrix matrix = new Matrix(getMatrix());
                matrix.setScale(scale / scaleX, scale / scaleY, centerX, centerY);
                setTransform(matrix);
            } else {
                // Other modes delegate to VideoSizeCalculator, which was fed the video size in
                // setVideoSize.
                Pair<Integer, Integer> dimens = sizeCalculator.measure(
                        widthSpecMode, heightSpecMode, widthSpecSize, heightSpecSize);
                width = dimens.first;
                height = dimens.second;
            }

        } else if (sizeWidth > 0 && sizeHeight > 0) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (sizeHeight * width >= sizeWidth * height && height != 0) {
                if (sizeHeight * width > sizeWidth * height || width == 0) {
                    width = sizeWidth * height / sizeHeight;
                }
            } else {
                height = sizeHeight * width / sizeWidth;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Runs on the worker looper. After this the state is not transient, so setSpeed can send
        // the requested speed.
        state = PageEvent.PREPARED;
        prepared.set(true);
        Logger.debug(decrypt_string.decrypt(new int[]{46690, 52, 11, 6, 7, 13, 66, 11, 17, 66, 18, 16, 7, 18, 3, 16, 7, 6, 76}), new Object[0]);
        setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        setSpeed(requestedSpeed);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    playerListener.onVideoReady();
                }
            }
        });
        // The pending seek is queued before play, so the worker applies the seek first and then
        // starts.
        if (seekPending.get()) {
            Logger.debug(decrypt_string.decrypt(new int[]{63536, 96, 92, 81, 73, 85, 66, 16, 89, 67, 16, 64, 66, 85, 64, 81, 66, 85, 84, 16, 81, 94, 84, 16, 67, 85, 85, 91, 100, 95, 24, 25, 16, 71, 81, 67, 16, 83, 81, 92, 92, 85, 84, 30}), new Object[0]);
            seekTo(seekTarget);
        }
        // Starts only if play was asked for and the surface is attached; otherwise applySurface or
        // a later play call finishes the job.
        if (playRequested.get() && surfaceReady.get()) {
            Logger.debug(decrypt_string.decrypt(new int[]{62569, 57, 5, 8, 16, 12, 27, 73, 0, 26, 73, 25, 27, 12, 25, 8, 27, 12, 13, 73, 8, 7, 13, 73, 25, 5, 8, 16, 65, 64, 73, 30, 8, 26, 73, 10, 8, 5, 5, 12, 13, 71}), new Object[0]);
            play();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        Logger.debug(decrypt_string.decrypt(new int[]{45767, 168, 169, 148, 162, 162, 172, 132, 168, 170, 183, 171, 162, 179, 162, 253, 231}) + mediaPlayer.getCurrentPosition(), new Object[0]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.debug(decrypt_string.decrypt(new int[]{1799, 104, 105, 84, 114, 117, 97, 102, 100, 98, 83, 98, 127, 115, 114, 117, 98, 70, 113, 102, 110, 107, 102, 101, 107, 98}), new Object[0]);
        // The first texture is kept. It survives later detaches because onSurfaceTextureDestroyed
        // then returns false.
        if (null == surfaceTexture) {
            surfaceTexture = surface;
        } else {
            // On API 16 and above the kept texture is put back on the view, so the existing
            // Surface and player output stay bound to it. Older versions release it and build a
            // new Surface from the fresh texture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setSurfaceTexture(surfaceTexture);
            } else {
                surfaceTexture.release();
                surfaceTexture = surface;
                if (null != this.surface) {
                    this.surface.release();
                }
                this.surface = new Surface(surfaceTexture);
            }
        }
        // Queues applySurface so the surface is bound on the worker in order with the other
        // commands.
        commandHandler.sendEmptyMessage(11);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Logger.debug(decrypt_string.decrypt(new int[]{61175, 152, 153, 164, 130, 133, 145, 150, 148, 146, 163, 146, 143, 131, 130, 133, 146, 179, 146, 132, 131, 133, 152, 142, 146, 147}), new Object[0]);
        // Clearing playRequested means playback does not resume on its own when the surface
        // returns; a new play call is needed.
        playRequested.set(false);
        surfaceReady.set(false);
        // While a texture is kept this returns false, so the view leaves it alive for reuse in
        // onSurfaceTextureAvailable. Only after releaseAll has cleared it does the view release
        // the texture.
        return surfaceTexture == null;  //true表示去释放
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Called for each new frame; it keeps the field pointing at the current texture.
        surfaceTexture = surface;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) { //大小改变
        // The size is read from the player itself. A layout pass is requested on the UI thread
        // only once both dimensions are known, so onMeasure picks up the new size.
        setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());

        if (videoWidth != 0 && videoHeight != 0) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public void pause() {
        commandHandler.sendEmptyMessage(2);
    }

    @Override
    public void pauseAndLock() {
        // Pauses and sets the lock, so play() is ignored until unlockAndPlay.
        commandHandler.sendEmptyMessage(15);
    }

    @Override
    public void play() { //播放
        // Also called from the worker by applySurface and onPrepared, which re-queues the start
        // instead of running it inline.
        commandHandler.sendEmptyMessage(1);
    }

    @Override
    public void seekTo(int position) {
        Message seek = Message.obtain();
        seek.what = 10;
        // The position in ms travels as arg1.
        seek.arg1 = position;
        commandHandler.sendMessage(seek);
    }

    @Override
    public void setDataSource(String path) {
        Message setDS = Message.obtain();
        setDS.what = 7;
        setDS.obj = path;
        commandHandler.sendMessage(setDS);
        // Computed only from the first path: true when that path does not start with one fixed
        // prefix.
        if (sourceFlag == null) {
            sourceFlag = !path.startsWith(decrypt_string.decrypt(new int[]{37176, 80, 76, 76, 72}));
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Speeds above MAX_SPEED, negative speeds and the speed already applied are rejected,
        // while 0 is accepted. In a transient state the speed is only stored. For example, 2.0 set
        // while PAUSED is sent later when the resume branch calls setSpeed(2.0) under PLAYING.
        if (speed > MAX_SPEED || speed < 0 || speed == playbackSpeed) {
            return;
        }
        requestedSpeed = speed;
        if (isInTransientState()) {
            return;
        }
        Message ss = Message.obtain();
        ss.what = 17;
        ss.obj = speed;
        commandHandler.sendMessage(ss);
    }

    @Override
    public void stop() {
        // Sends message 3 with both flags 0: no reset to the start, and the end-seek and pause
        // happen only if the player is actually playing.
        commandHandler.sendEmptyMessage(3);
    }

    @Override
    public void unlockAndPlay() {
        // Clears the lock set by pauseAndLock and then runs the normal start path.
        commandHandler.sendEmptyMessage(16);
    }

    /**
     * Static, so it is shared by all instances. It stays null until the first error after
     * completion on a view with ad data.
     */
    private static Boolean sSkipErrorRetry;

}
