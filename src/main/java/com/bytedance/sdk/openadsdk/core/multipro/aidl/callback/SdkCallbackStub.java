/*
 * Passes preload status events from the AdStatusCallback binder interface to a local
 * PreloadCallback on the main looper. Every status method except onReset posts a runnable that
 * reads the callback when it runs and skips it if null. onReset clears the callback and handler
 * immediately, so runnables already posted become no-ops. Later events post through a newly made
 * handler but reach no one. The bundle event is forwarded only when the SDK version code is at
 * least 4400, and a callback lacking that method is caught instead of crashing.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.bytedance.sdk.openadsdk.core.AdStatusCallback;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.warmup.api.callback.listener.PreloadCallback;
import com.common.decrypt_string;

public class SdkCallbackStub extends AdStatusCallback.Stub {

    /**
     * Set in the constructor and cleared only by onReset, which runs on the calling binder thread,
     * while posted runnables read it on the main looper.
     */
    private PreloadCallback callback;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public SdkCallbackStub(PreloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Drops both references. Nothing sets the callback again afterwards, so a reset stub forwards
     * no further events.
     */
    private void clear() {
        callback = null;
        mainHandler = null;
    }

    /**
     * Recreates a main-looper handler when clear has set it to null, so events arriving after a
     * reset still post without a null dereference.
     */
    private Handler getHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        return handler;
    }

    @Override
    public void onReset() throws RemoteException {
        // Runs directly on the calling thread rather than being posted, so it takes effect even
        // for runnables that are queued ahead of it but have not run yet.
        clear();
    }

    @Override
    public void onStart() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Read when the runnable runs, so a reset between posting and running drops the
                // event.
                PreloadCallback target = callback;
                if (target != null) {
                    target.onStart();
                }
            }
        });
    }

    @Override
    public void onStop() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PreloadCallback target = callback;
                if (target != null) {
                    target.onStop();
                }
            }
        });
    }

    @Override
    public void onPause() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PreloadCallback target = callback;
                if (target != null) {
                    target.onPause();
                }

            }
        });
    }

    @Override
    public void onResume() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PreloadCallback target = callback;
                if (target != null) {
                    target.onResume();
                }
            }
        });
    }

    @Override
    public void onComplete() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PreloadCallback target = callback;
                if (target != null) {
                    target.onComplete();
                }
            }
        });
    }

    @Override
    public void onFinish() throws RemoteException {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PreloadCallback target = callback;
                if (target != null) {
                    target.onFinish();
                }
            }
        });
    }

    @Override
    public void onEvent(final boolean isVisibleToUser, final int adId, final String req_id, final int type, final String data) throws RemoteException {
        // All arguments are final so the runnable can capture them. Unlike the reward stub, a null
        // data string is passed through unchanged.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PreloadCallback target = callback;
                if (target != null) {
                    target.onEvent(isVisibleToUser, adId, req_id, type, data);
                }
            }
        });
    }

    @Override
    public void onEventBundle(final boolean isVisibleToUser, final int adId, final Bundle data) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                PreloadCallback target = callback;
                // older hosts may not implement the bundle variant
                if (target != null && SdkConstants.VERSION_CODE >= 4400) {
                    try {
                        target.onEventBundle(isVisibleToUser, adId, data);
                    } catch (AbstractMethodError e) {
                        // Only AbstractMethodError is caught here; any other throwable from the
                        // callback propagates out of the runnable on the main looper.
                        Log.e(decrypt_string.decrypt(new int[]{7307, 217, 238, 252, 234, 249, 239, 221, 226, 239, 238, 228, 199, 226, 248, 255, 238, 229, 238, 249, 194, 230, 251, 231}), decrypt_string.decrypt(new int[]{36074, 133, 132, 184, 143, 157, 139, 152, 142, 171, 152, 152, 131, 156, 143, 142, 202, 125888, 120692, 130906, 95211}));
                    }

                }
            }
        });
    }


}
