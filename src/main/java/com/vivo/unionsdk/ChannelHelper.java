package com.vivo.unionsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.request.ReportSender;

import java.util.HashMap;

/**
 * The play-session heartbeat of game apps: while active it reports the foreground play time
 * once a minute. It pauses while the game is in the background and stops when the game ends.
 */
public class ChannelHelper extends MonitorListener {
    static final long INTERVAL_MILLIS = 60 * 1000L;
    private final Context context;
    private final int appType;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean active;
    private boolean paused;
    private long playedMillis;
    private long lastTick;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            count();
            report();
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public ChannelHelper(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public boolean isActive() {
        return active && !paused;
    }

    public void start() {
        handler.removeCallbacks(tick);
        active = true;
        paused = false;
        lastTick = System.currentTimeMillis();
        handler.postDelayed(tick, INTERVAL_MILLIS);
    }

    public void pauseTask() {
        if (active && !paused) {
            count();
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resumeTask() {
        if (active && paused) {
            paused = false;
            lastTick = System.currentTimeMillis();
            handler.postDelayed(tick, INTERVAL_MILLIS);
        }
    }

    public void stop() {
        if (active) {
            if (!paused) {
                count();
            }
            report();
        }
        active = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    /** Starts the heartbeat again from now, keeping the time counted so far. */
    @Override
    public void refresh() {
        start();
    }

    public long getPlayedMillis() {
        return playedMillis;
    }

    private void count() {
        long now = System.currentTimeMillis();
        playedMillis += now - lastTick;
        lastTick = now;
    }

    private void report() {
        HashMap<String, String> params = new HashMap<>();
        params.put("evt", "play_time");
        params.put("appType", String.valueOf(appType));
        params.put("duration", String.valueOf(playedMillis / 1000));
        ReportSender.reportWithDefaults(params, context);
    }
}
