package com.ralnevan.insight.upload;

/**
 * Whether the crash upload of this start has finished, for a crash that waits for it.
 */
public final class UploadState {
    private UploadState() {
    }

    public static boolean isDone() {
        return CrashUploader.getInstance().isStopped();
    }
}
