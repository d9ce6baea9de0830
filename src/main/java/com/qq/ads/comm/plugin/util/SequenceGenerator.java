package com.qq.ads.comm.plugin.util;

import java.util.concurrent.atomic.AtomicInteger;

/** Ids that tell requests of this process apart: 1, 2, 3, ... */
public final class SequenceGenerator {
    private static final AtomicInteger last = new AtomicInteger();

    private SequenceGenerator() {
    }

    public static int next() {
        return last.incrementAndGet();
    }
}
