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

    /** A download's status (label) for the listener under the tag: sizes, file name and extra data. */
    void notifyDownloadStatus(String tag, String label, long totalBytes, long currentBytes, String fileName, String extra) throws RemoteException;
}
