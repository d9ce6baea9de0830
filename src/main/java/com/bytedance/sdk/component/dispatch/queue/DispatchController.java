package com.bytedance.sdk.component.dispatch.queue;

import android.os.Handler;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.TaskInfo;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Owns one event log's task queue and its dispatcher thread. busy is set while the server answers
 * 509 and stalled while sends fail; both make the dispatcher keep events stored instead of sending.
 */
public class DispatchController implements TaskInfo {
    public volatile boolean busy;
    public volatile boolean stalled;
    private final CacheConfig config;
    private final PriorityBlockingQueue<CacheEntry> taskQueue =
            new PriorityBlockingQueue<>(11, Comparator.comparingInt(CacheEntry::getPriority));
    private volatile RequestDispatcher dispatcher;
    private volatile Handler handler;

    public DispatchController(CacheConfig config) {
        this.config = config;
        this.dispatcher = new RequestDispatcher(taskQueue, config, this);
        this.dispatcher.start();
    }

    public RequestDispatcher getDispatcher() {
        return dispatcher;
    }

    public PriorityBlockingQueue<CacheEntry> getPendingEvents() {
        return taskQueue;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Starts a new dispatcher thread on the same queue when the old one has died. */
    public synchronized void restart(String name) {
        if (!dispatcher.isAlive()) {
            dispatcher = new RequestDispatcher(taskQueue, config, this);
            dispatcher.start();
        }
    }

    /** The loop stopped after idling; the next event or wake-up starts it again. */
    public void onStopped() {
    }

    @Override
    public void onUpdate() {
        Handler current = handler;
        if (current != null) {
            current.sendEmptyMessage(2);
        }
    }

    @Override
    public void onRefresh() {
        Handler current = handler;
        if (current != null) {
            current.sendEmptyMessage(3);
        }
    }

    @Override
    public void onResult(CacheEntry entry) {
        dispatcher.enqueue(entry, false);
    }
}
