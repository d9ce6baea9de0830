package com.ss.android.socialbase.downloader.constants;

/** How a new task joins the queue: at once, in front of the queue or at its end. */
public enum EnqueueType {
    ENQUEUE_NONE, ENQUEUE_HEAD, ENQUEUE_TAIL
}
