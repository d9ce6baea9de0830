/*
 * A HandlerThread whose priority comes from the shared BackgroundThread.highPriority flag unless a
 * priority is given explicitly.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

public class BackgroundHandlerThread extends HandlerThread {
    private static final String TAG = "BackgroundHandlerThread";

    public BackgroundHandlerThread(String name) {
        // When the flag is true the looper runs at THREAD_PRIORITY_BACKGROUND, otherwise at
        // THREAD_PRIORITY_DEFAULT; the flag is read once, at construction.
        super(name, isHighPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * The name is only logged; the result depends on the flag alone.
     */
    private static boolean isHighPriority(String name) {
        boolean high = BackgroundThread.highPriority;
        VLog.d(decrypt_string.decrypt(new int[]{48486, 36, 7, 5, 13, 1, 20, 9, 19, 8, 2, 46, 7, 8, 2, 10, 3, 20, 50, 14, 20, 3, 7, 2}), decrypt_string.decrypt(new int[]{243, 134, 128, 150, 177, 146, 144, 152, 148, 129, 156, 134, 157, 151, 163, 129, 154, 156, 129, 154, 135, 138, 201}) + high + decrypt_string.decrypt(new int[]{3709, 81, 19, 28, 16, 24, 64}) + name);
        return high;
    }

    public BackgroundHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
