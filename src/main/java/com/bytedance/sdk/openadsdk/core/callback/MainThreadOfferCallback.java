/*
 * Offer-ad version of the main-thread wrapper. onError and onItems run the parent bridge directly
 * when already on the main looper. From other threads they post the call to MainThreadExecutor's
 * handler and return at once. getUpdatedAt gives the construction time.
 */
package com.bytedance.sdk.openadsdk.core.callback;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.bridge.proxy.listener.impl.OfferAdListenerBridge;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.model.ad.result.FeedAdResult;
import com.common.decrypt_string;

import java.util.List;

/**
 * Forwards listener calls to the main thread.
 */
public class MainThreadOfferCallback extends OfferAdListenerBridge
        implements AdResponseListener {
    /**
     * Set once when the wrapper is built; getUpdatedAt returns this, not the time of any callback.
     */
    private long createdAt = System.currentTimeMillis();

    public MainThreadOfferCallback(Bridge bridge) {
        super(bridge);
    }

    @Override
    public void onError(final int code, String message) {
        if (message == null) {
            // Only a null message is replaced. Any other value, including an empty one, is
            // forwarded as given.
            message = decrypt_string.decrypt(new int[]{18436, 77614, 81889, 71430, 71228});
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onError(code, message);
            return;
        }
        // The copy lets the anonymous Runnable capture the possibly reassigned message.
        final String finalMessage = message;
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainThreadOfferCallback.super.onError(code, finalMessage);
            }
        });
    }

    @Override
    public void onItems(final List<FeedAdResult> items) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.onItems(items);
            return;
        }

        // The list is handed to the parent by reference. Changes made to it before the queued
        // Runnable runs are seen by the parent.
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MainThreadOfferCallback.super.onItems(items);
            }
        });
    }

    @Override
    public long getUpdatedAt() {
        return createdAt;
    }
}
