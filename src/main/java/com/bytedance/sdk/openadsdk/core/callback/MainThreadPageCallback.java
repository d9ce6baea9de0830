/*
 * Page-ad version of the main-thread wrapper. onError and onItems check the current looper. On the
 * main looper they call the parent bridge synchronously; elsewhere they post to
 * MainThreadExecutor's handler for later delivery. getUpdatedAt returns when the wrapper was
 * built.
 */
package com.bytedance.sdk.openadsdk.core.callback;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.proxy.listener.impl.PageAdListenerBridge;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.model.ad.wrapper.ActivityStack;
import com.common.decrypt_string;

import java.util.List;

/**
 * Forwards listener calls to the main thread.
 */
public class MainThreadPageCallback extends PageAdListenerBridge
        implements AdResponseListener {
    /**
     * Set once when the wrapper is built; getUpdatedAt returns this, not the time of any callback.
     */
    private long createdAt = System.currentTimeMillis();

    public MainThreadPageCallback(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int code, String message) {
        if (message == null) {
            // A null message becomes this fixed default before dispatch. Non-null messages are
            // untouched.
            message = decrypt_string.decrypt(new int[]{36287, 125589, 129626, 119485, 119687});
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
            return;
        }

        // Needed because message was reassigned and the anonymous class can only capture
        // effectively final locals.
        final String finalMessage = message;
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainThreadPageCallback.super.onError(code, finalMessage);
            }
        });
    }

    @Override
    public void onItems(final List<ActivityStack> items) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onItems(items);
            return;
        }

        // The same list reference reaches the parent when the posted Runnable runs, with no copy
        // taken.
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainThreadPageCallback.super.onItems(items);
            }
        });
    }

    @Override
    public long getUpdatedAt() {
        return createdAt;
    }
}
