package com.bytedance.sdk.openadsdk.ttderive.video.lottie;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;
import com.bytedance.sdk.openadsdk.ttderive.DeriveConfig;

import java.util.Map;

/**
 * The player of an animation material: it runs the animation's clock over its length (the
 * config's duration) and reports prepare, progress and completion like a video player. The
 * animation is drawn by the Lottie renderer, which isn't part of this build, so the render view
 * shows nothing of it here.
 */
public class LottieVideoPlayer implements IVideoPlayer {
    private static final int IDLE = 0, PLAYING = 1, PAUSED = 2, STOPPED = 3;

    private final IRenderView renderView;
    private final DeriveConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private int state = IDLE;
    private long position;
    private long lastTick;
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            position = Math.min(getDuration(), position + now - lastTick);
            lastTick = now;
            if (listener != null) {
                listener.onProgressUpdate(LottieVideoPlayer.this, position, getDuration());
            }
            if (position >= getDuration()) {
                state = STOPPED;
                if (listener != null) {
                    listener.onCompletion(LottieVideoPlayer.this);
                }
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    public LottieVideoPlayer(IRenderView renderView, DeriveConfig config) {
        this.renderView = renderView;
        this.config = config;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(VideoConfig videoConfig) {
    }

    @Override
    public void setOptions(Map<String, Object> options) {
    }

    @Override
    public void play(boolean autoStart, long position, boolean muted) {
        if (config == null || config.getDuration() <= 0) {
            if (listener != null) {
                listener.onErrorOccurred(this, new VideoError(60008, 10005, "no animation"));
            }
            return;
        }
        this.position = Math.max(0, Math.min(position, getDuration()));
        if (state == IDLE && listener != null) {
            listener.onPrepared(this, this.position);
        }
        if (state == STOPPED) {
            state = IDLE;
        }
        start();
    }

    @Override
    public void start() {
        if (config == null || state == PLAYING) {
            return;
        }
        if (state == STOPPED) {
            position = 0;
        }
        boolean resumed = state == PAUSED;
        state = PLAYING;
        lastTick = SystemClock.elapsedRealtime();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 100);
        if (listener != null) {
            if (resumed) {
                listener.onPlayResumed(this);
            } else {
                listener.onPlayerStart(this);
                listener.onRenderStateChanged(this, true);
            }
        }
    }

    @Override
    public void pause() {
        if (state == PLAYING) {
            handler.removeCallbacks(tick);
            state = PAUSED;
        }
    }

    @Override
    public void resumePlay() {
        start();
    }

    @Override
    public void stop() {
        handler.removeCallbacks(tick);
        state = STOPPED;
        if (listener != null) {
            listener.onPlayerStop(this);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(tick);
        state = IDLE;
        listener = null;
    }

    @Override
    public void seekTo(long position) {
        this.position = Math.max(0, Math.min(position, getDuration()));
    }

    @Override
    public boolean isPlaying() {
        return state == PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == PAUSED;
    }

    @Override
    public boolean isStopped() {
        return state == STOPPED;
    }

    @Override
    public int getStallCount() {
        return 0;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        surfaceTexture = texture;
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setSurfaceReady(boolean ready) {
    }

    @Override
    public long getDuration() {
        return config == null ? 0 : config.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public void setMute(boolean mute) {
    }

    @Override
    public void setPlayMode(int mode) {
    }

    @Override
    public int getWidth() {
        return renderView == null || renderView.getView() == null ? 0 : renderView.getView().getWidth();
    }

    @Override
    public int getHeight() {
        return renderView == null || renderView.getView() == null ? 0 : renderView.getView().getHeight();
    }
}
