package com.bykv.vk.openvk.component.video.api.player;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.VideoAdInfo;
import com.bykv.vk.openvk.component.video.api.controller.listener.FullScreenListener;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoAdListener;
import com.bykv.vk.openvk.component.video.api.controller.listener.VideoPlayCallback;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;

import java.util.Map;

/**
 * An ad video as the ad's views drive it: play, pause, resume, seek and close, its position and
 * loop state, and the surface events of its render view.
 */
public interface VideoPlayer {
    VideoController getController();

    VideoAdInfo getMediaPlayer();

    boolean playVideo(VideoConfig config);

    void setVideoInfo(VideoConfig config);

    void pause();

    void pauseOnly();

    void resume();

    void replay();

    void seekTo(long position);

    void resetToStart();

    void release();

    void close(boolean completed, int refreshType);

    void destroy();

    long getPosition();

    void setPosition(long position);

    long getDuration();

    long getPlayerPosition();

    void setTotalDuration(long duration);

    void setStartPosition(long position);

    int getPlayedPercent();

    int getBufferCount();

    boolean isCompleted();

    boolean isBuffering();

    boolean isMuted();

    void setMuted(boolean mute);

    void setAudioEnabled(boolean enable);

    boolean isAutoPlay();

    void setAutoPlay(boolean autoPlay);

    boolean isLive();

    boolean isLowLatencyLive();

    boolean isPreloaded();

    boolean isFullScreen();

    boolean isSkipEnabled();

    boolean hasCompletedOnce();

    boolean isWithinLoopLimit();

    boolean hasRemainingLoops();

    void setExtraParams(Map<String, Object> params);

    void setRenderListener(FullScreenListener listener);

    void setPlayCallback(VideoPlayCallback callback);

    void setAdListener(VideoAdListener listener);

    void onVisibilityChanged(boolean visible);

    /** Reports the end of a live play for the given reason. */
    void reportPlayEnd(int reason);

    void surfaceCreated(VideoController controller, SurfaceHolder holder);

    void surfaceChanged(VideoController controller, SurfaceHolder holder, int format, int width, int height);

    void surfaceDestroyed(VideoController controller, SurfaceHolder holder);

    void surfaceTextureAvailable(VideoController controller, SurfaceTexture texture);

    void surfaceTextureDestroyed(VideoController controller, SurfaceTexture texture);

    /** Hears the video's progress (ms) while it plays. */
    interface ClickListener {
        void onVideoProgressUpdate(long position, long duration);
    }

    /** Hears that the ad's video loaded and shows its first frame. */
    interface LoadListener {
        void onVideoLoadSuccess();
    }

    /** Hears the ad video's load: loaded, failed (player codes) or timed out. */
    interface VideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onAdTimeout();
    }

    /** Hears the ad video's play and the user's actions on the ad while it plays. */
    interface VideoInteractionListener {
        void onAdClick();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();

        void onVideoStop();

        void onProgressUpdate(long position, long duration);

        void onAdFinish();

        void onAdSkip();

        void onPause();
    }
}
