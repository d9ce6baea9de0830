package com.bytedance.sdk.openadsdk;

/**
 * The SDK's public constants holder; its package is the one crash stacks are matched against to
 * tell the SDK's own crashes.
 */
public final class TTAdConstant {
    private TTAdConstant() {
    }
}
