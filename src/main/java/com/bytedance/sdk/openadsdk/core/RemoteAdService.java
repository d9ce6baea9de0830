package com.bytedance.sdk.openadsdk.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The SDK's remote service as other processes of the app see it: they register their callbacks
 * under a key and the process that holds the ad fires them. Each binder of the pool
 * (MultiProcessClientFactory.getBinder) serves its own part of it; BaseAidlStub is its binder.
 */
public interface RemoteAdService extends IInterface {
    void register(String key, AdEventListener listener) throws RemoteException;

    void dispatch(String key, String action) throws RemoteException;

    void register(String key, AdBundleCallback callback) throws RemoteException;

    Bundle dispatchForBundle(String key, String action, Bundle data) throws RemoteException;

    void registerCallback(String key, LifecycleCallback callback) throws RemoteException;

    void dispatchCallback(String key, int resultType) throws RemoteException;
}
