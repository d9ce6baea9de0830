package com.bytedance.sdk.component.video.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.model.VideoError;
import com.bykv.vk.openvk.component.video.impl.player.SystemVideoPlayer;

import org.json.JSONObject;

/**
 * The player for a live-room ad's stream: a stream that hasn't started playing within the live
 * timeout is stopped and reported as an error.
 */
public class LivePlayer extends SystemVideoPlayer {
    /** The error code of a stream that didn't start in time. */
    public static final int ERROR_TIMEOUT = 60010;

    private final long timeout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying() && !isPaused()) {
                stop();
                if (listener != null) {
                    listener.onErrorOccurred(LivePlayer.this, new VideoError(ERROR_TIMEOUT, 0, "live timeout"));
                }
            }
        }
    };

    public LivePlayer(Context context, boolean lowLatency, long timeout, JSONObject liveConfig) {
        super("live");
        this.timeout = timeout;
    }

    @Override
    public void play(boolean autoStart, long position, boolean muted) {
        super.play(autoStart, position, muted);
        handler.removeCallbacks(timeoutTask);
        if (timeout > 0) {
            handler.postDelayed(timeoutTask, timeout);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(timeoutTask);
        super.release();
    }
}
