/*
 * Keeps one AdBundleCallback per key in a static map and returns the Bundle that callback produces
 * for a query. register stores a fresh RemoteCallbackList for the key. dispatchForBundle reads
 * that list, or removes it when action equals one decrypted constant, then broadcasts to it while
 * holding the instance lock.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.AdBundleCallback;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * AdBundleCallback的管理类
 */
public class BundleCallbackRegistry extends BaseAidlStub {

    private volatile static BundleCallbackRegistry instance = null;

    /**
     * Double-checked locking: the volatile field lets threads on the unlocked fast path see an
     * instance that was built inside the class lock.
     */
    public static BundleCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (BundleCallbackRegistry.class) {
                if (instance == null) {
                    instance = new BundleCallbackRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 按key保存的AdBundleCallback
     */
    private static final Map<String, RemoteCallbackList<AdBundleCallback>> callbacks =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<AdBundleCallback>>());

    /**
     * 注册AdBundleCallback对象
     *
     * @param key 注册的key
     */
    @Override
    public void register(String key, AdBundleCallback callback) throws RemoteException {
        // A new one-callback list is built on each call, so a key holds at most one callback, and
        // registering the same key again replaces the earlier list.
        RemoteCallbackList<AdBundleCallback> remoteCallbackList = new RemoteCallbackList<>();
        remoteCallbackList.register(callback);
        callbacks.put(key, remoteCallbackList);
    }


    /**
     * 根据Key和Action分发事件，并返回回调给出的Bundle
     *
     * @param key    注册的key
     * @param action 分发的行为
     */
    @Override
    public Bundle dispatchForBundle(String key, String action, Bundle data) throws RemoteException {

        // The instance lock serializes dispatches, so no two threads run beginBroadcast on the
        // same list at once.
        synchronized (this) {
            Bundle b = new Bundle();

            try {

                if (callbacks == null) {
                    return b;
                }

                RemoteCallbackList<AdBundleCallback> rs;

                // For this action the list is taken out of the map, so the registration is used
                // once; later dispatches for the key return an empty Bundle.
                if (decrypt_string.decrypt(new int[]{43429, 215, 192, 198, 220, 198, 201, 192, 247, 192, 214}).equals(action)) {
                    rs = callbacks.remove(key);
                } else {
                    rs = callbacks.get(key);
                }

                if (rs == null) {
                    return b;
                }

                final int N = rs.beginBroadcast();

                // N is 0 when the callback's binder has died, and b then stays the empty Bundle.
                for (int i = 0; i < N; i++) {
                    // 单个回调出错时继续分发给其余回调
                    try {
                        AdBundleCallback item = rs.getBroadcastItem(i);

                        if (item == null) {
                            continue;
                        }

                        if (decrypt_string.decrypt(new int[]{26553, 222, 220, 205, 233, 213, 216, 192, 248, 222, 216, 208, 215, 250, 214, 215, 221, 208, 205, 208, 214, 215}).equals(action)) {
                            // Only this action fills b. A missing int key reads as 0, and a null
                            // data throws into the catch below, which leaves b unchanged.
                            b = item.queryBundle(data.getInt(decrypt_string.decrypt(new int[]{23778, 129, 131, 142, 142, 128, 131, 129, 137, 189, 135, 154, 150, 144, 131, 189, 137, 135, 155, 189, 140, 135, 154, 150, 189, 146, 142, 131, 155, 189, 131, 133, 131, 139, 140, 189, 129, 141, 151, 140, 150})));
                        }
                    } catch (Throwable e) {
                    }
                }
                rs.finishBroadcast();
                if (decrypt_string.decrypt(new int[]{44640, 18, 5, 3, 25, 3, 12, 5, 50, 5, 19}).equals(action)) {
                    // The removed list is killed after finishBroadcast, unregistering its callback
                    // now that the map no longer reaches it.
                    rs.kill();
                }
            } catch (Throwable e) {
            }
            return b;
        }
    }
}
