package com.bytedance.report.params;

import java.util.concurrent.atomic.AtomicLong;

/** Numbers the reports of this process: each getId gives the next number. */
public class PollingTask {
    private final AtomicLong sequence = new AtomicLong();

    public long getId() {
        return sequence.incrementAndGet();
    }
}
