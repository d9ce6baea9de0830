package com.tencent.turingfd.sdk.ams.au;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The binder that waits for one reply: Aquila puts the reply into result and wakes the waiter.
 */
public class Perseus extends Aquila {
    public volatile boolean finished;
    public final AtomicReference<String> result = new AtomicReference<>();
}
