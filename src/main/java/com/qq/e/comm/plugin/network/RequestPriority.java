package com.qq.e.comm.plugin.network;

/** Order of queued requests: smaller values run first. */
public enum RequestPriority {
    HIGH(0), NORMAL(1), LOW(2);

    private final int value;

    RequestPriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
