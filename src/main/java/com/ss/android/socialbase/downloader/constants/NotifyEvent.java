package com.ss.android.socialbase.downloader.constants;

/** What the monitor listeners of the downloader hear: the set-up completed, or the downloader is destroyed. */
public enum NotifyEvent {
    COMPLETE, DESTROY
}
