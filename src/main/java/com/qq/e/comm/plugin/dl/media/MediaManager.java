package com.qq.e.comm.plugin.dl.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the media marks of one render: while any is registered it hands them a frame every
 * FRAME_MS on the main thread; refresh hands one at once.
 */
public class MediaManager {
    private static final long FRAME_MS = 50;
    private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long startTime = SystemClock.uptimeMillis();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (!players.isEmpty()) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public void register(MediaPlayer player) {
        if (player == null || players.contains(player)) {
            return;
        }
        players.add(player);
        if (players.size() == 1) {
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    public void unregister(MediaPlayer player) {
        players.remove(player);
        if (players.isEmpty()) {
            handler.removeCallbacks(frame);
        }
    }

    public void refresh() {
        long time = SystemClock.uptimeMillis() - startTime;
        for (MediaPlayer player : players) {
            player.onFrame(time);
        }
    }
}
