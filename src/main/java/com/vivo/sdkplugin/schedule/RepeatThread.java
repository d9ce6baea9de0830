/*
 * A HandlerThread that owns one RepeatHandler bound to its own Looper. start launches the thread,
 * builds the handler, and queues the first tick one interval later. quitSafely cancels pending
 * ticks and drops the handler before the looper quits.
 */
package com.vivo.sdkplugin.schedule;

import android.os.HandlerThread;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

public class RepeatThread extends HandlerThread {

    private final String name;
    private final long intervalMillis;
    private final int maxRetries;
    private final TickListener listener;
    private RepeatHandler handler = null;

    public RepeatThread(String name, long intervalMillis, int maxRetries, TickListener listener) {
        super(name);
        this.name = name;
        this.intervalMillis = intervalMillis;
        this.maxRetries = maxRetries;
        this.listener = listener;
    }

    @Override
    public boolean quitSafely() {
        LOG.d(decrypt_string.decrypt(new int[]{31516, 81, 115, 114, 117, 104, 115, 110, 72, 116, 110, 121, 125, 120}),
                decrypt_string.decrypt(new int[]{36002, 243, 247, 235, 246}));
        // Pending tick messages are removed before the looper is asked to quit, so no further tick
        // is dispatched.
        handler.stop();
        handler = null;
        return super.quitSafely();
    }

    @Override
    public synchronized void start() {
        String message = decrypt_string.decrypt(new int[]{40673, 186, 172, 174, 175, 168, 181, 174, 179, 190, 167, 173,
                174, 160, 181, 188, 178, 181, 160, 179, 181, 219, 149, 128, 146, 138, 175, 128, 140, 132, 193, 220,
                193}) + name;
        LOG.d(decrypt_string.decrypt(new int[]{11391, 50, 16, 17, 22, 11, 16, 13, 43, 23, 13, 26, 30, 27}), message);
        // super.start must run first: getLooper below waits until the new thread has prepared its
        // Looper.
        super.start();

        // The handler is bound to this thread's Looper, so every tick and every onCheck call runs
        // on this background thread, not on the UI thread.
        handler = new RepeatHandler(getLooper(), name, intervalMillis, maxRetries, listener);
        handler.restart();
    }
}
