package com.bytedance.sdk.openadsdk.core.download.handler.state;

/**
 * Whether an app download's pop-up came up for the last click: the splash view that was clicked
 * then waits for the pop-up to close before its card opens, and clears the flag.
 */
public final class DialogState {
    public static volatile boolean dialogShown;

    private DialogState() {
    }
}
