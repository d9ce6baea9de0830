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

    /** Registers an ad's status callback under its key. */
    void register(String key, AdStatusCallback callback) throws RemoteException;

    /** Sends an action (with its data) to the status callback under the key. */
    void dispatch(String key, String action, Bundle data) throws RemoteException;

    /** Registers an ad's listener (CreativeEventListener) under its creative id. */
    void register(String creativeId, CreativeEventListener listener) throws RemoteException;

    /** Registers an app download's listener (DownloadStateListener) under its creative id. */
    void register(String creativeId, DownloadStateListener listener) throws RemoteException;

    /** Drops the download listeners under the creative id, each told once more (z()). */
    void unregister(String creativeId, DownloadStateListener listener) throws RemoteException;

    /** A download's state by method name for the listeners under the id (its sizes, file name, extra). */
    void dispatch(String creativeId, String methodName, long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException;
}
