package com.bytedance.sdk.component.stats.api;

import java.util.concurrent.atomic.AtomicLong;

/** The event log's own counters (debug statistics): stores, sends, failures and their costs. */
public class CacheEventType {
    private static final AtomicLong STORE_COUNT = new AtomicLong();
    private static final AtomicLong STORE_COST = new AtomicLong();
    private static final AtomicLong PROCESSED_COUNT = new AtomicLong();
    private static final AtomicLong CREATE_COST = new AtomicLong();
    private static final AtomicLong SUCCESS_COST = new AtomicLong();
    private static final AtomicLong SUCCESS_REQUESTS = new AtomicLong();
    private static final AtomicLong SUCCESS_EVENTS = new AtomicLong();
    private static final AtomicLong UPLOADED_EVENTS = new AtomicLong();
    private static final AtomicLong NETWORK_FAIL_EVENTS = new AtomicLong();
    private static final AtomicLong SERVER_FAIL_EVENTS = new AtomicLong();
    private static final AtomicLong FAIL_COST = new AtomicLong();
    private static final AtomicLong FAIL_REQUESTS = new AtomicLong();
    private static final AtomicLong SEND_ATTEMPT = new AtomicLong();
    private static final AtomicLong SEND_FAILURE = new AtomicLong();
    private static final AtomicLong REMOVED_EMPTY = new AtomicLong();
    private static final AtomicLong REMOVED_LOADED = new AtomicLong();
    private static final AtomicLong RECOVERED = new AtomicLong();
    private static final AtomicLong FIRST_TASK = new AtomicLong();
    private static final AtomicLong LOOP_ERROR = new AtomicLong();
    private static final AtomicLong STOPPED = new AtomicLong();
    private static final AtomicLong ENTRY_RECEIVED = new AtomicLong();
    private static final AtomicLong DEFERRED = new AtomicLong();
    private static final AtomicLong EARLY_WAKE = new AtomicLong();
    private static final AtomicLong ID_EVENT_COUNT = new AtomicLong();

    public static AtomicLong storeCount() { return STORE_COUNT; }

    public static AtomicLong storeCost() { return STORE_COST; }

    public static AtomicLong processedCount() { return PROCESSED_COUNT; }

    public static void addCreateCost(long cost) { CREATE_COST.getAndAdd(cost); }

    public static AtomicLong successCost() { return SUCCESS_COST; }

    public static AtomicLong successRequests() { return SUCCESS_REQUESTS; }

    public static AtomicLong successEvents() { return SUCCESS_EVENTS; }

    public static AtomicLong uploadedEvents() { return UPLOADED_EVENTS; }

    public static AtomicLong networkFailEvents() { return NETWORK_FAIL_EVENTS; }

    public static AtomicLong serverFailEvents() { return SERVER_FAIL_EVENTS; }

    public static AtomicLong failCost() { return FAIL_COST; }

    public static AtomicLong failRequests() { return FAIL_REQUESTS; }

    public static AtomicLong sendAttempt() { return SEND_ATTEMPT; }

    public static AtomicLong sendFailure() { return SEND_FAILURE; }

    public static AtomicLong removedEmpty() { return REMOVED_EMPTY; }

    public static AtomicLong current() { return REMOVED_LOADED; }

    public static AtomicLong recovered() { return RECOVERED; }

    public static AtomicLong firstTask() { return FIRST_TASK; }

    public static AtomicLong loopError() { return LOOP_ERROR; }

    public static AtomicLong stopped() { return STOPPED; }

    public static AtomicLong entryReceived() { return ENTRY_RECEIVED; }

    public static AtomicLong deferred() { return DEFERRED; }

    public static AtomicLong earlyWake() { return EARLY_WAKE; }

    public static AtomicLong idEventCount() { return ID_EVENT_COUNT; }
}
