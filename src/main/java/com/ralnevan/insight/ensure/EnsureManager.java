package com.ralnevan.insight.ensure;

import com.ralnevan.insight.upload.UploadQueue;

/**
 * Sets up the caught-exception ("ensure") reports once: their upload queue starts flushing.
 */
public final class EnsureManager {
    private static volatile EnsureManager instance;

    private EnsureManager() {
        UploadQueue.getInstance().scheduleFlush();
    }

    public static EnsureManager getInstance() {
        if (instance == null) {
            synchronized (EnsureManager.class) {
                if (instance == null) {
                    instance = new EnsureManager();
                }
            }
        }
        return instance;
    }
}
