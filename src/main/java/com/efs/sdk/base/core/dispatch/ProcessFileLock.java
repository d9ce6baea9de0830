/*
 * Keeps an exclusive file lock in the app's storage directory so that only one process at a time
 * passes the isReady check used by the log sender. The first use starts acquisition on a new
 * thread, which blocks until the lock is granted. state tracks progress: 0 idle or failed, 1
 * waiting, 2 held. isReady never waits: it reports whether the lock is held and starts a new
 * attempt after a failure.
 */
package com.efs.sdk.base.core.dispatch;

import android.content.Context;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.FileUtil;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.ProcessUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;

public final class ProcessFileLock {

    public static final class InstanceHolder {

        private static final ProcessFileLock LOCK = new ProcessFileLock();

        public static ProcessFileLock getInstance() {
            return LOCK;
        }
    }

    // 0: not locked, 1: acquiring, 2: lock held by this process
    volatile int state = 0;

    /**
     * Static reference that keeps the lock object alive; nothing in this class releases it.
     */
    static FileLock processLock;

    /**
     * Acquisition starts as soon as the singleton is first requested.
     */
    private ProcessFileLock() {
        acquireLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
    }

    private void acquireLock(final Context context) {
        synchronized (this) {
            String TAG = decrypt_string.decrypt(new int[]{26208, 5, 6, 19, 78, 19, 5, 14, 4, 63, 12, 15, 7});
            Log.w(TAG, decrypt_string.decrypt(new int[]{56440, 12, 10, 1, 62, 17, 20, 29, 52, 23, 27, 19, 88, 11, 12,
                    25, 10, 12, 89, 88}));
            // Set before the thread starts so that isReady does not launch a second attempt while
            // this one waits.
            state = 1;
            // A separate thread is needed because lock() blocks until another process holding the
            // lock releases it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String TAG = decrypt_string.decrypt(new int[]{19285, 48, 51, 38, 123, 38, 48, 59, 49, 10, 57, 58,
                            50});

                    try {
                        File dir = FileUtil.getStorageDir(context);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String lockPath = dir.getPath() + File.separator + decrypt_string.decrypt(new int[]{23175, 244,
                                226, 233, 227, 235, 232, 228, 236});
                        File file = new File(lockPath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // blocks until the exclusive lock is granted, retrying while it comes back invalid
                        while (true) {
                            // FileChannel.lock blocks until the exclusive lock is granted. Each
                            // pass opens a new stream on the same file.
                            processLock = new FileOutputStream(file).getChannel().lock();
                            if (!processLock.isValid()) {
                                continue;
                            }
                            break;
                        }
                        String format = decrypt_string.decrypt(new int[]{49679, 123, 125, 118, 73, 102, 99, 106, 67,
                                96, 108, 100, 47, 124, 106, 97, 107, 99, 96, 108, 100, 47, 124, 122, 108, 106, 124, 124,
                                46, 47, 127, 125, 96, 108, 106, 124, 124, 97, 110, 98, 106, 53, 47});
                        Log.w(TAG, format + ProcessUtil.getCurrentProcessName());
                        // From here on, isReady returns true in this process.
                        state = 2;
                    } catch (Exception ex) {
                        String prefix = decrypt_string.decrypt(new int[]{32826, 78, 72, 67, 124, 83, 86, 95, 118, 85,
                                89, 81, 26, 92, 91, 83, 86, 27, 26});
                        Log.w(TAG, prefix + ex.getMessage());
                        // Back to 0 so the next isReady call starts another attempt.
                        state = 0;
                    }
                }
            }).start();
        }
    }

    /**
     * Returns true only once the lock is held. While an attempt is running (state 1) it just
     * returns false.
     */
    public final boolean isReady() {
        if (state == 2) {
            return true;
        }
        if (state == 0) {
            acquireLock(ControllerCenter.getGlobalEnvStruct().mAppContext);
        }
        return false;
    }
}
