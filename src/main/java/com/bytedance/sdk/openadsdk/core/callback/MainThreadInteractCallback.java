/*
 * Wraps an interact-ad listener bridge so that onError, onItem, onRelease and onEvent reach the
 * parent on the Android main thread. Each method checks Looper.myLooper() against the main looper.
 * A match calls the superclass synchronously. Otherwise the call is wrapped in a Runnable and
 * posted to MainThreadExecutor's handler, so the parent runs later and in post order. The creation
 * timestamp is the only state of its own, exposed through getUpdatedAt.
 */
package com.bytedance.sdk.openadsdk.core.callback;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.proxy.listener.impl.InteractAdListenerBridge;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.api.ad.result.FullScreenAdResult;
import com.common.decrypt_string;

/**
 * Forwards listener calls to the main thread.
 */
public class MainThreadInteractCallback extends InteractAdListenerBridge
        implements AdResponseListener {
    /**
     * Set once when the wrapper is built; getUpdatedAt returns this, not the time of any callback.
     */
    private long createdAt = System.currentTimeMillis();

    public MainThreadInteractCallback(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int code, String message) {
        // The null check runs before dispatch, so both the direct and the posted path pass a
        // non-null message.
        if (message == null) {
            message = decrypt_string.decrypt(new int[]{15692, 88678, 84649, 90702, 90996});
        }
        // Skipping the post on the main thread keeps delivery immediate there. Every other thread
        // gets asynchronous delivery.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
            return;
        }
        // Reassigning message above makes it ineligible for capture, hence this final copy.
        final String finalMessage = message;
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainThreadInteractCallback.super.onError(code, finalMessage);
            }
        });
    }

    @Override
    public void onItem(final FullScreenAdResult item) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onItem(item);
            return;
        }

        // Callbacks posted from one thread run in posting order. For example, onItem then
        // onRelease from a worker arrive at the parent in that order.
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainThreadInteractCallback.super.onItem(item);
            }
        });
    }

    @Override
    public void onRelease() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onRelease();
            return;
        }
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainThreadInteractCallback.super.onRelease();
            }
        });
    }

    @Override
    public void onEvent(final FullScreenAdResult item) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onEvent(item);
            return;
        }
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainThreadInteractCallback.super.onEvent(item);
            }
        });
    }

    @Override
    public long getUpdatedAt() {
        return createdAt;
    }
}
