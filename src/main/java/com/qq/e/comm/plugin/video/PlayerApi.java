package com.qq.e.comm.plugin.video;

import android.graphics.Matrix;

import com.qq.e.comm.plugin.ad.AdData;

/**
 * An ad's video player as its owners drive it (the player views: VideoTextureView), with its
 * overlay, listeners, statistics and scale mode, its source and play control, and its state.
 */
public interface PlayerApi {
    void setAdInfo(AdData data);

    void setOverlay(PlayerOverlay overlay);

    void setPlayerListener(PlayerEventListener listener);

    PlayerEventListener getPlayerListener();

    void setFrameCallback(FrameCallback callback);

    void setProgressListener(VideoPlayerProxy.ProgressListener listener);

    void setScaleMode(ScaleMode mode);

    /** Keeps the overlay as it is when the video is tapped. */
    void setOverlayTapDisabled(boolean keep);

    void setVideoSize(int videoWidth, int videoHeight);

    @Deprecated
    void setFallbackSize(int width, int height);

    void setDataSource(String path);

    String getDataSource();

    void play();

    void pause();

    /** Pauses and keeps the player paused until unlockAndPlay. */
    void pauseAndLock();

    void unlockAndPlay();

    void stop();

    void stopPlayback(boolean reportStop, boolean resetPosition);

    void releasePlayer();

    void free();

    void seekTo(int position);

    void setSpeed(float speed);

    /** The view's transform (TextureView's own setTransform for the texture player). */
    void setTransform(Matrix transform);

    void mute();

    void unmute();

    /** A tap on the video: shows or hides its overlay. */
    void onTap();

    boolean isPlaying();

    int getCurrentPosition();

    /** The last position played before the player was reset. */
    int getLastPosition();

    int getDuration();

    int getPlayerVersion();

    PlayerType getType();

    PageEvent getVideoState();

    int getViewWidth();

    int getViewHeight();
}
