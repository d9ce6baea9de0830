package com.qq.e.comm.plugin.apkmanager.status;

/**
 * Checks on APK task states (ApkStateCache and ApkDownloader: 1 installed, 4 downloading,
 * 8 downloaded, 16 failed, 32 paused, 64 cancelled, 128 installing) and on confirm dialog types
 * (bit 0x100 marks a dialog about a download's state, the low byte the dialog kind).
 */
public final class DialogModeChecker {
    static final int INSTALLED = 1;
    static final int DOWNLOADING = 4;
    static final int DOWNLOADED = 8;
    static final int FAILED = 16;
    static final int PAUSED = 32;
    static final int CANCELLED = 64;
    static final int DOWNLOAD_DIALOG = 0x100;

    private DialogModeChecker() {
    }

    public static boolean isInstalled(int state) {
        return state == INSTALLED;
    }

    /** The app is already there, so an install only marks the task done. */
    public static boolean isDialogMode(int state) {
        return state == INSTALLED;
    }

    /** A confirm type of kind 0: the action goes on directly, with no dialog. */
    public static boolean isDirectMode(int type) {
        return type == 0;
    }

    /** A confirm type about a download's state: the action goes on silently, with no banner. */
    public static boolean isSilentMode(int type) {
        return isDownloadStatus(type);
    }

    public static boolean isPaused(int state) {
        return state == PAUSED;
    }

    public static boolean isCancelled(int state) {
        return state == CANCELLED;
    }

    /** A failed download starts over. */
    public static boolean needsReset(int state) {
        return state == FAILED;
    }

    public static boolean isDownloadComplete(int state) {
        return state == DOWNLOADED;
    }

    /** States that start again from zero progress. */
    public static boolean clearsProgress(int state) {
        return state == 0 || state == FAILED || state == CANCELLED;
    }

    /** Not installed, and nothing running, finished or installing. */
    public static boolean canStart(int state) {
        return state == 0 || state == FAILED || state == PAUSED || state == CANCELLED;
    }

    /** States shown with a label rather than a percentage. */
    public static boolean isNonProgressStatus(int state) {
        return state != DOWNLOADING && state != PAUSED;
    }

    /** A dialog about a download's state. */
    public static boolean isDownloadStatus(int type) {
        return (type & DOWNLOAD_DIALOG) != 0;
    }

    public static boolean showsApkStatus(int type) {
        return isDownloadStatus(type);
    }

    /** A download dialog that waits for the app's confirmation (kind 2). */
    public static boolean isPendingStatus(int type) {
        return isDownloadStatus(type) && (type & 0xff) == 2;
    }

    /** Kind 2 dialogs keep the compact layout. */
    public static boolean limitsFullLayout(int type) {
        return (type & 0xff) == 2;
    }

    /** Flag bit 1 asks the view to listen to the task's state. */
    public static boolean needsListener(int flags) {
        return (flags & 1) != 0;
    }
}
