/*
 * Runs SDK initialisation on the UI thread and replays calls that were recorded before a client
 * existed. init stores the client, posts initSdk to the UI thread and then drains the queue.
 * enqueue stores a MethodInvoker and then drains. Each drain pass posts one UI task, which runs a
 * single queued invoker against the client and then drains again, so queued calls run one per task
 * in FIFO order.
 */
package com.vivo.unionsdk.m.b.init;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.SdkManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class InitQueue {
    /**
     * Bounded at 100; when the queue is full, offer returns false and the invoker is dropped
     * without notice.
     */
    private ArrayBlockingQueue<MethodInvoker> pending = new ArrayBlockingQueue<>(100);
    private ISdkClient sdkClient;

    public void init(ISdkClient sdkClient, final Context context, final String appId, final Map<String, String> sdkConfig, final SdkInitCallback callback, final InitCallback initCallback) {
        this.sdkClient = sdkClient;
        // The client is set before the init task and before drain, because drain does nothing
        // while the client is null; calls enqueued earlier wait until now.
        initOnUiThread(context, appId, sdkConfig, callback, initCallback);
        drain();
    }

    private void initOnUiThread(final Context context, final String appId, final Map<String, String> sdkConfig, final SdkInitCallback callback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override // com.vivo.unionsdk.utils.SafetyTask
            public void doTask() {
                String tag = decrypt_string.decrypt(new int[]{39002, 27, 42, 51, 30, 51, 41, 42, 59, 46, 57, 50, 63, 40});
                try {
                    LOG.d(tag, decrypt_string.decrypt(new int[]{43856, 57, 62, 57, 36, 112, 35, 52, 59, 112, 54, 57, 34, 35, 36}));
                    InitQueue.this.sdkClient.initSdk(context, appId, sdkConfig, callback, initCallback);
                } catch (Throwable e) {
                    LOG.e(tag, decrypt_string.decrypt(new int[]{59296, 201, 206, 201, 212, 128, 211, 196, 203, 128, 197, 216, 195, 197, 208, 212, 201, 207, 206}));
                    // Any failure inside initSdk, Errors included, is reported through the
                    // client's onCrash instead of reaching the UI loop.
                    SdkManager.getInstance().getClient().onCrash(e);
                }
            }
        });
    }

    public void enqueue(MethodInvoker invoker) {
        this.pending.offer(invoker);
        drain();
    }

    private void drain() {
        String tag = decrypt_string.decrypt(new int[]{10208, 161, 144, 137, 164, 137, 147, 144, 129, 148, 131, 136, 133, 146});
        LOG.d(tag, decrypt_string.decrypt(new int[]{7033, 10, 26, 17, 28, 29, 12, 21, 28, 89, 23, 28, 1, 13, 89, 26, 24, 21, 21}));
        // Both checks matter: before init, the null client keeps calls queued, and an empty queue
        // ends the self-rescheduling chain.
        if (!this.pending.isEmpty() && this.sdkClient != null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{51142, 182, 169, 181, 178, 230, 168, 163, 190, 178, 230, 165, 167, 170, 170, 230, 178, 169, 230, 171, 167, 175, 168, 230, 178, 174, 180, 163, 167, 162}));
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override // com.vivo.unionsdk.utils.SafetyTask
                public void doTask() {
                    // This is re-checked because several drain calls may have posted tasks for the
                    // same item; once another task has taken it, poll would return null.
                    if (!InitQueue.this.pending.isEmpty()) {
                        InitQueue.this.pending.poll().invoke(InitQueue.this.sdkClient);
                    }
                    InitQueue.this.drain();
                }
            });
        }
    }
}
