package com.bytedance.sdk.openadsdk;

/**
 * The SDK's public constants holder; its package is the one crash stacks are matched against to
 * tell the SDK's own crashes.
 */
public final class TTAdConstant {
    /** The time (ms) a live room is watched for its reward, taken off a link's duration first. */
    public static final long LIVE_REWARD_TIME = 30000L;

    private TTAdConstant() {
    }
}
