package com.bykv.vk.openvk.component.video.api;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoError;

import java.util.Map;

import org.json.JSONObject;

/**
 * The media player under an ad video: it plays one data source onto a surface and reports its
 * state changes to one listener.
 */
public interface IVideoPlayer extends VideoAdInfo {

    void setListener(Listener listener);

    void setDataSource(VideoConfig config);

    void setOptions(Map<String, Object> options);

    /** Prepares the source if needed and plays from the given position (ms). */
    void play(boolean autoStart, long position, boolean muted);

    void start();

    void pause();

    void resumePlay();

    void stop();

    void release();

    void seekTo(long position);

    boolean isPlaying();

    boolean isPaused();

    boolean isStopped();

    /** How many times playback stalled to buffer. */
    int getStallCount();

    void setSurfaceHolder(SurfaceHolder holder);

    SurfaceHolder getSurfaceHolder();

    void setSurfaceTexture(SurfaceTexture texture);

    SurfaceTexture getSurfaceTexture();

    void setSurfaceReady(boolean ready);

    long getDuration();

    long getCurrentPosition();

    void setMute(boolean mute);

    void setPlayMode(int mode);

    interface Listener {
        void onCompletion(IVideoPlayer player);

        void onPrepared(IVideoPlayer player, long position);

        void onPlayResumed(IVideoPlayer player);

        void onErrorOccurred(IVideoPlayer player, VideoError error);

        void onRenderStateChanged(IVideoPlayer player, boolean firstFrame);

        void onSurfaceDestroyed(IVideoPlayer player);

        void onVideoSizeChanged(IVideoPlayer player, int width, int height);

        void onBufferingStart(IVideoPlayer player, int percent, int eventId, int code);

        void onBufferingEnd(IVideoPlayer player, int code);

        void onPlayerStop(IVideoPlayer player);

        void onPlayerStart(IVideoPlayer player);

        void onBufferingUpdate(IVideoPlayer player, int percent);

        void onProgressUpdate(IVideoPlayer player, long position, long duration);

        void onStatsReport(IVideoPlayer player, JSONObject stats, String source);
    }
}
