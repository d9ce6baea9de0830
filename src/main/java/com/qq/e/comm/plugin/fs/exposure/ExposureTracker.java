/*
 * Drives periodic playback-progress callbacks to a list of registered targets. addTarget wraps
 * each target in an ExposureEntry that holds a weak reference and the target's class name.
 * bindPlayer keeps a weak reference to the player and starts a 500 ms ticker. On each tick the
 * ticker reads the player's state, duration and position and passes them to each entry still
 * marked active, storing the callback's boolean result as that entry's new active flag. refresh
 * runs one extra tick at once and can report the completed state instead of the player's own.
 */
package com.qq.e.comm.plugin.fs.exposure;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.video.PlayerApi;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.ads.comm.plugin.util.CountDownUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExposureTracker {
    private final String logTag = ExposureTracker.class.getSimpleName();
    /**
     * Copy-on-write, so each tick iterates over a snapshot: entries added or cleared during a tick
     * do not disturb the running loop and are seen from the next tick on.
     */
    private final List<ExposureEntry> entries = new CopyOnWriteArrayList<>();
    /**
     * Set only by bindPlayer; while it is null, refresh returns without doing anything.
     */
    private WeakReference<PlayerApi> videoRef;
    private final Ticker timer;
    /**
     * Set by refresh and read by every later tick too, so a forced completed state keeps being
     * reported until refresh is called again with false.
     */
    private boolean forceState;

    public ExposureTracker() {
        Logger.debug(logTag, decrypt_string.decrypt(new int[]{60332, 197, 194, 197, 216, 140, 250, 197, 200, 201, 195, 252,
                192, 205, 213, 255, 213, 194, 207}));
        // Long.MAX_VALUE as the total with a 500 ms interval means ticking ends through cancel()
        // rather than by the total running out; the ticker is only started by bindPlayer.
        timer = new Ticker(Long.MAX_VALUE, 500L);
    }

    /**
     * Stops the ticker and drops all entries; the bound player reference is left as it is.
     */
    public void destroy() {
        Logger.debug(logTag, decrypt_string.decrypt(new int[]{51027, 0, 42, 61, 48, 115, 32, 39, 60, 35, 125, 125, 125}));
        if (timer != null) {
            timer.cancel();
        }
        if (entries.size() > 0) {
            entries.clear();
        }
    }

    public void addTarget(ExposureTarget target) {
        if (target == null) {
            return;
        }
        Logger.debug(logTag, decrypt_string.decrypt(new int[]{3797, 167, 176, 178, 188, 166, 161, 176, 167, 245, 239, 245})
                + target.getClass().getSimpleName());
        ExposureEntry entry = new ExposureEntry();
        entry.target = new WeakReference<>(target);
        entry.label = target.getClass().getSimpleName();
        entries.add(entry);
    }

    public void bindPlayer(PlayerApi player) {
        if (player == null) {
            Logger.debug(decrypt_string.decrypt(new int[]{51136, 179, 175, 181, 178, 163, 165, 224, 182, 169, 164, 165, 175,
                    224, 176, 172, 161, 185, 165, 178, 224, 169, 179, 224, 174, 181, 172, 172}));
            return;
        }
        Logger.debug(logTag, decrypt_string.decrypt(new int[]{65404, 47, 25, 8, 92, 47, 19, 9, 14, 31, 25, 92, 44, 16, 29, 5,
                25, 14, 92, 70, 92}) + player.getClass().getSimpleName());
        // Replaces any earlier player; the ticker's cached duration is not reset, so it keeps the
        // first nonzero duration it read.
        videoRef = new WeakReference<>(player);
        timer.start();
        Logger.debug(logTag, decrypt_string.decrypt(new int[]{57246, 205, 231, 240, 253, 190, 237, 234, 255, 236, 234, 176,
                176, 176}));
    }

    /**
     * The flag is stored before the post, so both the immediate tick and all later ticks see it.
     */
    public void refresh(boolean forceState) {
        if (videoRef == null) {
            return;
        }
        this.forceState = forceState;
        if (timer != null) {
            // run one check right away instead of waiting for the next tick
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    timer.onTick(0L);
                }
            });
        }
    }

    /**
     * Refresh that reports the player's own state rather than a forced completed state.
     */
    public void refreshNow() {
        refresh(false);
    }

    private class Ticker extends CountDownUtil {
        /**
         * Cached player duration; 0 means not yet read, so it is queried on every tick until the
         * player returns a nonzero value, then never again.
         */
        private int duration = 0;

        public Ticker(long totalMillis, long intervalMillis) {
            super(totalMillis, intervalMillis);
        }

        @Override
        public void onTick(long millis) {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{17367, 184, 185, 131, 190, 180, 188, 247, 237, 247}) + millis);
            PlayerApi player = videoRef.get();
            // The player has been collected, so the ticker is cancelled and no further ticks run
            // until it is started again.
            if (player == null) {
                Logger.debug(logTag,
                        decrypt_string.decrypt(new int[]{45419, 44, 47, 63, 61, 2, 15, 14, 4, 59, 7, 10, 18, 14, 25, 75,
                        25, 14, 7, 14, 10, 24, 14, 15, 71, 75, 24, 31, 4, 27, 75, 31, 2, 8, 0, 69}));
                cancel();
                return;
            }
            Iterator<ExposureEntry> iterator = entries.iterator();
            long startTime = System.currentTimeMillis();
            while (iterator.hasNext()) {
                ExposureEntry entry = iterator.next();
                ExposureTarget target = entry.target.get();
                String prefix = decrypt_string.decrypt(new int[]{14668, 31, 57, 46, 63, 47, 62, 37, 46, 41, 62, 9, 34, 56,
                        37, 56, 53, 23});
                // A collected target is deactivated in the same pass, so it falls through to the
                // inactive branch below.
                if (target == null) {
                    Logger.debug(logTag,
                            prefix + entry.label + decrypt_string.decrypt(new int[]{39191, 74, 55, 115, 114, 100, 99, 101,
                            120, 110, 114, 115, 55, 40, 55, 55, 121, 120, 55, 121, 114, 114, 115, 55, 100, 110, 121, 116,
                            57}));
                    entry.active = false;
                }
                // The callback's return value decides whether this entry is updated again; nothing
                // in this class sets active back to true once it is false.
                if (entry.active) {
                    Logger.debug(logTag,
                            prefix + entry.label
                            + decrypt_string.decrypt(new int[]{33718, 235, 150, 217, 216, 150, 229, 207, 216, 213}));
                    if (duration == 0) {
                        duration = player.getDuration();
                    }
                    // a forced refresh reports the end state instead of the player's own state
                    entry.active = target.onPlayProgress(forceState ? PageEvent.COMPLETED : player.getVideoState(), duration,
                            player.getCurrentPosition());
                    continue;
                }
                Logger.debug(logTag,
                        prefix + entry.label + decrypt_string.decrypt(new int[]{53492, 169, 212, 154, 155, 212, 154, 145,
                        145, 144, 212, 135, 141, 154, 151, 218}));
            }
            // Time spent on one pass over all entries; more than 200 ms is logged as a warning
            // instead of at debug level.
            long cost = System.currentTimeMillis() - startTime;
            String tag = logTag;
            String message = decrypt_string.decrypt(new int[]{17399, 131, 158, 148, 156, 219, 215, 164, 142, 153, 148, 215,
                    148, 152, 132, 131, 215, 205, 215}) + cost;
            if (cost > 200L) {
                Logger.warn(tag, message);
            } else {
                Logger.debug(tag, message);
            }
        }

        @Override
        public void onFinish() {}
    }
}
