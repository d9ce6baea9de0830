package com.qq.e.comm.plugin.splash;

/**
 * The splash delay (in 100 ms units) that the remote config gave for the last shown ad, for
 * placements whose configured delay is a remote config id (SplashConfigHelper).
 */
final class SplashDelayCache {
    /** The delay before any ad has set one: 5, that is 500 ms. */
    static final int DEFAULT_DELAY = 5;
    private static volatile int value = DEFAULT_DELAY;

    private SplashDelayCache() {
    }

    static int getValue() {
        return value;
    }

    static void setValue(int delay) {
        value = delay;
    }
}
