/*
 * Supplies one shared Handler bound to a background HandlerThread that starts when the class
 * loads. getHandler builds the Handler lazily. If the thread has died, getHandler replaces both
 * the thread and the Handler under the class lock. getTimeout hands out a wait value with a 3000
 * default.
 */
package com.bytedance.sdk.component.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;

public class HandlerHolder {

    private volatile static Handler handler;

    /**
     * The second argument is the thread priority passed to HandlerThread.
     */
    private volatile static HandlerThread thread = new HandlerThread(decrypt_string.decrypt(new int[]{47891, 112, 96, 121, 76, 114, 119, 76, 127, 124, 116}), 10);

    private static int timeout = 3000;

    static {
        thread.start();
    }

    public static Handler getHandler() {
        if (thread == null || !thread.isAlive()) {
            synchronized (HandlerHolder.class) {
                if (thread == null || !thread.isAlive()) {
                    // The replacement thread gets a different name and priority value. The old
                    // Handler is replaced because its looper belonged to the dead thread.
                    thread = new HandlerThread(decrypt_string.decrypt(new int[]{61306, 25, 9, 16, 37, 19, 20, 19, 14, 37, 18, 27, 20, 30, 22, 31}), -1);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        } else {
            if (handler == null) {
                synchronized (HandlerHolder.class) {
                    if (handler == null) {
                        handler = new Handler(thread.getLooper());
                    }
                }
            }
        }

        return handler;
    }

    public static int getTimeout() {
        // A non-positive value is reset to 3000 before returning, so callers only ever receive a
        // positive timeout.
        if (timeout <= 0) {
            timeout = 3000;
        }
        return timeout;
    }
}
