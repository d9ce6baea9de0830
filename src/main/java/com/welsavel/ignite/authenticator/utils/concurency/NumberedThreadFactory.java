/*
 * Creates threads whose names are a fixed decoded prefix followed by a counter, so threads from
 * one pool can be told apart.
 */
package com.welsavel.ignite.authenticator.utils.concurency;

import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NumberedThreadFactory implements ThreadFactory
{
    public final AtomicInteger threadCount = new AtomicInteger(1); // threads enumeration number

    @Override
    public Thread newThread(Runnable r)
    {
        // getAndIncrement hands the first thread 1, the second 2, and so on, and stays unique even
        // when threads are created concurrently.
        StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{62136, 251, 215, 214, 219, 205, 202,
                202, 221, 214, 219, 193, 237, 204, 209, 212, 155})).append(threadCount.getAndIncrement());
        return new Thread(r, sb.toString());
    }
}
