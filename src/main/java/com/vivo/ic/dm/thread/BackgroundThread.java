/*
 * A Thread that lowers its own OS scheduling priority to THREAD_PRIORITY_BACKGROUND before running
 * its target when the public static highPriority flag is true; the constructors only forward to
 * Thread's.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

public class BackgroundThread extends Thread {
    private static final String TAG = "BackgroundThread";
    /**
     * Shared with BackgroundHandlerThread; run() reads it when the thread starts, so a change
     * affects only threads started afterwards.
     */
    public static boolean highPriority = false;

    public BackgroundThread() {
    }

    public BackgroundThread(Runnable target) {
        super(target);
    }

    public BackgroundThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public BackgroundThread(String name) {
        super(name);
    }

    public BackgroundThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public BackgroundThread(Runnable target, String name) {
        super(target, name);
    }

    public BackgroundThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public BackgroundThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (highPriority) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(decrypt_string.decrypt(new int[]{32417, 227, 192, 194, 202, 198, 211, 206, 212, 207, 197, 245, 201, 211, 196, 192, 197}), decrypt_string.decrypt(new int[]{62225, 98, 116, 101, 69, 121, 99, 116, 112, 117, 65, 99, 120, 126, 99, 120, 101, 104, 49, 87, 112, 120, 125, 49}) + e.getMessage());
            }
        }
        super.run();
    }
}
