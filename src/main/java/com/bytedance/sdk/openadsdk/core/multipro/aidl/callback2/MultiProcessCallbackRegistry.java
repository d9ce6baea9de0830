/*
 * Holds AdEventListener registrations by key and fires each one at most once. register stores a
 * fresh one-listener RemoteCallbackList. dispatch removes the key's list, calls onEvent or
 * onAction on each live listener, then finishes and kills the list. The plain HashMap is read and
 * written only inside the MultiProcessCallbackRegistry.class lock, which is also the lock
 * getInstance takes while creating the instance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.common.decrypt_string;

import java.util.HashMap;

/**
 * AdEventListener的注册管理类
 */
public class MultiProcessCallbackRegistry extends BaseAidlStub {

    private volatile static MultiProcessCallbackRegistry instance = null;

    /**
     * Volatile double-checked locking hands every caller the one shared instance.
     */
    public static MultiProcessCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (MultiProcessCallbackRegistry.class) {
                if (instance == null) {
                    instance = new MultiProcessCallbackRegistry();
                }
            }
        }
        return instance;
    }


    /**
     * 按key保存的AdEventListener
     */
    private static HashMap<String, RemoteCallbackList<AdEventListener>> callbacksByKey = new HashMap<>();

    /**
     * 注册AdEventListener对象
     *
     * @param key             注册的key
     * @param adEventListener 为null时不注册
     */
    @Override
    public void register(String key, AdEventListener adEventListener) throws RemoteException {

        // A null listener is ignored, and any list already stored under the key stays in place.
        if (adEventListener == null) {
            return;
        }

        LogUtils.log(decrypt_string.decrypt(new int[]{50489, 116, 76, 85, 77, 80, 105, 75, 86, 90, 92, 74, 74}), decrypt_string.decrypt(new int[]{12166, 197, 233, 235, 235, 233, 232, 214, 227, 244, 235, 239, 245, 245, 239, 233, 232, 202, 239, 245, 242, 227, 232, 227, 244, 203, 231, 232, 231, 225, 227, 244, 207, 235, 246, 234, 166, 244, 227, 225, 239, 245, 242, 227, 244, 214, 227, 244, 235, 239, 245, 245, 239, 233, 232, 202, 239, 245, 242, 227, 232, 227, 244}));

        // A new list is made on each call, so registering the same key again replaces the earlier
        // listener instead of adding to it.
        RemoteCallbackList<AdEventListener> callbacks = new RemoteCallbackList<AdEventListener>();

        callbacks.register(adEventListener);

        synchronized (MultiProcessCallbackRegistry.class) {
            callbacksByKey.put(key, callbacks);
        }
    }

    /**
     * 根据Key和Action分发事件，分发后移除该key的注册
     *
     * @param key    注册的key
     * @param action 分发的行为，为null时不带参数回调
     */
    @Override
    public void dispatch(String key, String action) throws RemoteException {

        LogUtils.log(decrypt_string.decrypt(new int[]{36526, 227, 219, 194, 218, 199, 254, 220, 193, 205, 203, 221, 221}), decrypt_string.decrypt(new int[]{39029, 69, 69, 69, 69, 69, 85, 54, 26, 24, 24, 26, 27, 37, 16, 7, 24, 28, 6, 6, 28, 26, 27, 57, 28, 6, 1, 16, 27, 16, 7, 56, 20, 27, 20, 18, 16, 7, 60, 24, 5, 25, 85, 23, 7, 26, 20, 17, 22, 20, 6, 1, 49, 28, 20, 25, 26, 18, 57, 28, 6, 1, 16, 27, 16, 7, 79, 85, 69, 69, 69, 69, 69}) + key + decrypt_string.decrypt(new int[]{10886, 170, 166}) + action);

        RemoteCallbackList<AdEventListener> callbacks;
        synchronized (MultiProcessCallbackRegistry.class) {
            // Removing instead of reading makes each registration fire at most once. If two
            // threads dispatch the same key, only one of them gets the list, and the other returns
            // at the null check below. This also keeps beginBroadcast from running twice on one
            // list.
            callbacks = callbacksByKey.remove(key);
        }
        if (callbacks == null) {
            return;
        }

        final int N = callbacks.beginBroadcast();
        // The finally runs finishBroadcast and kill even when a listener throws. In that case the
        // loop stops at that listener, and the exception reaches the caller after the cleanup.
        try {

        for (int i = 0; i < N; i++) {

            AdEventListener adEventListener = callbacks.getBroadcastItem(i);

            if (adEventListener == null) {
                continue;
            }

            LogUtils.log(decrypt_string.decrypt(new int[]{36526, 227, 219, 194, 218, 199, 254, 220, 193, 205, 203, 221, 221}), decrypt_string.decrypt(new int[]{39924, 183, 155, 153, 153, 155, 154, 164, 145, 134, 153, 157, 135, 135, 157, 155, 154, 184, 157, 135, 128, 145, 154, 145, 134, 185, 149, 154, 149, 147, 145, 134, 189, 153, 132, 152, 212, 150, 134, 155, 149, 144, 151, 149, 135, 128, 176, 157, 149, 152, 155, 147, 184, 157, 135, 128, 145, 154, 145, 134, 206, 212}) + key + decrypt_string.decrypt(new int[]{10886, 170, 166}) + action);

            // Example: dispatch(k, null) calls onEvent(), and dispatch(k, a) passes a to
            // onAction(a). In both cases the registration for k is gone afterwards.
            if (action == null) {
                adEventListener.onEvent();
            } else {
                adEventListener.onAction(action);
            }
        }

        } finally {
        callbacks.finishBroadcast();

        callbacks.kill();
        }

    }
}
