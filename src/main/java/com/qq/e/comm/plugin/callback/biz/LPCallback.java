package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.cache2.CacheEntry;
import com.qq.e.comm.plugin.cache2.EventSource;

/**
 * The landing page of an ad (per ad source, through ServiceLocator): opened and closed, expanded
 * and collapsed, and its auto-close countdown (seconds left) and the countdown's cancel.
 */
public class LPCallback implements CacheEntry {
    private final EventSource<Void> open = new EventSource<Void>();
    private final EventSource<Void> close = new EventSource<Void>();
    private final EventSource<Void> expand = new EventSource<Void>();
    private final EventSource<Void> collapse = new EventSource<Void>();
    private final EventSource<Integer> countdown = new EventSource<Integer>();
    private final EventSource<Void> countdownCancel = new EventSource<Void>();

    public EventSource<Void> onOpen() {
        return open;
    }

    public EventSource<Void> onClose() {
        return close;
    }

    public EventSource<Void> onExpand() {
        return expand;
    }

    public EventSource<Void> onCollapse() {
        return collapse;
    }

    /** Seconds left before the page closes by itself. */
    public EventSource<Integer> onCountdown() {
        return countdown;
    }

    public EventSource<Void> onCountdownCancel() {
        return countdownCancel;
    }
}
