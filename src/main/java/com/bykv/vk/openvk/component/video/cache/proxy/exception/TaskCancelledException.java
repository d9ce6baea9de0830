package com.bykv.vk.openvk.component.video.cache.proxy.exception;

/** The task was cancelled while it ran. */
public class TaskCancelledException extends RuntimeException {
    public TaskCancelledException() {
        super("task cancelled");
    }
}
