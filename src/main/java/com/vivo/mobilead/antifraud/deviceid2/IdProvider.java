package com.vivo.mobilead.antifraud.deviceid2;

import com.common.decrypt_string;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class IdProvider {
    private String result = decrypt_string.decrypt(new int[]{58628});

    abstract String loadId();

    // Runs loadId on a worker thread and waits at most 150 ms for it; the argument is not used.
    final String loadIdWithTimeout(long timeoutMillis) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    result = loadId();
                } catch (Throwable ignored) {
                }
                countDownLatch.countDown();
            }
        }).start();

        try {
            countDownLatch.await(150L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }

        return result;
    }
}
