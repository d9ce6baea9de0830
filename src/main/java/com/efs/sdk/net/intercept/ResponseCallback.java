package com.efs.sdk.net.intercept;

/**
 * Callback an InterceptorState carries for its exchange; nothing in the tree calls it yet.
 */
public interface ResponseCallback {
}
