package com.bytedance.sdk.openadsdk.core.multipro.aidl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.service.BinderPoolService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Gives the binder of one part of the SDK's remote service by code: in the main process the
 * registry itself, in the app's other processes the one the bound BinderPoolService hands out.
 * Binding waits, so the other processes call it off the main thread.
 */
public final class MultiProcessClientFactory {
    private static final String TAG = "MultiProcessClient";
    private static volatile MultiProcessClientFactory instance;
    private final Context context;
    private volatile IBinder pool;
    private volatile CountDownLatch connected;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            pool = service;
            release();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            pool = null;
        }
    };

    private MultiProcessClientFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MultiProcessClientFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiProcessClientFactory.class) {
                if (instance == null) {
                    instance = new MultiProcessClientFactory(context);
                }
            }
        }
        return instance;
    }

    public IBinder getBinder(int code) {
        if (!MultiProcessConfig.isMultiProcess()) {
            return BinderPoolService.queryLocal(code);
        }
        try {
            IBinder bound = connect();
            return bound == null ? null : BinderPoolService.query(bound, code);
        } catch (Throwable e) {
            LogUtils.warn(TAG, "getBinder " + code + ": " + e);
            return null;
        }
    }

    private synchronized IBinder connect() throws InterruptedException {
        IBinder bound = pool;
        if (bound != null && bound.isBinderAlive()) {
            return bound;
        }
        connected = new CountDownLatch(1);
        if (context.bindService(new Intent(context, BinderPoolService.class), connection, Context.BIND_AUTO_CREATE)) {
            connected.await(5, TimeUnit.SECONDS);
        }
        return pool;
    }

    private void release() {
        CountDownLatch latch = connected;
        if (latch != null) {
            latch.countDown();
        }
    }
}
