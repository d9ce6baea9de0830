package com.qq.e.comm.plugin.video;

import android.content.Context;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.qq.e.comm.plugin.ad.AdData;

/**
 * The player type MEDIA_PLAYER: an ad's video in the platform VideoView, with the same overlay,
 * listener and statistics calls as VideoTextureView.
 */
public class MediaPlayerVideoView extends VideoView implements PlayerApi, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    private final PlayerType type;
    private PageEvent state = PageEvent.UNINITIALIZED;
    private AdData adData;
    private PlayerOverlay overlay;
    private PlayerEventListener playerListener;
    private FrameCallback frameCallback;
    private VideoPlayerProxy.ProgressListener progressListener;
    private MediaPlayer mediaPlayer;
    private String dataSource;
    private boolean overlayTapDisabled;
    private boolean locked;
    private boolean muted;
    private boolean playRequested;
    private int lastPosition = -1;
    private int fallbackWidth;
    private int fallbackHeight;
    private float speed = 1.0f;

    public MediaPlayerVideoView(Context context, PlayerType type) {
        super(context);
        this.type = type;
        setOnPreparedListener(this);
        setOnCompletionListener(this);
        setOnErrorListener(this);
        setOnInfoListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        state = PageEvent.PREPARED;
        applyVolume();
        if (speed != 1.0f) {
            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
        }
        if (playerListener != null) {
            playerListener.onVideoReady();
        }
        if (playRequested) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = PageEvent.COMPLETED;
        if (playerListener != null) {
            playerListener.onVideoComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = PageEvent.ERROR;
        if (playerListener != null) {
            playerListener.onVideoError(what, new Exception("what=" + what + ", extra=" + extra));
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (playerListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            playerListener.onBufferingStart();
        } else if (playerListener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            playerListener.onBufferingEnd();
        }
        return false;
    }

    private void applyVolume() {
        if (mediaPlayer != null && state != PageEvent.ERROR) {
            float volume = muted ? 0f : 0.8f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setAdInfo(AdData data) {
        if (data == null) {
            return;
        }
        adData = data;
        if (!(playerListener instanceof PlayerEventAdapter)) {
            playerListener = new PlayerEventAdapter(this, playerListener, data);
        }
    }

    @Override
    public void setOverlay(PlayerOverlay overlay) {
        this.overlay = overlay;
        if (overlay != null) {
            overlay.attachPlayer(this);
        }
    }

    @Override
    public void setPlayerListener(PlayerEventListener listener) {
        playerListener = adData == null ? listener : new PlayerEventAdapter(this, listener, adData);
    }

    @Override
    public PlayerEventListener getPlayerListener() {
        return playerListener;
    }

    @Override
    public void setFrameCallback(FrameCallback callback) {
        if (callback != null) {
            frameCallback = callback;
        }
    }

    @Override
    public void setProgressListener(VideoPlayerProxy.ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
        // VideoView measures itself to the video's aspect ratio; it has no other scale modes.
    }

    @Override
    public void setOverlayTapDisabled(boolean keep) {
        overlayTapDisabled = keep;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0 && overlay instanceof com.qq.e.comm.plugin.gdtnativead.video.NativeVideoSizeListener) {
            ((com.qq.e.comm.plugin.gdtnativead.video.NativeVideoSizeListener) overlay).onVideoSize(videoWidth, videoHeight);
        }
    }

    @Override
    @Deprecated
    public void setFallbackSize(int width, int height) {
        fallbackWidth = width;
        fallbackHeight = height;
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
        state = PageEvent.INIT;
        setVideoURI(Uri.parse(path));
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void play() {
        playRequested = true;
        if (locked || dataSource == null || state == PageEvent.PLAYING || (state != PageEvent.PREPARED
                && state != PageEvent.PAUSED && state != PageEvent.COMPLETED
                && (state != PageEvent.STOPPED || mediaPlayer == null))) {
            return;
        }
        boolean resume = state == PageEvent.PAUSED;
        start();
        state = PageEvent.PLAYING;
        if (playerListener != null) {
            if (resume) {
                playerListener.onVideoResume();
            } else {
                playerListener.onVideoStart();
            }
        }
    }

    @Override
    public void pause() {
        playRequested = false;
        if (state != PageEvent.PLAYING) {
            return;
        }
        super.pause();
        state = PageEvent.PAUSED;
        if (playerListener != null) {
            playerListener.onVideoPause();
        }
    }

    @Override
    public void pauseAndLock() {
        pause();
        locked = true;
    }

    @Override
    public void unlockAndPlay() {
        locked = false;
        play();
    }

    @Override
    public void stop() {
        stopPlayback(true, true);
    }

    @Override
    public void stopPlayback(boolean reportStop, boolean resetPosition) {
        if (state == PageEvent.UNINITIALIZED || state == PageEvent.ERROR) {
            return;
        }
        lastPosition = getCurrentPosition();
        super.pause();
        if (resetPosition) {
            super.seekTo(0);
        }
        state = PageEvent.STOPPED;
        if (reportStop && playerListener != null) {
            playerListener.onVideoStop();
        }
    }

    @Override
    public void releasePlayer() {
        lastPosition = getCurrentPosition();
        stopPlayback();
        mediaPlayer = null;
        state = PageEvent.UNINITIALIZED;
        if (playerListener != null) {
            playerListener.onPlayerReleased();
        }
    }

    @Override
    public void free() {
        if (frameCallback != null) {
            frameCallback.onReport(dataSource == null ? -1 : 1, PlayerStatsReporter.typeCode(type));
        }
        releasePlayer();
    }

    @Override
    public void seekTo(int position) {
        super.seekTo(position);
        if (progressListener != null) {
            progressListener.onProgress(position);
        }
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        if (mediaPlayer != null && state == PageEvent.PLAYING) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setTransform(Matrix transform) {
        // A VideoView's surface takes no matrix; the view itself is scaled to the transform's scale.
        float[] values = new float[9];
        transform.getValues(values);
        setScaleX(values[Matrix.MSCALE_X]);
        setScaleY(values[Matrix.MSCALE_Y]);
    }

    @Override
    public void mute() {
        muted = true;
        applyVolume();
    }

    @Override
    public void unmute() {
        muted = false;
        applyVolume();
    }

    @Override
    public void onTap() {
        if (overlay == null || overlayTapDisabled) {
            return;
        }
        if (overlay.isShown()) {
            overlay.hide();
        } else {
            overlay.show();
        }
    }

    @Override
    public boolean isPlaying() {
        return state == PageEvent.PLAYING && super.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        if (state == PageEvent.COMPLETED) {
            return getDuration();
        }
        return mediaPlayer == null ? 0 : super.getCurrentPosition();
    }

    @Override
    public int getLastPosition() {
        if (lastPosition < 0) {
            lastPosition = getCurrentPosition();
        }
        return lastPosition;
    }

    @Override
    public int getDuration() {
        return mediaPlayer == null ? 0 : super.getDuration();
    }

    @Override
    public int getPlayerVersion() {
        return 0;
    }

    @Override
    public PlayerType getType() {
        return type;
    }

    @Override
    public PageEvent getVideoState() {
        return state;
    }

    @Override
    public int getViewWidth() {
        return getWidth() > 0 ? getWidth() : fallbackWidth;
    }

    @Override
    public int getViewHeight() {
        return getHeight() > 0 ? getHeight() : fallbackHeight;
    }
}
