package com.bykv.vk.openvk.component.video.impl.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bykv.vk.openvk.component.video.api.IVideoPlayer;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.model.VideoError;

import java.util.Map;

/** The ad video player on the system MediaPlayer. Progress is polled while it plays. */
public class SystemVideoPlayer implements IVideoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener {

    private static final int IDLE = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3, STOPPED = 4, RELEASED = 5, PREPARED = 6;

    private final String tag;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    protected Listener listener;
    private VideoConfig config;
    private SurfaceHolder surfaceHolder;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int state = IDLE;
    private long pendingPosition;
    private boolean muted;
    private int stallCount;
    private int lastErrorExtra;
    private int width;
    private int height;
    /** Set by stop(): the player must prepare its source again before it plays. */
    private boolean needsPrepare;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == PLAYING && mediaPlayer != null && listener != null) {
                listener.onProgressUpdate(SystemVideoPlayer.this, getCurrentPosition(), getDuration());
            }
            if (state == PLAYING) {
                handler.postDelayed(this, 200);
            }
        }
    };

    public SystemVideoPlayer(String tag) {
        this.tag = tag;
    }

    public int getLastErrorExtra() {
        return lastErrorExtra;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setDataSource(VideoConfig config) {
        this.config = config;
    }

    @Override
    public void setOptions(Map<String, Object> options) {
        if (options != null && options.get("mute") instanceof Boolean) {
            muted = (Boolean) options.get("mute");
        }
    }

    @Override
    public void play(boolean autoStart, long position, boolean muted) {
        this.muted = muted;
        pendingPosition = position;
        if (state == PAUSED || state == PLAYING) {
            seekTo(position);
            start();
            return;
        }
        if (config == null || config.getFilePath() == null) {
            if (listener != null) {
                listener.onErrorOccurred(this, new VideoError(308, 0, "no data source"));
            }
            return;
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            attachSurface();
            mediaPlayer.setDataSource(config.getFilePath());
            state = PREPARING;
            needsPrepare = false;
            mediaPlayer.prepareAsync();
        } catch (Throwable t) {
            state = IDLE;
            if (listener != null) {
                listener.onErrorOccurred(this, new VideoError(308, 0, String.valueOf(t.getMessage())));
            }
        }
    }

    private void attachSurface() {
        if (mediaPlayer == null) {
            return;
        }
        if (surfaceTexture != null) {
            Surface previous = surface;
            surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            if (previous != null) {
                previous.release();
            }
        } else if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = PREPARED;
        setMute(muted);
        if (pendingPosition > 0) {
            mp.seekTo((int) pendingPosition);
        }
        if (listener != null) {
            listener.onPrepared(this, pendingPosition);
        }
        start();
    }

    @Override
    public void start() {
        if (needsPrepare) {
            needsPrepare = false;
            state = IDLE;
            play(true, 0, muted);
            return;
        }
        if (mediaPlayer == null || state == IDLE || state == PREPARING || state == RELEASED) {
            return;
        }
        mediaPlayer.start();
        boolean resumed = state == PAUSED;
        state = PLAYING;
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (listener != null) {
            if (resumed) {
                listener.onPlayResumed(this);
            } else {
                listener.onPlayerStart(this);
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && state == PLAYING) {
            mediaPlayer.pause();
            state = PAUSED;
            handler.removeCallbacks(progressTask);
        }
    }

    @Override
    public void resumePlay() {
        start();
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && (state == PLAYING || state == PAUSED)) {
            mediaPlayer.stop();
            state = STOPPED;
            needsPrepare = true;
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onPlayerStop(this);
            }
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        state = RELEASED;
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && (state == PLAYING || state == PAUSED)) {
            mediaPlayer.seekTo((int) Math.max(0, position));
        } else {
            pendingPosition = position;
        }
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
        return stallCount;
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null && holder != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture texture) {
        surfaceTexture = texture;
        if (texture != null) {
            attachSurface();
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setSurfaceReady(boolean ready) {
        if (!ready && listener != null) {
            listener.onSurfaceDestroyed(this);
        }
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null || state == IDLE || state == PREPARING ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null || state == IDLE || state == PREPARING ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setPlayMode(int mode) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(mode == 1);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressTask);
        state = STOPPED;
        if (listener != null) {
            listener.onProgressUpdate(this, mp.getDuration(), mp.getDuration());
            listener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        lastErrorExtra = extra;
        handler.removeCallbacks(progressTask);
        state = IDLE;
        if (listener != null) {
            listener.onErrorOccurred(this, new VideoError(what, extra, tag));
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener == null) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            stallCount++;
            listener.onBufferingStart(this, 0, what, extra);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onBufferingEnd(this, extra);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            listener.onRenderStateChanged(this, true);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.width = width;
        this.height = height;
        if (listener != null) {
            listener.onVideoSizeChanged(this, width, height);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(this, percent);
        }
    }
}
