/*
 * Bridges reward-ad events from binder calls to a local ControllerCallback on the main looper.
 * Each event checks the callback before posting, and the runnable reads the volatile field again
 * when it runs. A release between posting and running therefore drops the event instead of calling
 * a cleared target. release nulls both fields, and getHandler recreates the handler whenever it
 * finds it null.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.ServerCallback;
import com.bytedance.sdk.openadsdk.core.reward.listener.ControllerCallback;
import com.common.decrypt_string;

public class RewardCallbackStub extends ServerCallback.Stub {

    /**
     * Volatile so that a null set by release is seen both by incoming binder calls and by
     * runnables already queued on the main looper.
     */
    private volatile ControllerCallback callback;
    /**
     * Not volatile. getHandler copies it into a local so that one call works with a single value,
     * and replaces null with a fresh main-looper handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public RewardCallbackStub(ControllerCallback callback) {
        this.callback = callback;
    }

    private Handler getHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
            mainHandler = handler;
        }
        return handler;
    }

    @Override
    public void onShow() throws RemoteException {
        // This first check skips posting once the stub is released. The runnable checks again
        // because release may happen before it runs.
        if (callback != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Read once into a local so that the null check and the call use the same
                    // reference even if release runs in between.
                    ControllerCallback target = callback;
                    if (!isCallbackValid(target)) {
                        return;
                    }
                    target.onShow();
                }
            });
        }
    }

    @Override
    public void onRewardVerify(final long rewardAmount, final long groupType, final String id, final String adToken) throws RemoteException {
        if (callback != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ControllerCallback target = callback;
                    if (!isCallbackValid(target)) {
                        return;
                    }
                    target.onRewardVerify(rewardAmount, groupType, id, adToken);
                }
            });
        }
    }

    @Override
    public void onRewardFail(final long errorCode, final long stage, final String errorDesc, final String vCached) throws RemoteException {
        if (callback != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ControllerCallback target = callback;
                    if (!isCallbackValid(target)) {
                        return;
                    }
                    target.onRewardFail(errorCode, stage, errorDesc, vCached);
                }
            });

        }
    }

    @Override
    public void onRewardSkip(final long skipScene, final long closeResult, final String errorDesc, final String vCached) throws RemoteException {
        if (callback != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ControllerCallback target = callback;
                    if (!isCallbackValid(target)) {
                        return;
                    }
                    target.onRewardSkip(skipScene, closeResult, errorDesc, vCached);
                }
            });

        }
    }

    @Override
    public void onClick(final long interactionType, final String clickArea, final String clickWay) throws RemoteException {
        if (callback != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ControllerCallback target = callback;
                    if (!isCallbackValid(target)) {
                        return;
                    }
                    target.onClick(interactionType, clickArea, clickWay);
                }
            });
        }
    }

    @Override
    public void onEvent(final String key, final String data) throws RemoteException {
        if (callback != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    ControllerCallback target = callback;
                    if (!isCallbackValid(target)) {
                        return;
                    }
                    // A null key or null data is replaced by a fixed fallback string before
                    // forwarding, so this path never passes null to the callback.
                    String fallback = decrypt_string.decrypt(new int[]{62394});
                    String key_ = key == null ? fallback : key;
                    String data_ = data == null ? fallback : data;
                    target.onEvent(key_, data_);
                }
            });
        }
    }


    /**
     * Runnables already posted stay queued, but they find a null callback and return without
     * calling anything.
     */
    public void release() {
        callback = null;
        mainHandler = null;
    }

    private boolean isCallbackValid(ControllerCallback callback) {
        return callback != null;
    }
}
