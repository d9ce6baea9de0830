package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.LifecycleCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The main process's side of AdActionLauncher's launch callbacks from the app's other processes:
 * each is kept under its id until the launched page's result comes, then answered once (1 success,
 * 2 dismissed, anything else failed), as AdActionLauncher answers its local ones.
 */
public class LifecycleCallbackRegistry extends BaseAidlStub {
    private static volatile LifecycleCallbackRegistry instance;
    private static final Map<String, RemoteCallbackList<LifecycleCallback>> callbacks =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<LifecycleCallback>>());

    public static LifecycleCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (LifecycleCallbackRegistry.class) {
                if (instance == null) {
                    instance = new LifecycleCallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerCallback(String key, LifecycleCallback callback) throws RemoteException {
        if (key == null || callback == null) {
            return;
        }
        RemoteCallbackList<LifecycleCallback> list = new RemoteCallbackList<>();
        list.register(callback);
        callbacks.put(key, list);
    }

    @Override
    public void dispatchCallback(String key, int resultType) throws RemoteException {
        RemoteCallbackList<LifecycleCallback> list = key == null ? null : callbacks.remove(key);
        if (list == null) {
            return;
        }
        int n = list.beginBroadcast();
        for (int i = 0; i < n; i++) {
            LifecycleCallback callback = list.getBroadcastItem(i);
            try {
                if (resultType == 1) {
                    callback.onSuccess();
                } else if (resultType == 2) {
                    callback.onDismiss();
                } else {
                    callback.onFailure();
                }
            } catch (RemoteException ignored) {
            }
        }
        list.finishBroadcast();
        list.kill();
    }
}
